/*
 * Shows custom bottom toasts through static state shared by every caller: a lazily created
 * singleton, one Toast and one hand-built view. Each makeText call runs getInstance, then
 * getToast, then builds the view if it is missing, then sets the text and shows the toast through
 * VdsAgent. The Toast and its view are built only once and reused for every later message.
 */
package com.ralsario.jz.ayi.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.utils.DensityUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class ToastView {

	private View layout;
	private TextView tv;
	/**
	 * Static, so the public constructor overwrites it with whatever context it receives.
	 * getInstance passes the application context.
	 */
	private static Context mContext;
	private static Toast mToast;
	private static volatile ToastView mInstance = null;
	
	private static final float TOAST_TEXT_SIZE = 15f;// 字体
	private static final float TOAST_WEIGHT = 195f; // 宽
	private static final float TOAST_HEIGHT = 101f; // 高

	private static final int TOAST_BG_COLOR = 0xbf000000;// 背景色
	private static final int TOAST_TEXT_COLOR = Color.WHITE;// 字体色

	public ToastView(Context context) {
		mContext = context;

	}

	/**
	 * Double-checked locking on the volatile field, so concurrent first calls create only one
	 * instance.
	 */
	private static ToastView getInstance(Context context) {
		if (mInstance == null) {
			synchronized (ToastView.class) {
				if (mInstance == null) {
					mInstance = new ToastView(context.getApplicationContext());
				}
			}
		}
		return mInstance;
	}

	/**
	 * The Toast is created only on the first call, so that call's gravity offset and duration
	 * persist. For example, a first call with 60 dp followed by a call with 100 dp still shows the
	 * toast at 60 dp.
	 */
	private static void getToast(int duration,float offsetBottomDp) {
		if (mToast == null) {
			mToast = new Toast(mContext);
			mToast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(mContext, offsetBottomDp));
			// LENGTH_LONG maps to 1 and every other value to 0, matching Toast's long and short
			// constants.
			mToast.setDuration(duration == Toast.LENGTH_LONG ? 1 : 0);
		}

	}

	public static void makeText(Context context, String content, float offsetBottomDp) {
		makeText(context, content, Toast.LENGTH_SHORT,offsetBottomDp);
	}

	public static void makeText(Context context, String content, int duration,float offsetBottomDp) {
		getInstance(context);
		getToast(duration,offsetBottomDp);

		if (mInstance.layout == null || mInstance.tv ==null) {
			LinearLayout llParent = new LinearLayout(mContext);
			LinearLayout.LayoutParams llParentLP = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			llParent.setLayoutParams(llParentLP);
				// setBackground exists only from API 16, so older devices get the flat color
				// instead.
				if (Build.VERSION.SDK_INT >= 16) {
					llParent.setBackground(context.getResources().getDrawable(R.drawable.bg_toast));
				} else {
					llParent.setBackgroundColor(TOAST_BG_COLOR);
				}
			
				llParent.setGravity(Gravity.CENTER);

				mInstance.tv = new TextView(mContext);
				LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				mInstance.tv.setLayoutParams(tvLp);
				// The text size constant is reused here as 15 dp of padding on every side.
				mInstance.tv.setPadding( DensityUtil.dip2px(context, TOAST_TEXT_SIZE),DensityUtil.dip2px(context, TOAST_TEXT_SIZE),DensityUtil.dip2px(context, TOAST_TEXT_SIZE),DensityUtil.dip2px(context, TOAST_TEXT_SIZE));
				mInstance.tv.setGravity(Gravity.CENTER);
				mInstance.tv.setTextColor(TOAST_TEXT_COLOR);
				// The first argument is extra spacing in pixels and the second is a multiplier, so
				// each line gets 15 px of added space.
				mInstance.tv.setLineSpacing(TOAST_TEXT_SIZE, 1f);
				mInstance.tv.setMaxEms(12);
				mInstance.tv.setEllipsize(TextUtils.TruncateAt.END);
				mInstance.tv.setTextSize(TOAST_TEXT_SIZE);

				llParent.addView(mInstance.tv);
			mInstance.layout = llParent;
			mToast.setView(mInstance.layout);
		}
		// The text is replaced on the shared view on every call, so the last message is what
		// shows.
		mInstance.tv.setText(content);
		VdsAgent.showToast(mToast);
	}
}
