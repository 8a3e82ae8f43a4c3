/*
 * Turns push messages into dialogs on the app's top activity. Messages arrive as raw JSON, either
 * from a URL fetched on a worker thread or from the message pool list. Raw JSON is queued in the
 * app's temporary list while the welcome or login screen is on top or the app is in the
 * background; otherwise it is parsed into a PushMessageResponse and shown. The pool list is stored
 * in app data under SP_DATA_KEY_MSGLIST, and showLastMessage takes one entry from its end on each
 * call.
 */
package com.ralsario.jz.ayi.push;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.activity.LoginNewActivity;
import com.ralsario.jz.ayi.activity.WelcomeActivity;
import com.ralsario.jz.ayi.push.entity.BtnEntity;
import com.ralsario.jz.ayi.push.entity.GsonParser;
import com.ralsario.jz.ayi.push.entity.PushMessageResponse;
import com.ralsario.jz.ayi.push.entity.YSAppDataListResponse;
import com.ralsario.jz.ayi.utils.PicLoadUtil;
import com.ralsario.jz.ayi.views.PushMsgImgDialog;
import com.ralsario.jz.ayi.views.PushMsgTextDialog;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;

/**
 * 消息推送的处理
 */
@Instrumented
public class PushBusiness {
	public static final String SP_DATA_NAME = "PushBusiness";
	public static final String SP_DATA_KEY_MSG = "PushBusiness_Msg";
	/**
	 * Key under which reqPushMessageList stores the parsed pool list and showLastMessage reads it
	 * back through AyiApp putData/getData.
	 */
	public static final String SP_DATA_KEY_MSGLIST = "PushBusiness_MsgList";

