/*
 * Exercises the nanny seller's home tab: its modules, paging of the recommended-order list,
 * deleting the travel reminder, the work-condition switch, tab switching, behavior when the server
 * is down, and outside links. Most tests start from a fresh login through home, which clears the
 * app's database and caches first. The test that stops the server restarts it and reassigns server
 * in finally, so the tests after it still have a backend. Checks combine visible texts, the
 * backend's request log and the backend's stored user.
 */
package com.ralsario.jz.ayi.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.backend.BackendServer;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.activity.ContractFastBlurActivity;
import com.ralsario.jz.ayi.activity.GrabOrderDetailActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.ayi.views.swiperefreshlayout.SwipeRefreshLayout;
import com.ralsario.yuesao.activity.WebOneActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NannyHomeTest extends HomeTestBase {
    /**
     * The nanny seller's phone, whose customer id is 10501 as the refresh request below shows.
     */
    private static final String NANNY = "13800000105";

    @Test
    public void a_homeFillsModulesAndPagesToTheEnd() {
        MainActivity m = home(NANNY);
        List<String> t = texts(m);
        assertTrue(t.toString(), t.containsAll(Arrays.asList("接单中", "我的简历", "出行提醒", "近期订单",
                "吴女士 | 10个月 | 已上户:45天", "推荐订单", "地址：朝阳区望京街道", "地址：通州区梨园", "没有更多了")));
        // 11 open orders: page 1 (10), page 2 (1), then no page 3
        assertEquals(1, requests("/grablist?", "&page=2&").size());
        // Any request naming page 3 would mean paging did not stop after the last order.
        assertTrue(requests("&page=3&").isEmpty());
        boolean health = false;
        // The health-certificate reminder may be in any dialog shown so far, not only the latest
        // one, so every shown dialog is searched.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            health |= find(d.getWindow().getDecorView(), "请按时上传健康证，上户前保持身体健康。") != null;
        }
        assertTrue(health);
        View button = find(m.findViewById(R.id.rv_content), "我的简历");
        View row = m.findViewById(R.id.dynamic_button);
        // Both the button row and the resume button's parent must have real height; the h3000dp
        // screen in HomeTestBase lets every module lay out at once.
        assertTrue(row.getHeight() > 0);
        assertTrue(((View) button.getParent()).getHeight() > 0);
    }

    @Test
    public void b_deletedReminderStaysGoneAfterRefresh() {
        MainActivity m = home(NANNY);
        m.findViewById(R.id.iv_delete).performClick();
        driver.run(1500);
        assertFalse(texts(m).contains("出行提醒"));
        // Deleting the reminder is reported to the server once, under this seller's id.
        assertEquals(1, requests("/calendar/refreshUpdate?sid=10501").size());
        m.findViewById(R.id.tv_refresh_data).performClick(); // the retry text refreshes as a pull does
        driver.run(2500);
        // Two home model loads: the first one and the refresh.
        assertEquals(2, requests("/home/order/model").size());
        // The reminder stays hidden even though the refresh reloaded the modules.
        assertFalse(texts(m).contains("出行提醒"));
        assertTrue(texts(m).contains("近期订单"));
    }

    @Test
    public void c_workConditionSwitchGoesThroughTheServer() {
        MainActivity m = home(NANNY);
        tap(m.findViewById(R.id.rv_content), "接单中");
        tap(dialog(), "暂不接单");
        driver.run(1500);
        // The switch is written through to the server, and the home then shows the paused label.
        assertFalse(server.user(NANNY).get("workOn").getAsBoolean());
        assertTrue(texts(m).contains("暂停接单"));
    }

    @Test
    public void d_tabsSwitchBackAndForthKeepingTheirContent() {
        MainActivity m = home(NANNY);
        View list = m.findViewById(R.id.rv_content);
        CommonTitleView title = m.findViewById(R.id.main_title);
        click(m, R.id.tab_order);
        assertEquals("订单", title.getTvTitle().getText().toString());
        assertEquals("合同列表", title.getBtLeft().getText().toString());
        // The order tab's fragment is kept so the later check can prove the same instance is
        // reused, not recreated.
        Fragment order = m.getSupportFragmentManager().findFragmentByTag("tab_order");
        click(m, R.id.tab_circle);
        click(m, R.id.tab_mine);
        assertFalse(list.isShown());
        click(m, R.id.tab_order);
        assertSame(order, m.getSupportFragmentManager().findFragmentByTag("tab_order"));
        assertTrue(order.isVisible());
        click(m, R.id.tab_home);
        assertEquals("首页", title.getTvTitle().getText().toString());
        // The home list is the same view object as before the switches, so the home fragment's
        // view was kept.
        assertSame(list, m.findViewById(R.id.rv_content));
        assertTrue(list.isShown());
        assertTrue(texts(m).contains("近期订单"));
    }

    @Test
    public void e_serverDownShowsCachedModulesAndErrorText() {
        home(NANNY);
        // Stopping the server makes every later request fail, so the new home can show only cached
        // modules plus the error text.
        server.stop();
        try {
            driver.launch(); // a new start with the stored login opens a new home
            driver.run(1000);
            MainActivity m = waitFor(MainActivity.class, 20000);
            driver.run(3000);
            List<String> t = texts(m);
            assertTrue(t.toString(), t.containsAll(Arrays.asList("网络异常，请稍后重试", "接单中", "出行提醒", "地址：朝阳区望京街道", "地址：石景山区八角")));
        } finally {
            // server is reassigned because the old instance is stopped and the later tests need a
            // working backend.
            server = BackendServer.start();
        }
    }

    @Test
    public void f_grabListWithVCode2OpensTheContractOverlay() {
        freshLogin("13800000107");
        // Logging in as this account lands directly on the contract overlay, with no home shown.
        waitFor(ContractFastBlurActivity.class, 20000);
    }

    @Test
    public void g_outLinksOpenOrderDetailOrWebPage() {
        MainActivity m = home(NANNY);
        // Each link is sent to MainActivity as a "uri" extra; an order link opens the grab detail
        // with the order id passed on.
        driver.start(new Intent(m, MainActivity.class).putExtra("uri", "ayi://app/main?orderid=3001"));
        assertEquals("3001", waitFor(GrabOrderDetailActivity.class, 5000).getIntent().getStringExtra("orderId"));
        driver.start(new Intent(m, MainActivity.class).putExtra("uri",
                "ayi://app/web?isOldH5=0&url=https://m.service.example/h5/banner/105"));
        assertNotNull(waitFor(CommonWebActivity.class, 5000));
        driver.start(new Intent(m, MainActivity.class).putExtra("uri", "ayi://app/web?url=https://m.service.example/h5/banner/105"));
        // Without isOldH5 the same page opens in the plug-in's web activity rather than
        // CommonWebActivity.
        assertNotNull("a link without isOldH5 opens the plug-in's page", waitFor(WebOneActivity.class, 5000));
    }

    @Test
    public void h_pullWithNoOrderListStopsSpinning() {
        // This account's city has no open orders, so the order list never loads rows.
        MainActivity m = home("13800000109"); // no open orders in her city: both order modules show hints
        SwipeRefreshLayout pull = m.findViewById(R.id.layout_swipeRefresh);
        // The spinner is set by hand because the test cannot perform a pull gesture.
        pull.setRefreshing(true); // as a pull leaves it
        m.findViewById(R.id.tv_refresh_data).performClick();
        driver.run(2500);
        // The refresh must clear the spinner even when no order list arrives.
        assertFalse(pull.isRefreshing());
    }
}
