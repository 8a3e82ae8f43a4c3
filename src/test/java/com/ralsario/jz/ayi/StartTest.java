package com.ralsario.jz.ayi;

import android.app.Activity;

import com.ralsario.jz.ayi.activity.LoginNewActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.WelcomeActivity;
import com.ralsario.jz.ayi.bean.DBDaoBean;
import com.ralsario.jz.ayi.db.AYiDBDao;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        assertEquals("the welcome screen opens the next one once", 1, driver.stack.size());
    }

    @Test
    public void b_refusedStorageKeepsWelcomeWithAlert() {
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
        AYiDBDao.getInstance(AyiApp.getInstance()).insert(row);
        driver.launch();
        waitFor(MainActivity.class, 20000);
    }
}
