package com.ralsario.jz.ayi.grab;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.MainActivity;

import org.junit.Test;

public class GrabScratchTest extends AppTestBase {
    @Test
    public void nanny() {
        loginAs("13800000105");
        Activity main = waitFor(MainActivity.class, 15000);
        driver.run(3000);
        System.out.println("SHOWN " + driver.shown());
        System.out.println("TEXTS " + texts(main));
        for (String r : server.requests()) System.out.println("REQ " + r);
        RecyclerView rv = main.findViewById(R.id.rv_content);
        System.out.println("RV " + rv + " " + (rv==null?"":rv.getAdapter().getItemCount()+" children "+rv.getChildCount()+" h "+rv.getHeight()));
    }
}
