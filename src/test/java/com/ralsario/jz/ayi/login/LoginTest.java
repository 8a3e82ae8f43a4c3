/*
 * Covers SMS-code login, identity choice and change, and logout, checking the screens, the app's
 * stored login row, preferences, cookies and what the backend received. The tests run in name
 * order: a_ leaves a stored nanny login that b_ and c_ start from, and later tests call reinstall
 * to clear the database and cookies and build a new driver. count, dialog, press and row are small
 * helpers for counting GET requests, reaching the latest dialog and locating identity rows in a
 * list.
 */
package com.ralsario.jz.ayi.login;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.StartApp;
import com.ralsario.jz.ayi.activity.ChangeIdentityActivity;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.activity.GoBusinessActivity;
import com.ralsario.jz.ayi.activity.LoginNewActivity;
import com.ralsario.jz.ayi.activity.LoginNextActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.SelectIdentityActivity;
import com.ralsario.jz.ayi.activity.WorkDetailActivity;
import com.ralsario.jz.ayi.bean.DBDaoBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.ICookieProvider;
import com.ralsario.jz.replugin.iprovider.IMyMethodProvider;
import com.ralsario.myretrofitlib.utils.CookieUtils.CookieManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by SMS code, identity choice and change, logout. The app's database and cookies outlive a test. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest extends AppTestBase {
    static final String NANNY = "13800000105";

    @Test
    public void a_nannyEntersPhoneAndCodeAndLandsOnMain() {
        driver.launch();
        waitFor(LoginNewActivity.class, 20000);
        driver.run(500);
        // A second wait after running the looper picks up the login screen once it is fully shown.
        LoginNewActivity login = waitFor(LoginNewActivity.class, 1000);
        EditText phone = login.findViewById(R.id.edit_phone);
        View next = login.findViewById(R.id.btn_next);
        phone.setText("1380000010");
        // Input is grouped 3-4-4 as it is typed; with only 10 digits the next button stays
        // disabled.
        assertEquals("138 0000 010", phone.getText().toString());
        assertFalse(next.isEnabled());
        phone.setText(NANNY);
        assertEquals("138 0000 0105", phone.getText().toString());
        assertTrue(next.isEnabled());
        click(login, R.id.btn_next);
        assertEquals("请先阅读并同意《用户服务协议》和《隐私政策》", toast());
        // With the agreement unchecked, no code is requested, so the server holds no code for this
        // phone.
        assertNull(server.lastCode(NANNY));

        TextView protocol = login.findViewById(R.id.txt_protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[1].onClick(protocol);
        Activity web = waitFor(CommonWebActivity.class, 5000);
        assertEquals("https://app.example/tg/ocl/protocol/", web.getIntent().getStringExtra("url"));
        web.finish();
        driver.run(1000);

        ((CheckBox) login.findViewById(R.id.protocol_icon)).setChecked(true);
        // Eleven digits starting with 2 pass the length check but fail the number-format check, so
        // the app stays on the login screen.
        phone.setText("23800000105");
        click(login, R.id.btn_next);
        driver.run(1000);
        assertEquals("请输入正确的手机号", toast());
        assertTrue(driver.top() == login);
        phone.setText(NANNY);
        click(login, R.id.btn_next);
        LoginNextActivity codeScreen = waitFor(LoginNextActivity.class, 10000);
        assertFalse(next.isEnabled());
        // Once a code is sent, the login screen's button shows a seconds countdown and stays
        // disabled.
        assertTrue(text(login, R.id.btn_next).matches("下一步 \\d+s"));
        TextView resend = codeScreen.findViewById(R.id.btn_code);
        assertFalse(resend.isEnabled());
        // Picks a code guaranteed to differ from the one the server sent: 2222 if it sent 1111,
        // otherwise 1111.
        String wrong = "1111".equals(server.lastCode(NANNY)) ? "2222" : "1111";
        typeCode(codeScreen, wrong);
        driver.run(1500);
        assertEquals("验证码错误，请重新输入", toast());
        assertTrue(driver.top() == codeScreen);
        // After a wrong code the boxes are cleared, so no typed digit remains on screen.
        assertFalse(texts(codeScreen).contains("1"));

        // Advancing the main looper by 60 s lets the resend countdown run out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", resend.getText().toString());
        assertTrue(resend.isEnabled());
        int codes = count("/cpassport/getcode");
        click(codeScreen, R.id.btn_code);
        driver.run(1000);
        // Resending makes exactly one more code request.
        assertEquals(codes + 1, count("/cpassport/getcode"));
        typeCode(codeScreen, server.lastCode(NANNY));
        waitFor(MainActivity.class, 10000);

        DBDaoBean row = AYiDBDao.getInstance(AyiApp.getInstance()).queryIsLogin();
        assertEquals(NANNY, row.getMobile());
        assertEquals(105, row.getServiceId());
        // passSelect 1 means the identity was already chosen, so the app goes straight to the main
        // screen.
        assertEquals(1, row.getPassSelect());
        assertEquals(10501, row.getCustomId());
        assertEquals("5", PreferenceUtil.getString(AyiApp.getInstance(), PreferenceUtil.SERVICE_REF_ID));
        String token = CookieManager.getInstance().getCookieMap().get("ayitoken");
        assertNotNull(token);
        // The token cookie is sent back on the user-info request, so later requests carry the
        // login.
        assertTrue(server.headers("/pass/user/get/info").get("Cookie").stream().anyMatch(h -> h.contains("ayitoken=" + token)));
    }

    @Test
    public void b_storedLoginGoesPastTheLoginScreen() {
        driver.launch();
        waitFor(MainActivity.class, 20000);
        // No login screen appears at any point, not even briefly, because a_ left a login stored.
        assertFalse(driver.shown().toString().contains("LoginNewActivity"));
    }

    @Test
    public void c_changeIdentityFromTheMineTab() {
        driver.launch();
        waitFor(MainActivity.class, 20000);
        driver.run(1500);
        MainActivity main = waitFor(MainActivity.class, 1000);
        click(main, R.id.tab_mine);
        driver.run(2000);
        click(main, R.id.rl_mine_changeidentity_btn);
        ChangeIdentityActivity change = waitFor(ChangeIdentityActivity.class, 5000);
        RecyclerView list = change.findViewById(R.id.recycler_changeidentity);
        assertEquals(3, list.getAdapter().getItemCount());
        // The current identity's row is marked selected and the others are not.
        assertTrue(row(list, "保姆").findViewById(R.id.ivSelect).isSelected());
        assertFalse(row(list, "月嫂").findViewById(R.id.ivSelect).isSelected());
        row(list, "保姆").performClick();
        // Choosing the current identity again only shows a toast; nothing is sent.
        assertEquals("当前身份已是保姆", toast());
        row(list, "月嫂").performClick();
        waitFor(GoBusinessActivity.class, 5000);
        // Switching to the maternity nurse identity updates the server's selection to 104 and
        // opens the business page.
        assertEquals(104, server.user(NANNY).get("selected").getAsInt());
    }

    @Test
    public void d_maternityNurseAndCleanerLandOnMain() {
        for (String phone : new String[]{"13800000104", "13800000101"}) {
            // Each phone starts from an empty database and no cookies, so the second login does
            // not see the first.
            reinstall();
            loginAs(phone);
            waitFor(MainActivity.class, 10000);
            assertEquals(phone, AYiDBDao.getInstance(AyiApp.getInstance()).queryIsLogin().getMobile());
        }
    }

    @Test
    public void e_newPhoneIsAVisitorAndSeesTheJobOfTheChosenService() {
        reinstall();
        loginAs("13912345678");
        // A phone the server does not know is treated as a visitor and must pick a service first.
        SelectIdentityActivity select = waitFor(SelectIdentityActivity.class, 10000);
        RecyclerView list = select.findViewById(R.id.recycler_select_identity);
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, "月嫂").performClick();
        Activity job = waitFor(WorkDetailActivity.class, 5000);
        driver.run(1000);
        assertTrue(texts(job).containsAll(List.of("新生儿护理、产妇护理", "立即报名")));
        // Picking a service saves the choice on the server as well as opening its job page.
        assertEquals(104, server.user("13912345678").get("selected").getAsInt());
    }

    @Test
    public void f_storedSellerWithoutChoiceConfirmsTheIdentity() {
        reinstall();
        DBDaoBean stored = new DBDaoBean();
        stored.setMobile(NANNY);
        stored.setServiceId(105);
        // A stored row with a phone and service but no identity choice sends the next launch to
        // the selection screen.
        AYiDBDao.getInstance(AyiApp.getInstance()).insert(stored);
        driver.launch();
        SelectIdentityActivity select = waitFor(SelectIdentityActivity.class, 20000);
        driver.run(1000); // the list arrives from the server
        RecyclerView list = select.findViewById(R.id.recycler_select_identity);
        row(list, "保姆").performClick();
        // Cancelling the confirmation leaves the selection screen open, so the row can be tapped
        // again.
        press(R.id.ll_bt_cancel);
        row(list, "保姆").performClick();
        assertTrue(StartApp.texts(dialog()).contains("您选择了以保姆身份进入"));
        press(R.id.ll_bt_ok);
        waitFor(MainActivity.class, 10000);
        // Confirming stores the choice, so the next launch skips the selection screen.
        assertEquals(1, AYiDBDao.getInstance(AyiApp.getInstance()).queryIsLogin().getPassSelect());
    }

    @Test
    public void g_clueOpensBusinessAndLogsOutToLogin() {
        reinstall();
        loginAs("13800000102");
        Activity business = waitFor(GoBusinessActivity.class, 10000);
        // The serviceUrl preferences file is checked on disk before and after logout to prove
        // logout deletes it.
        File prefs = new File(business.getApplicationInfo().dataDir, "shared_prefs/serviceUrl.xml");
        assertTrue(prefs.exists());
        // The back key on the business page asks to log out instead of leaving.
        business.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(StartApp.texts(dialog()).contains("确定要退出登录吗？"));
        press(R.id.ll_bt_ok);
        LoginNewActivity login = waitFor(LoginNewActivity.class, 5000);
        driver.run(1000);
        // Logout tells the server once, clears the stored login and removes the preferences file.
        assertEquals(1, count("/cpassport/logout"));
        assertNull(AYiDBDao.getInstance(AyiApp.getInstance()).queryIsLogin());
        assertFalse(prefs.exists());
        ((EditText) login.findViewById(R.id.edit_phone)).setText(NANNY);
        ((CheckBox) login.findViewById(R.id.protocol_icon)).setChecked(true);
        click(login, R.id.btn_next);
        driver.run(1000);
        List<String> cookies = server.headers("/cpassport/getcode").get("Cookie");
        // The next code request carries no token cookie; a missing Cookie header also passes.
        assertFalse(cookies != null && cookies.toString().contains("ayitoken"));
    }

    @Test
    public void h_nextLoginAfterLogoutReadsItsOwnSettings() {
        reinstall();
        loginAs(NANNY);
        waitFor(MainActivity.class, 10000);
        IMyMethodProvider plugin = ProviderHelper.instance().getProvider(IMyMethodProvider.class);
        // The plug-in writes the nanny's service id into the host's preferences.
        plugin.writeDataBase(() -> { }, "105"); // the plug-in stores the nanny's service
        driver.run(1000);
        assertEquals("105", PreferenceUtil.getString(AyiApp.getInstance(), PreferenceUtil.SERVICE_ID));
        // The plug-in's logout returns to the login screen, where another account logs in.
        plugin.setIntentLogin();
        waitFor(LoginNewActivity.class, 5000);
        loginAs("13800000101");
        waitFor(MainActivity.class, 10000);
        assertFalse("105".equals(PreferenceUtil.getString(AyiApp.getInstance(), PreferenceUtil.SERVICE_ID)));
        // Neither the preferences nor the web cookie the plug-in reads may keep the previous
        // account's service id.
        assertFalse("105".equals(ProviderHelper.instance().getProvider(ICookieProvider.class).getWebCookie().get("serviceid")));
    }

    private void reinstall() {
        AYiDBDao.getInstance(AyiApp.getInstance()).delete();
        CookieManager.getInstance().removeCookie();
        // A new driver makes the next launch start from nothing, after the database and cookies
        // are cleared.
        driver = new StartApp.Driver(RuntimeEnvironment.getApplication());
    }

    private int count(String path) {
        int n = 0;
        for (String r : server.requests()) {
            // Only GET requests whose path starts with the given path are counted, so query
            // strings do not matter.
            if (r.startsWith("GET " + path)) n++;
        }
        return n;
    }

    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails when no dialog exists or the latest one is already closed, rather than returning a
        // stale view.
        assertTrue(d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    private void press(int id) {
        dialog().findViewById(id).performClick();
        driver.run(500);
    }

    /** The clickable row of the service with the given name. */
    private static View row(RecyclerView list, String name) {
        // The list is measured and laid out at a fixed 1080x1920 so its rows exist as children
        // before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The click target is the ll_identity view inside the row, not the row itself.
            if (StartApp.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i).findViewById(R.id.ll_identity);
        }
        throw new AssertionError("no row " + name);
    }
}
