package com.ralsario.jz.ayi.web;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.LoginNewActivity;
import com.ralsario.jz.ayi.activity.CommonWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class WebProbeTest extends AppTestBase {
    void dump(Activity web) {
        WebView wv = web.findViewById(R.id.web_view);
        System.out.println("PROBE " + web + " url " + shadowOf(wv).getLastLoadedUrl() + " headers " + shadowOf(wv).getLastAdditionalHttpHeaders()
                + " js " + shadowOf(wv).getJavascriptInterface("ayi") + " cookie " + android.webkit.CookieManager.getInstance().getCookie("https://app.example/tg/ysprotocol/"));
        System.out.println("PROBE texts " + texts(web));
    }
    Object js(Activity web, String name, Object... args) throws Exception {
        Object o = shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("ayi");
        for (java.lang.reflect.Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) { m.setAccessible(true); return m.invoke(o, args); }
        }
        throw new AssertionError(name);
    }
    @Test
    public void biz() throws Exception {
        loginAs("13800000102");
        driver.run(3000);
        System.out.println("PROBE shown " + driver.shown());
        Activity web = driver.top();
        WebView wv = web.findViewById(R.id.web_view);
        System.out.println("PROBE " + web + " url " + shadowOf(wv).getLastLoadedUrl() + " headers " + shadowOf(wv).getLastAdditionalHttpHeaders()
                + " cookie " + android.webkit.CookieManager.getInstance().getCookie(shadowOf(wv).getLastLoadedUrl()) + " ua " + wv.getSettings().getUserAgentString());
        System.out.println("PROBE texts " + texts(web));
    }
    @Test
    public void probe() throws Exception {
        driver.launch();
        Activity login = waitFor(LoginNewActivity.class, 20000);
        TextView p = login.findViewById(R.id.txt_protocol);
        ClickableSpan[] spans = ((Spanned) p.getText()).getSpans(0, p.length(), ClickableSpan.class);
        System.out.println("PROBE spans " + spans.length);
        spans[0].onClick(p);
        driver.run(1000);
        Activity web = waitFor(CommonWebActivity.class, 3000);
        dump(web);
        js(web, "goToLogin");
        driver.run(1000);
        System.out.println("PROBE top " + driver.top());
        driver.top().finish();
        driver.run(500);
        js(web, "goShare2WX", "{\"shareContentUrl\":\"https://a.example/x\",\"shareContentTitle\":\"T\",\"shareContent\":\"C\",\"imgUrl\":\"https://a.example/i.png\"}");
        driver.run(1000);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("PROBE dialog " + d + " " + (d == null ? "" : d.isShowing() + " " + com.ralsario.jz.ayi.StartApp.texts(d.getWindow().getDecorView())));
        d.findViewById(com.ralsario.sharesdk.R.id.share_wx).performClick();
        driver.run(500);
        System.out.println("PROBE toast " + ShadowToast.getTextOfLatestToast() + " " + (ShadowToast.getLatestToast() == null ? "" : com.ralsario.jz.ayi.StartApp.texts(ShadowToast.getLatestToast().getView())));
        web.finish();
        driver.run(500);
        System.out.println("PROBE top " + driver.top());
        loginAs("13800000105");
        Activity main = waitFor(MainActivity.class, 20000);
        Intent i = new Intent(main, CommonWebActivity.class).putExtra("titleVisible", 1).putExtra("isNeedShare", 1).putExtra("flag", 1);
        main.startActivity(i);
        driver.run(2000);
        web = waitFor(CommonWebActivity.class, 3000);
        dump(web);
        System.out.println("PROBE reqs " + server.requests());
        js(web, "selectPic", 2, "cb");
        driver.run(1000);
        Activity choose = driver.top();
        System.out.println("PROBE top " + choose + " texts " + texts(choose));
        click(choose, R.id.photolib_album);
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(choose).getNextStartedActivityForResult();
        System.out.println("PROBE req " + req.intent + " " + req.intent.getExtras());
        android.net.Uri u1 = android.net.Uri.parse("content://media/external/images/media/1"), u2 = android.net.Uri.parse("content://media/external/images/media/2");
        shadowOf(choose.getContentResolver()).registerInputStream(u1, new java.io.ByteArrayInputStream("img-one".getBytes()));
        shadowOf(choose.getContentResolver()).registerInputStream(u2, new java.io.ByteArrayInputStream("img-two".getBytes()));
        Intent res = new Intent();
        android.content.ClipData clip = new android.content.ClipData("p", new String[]{"image/*"}, new android.content.ClipData.Item(u1));
        clip.addItem(new android.content.ClipData.Item(u2));
        res.setClipData(clip);
        shadowOf(choose).receiveResult(req.intent, Activity.RESULT_OK, res);
        driver.run(3000);
        System.out.println("PROBE top " + driver.top() + " uploads " + server.uploads().size());
        dump(web);
        js(web, "selectPic", 1, "cb2");
        driver.run(1000);
        choose = driver.top();
        click(choose, R.id.photolib_camera);
        req = shadowOf(choose).getNextStartedActivityForResult();
        android.net.Uri out = req.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        System.out.println("PROBE cam " + req.intent + " " + out);
        java.io.OutputStream os = choose.getContentResolver().openOutputStream(out);
        os.write("camera".getBytes()); os.close();
        shadowOf(choose).receiveResult(req.intent, Activity.RESULT_OK, null);
        driver.run(3000);
        System.out.println("PROBE top " + driver.top() + " uploads " + server.uploads().size());
        dump(web);
    }
}
