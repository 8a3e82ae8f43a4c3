/*
 * Creates the share dialog by reflection, loading a named class and calling its constructor that
 * takes two Contexts.
 */
package com.ralsario.jz.replugin.share;

import android.content.Context;

import java.lang.reflect.Constructor;

public class ShareDialogUtil {
    public static final String TAG=ShareDialogUtil.class.getSimpleName();
    public static IShareDialog getShareDialog(Context repluginContext, Context hostContext) {
        IShareDialog ishareDialog = null;
        try {
            StringBuilder sb=new StringBuilder();
            sb.append("getShareDialog call ").append("~~~repluginContext~~~").append(repluginContext).append("~~~~hostContext~~~").append(hostContext);
            // The class must exist at runtime, have a public (Context, Context) constructor and
            // implement IShareDialog; otherwise the exception is printed and null is returned, so
            // callers must check for null.
            Class shareDialogCLz = Class.forName("com.ralsario.sharesdk.ShareDialogForReplugin");
            Constructor constructor = shareDialogCLz.getConstructor(new Class[]{Context.class, Context.class});
            ishareDialog = (IShareDialog) constructor.newInstance(repluginContext, hostContext);
            return ishareDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ishareDialog;
    }
}
