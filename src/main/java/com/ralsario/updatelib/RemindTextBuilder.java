package com.ralsario.updatelib;

/**
 * Mutable holder for optional custom texts of the update dialogs. Most setters return this so they
 * can be chained. Unset fields stay null. RemindTextControler replaces null or empty values with
 * library defaults, so setting "" brings back the default rather than blanking the text. Values
 * are copied when a RemindTextControler is created, so later setter calls do not change an
 * existing controller.
 */
public class RemindTextBuilder {
	
	//升级后立即更新 的按钮字样
	private String forceUpdateSurelBtn;
	//升级后可不更新 中的 取消字样
	private String chooseUpdateCancelBtn;
	//升级后可不更新 中的 立即更新字样
	private String chooseUpdateSureBtn;
	//升级后可不更新 中的 Title字样
	private String updateTitle;
	
	//定义一个通用对话框的 标题
	private String commonTitle;
	//定义一个通用 对话框的 两个按钮 : 确定 取消
	private String commonSureBtn;
	private String commonCancelBtn;
	//定义一个通用 对话框的 仅包含一个按钮：确定
	private String commonOnlySureBtn;
	//提示 SD 卡不存在的时候的提示
	private String sdcardRemindTitle;
	private String sdcardRemindContent;
	//网络环境不佳的时候提示的 Title
	private String netWorkRemindTitle;
	// 没有网络的时候提示的 Content
	private String noNetworkContent;
	// 在不安全的网络环境下的提示Content
	private String unSafeNetworkContent;
	// 在非 WIFI 环境下的提示 Content
	private String noWifiContent;
	
	//下载失败之后 的提示内容
	private String downloadFailedContent;
	
	//已经存在更新过的 安装包的内容提示
	private String usableApkContent;

	/**
	 * Unlike the texts, the controller gives this no default, so it stays null unless set.
	 */
	private String downloadApkName;
	
	public String getDownloadApkName() {
		return downloadApkName;
	}

	public void setDownloadApkName(String downloadApkName) {
		// This returns void, so the call cannot be part of a setter chain.
		this.downloadApkName = downloadApkName;
	}

	/**
	 * @return the forceUpdateSurelBtn
	 */
	public String getForceUpdateSurelBtn() {
		// If this is unset, the controller falls back to the same default as the common sure
		// button.
		return forceUpdateSurelBtn;
	}

	/**
	 * @param forceUpdateSurelBtn the forceUpdateSurelBtn to set
	 */
	public RemindTextBuilder setForceUpdateSurelBtn(String forceUpdateSurelBtn) {
		this.forceUpdateSurelBtn = forceUpdateSurelBtn;
		// Returning this lets calls such as setCommonTitle(a).setCommonSureBtn(b) be chained.
		return this;
	}

	/**
	 * @param chooseUpdateCancelBtn the chooseUpdateCancelBtn to set
	 */
	public RemindTextBuilder setChooseUpdateCancelBtn(
			String chooseUpdateCancelBtn) {
		this.chooseUpdateCancelBtn = chooseUpdateCancelBtn;
		return this;
	}

	/**
	 * @param chooseUpdateSureBtn the chooseUpdateSureBtn to set
	 */
	public RemindTextBuilder setChooseUpdateSureBtn(String chooseUpdateSureBtn) {
		this.chooseUpdateSureBtn = chooseUpdateSureBtn;
		return this;
	}

	/**
	 * @param updateTitle the updateTitle to set
	 */
	public RemindTextBuilder setUpdateTitle(String updateTitle) {
		this.updateTitle = updateTitle;
		return this;
	}

	/**
	 * @param commonCancelBtn the commonCancelBtn to set
	 */
	public RemindTextBuilder setCommonCancelBtn(String commonCancelBtn) {
		this.commonCancelBtn = commonCancelBtn;
		return this;
	}

	/**
	 * @param commonOnlySureBtn the commonOnlySureBtn to set
	 */
	public RemindTextBuilder setCommonOnlySureBtn(String commonOnlySureBtn) {
		this.commonOnlySureBtn = commonOnlySureBtn;
		return this;
	}

	/**
	 * @param commonSureBtn the commonSureBtn to set
	 */
	public RemindTextBuilder setCommonSureBtn(String commonSureBtn) {
		this.commonSureBtn = commonSureBtn;
		return this;
	}

