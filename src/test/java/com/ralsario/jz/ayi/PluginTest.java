/*
 * One long plug-in scenario. The backend offers a newer baomu build, and before login the three
 * plug-ins must have finished loading with baomu still at version 1. After login the test polls
 * until baomu reaches 2, then checks that the host providers return the logged-in user and cookie.
 * Last, it opens the init screen twice and fires the plug-in service provider's onAppCreate. Each
 * time the screen must finish, the second time while another screen covers it.
 */
package com.ralsario.jz.ayi;

import android.app.Activity;
import android.content.Intent;

import com.qihoo360.replugin.RePlugin;
import com.ralsario.jz.ayi.activity.InitPluginActivity;
import com.ralsario.jz.ayi.activity.LoginNewActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.pluginloader.manager.PluginLoader;
import com.ralsario.jz.ui.EmptyActivity;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.ICookieProvider;
import com.ralsario.jz.replugin.iprovider.IUserInfoProvider;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PluginTest extends AppTestBase {

    /** Start loads the three plug-ins; after login the plug-in check downloads, verifies and installs a newer one. */
    @Test
    public void pluginsLoadAtStartAndANewerOneIsInstalledAfterLogin() {
        server.setPluginVersion("baomu", 2);
        driver.launch();
        waitFor(LoginNewActivity.class, 20000);
        assertTrue(YuesaoPlugin.getInstance().isLoadingFinish());
        assertTrue(BaomuPlugin.getInstance().isLoadingFinish());
        assertTrue(BaojiePlugin.getInstance().isLoadingFinish());
        assertEquals(1, RePlugin.getPluginVersion("baomu"));

        // Permission prompts are granted from here on.
        driver.allowPermissions = true;
        loginAs("13800000105");
        waitFor(MainActivity.class, 20000);
        long end = System.currentTimeMillis() + 10000;
        // Polled, because the upgrade completes only some time after the main screen shows; the
        // limit is 10 seconds.
        while (RePlugin.getPluginVersion("baomu") != 2 && System.currentTimeMillis() < end) {
            driver.run(200);
        }
        assertEquals(2, RePlugin.getPluginVersion("baomu"));
        // Only baomu is upgraded; yuesao stays at 1.
        assertEquals(1, RePlugin.getPluginVersion("yuesao"));

        // What a plug-in asks the host for is the logged-in user's.
        IUserInfoProvider user = ProviderHelper.instance().getProvider(IUserInfoProvider.class);
        assertEquals("13800000105", user.getMobile());
        ICookieProvider cookies = ProviderHelper.instance().getProvider(ICookieProvider.class);
        assertTrue(cookies.getMapCookie().containsKey("ayitoken"));

        // While plug-ins load, the init screen waits for their load reports, then moves on to the main screen.
        // (First the main screen's update check comes and goes.)
        end = System.currentTimeMillis() + 15000;
        // Waits until driver.shown() mentions UpdateLibActivity and MainActivity is on top again,
        // so the init screen is not opened during the update check.
        while (!(driver.shown().toString().contains("UpdateLibActivity") && driver.top() instanceof MainActivity)
                && System.currentTimeMillis() < end) {
            driver.run(200);
        }
        InitPluginActivity.invoke(driver.top(), "", "105");
        InitPluginActivity init = waitFor(InitPluginActivity.class, 5000);
        // The init screen waits for this call; the loop then runs the app until the screen
        // finishes or 15 seconds pass.
        PluginLoader.getInstance().getPluginServiceProvider().onAppCreate();
        end = System.currentTimeMillis() + 15000;
        while (!init.isFinishing() && System.currentTimeMillis() < end) {
            driver.run(200);
        }
        assertTrue(init.isFinishing());
        assertTrue(driver.top() instanceof MainActivity);

        // Loads reported while another screen covers the init screen still count.
        InitPluginActivity.invoke(driver.top(), "", "105");
        init = waitFor(InitPluginActivity.class, 5000);
        // EmptyActivity covers the init screen before onAppCreate and is finished only after a
        // second of running, so the report arrives while init is hidden.
        Activity cover = driver.start(new Intent(driver.app, EmptyActivity.class));
        PluginLoader.getInstance().getPluginServiceProvider().onAppCreate();
        driver.run(1000);
        cover.finish();
        end = System.currentTimeMillis() + 15000;
        while (!init.isFinishing() && System.currentTimeMillis() < end) {
            driver.run(200);
        }
        assertTrue(init.isFinishing());
    }
}
