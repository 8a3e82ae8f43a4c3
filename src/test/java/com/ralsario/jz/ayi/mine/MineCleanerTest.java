/*
 * Checks a cleaner seller's mine tab, logging in as 13800000101. It covers the header, the grid
 * and the list, and the wallet opening plug-in screens. It also covers changing receive-order
 * settings, saving them to the test server, and seeing them selected again on reopening. The tall
 * h1600dp screen lays out all setting groups at once, which option() and selected() rely on:
 * findViewByPosition only returns rows that are laid out.
 */
package com.ralsario.jz.ayi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.ReceiveOrderSettingActivity;
import com.ralsario.jz.ayi.activity.WalletActivity;
import com.ralsario.jz.ayi.views.CommonTitleView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A cleaner seller's mine tab: the wallet screen and the receive-order settings. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "h1600dp") // all three setting groups on one screen
public class MineCleanerTest extends MineTestBase {

    @Test
    public void a_headerGridAndList_walletOpensThePluginScreens() {
        MainActivity main = openMine("13800000101");
        assertEquals(Arrays.asList("张丽", "工号：BJ0101", "北京"), texts(main).subList(1, 4));
        assertEquals(Arrays.asList("钱包", "评价", "邀请"), rows(main, R.id.id_recyclerview_horizontal));
        assertEquals("接单设置", rows(main, R.id.rv_entrance).get(1));
        Activity wallet = open(main, "钱包");
        assertTrue(wallet instanceof WalletActivity);
        click(wallet, R.id.tv_wallet_incomebtn);
        // The income button opens a plug-in screen. Only the end of its class name is checked.
        assertTrue(plugin().getComponent().getClassName().endsWith("IncomeActivity"));
    }

    @Test
    public void b_aChangedSettingIsSavedAndShownSelectedNextTime() {
        MainActivity main = openMine("13800000101");
        Activity set = open(main, "接单设置");
        assertTrue(set instanceof ReceiveOrderSettingActivity);
        // On arrival, group 0 has three options with the first selected, and group 2 has two
        // options.
        assertEquals(Arrays.asList(true, false, false), selected(set, 0));
        assertEquals(Arrays.asList(false, false), selected(set, 2)); // the lunch group arrives with nothing chosen
        // Picks the first lunch option (group 2, index 0), then the third distance option (group
        // 0, index 2). The 300 ms run lets the selection redraw.
        option(set, 2, 0).performClick();
        option(set, 0, 2).performClick();
        driver.run(300);
        assertEquals(Arrays.asList(false, false, true), selected(set, 0));
        ((CommonTitleView) set.findViewById(R.id.layout_title)).getBtRight().performClick();
        driver.run(1500);
        assertEquals("保存成功", toast());
        assertTrue(set.isFinishing() || set.isDestroyed());
        JsonObject saved = server.user("13800000101").getAsJsonObject("settings");
        // The server stores choices 1-based in these tests: distance index 2 is saved as 3, lunch
        // index 0 as 1, and the untouched emergency group stays 0.
        assertEquals(3, saved.get("distance_set").getAsInt());
        assertEquals(1, saved.get("lunch_time_set").getAsInt());
        assertEquals(0, saved.get("emergency_member_set").getAsInt());

        // Reopening reads the settings back, so the saved choices must show as selected.
        set = open(main, "接单设置");
        assertEquals(Arrays.asList(false, false, true), selected(set, 0));
        assertEquals(Arrays.asList(true, false), selected(set, 2));
    }

    /**
     * Goes two levels down: the group's row in rv_content, then that row's own option list. Both
     * lookups return null for rows not laid out.
     */
    private static View option(Activity set, int group, int i) {
        RecyclerView groups = set.findViewById(R.id.rv_content);
        RecyclerView options = groups.getLayoutManager().findViewByPosition(group).findViewById(R.id.rv_setting_item);
        return options.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Reads iv_select's selected state for every option the group's adapter reports, in adapter
     * order.
     */
    private static List<Boolean> selected(Activity set, int group) {
        RecyclerView groups = set.findViewById(R.id.rv_content);
        RecyclerView options = groups.getLayoutManager().findViewByPosition(group).findViewById(R.id.rv_setting_item);
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            out.add(option(set, group, i).findViewById(R.id.iv_select).isSelected());
        }
        return out;
    }
}
