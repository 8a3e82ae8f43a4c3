/*
 * Checks a nanny seller's mine tab, logging in as 13800000105. It covers the header, the entries
 * and the screen or dialog each opens, and evaluation paging. It also covers the feedback length
 * limit, the title fading in as the tab scrolls, reloads on showing the tab again, the offline
 * error view, and the progress bar on quick retries. Tests run in name order; a_ logs in and later
 * ones start from the stored login through start() and openMine(). network() flips every
 * connection the shadowed ConnectivityManager reports, so the tab's online check sees the change.
 */
package com.ralsario.jz.ayi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.StartApp;
import com.ralsario.jz.ayi.activity.AdviceActivity;
import com.ralsario.jz.ayi.activity.ChangeIdentityActivity;
import com.ralsario.jz.ayi.activity.ComingSoonActivity;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.activity.GoBusinessActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.OrderEvaluationActivity;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.ayi.views.RalsarioLogoProgressBar;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** A nanny seller's mine tab and the screens it opens. Later tests start with the first one's login. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MineNannyTest extends MineTestBase {
    /**
     * Base of the server's web pages. Expected urls and the text inside QR codes are built on it.
     */
    static final String H5 = "https://m.service.example/h5";

    @Test
    public void a_headerGridAndListFromServer_eachEntryOpensItsScreen() throws Exception {
        MainActivity main = openMine("13800000105");
        // The first text of the tab is skipped, so subList(1, 4) is the name, job number and city.
        assertEquals(Arrays.asList("王秀兰", "工号：BM0105", "北京"), texts(main).subList(1, 4));
        assertEquals("保姆", text(main, R.id.tv_current_identity));
        assertEquals(R.drawable.mine_ralsario_authenticated, badge(main, R.id.iv_authenticated));
        assertEquals(Arrays.asList("钱包", "评价", "邀请"), rows(main, R.id.id_recyclerview_horizontal));
        assertEquals(Arrays.asList("消息中心", "意见反馈", "我的二维码", "培训课程", "业务介绍", "保险服务", "更多服务",
                "客服电话", "4000100100"), rows(main, R.id.rv_entrance));

        // Pairs of entry title and expected screen class. The loop steps by 2 and closes whatever
        // is on top after each, so every entry is opened from the mine tab again.
        Object[] screens = {"评价", OrderEvaluationActivity.class, "意见反馈", AdviceActivity.class, "培训课程", CommonWebActivity.class,
                "业务介绍", GoBusinessActivity.class, "更多服务", ComingSoonActivity.class};
        for (int i = 0; i < screens.length; i += 2) {
            assertEquals(screens[i + 1], open(main, (String) screens[i]).getClass());
            close(driver.top());
        }
        Activity invite = open(main, "邀请");
        assertEquals(Arrays.asList("邀请好友", "王秀兰", "保姆", "扫码加入我们"), texts(invite));
        // The QR bitmap is decoded back to text: the invite page for seller 10501.
        assertEquals(H5 + "/invite/10501", qr((ImageView) invite.findViewById(R.id.iv_QRCode)));
        close(invite);

        // For this seller the wallet entry opens no screen of the app. It asks the plug-in for a
        // page, which the recorded intent's extras show.
        open(main, "钱包"); // a baomu seller's wallet is the plug-in's web page with the wallet tag
        assertEquals(H5 + "/wallet/105", plugin().getStringExtra("loadurl"));
        assertEquals("walletTag", plugin().getStringExtra("tag"));
        close(driver.top()); // the plug-in's page

        // This entry keeps MainActivity on top and shows a dialog instead, read as the latest
        // dialog.
        assertEquals(main, open(main, "我的二维码"));
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals(H5 + "/card/10501", qr((ImageView) code.findViewById(R.id.iv_act_coupon_src)));
        code.dismiss();
        open(main, "客服电话");
        assertEquals("拨打电话：4000100100", StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        ShadowDialog.getLatestDialog().dismiss();
        // Insurance also keeps MainActivity on top and only toasts.
        assertEquals(main, open(main, "保险服务"));
        assertEquals("保险服务暂未开通，敬请期待", toast());

        click(main, R.id.ci_mine_head); // the avatar opens her resume page
        assertEquals(CommonWebActivity.class, driver.top().getClass());
        close(driver.top());
        click(main, R.id.rl_mine_changeidentity_btn);
        waitFor(ChangeIdentityActivity.class, 3000);
    }

    @Test
    public void b_evaluationListPagesToItsEnd() {
        Activity eva = open(openMine("13800000105"), "评价");
        // Header of the evaluation screen: 1 service, score 4.5, 12 evaluations in all.
        assertEquals(Arrays.asList("订单评价", "1", "服务数", "4.5", "评分", "共12条评价"), texts(eva).subList(0, 6));
        RecyclerView rv = eva.findViewById(R.id.rv_content);
        // Three scrolls to the last row, each followed by 2 s for a page to load. Only two
        // evaluate/info requests are expected, so the last scroll finds nothing more to fetch.
        for (int i = 0; i < 3; i++) {
            rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
            driver.run(2000);
        }
        // After 12 rows, position 12 is the footer, whose load-more text is hidden once the end is
        // reached.
        assertEquals(13, rv.getAdapter().getItemCount()); // 12 comments and the footer
        assertEquals(2, requests("evaluate/info").size());
        View footer = rv.getLayoutManager().findViewByPosition(12);
        assertFalse(footer.findViewById(R.id.tv_load_more).isShown());
    }

    @Test
    public void c_feedbackIsSentOnlyWhenNotEmpty() {
        Activity advice = open(openMine("13800000105"), "意见反馈");
        View submit = advice.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());
        EditText edit = advice.findViewById(R.id.et_advice);
        // Builds 501 copies of one character. The counter reads 500/500, so input is cut at 500.
        edit.setText(new String(new char[501]).replace('\0', '好'));
        assertEquals("500/500", text(advice, R.id.tv_text_count));
        edit.setText("");
        // Emptying the text disables submit again.
        assertFalse(submit.isEnabled());
        edit.setText("希望多些白班订单");
        assertEquals("8/500", text(advice, R.id.tv_text_count));
        click(advice, R.id.btn_submit);
        driver.run(1500);
        assertEquals("提交成功，感谢您的反馈", toast());
        assertTrue(advice.isFinishing() || advice.isDestroyed());
        assertEquals(1, server.feedback().size());
        assertEquals("希望多些白班订单", server.feedback().get(0).get("content").getAsString());
        // The feedback is sent with the seller id 10501, not the phone number.
        assertEquals(10501, server.feedback().get(0).get("sid").getAsLong());
    }

    @Test
    public void d_titleFadesInOnScroll_andTheTabReloadsWhenShownAgain() {
        MainActivity main = openMine("13800000105");
        View title = ((CommonTitleView) main.findViewById(R.id.main_title)).getTvTitle();
        // Alpha is expected to grow with the scroll offset: 0 at the top, 0.25 at 10 px, and fully
        // shown at 60 px.
        assertEquals(0f, title.getAlpha(), 0.01);
        NestedScrollView scroll = main.findViewById(R.id.scrollview);
        scroll.scrollTo(0, 10);
        assertEquals(0.25f, title.getAlpha(), 0.01);
        scroll.scrollTo(0, 60);
        assertEquals(1f, title.getAlpha(), 0.01);
        // Switching to the home tab and back must fetch seller/info exactly once more.
        int loads = requests("seller/info").size();
        click(main, R.id.tab_home);
        click(main, R.id.tab_mine);
        driver.run(1500);
        assertEquals(loads + 1, requests("seller/info").size());
    }

    @Test
    public void e_offlineShowsTheErrorView_retryReloadsOnceOnline() {
        // Uses start() rather than openMine() so the mine tab is first shown while offline.
        MainActivity main = start("13800000105");
        network(NetworkInfo.State.DISCONNECTED);
        click(main, R.id.tab_mine);
        driver.run(1500);
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView();
        assertTrue(mine.findViewById(R.id.common_error).isShown());
        assertFalse(mine.findViewById(R.id.scrollview).isShown());
        int loads = requests("seller/info").size();
        // A retry while offline sends no request. The one after reconnecting sends exactly one and
        // swaps the error view for the content.
        mine.findViewById(R.id.tv_refresh_data).performClick();
        driver.run(1500);
        assertEquals(loads, requests("seller/info").size());
        network(NetworkInfo.State.CONNECTED);
        mine.findViewById(R.id.tv_refresh_data).performClick();
        driver.run(1500);
        assertEquals(loads + 1, requests("seller/info").size());
        assertTrue(mine.findViewById(R.id.scrollview).isShown());
        assertFalse(mine.findViewById(R.id.common_error).isShown());
    }

    @Test
    public void f_aRetrySoonAfterAFailedReplyKeepsTheBarLoading() {
        MainActivity main = openMine("13800000105");
        RalsarioLogoProgressBar bar = main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.progressBar);
        // Restarts the bar's animation, hides it as a failed reply would before it filled, and
        // restarts it again. After 700 ms of the second 800 ms run, the bar must still be shown at
        // full alpha.
        bar.reloadAnim(800); // a retry
        bar.hideRalsarioProgressBar(); // its reply fails before the bar has filled
        bar.reloadAnim(800); // the next retry
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(bar.isShown());
        assertEquals(1f, bar.getAlpha(), 0.01);
    }

    /**
     * Sets the state on every NetworkInfo the manager lists, so no connection reports otherwise.
     */
    private void network(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo i : cm.getAllNetworkInfo()) shadowOf(i).setConnectionStatus(state);
    }
}
