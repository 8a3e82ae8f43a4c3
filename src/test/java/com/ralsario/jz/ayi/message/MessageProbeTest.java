package com.ralsario.jz.ayi.message;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.MainActivity;

import org.junit.Test;

public class MessageProbeTest extends AppTestBase {
    @Test
    public void probe() {
        loginAs("13800000105");
        MainActivity main = waitFor(MainActivity.class, 20000);
        driver.run(2000);
        System.out.println("PROBE badge " + texts(main));
        System.out.println("PROBE bc " + org.robolectric.Shadows.shadowOf(driver.app).getBroadcastIntents());
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : org.robolectric.Shadows.shadowOf(driver.app).getRegisteredReceivers()) System.out.println("PROBE rcv " + w.broadcastReceiver + " " + w.intentFilter.getAction(0));
        System.out.println("PROBE frags " + main.getSupportFragmentManager().getFragments());
        System.out.println("PROBE requests " + server.requests());
        click(main, R.id.common_title_msg_bt);
        driver.run(2000);
        System.out.println("PROBE shown " + driver.shown());
    }
}
