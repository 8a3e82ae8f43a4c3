/*
 * Drives one logged-in nanny seller through grabbing orders from the home list and from deep
 * links, checking each result both on screen and in the backend's stored order. The first test
 * logs in; the later tests depend on that stored login and on state the earlier tests leave
 * behind, such as order 3001 already being taken. openLink routes a link through WelcomeActivity
 * and returns whatever activity ends up on top. dialogClick works only on the latest dialog,
 * asserting it is showing and holds the expected text before pressing one of its buttons. find and
 * row locate home-list rows by scrolling the RecyclerView.
 */
package com.ralsario.jz.ayi.grab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.StartApp;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.activity.GrabOrderDetailActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.WelcomeActivity;
import com.ralsario.jz.ayi.adapter.NannyOrderAdapter;
import com.ralsario.jz.ayi.fragment.HomeFragment;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A nanny seller (105) grabs orders from the home list and from links; the tests share her login, in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GrabOrderTest extends AppTestBase {

    @Test
    public void a_sellerGrabsOrderFromHomeList() throws Exception {
        loginAs("13800000105");
        MainActivity main = waitFor(MainActivity.class, 15000);
        driver.run(2000);
        // row scrolls the home list until a recommended-order row showing this address is laid
        // out, then the click opens its detail screen.
        row(main, "朝阳区望京街道").performClick();
        Activity detail = waitFor(GrabOrderDetailActivity.class, 5000);
        assertTrue(texts(detail).containsAll(List.of("3001", "住家保姆 做饭保洁", "6500", "朝阳区望京街道", "12个月", "2025-07-01", "2.1km")));
        // The detail shows exactly three tag views for this order; order 3002 in the next test has
        // two.
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.layout_content_tag_value)).getChildCount());

        click(detail, R.id.btn_grab_order);
        // Confirming here is what sends the grab request, so the server check below runs after the
        // 1.5 s wait.
        dialogClick("确定要抢这个订单吗？", R.id.ll_bt_ok);
        driver.run(1500);
        // 10501 is the same sid the work-condition call in c_grabRules uses, so the order is now
        // held by this seller.
        assertEquals(10501, server.nannyOrder(3001).get("grabbedBy").getAsInt());
        dialogClick("请等待顾问与您联系", R.id.ll_bt_single);
        // Dismissing the success dialog finishes the detail screen, and the very same MainActivity
        // instance comes back on top.
        assertTrue(detail.isFinishing());
        assertSame(main, waitFor(MainActivity.class, 3000));

        ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab_home")).onRefresh();
        driver.run(2000);
        // After the refresh, no row shows the grabbed order's address; find returns null once it
        // has scanned every position.
        assertNull(find(main, "朝阳区望京街道"));
        // The other open order must still be listed, so the refresh reloaded the list rather than
        // emptying it.
        row(main, "海淀区中关村");
    }

    @Test
    public void b_linkShowsOrderAndLateGrabFails() throws Exception {
        // No login happens here; the deep link works only because a_ left a stored login behind.
        Activity detail = openLink(3002);
        assertTrue(texts(detail).containsAll(List.of("3002", "白班保姆 育儿", "5800", "海淀区中关村", "孩子3岁", "6个月")));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.layout_content_tag_value)).getChildCount());
        // another nanny takes the order first
        new OkHttpClient().newCall(new Request.Builder()
                .url("https://grab.example/api/worker/order/graborder?orderid=3002&sid=10601").build()).execute().close();

        click(detail, R.id.btn_grab_order);
        dialogClick("确定要抢这个订单吗？", R.id.ll_bt_ok);
        driver.run(1500);
        // The grabber stays 10601 after this seller's tap, so the server refused her late grab
        // rather than overwriting it.
        assertEquals(10601, server.nannyOrder(3002).get("grabbedBy").getAsInt());
        dialogClick("手慢了，该订单已被抢走", R.id.ll_bt_ok);
        // Pressing OK on the "too slow" dialog leads to a web page instead of back to the home
        // list.
        waitFor(CommonWebActivity.class, 3000);
    }

    @Test
    public void c_grabRules() throws Exception {
        Activity detail = openLink(9999); // no such order: the load fails, a grab tap does nothing
        // Keeping the latest dialog lets the check below prove the tap opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(detail, R.id.btn_grab_order);
        assertSame(detail, driver.top());
        assertSame(before, ShadowDialog.getLatestDialog());

        detail = openLink(3005); // taken already
        click(detail, R.id.btn_grab_order);
        dialogClick("该订单已被抢走", R.id.ll_bt_single);
        // On an order that is already taken, dismissing the dialog closes the detail screen.
        assertTrue(detail.isFinishing());

        // work condition off (set on the server, stored by the home buttons on refresh): the grab is refused
        new OkHttpClient().newCall(new Request.Builder()
                .url("https://orders.example/api/sys/set/workcondition?sid=10501&type=0").build()).execute().close();
        detail = openLink(3003);
        ((HomeFragment) ((MainActivity) driver.stack.get(0).get()).getSupportFragmentManager().findFragmentByTag("tab_home")).onRefresh();
        driver.run(1500);
        click(detail, R.id.btn_grab_order);
        dialogClick("您暂时不能抢单", R.id.ll_bt_single);
        // Checking that the key is absent, not just a different grabber, proves no grab reached
        // the server.
        assertFalse(server.nannyOrder(3003).has("grabbedBy"));
    }

    private Activity openLink(long orderid) {
        // The link is sent to WelcomeActivity as a VIEW intent, the way an outside app would open
        // it.
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("ayi://app/main?orderid=" + orderid))
                .setClass(driver.app, WelcomeActivity.class));
        driver.run(1000);
        waitFor(GrabOrderDetailActivity.class, 8000);
        driver.run(1500);
        // This is the detail screen only because of the wait above; callers use it as one.
        return driver.top();
    }

    private void dialogClick(String text, int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The failure message lists every text found in the dialog, so a wrong or missing dialog
        // shows what was shown instead.
        assertTrue(text + " not in " + StartApp.texts(d.getWindow().getDecorView()), d.isShowing()
                && StartApp.texts(d.getWindow().getDecorView()).contains(text));
        d.findViewById(button).performClick();
        driver.run(500);
    }

    /** The home list row of a nanny order, by its address; scrolls the list to find it. */
    private View find(Activity main, String address) {
        RecyclerView rv = main.findViewById(R.id.rv_content);
        // A RecyclerView lays out only its visible rows, so each position is scrolled into view in
        // turn and all current children are checked after each scroll.
        for (int pos = 0; pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            driver.run(100);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View v = rv.getChildAt(i);
                // The holder type check skips other modules that might also show the address, such
                // as the recent-orders card.
                if (rv.getChildViewHolder(v) instanceof NannyOrderAdapter.NannyRecommendOrderViewHolder
                        && String.join("", StartApp.texts(v)).contains(address)) return v;
            }
        }
        return null;
    }

    private View row(Activity main, String address) {
        View v = find(main, address);
        assertTrue("no row " + address, v != null);
        return v;
    }
}
