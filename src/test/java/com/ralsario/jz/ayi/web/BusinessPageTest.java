/*
 * Follows a cleaner whose login leads to the business web page, and checks that page from login to
 * logout. It verifies that the login token sent as a header is also in the page's cookie. It then
 * calls the page's JS bridge to set the title and to upload an album picture, and checks the
 * result handed back as a javascript: url against the backend's stored file. Finally the back key
 * must ask about logging out, and confirming must call the logout endpoint and return to the login
 * screen.
 */
package com.ralsario.jz.ayi.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.StartApp;
import com.ralsario.jz.ayi.activity.GoBusinessActivity;
import com.ralsario.jz.ayi.activity.LoginNewActivity;

import org.dortefen.photolib.activity.PhotoChooseDialogActivity;
import org.json.JSONArray;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.net.URL;

import static com.ralsario.jz.ayi.web.WebPageTest.js;
import static com.ralsario.jz.ayi.web.WebPageTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A cleaner "clue" lands on the business page after login; its bridge and its back key. */
public class BusinessPageTest extends AppTestBase {

    @Test
    public void clueLandsOnBusinessPageWhoseBridgeTitlesAndUploadsAndBackLogsOut() throws Exception {
        loginAs("13800000102");
        Activity web = waitFor(GoBusinessActivity.class, 5000);
        String url = loaded(web);
        assertEquals("https://m.service.example/h5/business/101", url);
        // The token is read from the extra headers of the WebView's last loadUrl and must match
        // the ayitoken cookie set for the same url.
        String token = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastAdditionalHttpHeaders().get("ayitoken");
        assertTrue(CookieManager.getInstance().getCookie(url).contains("ayitoken=" + token));

        js(web, "modifyTitle", "报名");
        driver.run(200);
        assertEquals("报名", text(web, R.id.common_title_title_tv));

        // Asks for at most one picture, with onPic as the JS callback name; the bridge answers by
        // opening the photo chooser.
        js(web, "selectPic", 1, "onPic");
        Activity chooser = waitFor(PhotoChooseDialogActivity.class, 3000);
        click(chooser, R.id.photolib_album);
        IntentForResult album = shadowOf(chooser).getNextStartedActivityForResult();
        Uri pic = Uri.parse("content://media/external/images/media/7");
        shadowOf(web.getContentResolver()).registerInputStream(pic, new ByteArrayInputStream("card".getBytes()));
        // Feeds the album result back to the chooser, and the app reads the picture's bytes
        // through the registered stream.
        shadowOf(chooser).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(pic));
        String prefix = "javascript:window['onPic']('";
        // Waits up to 50 × 100 ms for the callback to replace the last loaded url.
        for (int i = 0; i < 50 && !loaded(web).startsWith(prefix); i++) {
            driver.run(100);
        }
        String call = loaded(web);
        assertTrue(call, call.startsWith(prefix) && call.endsWith("')"));
        // The argument sits in single quotes as an escaped string; wrapping it in double quotes
        // lets JSONTokener unescape it, and the result is itself a JSON array of uploaded urls.
        String arg = (String) new JSONTokener("\"" + call.substring(prefix.length(), call.length() - 2) + "\"").nextValue();
        assertEquals("card", new String(server.file(new URL(new JSONArray(arg).getString(0)).getPath())));

        // The back key on this page shows the logout confirmation rather than leaving the page.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
        driver.run(200);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(StartApp.texts(exit.getWindow().getDecorView()).contains(web.getString(R.string.setting_logout_tip)));
        exit.findViewById(R.id.ll_bt_ok).performClick();
        assertTrue(waitFor(LoginNewActivity.class, 3000) != null && server.requests().toString().contains("/cpassport/logout"));
    }
}
