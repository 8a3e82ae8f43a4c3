package com.ralsario.jz.ayi.mine;

import android.app.Activity;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.MainActivity;

import org.junit.Test;

public class MineProbeTest extends AppTestBase {
    @Test
    public void probe() {
        loginAs(System.getProperty("probe.phone", "13800000105"));
        Activity main = waitFor(MainActivity.class, 20000);
        click(main, R.id.tab_mine);
        driver.run(3000);
        System.out.println("PROBE " + texts(main));
        android.widget.TabHost th = main.findViewById(R.id.tabhost);
        System.out.println("PROBE tab " + th.getCurrentTabTag() + " view " + main.findViewById(R.id.tab_mine) + " frags " + ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments());
        System.out.println("PROBE shown " + driver.shown());
    }
}
