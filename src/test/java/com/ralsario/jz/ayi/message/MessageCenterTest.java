package com.ralsario.jz.ayi.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.LoginNewActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.MessageListActivity;
import com.ralsario.yuesao.activity.WebOneActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message center: the badge on the main title, the category list, opening a category. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessageCenterTest extends AppTestBase {

    /** The unread badge of the main title: its count, or "" when hidden. */
    static String badge(Activity main) {
        TextView t = main.findViewById(R.id.common_title_msg_text_view);
        return t.isShown() ? t.getText().toString() : "";
    }

    /** What the plug-in's web page does on opening: it loads the url (the server marks the category read). */
    static void loadPage(String url) throws Exception {
        new URL(url).openStream().close();
    }

    @Test
    public void a_listWithoutLoginOpensLogin() {
        driver.start(new Intent(driver.app, MessageListActivity.class));
        waitFor(LoginNewActivity.class, 5000);
    }

    @Test
    public void b_badgeAndCategoriesFromLogin_openingOneLowersTheCounts() throws Exception {
        loginAs("13800000105");
        MainActivity main = waitFor(MainActivity.class, 20000);
        driver.run(1500);
        assertEquals("2", badge(main));

        click(main, R.id.common_title_msg_bt);
        Activity list = waitFor(MessageListActivity.class, 5000);
        driver.run(1500);
        assertEquals(Arrays.asList("消息中心", "订单消息", "您已成功上户", "1", "系统通知", "请及时更新简历", "1"), texts(list));
        // a push refreshes the open list (a diff over it): the system category was read meanwhile
        loadPage("https://m.service.example/h5/message/list?type=system&userId=10501");
        driver.app.sendBroadcast(new Intent("com.ralsario.jz.ayi.push").putExtra("message_result", "{s:3,title:'新工单',content:'',id:'1'}"));
        driver.run(1500);
        assertEquals(Arrays.asList("消息中心", "订单消息", "您已成功上户", "1", "系统通知", "请及时更新简历"), texts(list));

        ((RecyclerView) list.findViewById(R.id.message_list)).getChildAt(0).performClick();
        WebOneActivity page = waitFor(WebOneActivity.class, 3000); // the plug-in's page
        assertEquals(Arrays.asList("订单消息"), texts(page));
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl();
        assertEquals("https://m.service.example/h5/message/list?type=order&userId=10501", url);
        assertTrue(CookieManager.getInstance().getCookie(url).contains("mobile=13800000105"));
        loadPage(url);
        // back from the web page: the list reloads
        page.onBackPressed();
        driver.run(1500);
        assertEquals(Arrays.asList("消息中心", "订单消息", "您已成功上户", "系统通知", "请及时更新简历"), texts(list));

        list.onBackPressed();
        driver.run(1500);
        assertEquals("", badge(main));
    }
}
