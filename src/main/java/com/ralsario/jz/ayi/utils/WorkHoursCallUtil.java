/*
 * Chooses which phone number to call for an order held in a JSON object, then leads the user
 * through dialogs before dialing. callPhoneOrderInfoInterface may show a small-number notice
 * instead of calling; otherwise it picks a number and passes it to assureCallPhone.
 * assureCallPhone checks the two configured service numbers against the local hour through
 * CheckShowCall400 and shows a working-hours notice outside that window. callPhone shows a
 * confirmation dialog whose positive button starts an ACTION_CALL intent once CALL_PHONE is
 * granted.
 */
package com.ralsario.jz.ayi.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.views.CustomAlertDialog;
import com.ralsario.jz.ayi.views.MainAlertDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Date;

import org.json.JSONObject;

@Instrumented
public class WorkHoursCallUtil {

	public static void callPhoneOrderInfoInterface(Context context, JSONObject object) {
		try {
			// The small-number notice takes priority when isOpenSmallNumber is 1 and
			// isSmallNumberAvailable is anything but 1; for example, values 1 and 0 show the
			// notice and dial nothing.
			if (object.getInt("isOpenSmallNumber") == 1 && object.getInt("isSmallNumberAvailable") != 1) {
				showShortNumberDialog(context, object);
			} else {
				// For cateid 3301 or 545 with a teamcd other than "1", tmobile is dialed; every
				// other case uses clienttele.
				if ((object.getString("cateid").equals("3301") || object.getString("cateid").equals("545"))
						&& !object.getString("teamcd").equals("1")) {
					assureCallPhone(context, object.getString("tmobile"));
				} else {
					String clienttele = object.getString("clienttele");
					// A blank or whitespace-only clienttele places no call and shows no dialog.
					if (clienttele != null && clienttele.trim().length() != 0) {
						assureCallPhone(context, clienttele);
					}
				}
			}
		} catch (Exception e) {
			// A missing key or wrong type makes getInt/getString throw, so the method ends here
			// without a call or dialog.
			e.printStackTrace();
		}
	}

	public static void showShortNumberDialog(Context context, JSONObject object) {
		try {
			final CustomAlertDialog mDialog = new MainAlertDialog(context);
			// If smallNumberMsg is absent, the exception is caught below and no dialog appears.
			mDialog.setMessage(object.getString("smallNumberMsg"));
			mDialog.setSingleButton(context.getResources().getString(R.string.call_know), new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					mDialog.dismiss();
				}
			});
			VdsAgent.showDialog((Dialog) mDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void assureCallPhone(Context context, String phone) {
		// Only these two resource numbers are limited by hour; any other number goes straight to
		// confirmation. phone must be non-null.
		if (phone.equals(context.getResources().getString(R.string.str_phone))
				|| phone.equals(context.getResources().getString(R.string.customer_service_phone))) {
			if (CheckShowCall400()) {
				callPhone(context, phone);
			} else {
				dialogOutTime(context);
			}
		} else {
			callPhone(context, phone);
		}
	}

	private static void dialogOutTime(Context context) {
		final CustomAlertDialog mDialog = new MainAlertDialog(context);
		mDialog.setTitle(context.getResources().getString(R.string.tip_to_user));
		mDialog.setMessage(context.getResources().getString(R.string.call_work_time));
		mDialog.setSingleButton(context.getResources().getString(R.string.call_know), new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				mDialog.dismiss();
			}
		});
		VdsAgent.showDialog((Dialog) mDialog);

	}

	public static Boolean CheckShowCall400() {
		try {
			Date d = new Date();
			// The check uses device local time and is true for hours 8 through 19: 7:59 gives
			// false, 8:00 gives true, 19:59 gives true and 20:00 gives false.
			if (d.getHours() > 7 && d.getHours() < 20) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
		}
		return false;
	}

	private static void callPhone(final Context mContext, final String phone) {
		final CustomAlertDialog mdialog = new MainAlertDialog(mContext);
		try {
			mdialog.setTitle(mContext.getResources().getString(R.string.alert_dialog_title));
			// The message is the call_or_not text followed by the number and a full-width question
			// mark.
			mdialog.setMessage(mContext.getResources().getString(R.string.call_or_not) + phone + "？");
			mdialog.setNegativeButton(mContext.getResources().getString(R.string.str_cancel), new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					mdialog.dismiss();
				}
			});
			mdialog.setPositiveButton(mContext.getResources().getString(R.string.str_sure), new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					mdialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_CALL);
					Uri data = Uri.parse("tel:" + phone);
					intent.setData(data);

					// 拨号权限检查
					if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						// 没有获得授权，申请授权
						if (mContext instanceof Activity) {
							// Permission is requested, with request code 0, only from an Activity
							// context and only when no rationale is due. In either case this tap
							// does not place the call, and because the dialog is already dismissed
							// the user must start again.
							if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.CALL_PHONE)) {
								ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 0);
							}
						}

					} else {
						// 已经获得授权，执行拨号逻辑
						mContext.startActivity(intent);
						mdialog.dismiss();
					}

				}
			});
			VdsAgent.showDialog((Dialog) mdialog);
		} catch (Exception e) {
			// If any step of building the dialog fails, the dialog is dismissed and no call is
			// attempted.
			mdialog.dismiss();
		}
	}

}
