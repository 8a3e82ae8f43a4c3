/*
 * Configures and runs an app update check with the update library. initUpdateConfig only stores
 * settings on the UpdateConfig.getConfig() object: request parameters, prompt button texts and a
 * JSON parser. checkUpdate is the call that starts a check through Updater, and it finishes the
 * activity once a download completes. The parser turns the server response into a DownloadConfig
 * saying whether to update and whether the update is optional or forced.
 */
package com.ralsario.jz.ayi.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.ralsario.jz.ayi.config.APPConfig;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.updatelib.RemindTextBuilder;
import com.ralsario.updatelib.UpdateConfig;
import com.ralsario.updatelib.Updater;
import com.ralsario.updatelib.bean.DownloadConfig;
import com.ralsario.updatelib.bean.RequestParam;
import com.ralsario.updatelib.bean.RequestType;
import com.ralsario.updatelib.bean.UpdateParse;
import com.ralsario.updatelib.bean.UpdateType;
import com.ralsario.updatelib.callback.CheckUpdateCB;
import com.ralsario.updatelib.callback.DownloadCB;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHelper {
	private static String TAG = UpdateHelper.class.getSimpleName();

	public static void initUpdateConfig(Context context, String hardDeviceId) {

		RequestParam param = new RequestParam();
		// 添加get 或者 post 请求参数
		param.setRqParam("mainver", "2.2.1");
		param.setRqParam("channel", APPConfig.ChannelId);
		// Without a login record the city goes out as "0"; the serviceId parameter likewise
		// becomes 0, because UserIdentity returns 0 when no one is logged in.
		if (AYiDBDao.getInstance(context).queryIsLogin() != null) {
			param.setRqParam("cityId", AYiDBDao.getInstance(context)
					.queryIsLogin().getCityId() + "");
		} else {
			param.setRqParam("cityId", "0");
		}
		param.setRqParam("imei", hardDeviceId);
		param.setRqParam("osver", Build.VERSION.RELEASE);
		param.setRqParam("phoneModel", Build.MODEL);
		param.setRqParam("serviceId", UserIdentity.getInstance(context)
				.getServiceId() + "");
		RemindTextBuilder remindTextBuilder = new RemindTextBuilder();
		remindTextBuilder.setChooseUpdateCancelBtn("以后再说");
		remindTextBuilder.setChooseUpdateSureBtn("现在升级");
		remindTextBuilder.setForceUpdateSurelBtn("立即升级");
		remindTextBuilder.setDownloadApkName("阿姨一点通");
		// The timeout of 20000 milliseconds is 20 seconds.
		UpdateConfig.getConfig()
				.setCurrentVersion("2.2.1")
				// 你的当前版本号
				.setUrl("https://update.example/app/grayRelease")
				// 你的请求url
				.setTimeout(20000)
				// 请求超时时间 毫秒
				.setParam(param)
				// 设置参数
				.setRequestType(RequestType.GET)
				// 设置get 或者 post请求
				.setJsonParse(new UpdateParse() { // 解析url返回的json数据
					@Override
					public DownloadConfig parse(String json) {
						DownloadConfig downInfo = new DownloadConfig();

						try {
							JSONObject jsonObject = new JSONObject(json);
							LOGGER.d(TAG, "update check ~~" + jsonObject);
							JSONObject jsonData = jsonObject
									.getJSONObject("data");
							JSONObject jsonMainVer=jsonData.getJSONObject("mainVer");
							int code = jsonObject.getInt("code");
							String codeMsg = jsonObject.optString("codeMsg");
							// type 0 不升级 1提醒升级 其他强制升级
							int type = jsonMainVer.getInt("type");
							
							//确保 code == 0才回调升级 
							if (code == 0) {
							    // type =0 不提醒升级
							    if (type == 0) {
							        downInfo.setUpdate(false);
							    } else {// update
							        downInfo.setUpdate(true);
							        if (type == 1) {
							            downInfo.setUpdateType(UpdateType.CHOOSE);
							        } else {
							            downInfo.setUpdateType(UpdateType.FORCE);
							        }

							        // getString throws when url, title or content is absent, which
							        // ends the parse with only the update flag and type set.
							        // newVer, resume and md5 use optString and fall back to empty
							        // strings.
							        String downloadUrl = jsonMainVer.getString("url");
							        String title = jsonMainVer.getString("title");
							        String updateContent = jsonMainVer.getString("content");
							        String version = jsonMainVer.optString("newVer");
							        String resume = jsonMainVer.optString("resume");
							        String fileVerify =jsonMainVer.optString("md5");
							        downInfo.setCode(code);
							        downInfo.setCodeMsg(codeMsg);
							        downInfo.setDownloadUrl(downloadUrl);
							        downInfo.setUpdateTitle(title);
							        // Empty content is not set, so the config keeps whatever
							        // content it already holds.
							        if (!StringUtils.isEmptyNull(updateContent)) {
							            downInfo.setUpdateContent(updateContent);
							        }
							        downInfo.setVersion(version);
							        downInfo.setFileVerify(fileVerify);
							        downInfo.setResume(resume);

							    }
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return downInfo;
					}
					
				}).setRemindTextBuilder(remindTextBuilder);
	}

	/**
	 * 检查版本
	 */
	public static void checkUpdate(Activity context) {
		Updater.getUpdater().checkUpdate(context, true, new CheckUpdateCB() {
			@Override
			public void onNoUpdate() {
				LOGGER.d(TAG, "onNoUpdate ~~");

			}

			@Override
			public void onHasUpdate(DownloadConfig downloadConfig) {

				LOGGER.d(TAG, "onHasUpdate ~~");
			}

			@Override
			public void onCheckError(int i, String s) {

			}

			@Override
			public void onUserCancel() {

			}
		}, new DownloadCB() {
			@Override
			public void onDownloadStart() {
			}

			@Override
			public void onUpdateProgress(double v) {
			}

			@Override
			public void onDownloadError() {
			}

			@Override
			public void onDownloadFinished() {
				// Finishing the calling activity after a download is the only reaction here; the
				// other callbacks only log or do nothing.
				context.finish();
			}
		});
	}
}
