/*
 * Exercises the payment and WeChat entry activities with no Alipay or WeChat app installed. Each
 * test first launches to the login screen. Callbacks are collected as strings in results, then
 * compared with one expected list. fromWechat() delivers bundles through the WeChat SDK's own send
 * channel, so they reach WXPayEntryActivity or WXEntryActivity as a real WeChat intent would.
 */
package com.ralsario.jz.ayi.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.activity.LoginNewActivity;
import com.ralsario.jz.ayi.wxapi.WXEntryActivity;
import com.ralsario.jz.ayi.wxapi.WXPayEntryActivity;
import com.ralsario.jz.pay.AlipayHelperV2;
import com.ralsario.jz.pay.WXPayHelperV2;
import com.ralsario.jz.replugin.pay.WXPayEntryActivityHelper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The pay and WeChat entry points a plug-in and WeChat use; no Alipay or WeChat client is here. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PayTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test, so this list starts empty each time.
     */
    private final List<String> results = new ArrayList<>();

    private Activity start() {
        driver.launch();
        return waitFor(LoginNewActivity.class, 20000);
    }

    /** Hands the app an intent as WeChat sends it (the WeChat SDK's own message channel), to the given activity. */
    private void fromWechat(Activity from, Class<?> target, Bundle message) {
        // The SDK channel expects this token key in the bundle. send() returns false if it cannot
        // build and start the intent, which the assertion catches.
        message.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = from.getPackageName();
        args.targetClassName = target.getName();
        args.bundle = message;
        assertTrue(MMessageActV2.send(from, args));
        driver.run(500);
    }

    @Test
    public void a_alipayPaymentReportsUnpaidOnTheMainThread() {
        Activity activity = start();
        // Each result records status, tips, and whether the callback ran on the main looper.
        new AlipayHelperV2().payV2(activity, "app_id=1&biz_content={}", (status, tips) ->
                results.add(status + " " + tips + " " + (Looper.myLooper() == Looper.getMainLooper())));
        // Polls up to 30 times at 100 ms, stopping at the first result.
        for (int i = 0; i < 30 && results.isEmpty(); i++) {
            driver.run(100);
        }
        // With no Alipay app, the helper reports 6001 with the cancel message on the main thread
        // and toasts the same text.
        assertEquals("[6001 支付失败：用户取消 true]", results.toString());
        assertEquals("支付失败：用户取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void b_wechatPaymentWithoutWechatToastsAndPayResultReachesThePluginHandlerOnce() {
        Activity activity = start();
        new WXPayHelperV2().payV2(activity, "[{\"name\":\"appid\",\"value\":\"wx1\"},{\"name\":\"prepayid\",\"value\":\"p1\"}]");
        assertEquals("请先安装微信客户端！", ShadowToast.getTextOfLatestToast());

        // The handler is a static hook. The same cancel response is delivered twice, yet only one
        // result arrives, and the hook is null afterwards, so it serves one payment.
        WXPayEntryActivityHelper.payResultHandler = (status, tips) -> results.add(status + " " + tips);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle b = new Bundle();
        resp.toBundle(b);
        fromWechat(activity, WXPayEntryActivity.class, b);
        fromWechat(activity, WXPayEntryActivity.class, b);
        assertEquals("[-2 支付失败！]", results.toString());
        assertNull(WXPayEntryActivityHelper.payResultHandler);
        // The entry activity does not stay on top; the login screen is back in front.
        assertTrue(driver.top() instanceof LoginNewActivity);
    }

    @Test
    public void c_wechatShowMessageIsToastedAndGetMessageOpensTheApp() {
        Activity activity = start();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        // A show-message request carries its text as the app-extend object's extInfo, which the
        // entry activity toasts.
        req.message = new WXMediaMessage(new WXAppExtendObject("来自微信", (String) null));
        Bundle b = new Bundle();
        req.toBundle(b);
        fromWechat(activity, WXEntryActivity.class, b);
        assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
        Bundle get = new Bundle();
        new GetMessageFromWX.Req().toBundle(get);
        fromWechat(activity, WXEntryActivity.class, get);
        // A get-message request starts the app again: a new LoginNewActivity instance ends up on
        // top.
        assertTrue(driver.top() instanceof LoginNewActivity);
        assertNotSame(activity, driver.top());
    }
}
