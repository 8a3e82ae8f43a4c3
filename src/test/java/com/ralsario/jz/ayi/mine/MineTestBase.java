package com.ralsario.jz.ayi.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.qihoo360.replugin.RePlugin;
import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.PluginHostShadow;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.StartApp;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.db.AYiDBDao;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/** The mine tab of a logged-in worker; the plug-in screens it asks for are recorded. */
@Config(shadows = PluginHostShadow.class)
public abstract class MineTestBase extends AppTestBase {

    /** Logs in (or, in a later test of the class, starts with the stored login): the main screen. */
    protected MainActivity start(String phone) {
        if (AYiDBDao.getInstance(driver.app).queryIsLogin() == null) {
            loginAs(phone);
        } else {
            driver.launch();
        }
        waitFor(MainActivity.class, 20000);
        driver.run(1000);
        return waitFor(MainActivity.class, 1000);
    }

    protected MainActivity openMine(String phone) {
        MainActivity main = start(phone);
        click(main, R.id.tab_mine);
        driver.run(2000);
        return main;
    }

    /** Ends the test's screens, so their fragments stop listening on the app's bus. */
    @After
    public void closeAll() {
        for (ActivityController<? extends Activity> c : driver.stack) c.pause().stop().destroy();
    }

    /** The last plug-in screen asked for. */
    protected static Intent plugin() {
        return PluginHostShadow.last();
    }

    /** The drawable resource a header icon shows. */
    protected static int badge(Activity a, int id) {
        return org.robolectric.Shadows.shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The texts of a list's rows. */
    protected static List<String> rows(Activity a, int id) {
        return StartApp.texts(a.findViewById(id));
    }

    /** Clicks the mine entry with this title (grid or list) and returns the screen on top then. */
    protected Activity open(Activity main, String title) {
        for (int id : new int[]{R.id.id_recyclerview_horizontal, R.id.rv_entrance}) {
            RecyclerView rv = main.findViewById(id);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                if (StartApp.texts(row).contains(title)) {
                    (id == R.id.rv_entrance ? row : row.findViewById(R.id.ll_mine_gv)).performClick();
                    driver.run(2000);
                    return driver.top();
                }
            }
        }
        throw new AssertionError("no entry " + title);
    }

    protected void close(Activity a) {
        a.finish();
        driver.run(500);
    }

    /** The text a shown QR code encodes. */
    protected static String qr(ImageView v) throws Exception {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }
}
