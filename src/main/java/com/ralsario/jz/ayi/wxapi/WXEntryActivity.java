/*
 * Handles callbacks the WeChat SDK delivers to this activity. A request to get content relaunches
 * the app through its own launch intent. A request to show content displays the extra info string
 * of an app-extend message as a short toast.
 */
package com.ralsario.jz.ayi.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;

@Instrumented
public class WXEntryActivity extends WechatHandlerActivity {

    private static final String TAG = "WXEntryActivity";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private IWXAPI api;


    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // Starts this app's own launch activity; the incoming message is not read.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only an app-extend media object carries the extInfo text shown here; a null message, an
        // empty media object or another object type is ignored with no feedback.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast toast = Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }

        }
    }
}
