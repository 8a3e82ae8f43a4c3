/*
 * Covers the resume web page that the mine tab opens for a logged-in user. openResume() reaches it
 * from MainActivity. choose() calls the page's selectPic bridge and picks an option in the photo
 * chooser. callback() waits for the page's JS callback and parses the uploaded urls. a_ logs in,
 * and the later tests only call driver.launch, so they depend on that login still being stored
 * when they run after it in name order. c_ stops the backend to make an upload fail and restarts
 * it in finally, so the shared server field points at a live backend again.
 */
package com.ralsario.jz.ayi.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.utils.CookieUtil;

import com.example.backend.BackendServer;

import org.dortefen.photolib.activity.PhotoChooseDialogActivity;
import org.json.JSONArray;
import org.json.JSONTokener;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import static com.ralsario.jz.ayi.web.WebPageTest.js;
import static com.ralsario.jz.ayi.web.WebPageTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A nanny seller's web page opened from the mine tab: session cookie, share button, photo upload through the bridge. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WebAfterLoginTest extends AppTestBase {

    private Activity openResume() {
        // Waits up to 20 s for the main screen, then gives the mine tab 1.5 s to load before
        // tapping the head image that opens the web page.
        Activity main = waitFor(MainActivity.class, 20000);
        click(main, R.id.tab_mine);
        driver.run(1500);
        click(main, R.id.ci_mine_head);
        return waitFor(CommonWebActivity.class, 3000);
    }

    @Test
    public void a_mineEntryLoadsPageWithSessionCookieAndSharesFromTitleBar() throws Exception {
        loginAs("13800000105");
        Activity web = openResume();
        String url = loaded(web);
        String token = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastAdditionalHttpHeaders().get("ayitoken");
        assertTrue(CookieManager.getInstance().getCookie(url).contains("ayitoken=" + token));
        // Fetches the same page directly from the backend with the token cookie, which shows the
        // backend accepts that cookie and serves the expected HTML page.
        URLConnection page = new URL(url).openConnection();
        page.setRequestProperty("Cookie", "ayitoken=" + token);
        try (InputStream in = page.getInputStream()) {
            assertTrue(page.getContentType().startsWith("text/html"));
            // The \A delimiter makes the Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>保姆我的简历</title>"));
        }
        click(web, R.id.common_title_right_bt);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(com.ralsario.sharesdk.R.id.share_wx).performClick();
        driver.run(300);
        // The share target's client is not installed under Robolectric, so the app shows its
        // install-first toast.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    private IntentForResult choose(Activity web, int max, String callback, int button) {
        js(web, "selectPic", max, callback);
        Activity chooser = waitFor(PhotoChooseDialogActivity.class, 3000);
        click(chooser, button);
        // Returns the request the chooser started for its result: a camera capture or an album
        // pick, depending on the button.
        return shadowOf(chooser).getNextStartedActivityForResult();
    }

    @Test
    public void b_selectPicUploadsTwoAlbumImagesAndHandsTheirUrlsToTheCallback() throws Exception {
        driver.launch();
        Activity web = openResume();
        IntentForResult album = choose(web, 2, "onPics", R.id.photolib_album);
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        Uri one = Uri.parse("content://media/external/images/media/1"), two = Uri.parse("content://media/external/images/media/2");
        shadowOf(web.getContentResolver()).registerInputStream(one, new ByteArrayInputStream("first".getBytes()));
        shadowOf(web.getContentResolver()).registerInputStream(two, new ByteArrayInputStream("second".getBytes()));
        // Two items in the ClipData are how a multi-select album pick returns its pictures.
        ClipData clip = new ClipData("pics", new String[]{"image/*"}, new ClipData.Item(one));
        clip.addItem(new ClipData.Item(two));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The result goes to the chooser, which is the top activity at this point.
        shadowOf((Activity) driver.top()).receiveResult(album.intent, Activity.RESULT_OK, picked);
        JSONArray urls = callback(web, "onPics", 2);
        assertEquals("first", new String(server.file(new URL(urls.getString(0)).getPath())));
        assertEquals("second", new String(server.file(new URL(urls.getString(1)).getPath())));
        // The backend records who uploaded each file; the second upload must carry the expected
        // uid.
        assertEquals("10501", server.uploads().get(1).uid);
    }

    /** Waits for the page's JS callback (run as a javascript: url) and returns the urls handed to it. */
    private JSONArray callback(Activity web, String name, int count) throws Exception {
        String prefix = "javascript:window[\"" + name + "\"](";
        for (int i = 0; i < 50 && !loaded(web).startsWith(prefix); i++) {
            driver.run(100);
        }
        String call = loaded(web);
        assertTrue(call, call.startsWith(prefix) && call.endsWith(")"));
        // The text between the parentheses is a JSON string literal, and its value is the JSON
        // array text, so it is parsed twice.
        JSONArray urls = new JSONArray((String) new JSONTokener(call.substring(prefix.length(), call.length() - 1)).nextValue());
        assertEquals(count, urls.length());
        // uploads() counts every upload the backend has received, so count must equal the total
        // uploads so far in the test, not just those behind this callback.
        assertEquals(count, server.uploads().size());
        return urls;
    }

    @Test
    public void c_cameraPictureIsUploadedCancelUploadsNothingFailedUploadIsToasted() throws Exception {
        driver.launch();
        Activity web = openResume();
        IntentForResult camera = choose(web, 1, "onPhoto", R.id.photolib_camera);
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the bytes the camera would have saved, into the file named by the output uri's
        // last segment under the cache's photolib directory.
        try (FileOutputStream photo = new FileOutputStream(new File(web.getCacheDir(), "photolib/" + out.getLastPathSegment()))) {
            photo.write("photo".getBytes());
        }
        // The camera result carries no data, because the picture is read from the EXTRA_OUTPUT
        // file.
        shadowOf((Activity) driver.top()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals("photo", new String(server.file(new URL(callback(web, "onPhoto", 1).getString(0)).getPath())));

        choose(web, 1, "onNone", R.id.photolib_cancel);
        driver.run(500);
        // Cancel must leave the web page on top and never call its callback.
        assertTrue(driver.top() == web && !loaded(web).contains("onNone"));

        IntentForResult album = choose(web, 1, "onFail", R.id.photolib_album);
        Uri pic = Uri.parse("content://media/external/images/media/3");
        shadowOf(web.getContentResolver()).registerInputStream(pic, new ByteArrayInputStream("third".getBytes()));
        // With the backend stopped the upload fails; the finally block restarts it even if the
        // result delivery throws.
        server.stop();
        try {
            shadowOf((Activity) driver.top()).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(pic));
            driver.run(1500);
        } finally {
            server = BackendServer.start();
        }
        assertEquals(web.getString(R.string.photologic_upimage_error_msg), ShadowToast.getTextOfLatestToast());
        // A failed upload shows the error toast and never reaches onFail.
        assertTrue(!loaded(web).contains("onFail"));
    }

    @Test
    public void d_emptyCookieStoreStillLoadsThePage() {
        driver.launch();
        waitFor(MainActivity.class, 20000);
        // Opening the page must put the session cookies back even after the cookie store has been
        // emptied.
        CookieUtil.removeCookie();
        Activity web = openResume();
        assertEquals("https://m.service.example/h5/resume/105", loaded(web));
        assertTrue(CookieManager.getInstance().getCookie(loaded(web)).contains("mobile=13800000105"));
    }
}
