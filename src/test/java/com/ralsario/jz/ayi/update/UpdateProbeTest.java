package com.ralsario.jz.ayi.update;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.StartApp;
import com.ralsario.updatelib.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

public class UpdateProbeTest extends AppTestBase {
    @Test
    public void probe() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ConnectivityManager cm = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server.setAppVersion("2.3.0", false);
        Activity a = loginAs("13800000105");
        driver.run(2000);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + StartApp.texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.btn_sure).performClick();
        for (int i = 0; i < 30; i++) {
            driver.run(200);
            Dialog p = ShadowDialog.getLatestDialog();
            System.out.println("D " + p.isShowing() + " " + StartApp.texts(p.getWindow().getDecorView()));
        }
        System.out.println("SHOWN " + driver.shown());
        System.out.println("REQ " + server.requests());
        Intent i;
        while ((i = shadowOf(driver.app).getNextStartedActivity()) != null) System.out.println("INTENT " + i + " " + i.getData() + " " + i.getType());
        System.out.println("ROOT " + new java.io.File("/.daojiadownload").exists());
    }
}
