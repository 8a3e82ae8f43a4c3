package com.ralsario.jz.ayi.grab;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.APSService;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.LoginNewActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.OrderAcceptListActivity;
import com.ralsario.jz.pluginloader.hook.PluginLoadingFragment;
import com.ralsario.jz.ayi.services.LBSService;
import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.IMyMethodProvider;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A cleaner (101) starts and ends service on her next order; the position goes up through the Amap client. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CleanerServiceTest extends AppTestBase {
    private static final String SAVE = "/houseapp/order/lbs/realtime/saveAndupdate?orderId=6001&gps=0.0%2C0.0&sid=10101";

    /** The Amap client binds its service, declared in the manifest; Robolectric binds no service itself. */
    @Before
    public void bindLocationService() {
        APSService service = Robolectric.setupService(APSService.class);
        shadowOf(driver.app).setComponentNameAndServiceForBindService(new ComponentName(driver.app, APSService.class),
                service.onBind(new Intent(driver.app, APSService.class)));
    }

    @Test
    public void a_startUploadsNowAndOnTimerEndStops() throws Exception {
        loginAs("13800000101");
        Activity main = start(waitFor(MainActivity.class, 15000));
        assertEquals(1, calls(SAVE));
        driver.run(4000); // first tick: the Amap client finds no fix here, and a first tick uploads only a fix
        assertEquals(1, calls(SAVE));
        tick(); // the next tick uploads what the client reports without a fix
        assertEquals(2, calls(SAVE));

        click(main, R.id.main_next_order_State);
        assertEquals(1, calls("/houseapp/order/lbs/realtime/stopUpdate?orderId=6001&sid=10101"));
        assertEquals(View.GONE, main.findViewById(R.id.main_next_order_State).getVisibility());

        RecyclerView rv = main.findViewById(R.id.rv_content);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        driver.run(300);
        click(main, R.id.main_card_accept_order);
        OrderAcceptListActivity list = waitFor(OrderAcceptListActivity.class, 3000);
        assertTrue(texts(list).contains("接单列表"));
        assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.order_accept_list_container) instanceof PluginLoadingFragment);
        click(list, R.id.back_layout);
        assertTrue(list.isFinishing());
    }

    @Test
    public void b_startsAgainAfterDestroyAndLogoutStops() throws Exception {
        driver.launch();
        Activity main = start(waitFor(MainActivity.class, 15000));
        driver.run(4000); // the location client destroyed by the last end runs again; a new start's first tick uploads only a fix
        assertEquals(1, calls(SAVE));
        Runnable timer = (Runnable) field("timertask").get(LBSService.getInstance());

        ProviderHelper.instance().getProvider(IMyMethodProvider.class).setIntentLogin(); // the plug-in's logout
        waitFor(LoginNewActivity.class, 5000);
        runOff(timer);
        assertEquals(1, calls(SAVE));
        assertEquals(null, field("executorService").get(LBSService.getInstance()));
    }

    private Activity start(Activity main) {
        driver.run(2000);
        assertEquals("开始服务", text(main, R.id.main_next_order_State));
        click(main, R.id.main_next_order_State);
        driver.run(700);
        assertEquals("结束服务", text(main, R.id.main_next_order_State));
        return main;
    }

    /** Runs the upload timer's task once more, as its scheduler does every 180 s. */
    private void tick() throws Exception {
        runOff((Runnable) field("timertask").get(LBSService.getInstance()));
    }

    private void runOff(Runnable task) throws Exception {
        Thread t = new Thread(task);
        t.start();
        t.join();
        driver.run(3000);
    }

    private static Field field(String name) throws Exception {
        Field f = LBSService.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static long calls(String request) {
        return server.requests().stream().filter(r -> r.endsWith(request)).count();
    }
}
