/*
 * Start-up scenarios run in name order against the same backend and app singletons. A fresh
 * install that grants permissions reaches login, and refused storage keeps the welcome screen with
 * an alert. A stored login row with passSelect 1 skips login. A location fix taken during login
 * later shows up in preferences, the web cookie and the plug-in provider.
 */
package com.ralsario.jz.ayi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.CookieManager;

import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.activity.LoginNewActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.WelcomeActivity;
import com.ralsario.jz.ayi.bean.DBDaoBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.IMapLocationProvider;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tests share the app's static singletons (its database among them), so they run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends AppTestBase {

    @Test
    public void a_freshInstallAsksStorageThenPhoneAndOpensLogin() {
        driver.launch();
        Activity login = waitFor(LoginNewActivity.class, 20000);
        assertTrue(texts(login).contains("下一步"));
        assertTrue(login.findViewById(R.id.edit_phone).isShown());
        assertTrue(login.findViewById(R.id.txt_protocol).isShown());
        driver.run(1000);
        // One more second would reveal a second start; exactly one activity must remain on the
        // stack.
        assertEquals("the welcome screen opens the next one once", 1, driver.stack.size());
        assertEquals("the phone prompt follows the location one", PackageManager.PERMISSION_GRANTED,
                login.checkSelfPermission(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void b_refusedStorageKeepsWelcomeWithAlert() {
        // With permissions refused, the alert is read from the latest toast's view, because the
        // app's toasts use their own layout.
        driver.allowPermissions = false;
        driver.launch();
        driver.run(3000);
        assertTrue(driver.top() instanceof WelcomeActivity);
        assertTrue(StartApp.texts(ShadowToast.getLatestToast().getView())
                .contains("您已关闭了存储权限,请打开存储权限才可正常使用"));
    }

    @Test
    public void c_storedLoginOfPassSelectOneOpensMain() {
        DBDaoBean row = new DBDaoBean();
        row.setMobile("13800000105");
        row.setServiceId(105);
        row.setPassSelect(1);
        // The login row goes straight into the app database before launch, so start-up takes the
        // logged-in path.
        AYiDBDao.getInstance(AyiApp.getInstance()).insert(row);
        driver.launch();
        waitFor(MainActivity.class, 20000);
    }

    @Test
    public void d_deviceFixAfterLocationAllowedAtLoginReachesPrefsWebPagesAndPlugins() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // The fix is in place before login, so it is there when location is allowed on the login
        // screen.
        shadowOf((LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AYiDBDao.getInstance(AyiApp.getInstance()).delete();
        loginAs("13800000105"); // the login screen asks for location, then for the phone
        waitFor(MainActivity.class, 10000);
        // A new driver and a second launch reuse the stored login and reach MainActivity directly.
        driver = new StartApp.Driver(driver.app);
        driver.launch();
        MainActivity main = waitFor(MainActivity.class, 20000);
        // Coordinates are stored as text with six decimals: 31.2304 becomes "31.230400".
        assertEquals("31.230400", driver.app.getSharedPreferences("location", 0).getString("lat", null));
        assertEquals("121.473700", driver.app.getSharedPreferences("location", 0).getString("lng", null));
        click(main, R.id.tab_mine);
        driver.run(1500);
        click(main, R.id.ci_mine_head);
        Activity web = waitFor(CommonWebActivity.class, 3000);
        // The web cookie holds longitude first, then latitude, in the same six-decimal form.
        assertTrue(CookieManager.getInstance().getCookie(web.getIntent().getStringExtra("url"))
                .contains("dj_location=121.473700,31.230400"));
        // The plug-in location provider returns the same latitude as a number, compared exactly.
        assertEquals(31.2304, ProviderHelper.instance().getProvider(IMapLocationProvider.class).getLatitude(), 0);
    }
}