	/**
	 * Fetches url on a new thread and hands the response body to the String overload of
	 * dealPushMessageResponse; request errors are dropped, so nothing is queued or shown on
	 * failure.
	 */
	public static void sendRequest(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpMethod.getInstance().getStringResponse(url, new HashMap<String, String>(), new OnNextListener<String>() {
					@Override
					public void onNext(String result) {
						dealPushMessageResponse(result);
					}

					@Override
					public void onError(Throwable e, String eDes) {
					}
				});
			}
		}).start();
	}

	/**
	 * 请求获取消息推送列表
	 */
	public static void reqPushMessageList() {
		HttpMethod.getInstance().getStringResponse("https://api.example/messagepools/", new HashMap<String, String>(), new OnNextListener<String>() {
			@Override
			public void onNext(String result) {
				// typeToken describes YSAppDataListResponse<PushMessageResponse>, so Gson builds
				// list elements as PushMessageResponse objects, which the cast in showLastMessage
				// depends on; if parsing fails, GsonParser returns null.
				YSAppDataListResponse ysAppDataListResponse = GsonParser.fromJson(result, GsonParser.typeToken(YSAppDataListResponse.class, PushMessageResponse.class));
				// A null result is stored as-is, and showLastMessage treats it as empty.
				AyiApp.getInstance().putData(SP_DATA_KEY_MSGLIST, ysAppDataListResponse);
				if (AyiApp.getInstance().getHomeActivity() != null) {
					// 在HomeActivity上，则显示消息列表中最后一个消息
					showLastMessage();
				}
			}

			@Override
			public void onError(Throwable e, String eDes) {
			}
		});
	}

	/**
	 * 显示消息列表中最后一个消息
	 */
	public static void showLastMessage() {
		YSAppDataListResponse ysAppDataListResponse = (YSAppDataListResponse) AyiApp.getInstance().getData(SP_DATA_KEY_MSGLIST);
		// Each call shows and removes one entry, so repeated calls walk the list backwards: with
		// three entries, the first call shows index 2, the next index 1, then index 0.
		if (ysAppDataListResponse != null && ysAppDataListResponse.size() > 0) {
			List msgList = ysAppDataListResponse.getData().getList();
			int lastMessageIndex = msgList.size() - 1;
			PushMessageResponse pushMessageResponse = (PushMessageResponse) msgList.get(lastMessageIndex);

			dealPushMessageResponse(pushMessageResponse);
			// Removal comes after the dialog is built, so the next call moves on to the previous
			// entry instead of repeating this one.
			msgList.remove(lastMessageIndex);
		} else {
			// A null or empty stored response clears the key.
			AyiApp.getInstance().putData(SP_DATA_KEY_MSGLIST, null);
		}
	}

	/**
	 * 处理消息推送
	 * @param result
	 */
	public static void dealPushMessageResponse(String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				// While the welcome or login screen is on top, or the app is in the background,
				// the raw JSON is kept in the temporary list instead of being parsed or shown.
				if ((AyiApp.getInstance().getTopActivity() instanceof WelcomeActivity)
						|| (AyiApp.getInstance().getTopActivity() instanceof LoginNewActivity)
						|| !AyiApp.isApplicationForground()) {
					AyiApp.getInstance().getTempMessageList().add(result);
				} else {
					Gson gson = new Gson();
					PushMessageResponse msg = gson.fromJson(result, PushMessageResponse.class);
					dealPushMessageResponse(msg);
				}
			} catch (Exception e) {
				// Parse errors and errors while building the dialog are printed and swallowed.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理消息推送
	 * @param msg
	 */
	public static void dealPushMessageResponse(final PushMessageResponse msg) {
		if (msg != null) {
			// Only code "0", the success code in BaseResponse.CodeConstants, is shown; any other
			// code is ignored silently.
			if ("0".equals(msg.code)) {
				// Type 1 builds a text dialog; every other type value, including 2, goes to the
				// image dialog.
				if (PushMessageResponse.DIALOG_TYPE_TEXT == msg.type) {
					// 显示普通对话框
					final PushMsgTextDialog dialog = new PushMsgTextDialog(AyiApp.getInstance().getTopActivity());
					dialog.setTitle(msg.title);
					dialog.setMessage(msg.desc);
					// A null or empty subtitle switches the dialog to its no-subtitle layout.
					if (msg.subTitle != null && msg.subTitle.length() != 0) {
						dialog.setSubTitle(msg.subTitle);
					} else {
						dialog.setNoSubtitle();
					}
					// Both buttons present gives the two-button layout, neither gives no buttons,
					// and exactly one gives the single-button layout.
					if (null != msg.btnNo && null != msg.btnYes) {
						// API fires a GET to btnParams' url and dismisses at once; GONEXT
						// dismisses, then opens a web page with btnParams' title and url; every
						// other type only dismisses.
						switch (msg.btnNo.btnType) {
							case BtnEntity.BTN_TYPE_API:
								dialog.setNegativeButton(msg.btnNo.btnText, new View.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(View v) {
										VdsAgent.onClick(this, v);
										// The request is fire-and-forget: its result and errors
										// are ignored, and the dialog closes without waiting for
										// it.
										HttpMethod.getInstance().getStringResponse(msg.btnNo.btnParams.getUrl(), new HashMap<String, String>(), new OnNextListener<String>() {
											@Override
											public void onNext(String result) {
											}

											@Override
											public void onError(Throwable e, String eDes) {
											}
										});

										dialog.dismiss();
									}
								});
								break;
							case BtnEntity.BTN_TYPE_GONEXT:
								dialog.setNegativeButton(msg.btnNo.btnText, new View.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(View v) {
										VdsAgent.onClick(this, v);
										dialog.dismiss();
										YuesaoPlugin.getInstance().invokeWebOneActivity(AyiApp.getInstance().getTopActivity(), msg.btnNo.btnParams.title, msg.btnNo.btnParams.url);
									}
								});
								// GONEXT and default buttons reset doing to false; API buttons
								// leave it unchanged.
								msg.btnNo.doing = false;
								break;
							case BtnEntity.BTN_TYPE_DEFAULT:
								// 继续执行default
							default:
								msg.btnNo.doing = false;
								dialog.setNegativeButton(msg.btnNo.btnText, new View.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(View v) {
										VdsAgent.onClick(this, v);
										dialog.dismiss();
									}
								});
								break;
						}
						switch (msg.btnYes.btnType) {
							case BtnEntity.BTN_TYPE_API:
								dialog.setPositiveButton(msg.btnYes.btnText, new View.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(View v) {
										VdsAgent.onClick(this, v);
										HttpMethod.getInstance().getStringResponse(msg.btnYes.btnParams.getUrl(), new HashMap<String, String>(), new OnNextListener<String>() {
											@Override
											public void onNext(String result) {
											}

											@Override
											public void onError(Throwable e, String eDes) {
											}
										});

										dialog.dismiss();
									}
								});
								break;
							case BtnEntity.BTN_TYPE_GONEXT:
								dialog.setPositiveButton(msg.btnYes.btnText, new View.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(View v) {
										VdsAgent.onClick(this, v);
										dialog.dismiss();
										YuesaoPlugin.getInstance().invokeWebOneActivity(AyiApp.getInstance().getTopActivity(), msg.btnYes.btnParams.title, msg.btnYes.btnParams.url);
									}
								});

								msg.btnYes.doing = false;
								break;
							case BtnEntity.BTN_TYPE_DEFAULT:
							default:
								msg.btnYes.doing = false;
								dialog.setPositiveButton(msg.btnYes.btnText, new View.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(View v) {
										VdsAgent.onClick(this, v);
										dialog.dismiss();
									}
								});
								break;
						}
					} else if (null == msg.btnNo && null == msg.btnYes) {
						dialog.setNoButton();
					} else {
						// Exactly one button is non-null here, so btn and singleBtn refer to the
						// same entity; the GONEXT listener reads btn and the others read
						// singleBtn.
						final BtnEntity btn = (null != msg.btnNo) ? msg.btnNo : msg.btnYes;
						BtnEntity singleBtn = new BtnEntity();
						if (null != msg.btnNo) {
							singleBtn = msg.btnNo;
						} else if (null != msg.btnYes) {
							singleBtn = msg.btnYes;
						}
						switch (singleBtn.btnType) {
							case BtnEntity.BTN_TYPE_API:
								final BtnEntity finalSingleBtn = singleBtn;
								dialog.setSingleButton(singleBtn.btnText, new View.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(View v) {
										VdsAgent.onClick(this, v);
										HttpMethod.getInstance().getStringResponse(finalSingleBtn.btnParams.getUrl(), new HashMap<String, String>(), new OnNextListener<String>() {
											@Override
											public void onNext(String result) {
											}

											@Override
											public void onError(Throwable e, String eDes) {
											}
										});

										dialog.dismiss();
									}
								});
								break;
							case BtnEntity.BTN_TYPE_GONEXT:
								dialog.setSingleButton(singleBtn.btnText, new View.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(View v) {
										VdsAgent.onClick(this, v);
										dialog.dismiss();
										YuesaoPlugin.getInstance().invokeWebOneActivity(AyiApp.getInstance().getTopActivity(), btn.btnParams.title, btn.btnParams.url);
									}
								});

								singleBtn.doing = false;
								break;
							case BtnEntity.BTN_TYPE_DEFAULT:
							default:
								singleBtn.doing = false;
								dialog.setSingleButton(singleBtn.btnText, new View.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(View v) {
										VdsAgent.onClick(this, v);
										dialog.dismiss();
									}
								});
								break;
						}
					}
					VdsAgent.showDialog((Dialog) dialog);
				} else {
					// 显示图片消息
					final PushMsgImgDialog dialog = new PushMsgImgDialog(AyiApp.getInstance().getTopActivity(), msg);
					PicLoadUtil.loadImageView(AyiApp.getInstance().getTopActivity(), msg.img, dialog.getImgView());
					VdsAgent.showDialog((Dialog) dialog);
				}
			}
		}
	}
}
