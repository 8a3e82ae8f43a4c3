/*
 * Resolves the text shown in the update dialogs. Each string is copied from a RemindTextBuilder
 * when the controller is built. Every getter except getDownloadApkName returns the builder's value
 * when it is non-empty and otherwise falls back to a string resource read through the context.
 * With no context, the fallback is an empty string instead.
 */
package com.ralsario.updatelib;

import android.content.Context;
import android.text.TextUtils;

public class RemindTextControler {
	/**
	 * Used only by getDefaultString to read fallback resources; it may be null.
	 */
	private Context context;

	private String forceUpdateSurelBtn;
	private String chooseUpdateCancelBtn;
	private String chooseUpdateSureBtn;

	private String updateTitle;

	private String commonTitle;
	private String commonSureBtn;
	private String commonCancelBtn;
	private String commonOnlySureBtn;

	private String sdcardRemindTitle;
	private String sdcardRemindContent;

	private String netWorkRemindTitle;
	private String noNetworkContent;
	private String unSafeNetworkContent;
	private String noWifiContent;
	private String downloadFailedContent;

	private String usableApkContent;

	private String downloadApkName;

	/**
	 * The values are copied once, so setting builder fields later has no effect on this
	 * controller. A null builder leaves every field null, and every getter then returns its
	 * resource default.
	 */
	public RemindTextControler(RemindTextBuilder builder, Context context) {
		this.context = context;

		if (builder != null) {
			commonTitle = builder.getCommonTitle();
			commonSureBtn = builder.getCommonSureBtn();
			commonCancelBtn = builder.getCommonCancelBtn();
			commonOnlySureBtn = builder.getCommonOnlySureBtn();

			sdcardRemindTitle = builder.getSdcardRemindTitle();
			sdcardRemindContent = builder.getSdcardRemindContent();

			netWorkRemindTitle = builder.getNetWorkRemindTitle();
			noNetworkContent = builder.getNoNetworkContent();
			unSafeNetworkContent = builder.getUnSafeNetworkContent();
			noWifiContent = builder.getNoWifiContent();
			downloadFailedContent = builder.getDownloadFailedContent();

			usableApkContent = builder.getUsableApkContent();

			updateTitle = builder.getUpdateTitle();

			chooseUpdateSureBtn = builder.getChooseUpdateSureBtn();
			chooseUpdateCancelBtn = builder.getChooseUpdateCancelBtn();

			forceUpdateSurelBtn = builder.getForceUpdateSurelBtn();

			downloadApkName = builder.getDownloadApkName();

		}

	}

	/**
	 * No resource fallback here: this returns null when the builder never set a name.
	 */
	public String getDownloadApkName() {
		return downloadApkName;
	}

	/**
	 * @return the forceUpdateSurelBtn
	 */
	public String getForceUpdateSurelBtn() {
		// For example, if the builder set this to "", TextUtils.isEmpty is true and the
		// updatelib_dialog_btn_sure_normal resource is returned. That is the same default
		// getCommonSureBtn uses.
		return TextUtils.isEmpty(forceUpdateSurelBtn) ? getDefaultString(R.string.updatelib_dialog_btn_sure_normal)
				: forceUpdateSurelBtn;
	}

	/**
	 * @return the chooseUpdateCancelBtn
	 */
	public String getChooseUpdateCancelBtn() {
		// Default is updatelib_dialog_btn_cancel_later, which differs from the common cancel
		// button's default.
		return TextUtils.isEmpty(chooseUpdateCancelBtn) ? getDefaultString(R.string.updatelib_dialog_btn_cancel_later)
				: chooseUpdateCancelBtn;
	}

	/**
	 * @return the chooseUpdateSureBtn
	 */
	public String getChooseUpdateSureBtn() {
		return TextUtils.isEmpty(chooseUpdateSureBtn) ? getDefaultString(R.string.updatelib_dialog_btn_sure_update)
				: chooseUpdateSureBtn;
	}

	public String getUpdateTitle() {
		return TextUtils.isEmpty(updateTitle) ? getDefaultString(R.string.updatelib_dialog_update_title) : updateTitle;
	}

	public String getCommonCancelBtn() {
		return TextUtils.isEmpty(commonCancelBtn) ? getDefaultString(R.string.updatelib_dialog_btn_cancel_normal)
				: commonCancelBtn;
	}

	public String getCommonOnlySureBtn() {
		// Default is updatelib_dialog_btn_sure_know, not the normal sure text that
		// getCommonSureBtn uses.
		return TextUtils.isEmpty(commonOnlySureBtn) ? getDefaultString(R.string.updatelib_dialog_btn_sure_know)
				: commonOnlySureBtn;
	}

	public String getCommonSureBtn() {
		return TextUtils.isEmpty(commonSureBtn) ? getDefaultString(R.string.updatelib_dialog_btn_sure_normal)
				: commonSureBtn;
	}

	public String getCommonTitle() {
		return TextUtils.isEmpty(commonTitle) ? getDefaultString(R.string.updatelib_dialog_common_title) : commonTitle;
	}

	public String getDownloadFailedContent() {
		return TextUtils.isEmpty(downloadFailedContent) ? getDefaultString(R.string.updatelib_dialog_download_failure)
				: downloadFailedContent;
	}

	public String getNetWorkRemindTitle() {
		return TextUtils.isEmpty(netWorkRemindTitle) ? getDefaultString(R.string.updatelib_dialog_network_remind_title)
				: netWorkRemindTitle;
	}

	public String getNoNetworkContent() {
		return TextUtils.isEmpty(noNetworkContent) ? getDefaultString(R.string.updatelib_dialog_no_network)
				: noNetworkContent;
	}

	public String getNoWifiContent() {
		// Each network and storage getter pairs its field with its own dedicated resource; no two
		// of them share a default.
		return TextUtils.isEmpty(noWifiContent) ? getDefaultString(R.string.updatelib_dialog_network_nowifi_remind_content)
				: noWifiContent;
	}

	public String getSdcardRemindContent() {
		return TextUtils.isEmpty(sdcardRemindContent) ? getDefaultString(R.string.updatelib_dialog_sdcard_remind_content)
				: sdcardRemindContent;
	}

	public String getSdcardRemindTitle() {
		return TextUtils.isEmpty(sdcardRemindTitle) ? getDefaultString(R.string.updatelib_dialog_sdcard_remind_title)
				: sdcardRemindTitle;
	}

	public String getUnSafeNetworkContent() {
		return TextUtils.isEmpty(unSafeNetworkContent) ? getDefaultString(R.string.updatelib_dialog_network_unsafe_remind_content)
				: unSafeNetworkContent;
	}

	public String getUsableApkContent() {
		return TextUtils.isEmpty(usableApkContent) ? getDefaultString(R.string.updatelib_dialog_has_apk_remind_content)
				: usableApkContent;
	}

	/**
	 * Because this returns "" for a null context, the getters that fall back to it never return
	 * null.
	 */
	private String getDefaultString(int id) {

		return context == null ? "" : context.getString(id);
	}
}
