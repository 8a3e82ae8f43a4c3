/*
 * Opens the web page screen from the login screen's protocol links, before any login, and drives
 * its JS bridge and error view. js() and loaded() are static, and the other web tests use them
 * too. js() finds the object the page registered under the name ayi and calls a method on it by
 * reflection. loaded() reads the last url the WebView was asked to load, which also picks up
 * javascript: callbacks. c_ calls the WebViewClient's callbacks by hand to simulate a failed load,
 * then checks that the retry button loads the page's url again.
 */
package com.ralsario.jz.ayi.web;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.activity.LoginNewActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screens before login: a protocol link from the login screen, the page's bridge. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WebPageTest extends AppTestBase {

    /** Calls a method of the object the page registered as window.ayi, as the page's JS would. */
    static Object js(Activity web, String name, Object... args) {
        // Robolectric's WebView shadow keeps the objects passed to addJavascriptInterface by name.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("ayi");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            // Matches by name and argument count only; the first declared method that fits is the
            // one called.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    // Opened because the bridge class or its methods need not be public to this
                    // test.
                    m.setAccessible(true);
                    return m.invoke(bridge, args);
                } catch (ReflectiveOperationException e) {
                    // Failures thrown inside the bridge arrive wrapped in
                    // InvocationTargetException, and become assertion failures that keep the
                    // cause.
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private Activity openProtocol(int which) {
        driver.launch();
        Activity login = waitFor(LoginNewActivity.class, 20000);
        TextView protocol = login.findViewById(R.id.txt_protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[which].onClick(protocol);
        return waitFor(CommonWebActivity.class, 3000);
    }

    @Test
    public void a_protocolLinkOpensItsPageWhoseBridgeGoesToLogin() {
        Activity web = openProtocol(1);
        assertEquals("https://app.example/tg/ocl/protocol/", loaded(web));
        assertTrue(web.findViewById(R.id.web_title_view).isShown());
        assertEquals(web.getString(R.string.url_protocol_title_sub), text(web, R.id.common_title_title_tv));
        js(web, "goToLogin");
        // A new login activity must start, not the web page itself.
        assertNotSame(web, waitFor(LoginNewActivity.class, 3000));
    }

    @Test
    public void b_bridgeShareShowsWechatChoicesAndTellsWechatIsMissing() {
        Activity web = openProtocol(0);
        js(web, "goShare2WX", "{\"shareContentUrl\":\"https://app.example/tg/ysprotocol/\",\"shareContentTitle\":\"协议\","
                + "\"shareContent\":\"用户服务协议\",\"imgUrl\":\"https://app.example/img/share.png\"}");
        driver.run(300);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // One share target stays hidden in the share dialog that the bridge opens.
        assertEquals(View.GONE, share.findViewById(com.ralsario.sharesdk.R.id.share_qq).getVisibility());
        share.findViewById(com.ralsario.sharesdk.R.id.share_wxzone).performClick();
        driver.run(300);
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        js(web, "closeActivity");
        driver.run(300);
        // The closeActivity bridge call finishes the web screen.
        assertTrue(web.isFinishing());
    }

    @Test
    public void c_failedLoadShowsErrorViewWhoseRetryReloads() {
        Activity web = openProtocol(0);
        WebView wv = web.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(wv).getWebViewClient();
        String url = loaded(web);
        client.onPageStarted(wv, url, null);
        // The error arrives between start and finish, as a failed load would report it.
        client.onReceivedError(wv, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(wv, url);
        assertTrue(web.findViewById(R.id.common_error).isShown());
        assertFalse(wv.isShown());
        // Loading about:blank first means the next assertion can only pass if the retry loaded the
        // original url again.
        wv.loadUrl("about:blank");
        click(web, R.id.tv_refresh_data);
        assertEquals(url, loaded(web));
        assertFalse(web.findViewById(R.id.common_error).isShown());
        client.onPageStarted(wv, url, null);
        client.onPageFinished(wv, url);
        assertTrue(wv.isShown());
    }
}
