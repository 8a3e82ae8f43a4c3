package com.ralsario.jz.ayi.grab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.ralsario.jz.ayi.services.AmapLocationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AmapProbeTest {
    @Test
    public void probe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        if (Boolean.getBoolean("probe.bind")) {
            com.amap.api.location.APSService svc = org.robolectric.Robolectric.setupService(com.amap.api.location.APSService.class);
            android.os.IBinder b = svc.onBind(new android.content.Intent(app, com.amap.api.location.APSService.class));
            shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, com.amap.api.location.APSService.class), b);
        }
        final long t0 = System.currentTimeMillis();
        AmapLocationUtil u = AmapLocationUtil.getInstence(app);
        u.setListener(new AmapLocationUtil.LocationListener() {
            @Override
            public void getLocation(AMapLocation location) {
                System.out.println("FIX " + (System.currentTimeMillis() - t0) + "ms " + location.getLongitude() + " err=" + location.getErrorCode());
            }
        });
        for (int k = 0; k < 3; k++) {
            System.out.println("START " + (System.currentTimeMillis() - t0));
            Thread t = new Thread(() -> { if (Boolean.getBoolean("probe.stop")) u.stopLocation(); u.startLocation(); });
            t.start(); t.join();
            for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50); }
            if (k == 1) { u.stopLocation(); u.destroyLocation(); System.out.println("DESTROYED"); }
        }
    }
}
