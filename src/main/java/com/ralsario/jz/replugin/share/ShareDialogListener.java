package com.ralsario.jz.replugin.share;

/**
 * Gets the chosen platform name, then a cancel, error or complete outcome.
 */
public interface ShareDialogListener {
    /**
     * 点击哪个item分享平台
     *
     * @param shareplatform 点击item的分享名称
     */
    public void clickShare(String shareplatform);

    /**
     * 分享被取消
     */
    public void onCancel();

    /**
     * 分享异常
     */
    public void onError();

    /**
     * 分享完成
     */
    public void onComplete();
}
