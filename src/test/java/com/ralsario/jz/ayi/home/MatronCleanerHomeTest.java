/*
 * Checks the home tab for three roles: a maternity nurse (104), a cleaner (101) and a clue account
 * (102). Each test starts from a fresh login through home or freshLogin, so no test relies on
 * state another one left in the app's database. They check the text on screen and the requests the
 * backend received, for paging, deletions and navigation. shown joins every visible text into one
 * string, so a single contains call checks for a phrase anywhere on the screen.
 */
package com.ralsario.jz.ayi.home;

import android.content.Intent;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.StartApp;
import com.ralsario.jz.ayi.activity.GoBusinessActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.OrderAcceptListActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MatronCleanerHomeTest extends HomeTestBase {

    private String shown(MainActivity m) {
        // The "|" separator keeps a phrase from matching across the boundary of two adjacent
        // texts.
        return String.join("|", texts(m));
    }

    @Test
    public void a_matronHomeFillsModulesAndPagesToTheEnd() {
        MainActivity m = home("13800000104");
        String t = shown(m);
        for (String s : new String[]{"我的档期", "请及时更新您的档期", "近期订单", "马女士", "何女士", "推荐订单", "16800元/26天",
                "18800元/26天", "没有更多了"}) {
            assertTrue(s + " in " + t, t.contains(s));
        }
        // 4 recommended orders, 3 a page: the first page comes with the home, page 2 ends it
        assertEquals(1, requests("/ysapp/main/page?pageno=2").size());
        assertTrue(requests("pageno=3").isEmpty());
    }

    @Test
    public void b_matronDeletesReminderAndWaitingOrder() {
        MainActivity m = home("13800000104");
        m.findViewById(R.id.iv_delete).performClick(); // reloads the home (the server still asks for the schedule)
        driver.run(2000);
        // Two home loads in all: the first load and the reload triggered by deleting the reminder.
        assertEquals(2, requests("/ysapp/main/show").size());
        m.findViewById(R.id.iv_delete_order).performClick();
        driver.run(2000);
        // Deleting the waiting order reports it to the server once.
        assertEquals(1, requests("/ysapp/main/closeordershow").size());
        String t = shown(m);
        assertFalse(t, t.contains("马女士"));
        // The reminder text is back after the reload because the server still sends it.
        assertTrue(t, t.contains("何女士") && t.contains("请及时更新您的档期"));
    }

    @Test
    public void c_cleanerHomeShowsNextOrderAndMessageModule() {
        MainActivity m = home("13800000101");
        String t = shown(m);
        for (String s : new String[]{"接单列表", "下一个订单", "2025-07-02 09:00", "朝阳区望京SOHO T1", "待服务", "服务中", "已完成"}) {
            assertTrue(s + " in " + t, t.contains(s));
        }
        // tap looks only inside the home list and climbs to the nearest clickable parent of the
        // matching text.
        tap(m.findViewById(R.id.rv_content), "待服务");
        waitFor(OrderAcceptListActivity.class, 3000);
    }

    @Test
    public void d_cleanerClueSeesNotSellerModuleAndNoOrderTab() {
        freshLogin("13800000102");
        // a clue lands on the business page, whose bridge opens the main screen
        driver.start(new Intent(waitFor(GoBusinessActivity.class, 5000), MainActivity.class));
        driver.run(2500);
        MainActivity m = waitFor(MainActivity.class, 1000);
        String t = shown(m);
        assertTrue(t, t.contains("完成培训即可接单") && t.contains("去报名") && !t.contains("下一个订单"));
        click(m, R.id.tab_order);
        // A clue tapping the order tab gets a toast with the clue tip instead of the order tab's
        // content.
        assertTrue(StartApp.texts(ShadowToast.getLatestToast().getView()).contains(m.getString(R.string.main_clue_tip)));
        // The home list is still shown, so the tab switch did not happen.
        assertTrue(m.findViewById(R.id.rv_content).isShown());
    }
}
