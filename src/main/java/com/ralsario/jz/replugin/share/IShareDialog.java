/*
 * Operations a share dialog exposes: enabling platform entries, showing and dismissing,
 * registering a ShareDialogListener and sharing a ShareBean.
 */
package com.ralsario.jz.replugin.share;

public interface IShareDialog {

    public void dimissDialog();

    public void setQQEnable(boolean enable);

    public void setQQZoneEnable(boolean enable);

    public void setWxEnable(boolean enable);

    public void setWxZoneEnable(boolean enable);

    public void showDialog();

    public void setListener(ShareDialogListener listener);

    public void perforShare(ShareBean shareBean);
}
