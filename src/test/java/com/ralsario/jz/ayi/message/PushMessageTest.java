/*
 * Drives pushes through the app's broadcast receiver and checks what each kind of payload leads
 * to, keyed by its `s` field: a dialog for 1, a badge refresh for 2, a plug-in web page for 0 with
 * a url, and a notification for 3 and 101. Tests run in name order, and the first one logs in.
 * Later tests reuse that stored login through main(). Each push goes out through push(), which
 * also runs the app for a while so that receivers and any dialogs settle. Plug-in screens the app
 * asks for are read back from PluginHostShadow.last(), dialogs from shown(), and posted
 * notifications from notifications().
 */
package com.ralsario.jz.ayi.message;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.PluginHostShadow;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.StartApp;
import com.ralsario.jz.ayi.activity.LoginNewActivity;
import com.ralsario.jz.ayi.activity.LoginNextActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.push.receiver.MyPushMessageReceiver;
import com.ralsario.jz.ayi.views.PushMsgImgDialog;
import com.ralsario.jz.ayi.views.PushMsgTextDialog;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.ralsario.jz.ayi.message.MessageCenterTest.badge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes as they reach the app: the broadcast com.ralsario.jz.ayi.push with its message_result payload. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = PluginHostShadow.class)
public class PushMessageTest extends AppTestBase {

    /**
     * Uses the receiver's own action and extra-key constants so the broadcast matches its filter,
     * then runs the app for 1500 ms so the receiver's work, including any network fetch and
     * dialog, is done before the caller asserts.
     */
    private void push(String payload) {
        driver.app.sendBroadcast(new Intent(MyPushMessageReceiver.PUSH_INTENT).putExtra(MyPushMessageReceiver.MESSAGE_DATA, payload));
        driver.run(1500);
    }

    /** The app after a login (the first test logged in; the login stays stored). */
    private MainActivity main() {
        // Works only after a_ has stored a login; otherwise launch stops at the login screen and
        // the 20 s wait for MainActivity fails.
        driver.launch();
        MainActivity main = waitFor(MainActivity.class, 20000);
        driver.run(1000);
        return main;
    }

    /**
     * The cast cannot fail, because isInstance is checked just before it.
     */
    @SuppressWarnings("unchecked")
    private static <D extends Dialog> D shown(Class<D> type) {
        // Scans every dialog shown so far, including dismissed ones, and keeps only one of the
        // type that is still showing, so null means none is open now.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return (D) d;
        }
        return null;
    }

    /**
     * The shadow keeps every notification posted through the manager during the test, in the order
     * get(0) reads.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void a_textNoticeDuringLoginShowsOnMain() {
        driver.launch();
        Activity login = waitFor(LoginNewActivity.class, 20000);
        // A notice pushed while only the login screen is up must not show yet; it is expected to
        // appear once MainActivity is reached.
        push("{s:1,url:'https://push.example/app/push/message/detail?messageId=1'}");
        assertNull(shown(PushMsgTextDialog.class));
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000105");
        ((CheckBox) login.findViewById(R.id.protocol_icon)).setChecked(true);
        click(login, R.id.btn_next);
        // The server records the code it sent to this phone, so the test can type it without
        // reading the UI.
        typeCode(waitFor(LoginNextActivity.class, 10000), server.lastCode("13800000105"));
        waitFor(MainActivity.class, 20000);
        driver.run(1000);
        PushMsgTextDialog d = shown(PushMsgTextDialog.class);
        // The dialog's texts, read from its whole window, come from the message detail the push's
        // url points to.
        assertEquals(Arrays.asList("系统通知", "本周六系统维护，期间暂停抢单。", "关闭", "知道了"), StartApp.texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.ll_bt_ok).performClick();
        driver.run(1000);
        // Confirming the dialog is expected to acknowledge message 1 to the server before it
        // closes.
        assertTrue(server.requests().contains("GET /app/push/message/ack?messageId=1"));
        assertFalse(d.isShowing());
    }

    @Test
    public void b_imageNoticeOpensItsPage() {
        main();
        push("{s:1,url:'https://push.example/app/push/message/detail?messageId=2'}");
        // Tapping the image opens the plug-in page named in the message detail, and the dialog
        // closes.
        shown(PushMsgImgDialog.class).findViewById(R.id.msgdlg_img_iv).performClick();
        assertEquals("月嫂课堂开课", PluginHostShadow.last().getStringExtra("title"));
        assertEquals("https://m.service.example/h5/train/104", PluginHostShadow.last().getStringExtra("loadurl"));
        assertNull(shown(PushMsgImgDialog.class));
    }

    @Test
    public void c_type2RefreshesTheBadge() throws Exception {
        MainActivity main = main();
        // The badge starts at 2 unread categories. Marking the system category read on the server
        // and then sending an s:2 push must refetch it and give 1.
        assertEquals("2", badge(main));
        MessageCenterTest.loadPage("https://m.service.example/h5/message/list?type=system&userId=10501");
        push("{s:2}");
        assertEquals("1", badge(main));
    }

    @Test
    public void d_type0WithUrlOpensTheWebPage() {
        // Clears the stored login so loginAs runs a full login again, which is what sets the
        // cookies the web page needs.
        AYiDBDao.getInstance(driver.app).delete(); // the page takes the host's cookies, which a login stores
        loginAs("13800000105");
        push("{s:0,title:'出行提醒',url:'https://m.service.example/h5/schedule/1'}");
        // An s:0 push with a url goes straight to the plug-in's web activity, carrying the push's
        // title and url as extras.
        assertEquals("com.ralsario.yuesao.activity.WebOneActivity", PluginHostShadow.last().getComponent().getClassName());
        assertEquals("出行提醒", PluginHostShadow.last().getStringExtra("title"));
        assertEquals("https://m.service.example/h5/schedule/1", PluginHostShadow.last().getStringExtra("loadurl"));
    }

    @Test
    public void e_type3NotificationTapOpensTheOrderScreen() {
        main();
        push("{s:3,title:'新工单',content:'您有一个新的工单',id:'88',userId:'9010501'}");
        Notification n = notifications().get(0);
        assertEquals("新工单", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一个新的工单", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ayi_icon, n.getSmallIcon().getResId());
        // Starts the intent saved in the notification's PendingIntent, as a tap on it would. The
        // order detail must open in the baomu plug-in while MainActivity stays on top of the
        // host's own stack.
        driver.start(shadowOf(n.contentIntent).getSavedIntent());
        driver.run(500);
        assertEquals(new ComponentName("baomu", BaomuPlugin.getInstance().getOrderDetailActivity()), PluginHostShadow.last().getComponent());
        assertEquals("88", PluginHostShadow.last().getStringExtra("orderid"));
        assertTrue(driver.top() instanceof MainActivity);
    }

    @Test
    public void f_grabResultHasItsSound_anotherUsersPushIsDropped() {
        main();
        push("{s:101,title:'抢单成功',content:'恭喜抢单成功',id:'88'}");
        // An s:101 push gets its own sound, the app's raw order_grabsuc resource.
        assertEquals(Uri.parse("android.resource://com.ralsario.jz.ayi/" + R.raw.order_grabsuc), notifications().get(0).sound);
        push("{s:3,title:'新工单',content:'您有一个新的工单',id:'89',userId:'9010401'}");
        // The s:3 push above names user 9010401, not the 9010501 used in e_, so no second
        // notification is posted.
        assertEquals(1, notifications().size());
    }
}