	/**
	 * @param commonTitle the commonTitle to set
	 */
	public RemindTextBuilder setCommonTitle(String commonTitle) {
		this.commonTitle = commonTitle;
		return this;
	}

	/**
	 * @param downloadFailedContent the downloadFailedContent to set
	 */
	public RemindTextBuilder setDownloadFailedContent(String downloadFailedContent) {
		this.downloadFailedContent = downloadFailedContent;
		return this;
	}

	/**
	 * @param netWorkRemindTitle the netWorkRemindTitle to set
	 */
	public RemindTextBuilder setNetWorkRemindTitle(String netWorkRemindTitle) {
		this.netWorkRemindTitle = netWorkRemindTitle;
		return this;
	}

	/**
	 * @param noNetworkContent the noNetworkContent to set
	 */
	public RemindTextBuilder setNoNetworkContent(String noNetworkContent) {
		this.noNetworkContent = noNetworkContent;
		return this;
	}

	/**
	 * @param noWifiContent the noWifiContent to set
	 */
	public RemindTextBuilder setNoWifiContent(String noWifiContent) {
		this.noWifiContent = noWifiContent;
		return this;
	}

	/**
	 * @param sdcardRemindContent the sdcardRemindContent to set
	 */
	public RemindTextBuilder setSdcardRemindContent(String sdcardRemindContent) {
		this.sdcardRemindContent = sdcardRemindContent;
		return this;
	}

	/**
	 * @param sdcardRemindTitle the sdcardRemindTitle to set
	 */
	public RemindTextBuilder setSdcardRemindTitle(String sdcardRemindTitle) {
		this.sdcardRemindTitle = sdcardRemindTitle;
		return this;
	}

	/**
	 * @param unSafeNetworkContent the unSafeNetworkContent to set
	 */
	public RemindTextBuilder setUnSafeNetworkContent(String unSafeNetworkContent) {
		this.unSafeNetworkContent = unSafeNetworkContent;
		return this;
	}

	/**
	 * @param usableApkContent the usableApkContent to set
	 */
	public void setUsableApkContent(String usableApkContent) {
		// This also returns void, so call it as a separate statement, not inside a chain.
		this.usableApkContent = usableApkContent;
	}

	/**
	 * 升级后可不更新的 Title
	 * @return
	 */
	public String getUpdateTitle() {
		return updateTitle;
	}

	/**
	 * 取消按钮的 内容字样
	 * @return
	 */
	public String getCommonCancelBtn() {
		return commonCancelBtn;
	}

	/**
	 * 唯一确定按钮 的字样
	 * @return
	 */
	public String getCommonOnlySureBtn() {
		return commonOnlySureBtn;
	}

	public String getCommonSureBtn() {
		return commonSureBtn;
	}

	public String getCommonTitle() {
		return commonTitle;
	}

	/**
	 * 下载失败的 提示内容
	 * @return
	 */
	public String getDownloadFailedContent() {
		return downloadFailedContent;
	}

	/**
	 * 网络提示 Dialog 的 Title
	 * @return
	 */
	public String getNetWorkRemindTitle() {
		return netWorkRemindTitle;
	}

	/**
	 * 提示没有网络的 文字内容
	 * @return
	 */
	public String getNoNetworkContent() {
		return noNetworkContent;
	}

	/**
	 * 使用流量下载时候的提示内容文字
	 * @return
	 */
	public String getNoWifiContent() {
		return noWifiContent;
	}

	public String getSdcardRemindContent() {
		return sdcardRemindContent;
	}

	public String getSdcardRemindTitle() {
		return sdcardRemindTitle;
	}

	public String getUnSafeNetworkContent() {
		return unSafeNetworkContent;
	}

	/**
	 *  本地已经存在升级包之后的 提示内容 
	 * @return
	 */
	public String getUsableApkContent() {
		return usableApkContent;
	}

	/**
	 * @return the chooseUpdateCancelBtn
	 */
	public String getChooseUpdateCancelBtn() {
		return chooseUpdateCancelBtn;
	}

	/**
	 * @return the chooseUpdateSureBtn
	 */
	public String getChooseUpdateSureBtn() {
		return chooseUpdateSureBtn;
	}
	
	

}
