/*
 * Turns a push broadcast carrying a JSON string into app actions. onReceive parses the payload and
 * looks up a handler by its "s" field. It lets that handler process the message and post a
 * refresh, then either starts the handler's intent at once or posts a notification through
 * showDefaultNotification. The context of each broadcast is kept in mContext, which
 * showDefaultNotification uses to build and post, so it relies on onReceive having set it first.
 * Any exception while parsing or notifying is printed and swallowed.
 */
package com.ralsario.jz.ayi.push.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.bean.DBDaoBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.message.MessageDealAbstract;
import com.ralsario.jz.ayi.message.MessageDict;
import com.ralsario.jz.ayi.utils.LOGGER;
import com.ralsario.jz.ayi.utils.MyHelp;

import java.util.Random;

import org.json.JSONObject;

public class MyPushMessageReceiver extends BroadcastReceiver {

	private static String TAG = MyPushMessageReceiver.class.getName();

	/**
	 * Extra key under which the broadcast carries the JSON payload string.
	 */
	public static String MESSAGE_DATA = "message_result";

	public static String PUSH_INTENT = "com.ralsario.jz.ayi.push";
	/**
	 * Boolean extra that defaults to false. When it is true, the handler's intent is started
	 * immediately and no user check or notification happens.
	 */
	public static String IS_MESSAGE_PASS_THROUGH = "is_message_pass_through";

	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		String msg = intent.getStringExtra(MESSAGE_DATA);
		LOGGER.d(TAG, "PushMessageReceiver msg~~~" + msg);
		// Null or empty payloads end here; TextUtils.isEmpty alone already covers null.
		if (msg == null || TextUtils.isEmpty(msg)) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(msg);
			Uri uri = null;
			// getString throws JSONException when "s" is missing, and the catch below absorbs it.
			// When no handler is registered for the type, the method just returns.
			MessageDealAbstract dealAbstract = MessageDict.getMessageDeal(obj.getString("s"));
			if (dealAbstract != null) {
				dealAbstract.toDealMessage(context, obj);
				dealAbstract.postRefreshMessage();
				Intent intents = dealAbstract.getIntent(context, obj);
				if (intents != null) {

					// NEW_TASK is required because the context of a receiver is not an Activity.
					// CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the target
					// activity instead of stacking a new one.
					intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					if (intent.getBooleanExtra(IS_MESSAGE_PASS_THROUGH, false)) {

						context.startActivity(intents);

					} else {
						DBDaoBean mLogin = AYiDBDao.getInstance(context).queryIsLogin();

						// only notify when the message belongs to the logged-in user
						if (obj.has("userId") && mLogin != null) {
							if (!obj.getString("userId").equals("" + mLogin.getPassportId())) {
								return;
							}
						}

						// A custom sound is used only when the handler put a non-empty SOUND_URI
						// extra. Otherwise uri stays null and the default sound applies.
						if (intents.hasExtra(MessageDealAbstract.SOUND_URI)) {

							String soundUri = intents.getStringExtra(MessageDealAbstract.SOUND_URI);
							if (!TextUtils.isEmpty(soundUri)) {
								uri = Uri.parse(soundUri);
							}
						}
						showDefaultNotification(intents, context, obj, uri);

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 展示通知
	 *
	 * @param context
	 */
	@SuppressLint("NewApi")
	public void showDefaultNotification(Intent inten, Context context, JSONObject obj, Uri uri) {
		Notification notification = null;
		try {
			// A random id is seeded from the clock, so each notification usually gets its own
			// slot. It also serves as the PendingIntent request code, so FLAG_UPDATE_CURRENT does
			// not overwrite the extras of an earlier pending notification.
			Random rand = new Random(System.currentTimeMillis());
			int id = rand.nextInt(Integer.MAX_VALUE);
			PendingIntent intent = PendingIntent.getActivity(mContext, id, inten, PendingIntent.FLAG_UPDATE_CURRENT);
			// Both branches build the same notification: "title" as ticker and content title,
			// "content" as text, auto-cancel, and sound only when the voice setting is on. A
			// missing field throws, and nothing is posted.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
				mBuilder.setSmallIcon(R.drawable.ayi_icon);
				mBuilder.setTicker(obj.getString("title"));
				mBuilder.setContentTitle(obj.getString("title"));
				mBuilder.setContentText(obj.getString("content"));
				mBuilder.setContentIntent(intent);
				if (MyHelp.getVoiceBrodecaseSetting(context)) {
					if (uri != null) {
						mBuilder.setSound(uri);
					} else {
						mBuilder.setDefaults(Notification.DEFAULT_SOUND);
					}
				}
				mBuilder.setAutoCancel(true);
				notification = mBuilder.build();
			} else {

				Notification.Builder mBuilder = new Notification.Builder(mContext);
				mBuilder.setSmallIcon(R.drawable.ayi_icon);
				mBuilder.setTicker(obj.getString("title"));
				mBuilder.setContentTitle(obj.getString("title"));
				mBuilder.setContentText(obj.getString("content"));
				mBuilder.setContentIntent(intent);
				mBuilder.setAutoCancel(true);
				if (MyHelp.getVoiceBrodecaseSetting(context)) {
					if (uri != null) {
						mBuilder.setSound(uri);
					} else {
						mBuilder.setDefaults(Notification.DEFAULT_SOUND);
					}
				}
				notification = mBuilder.build();
			}
			NotificationManager manager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.notify(id, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
