package com.ralsario.jz.ayi.home;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.activity.MainActivity;
import org.junit.Test;

public class HomeScratchTest extends AppTestBase {
    @Test
    public void nanny() {
        loginAs(System.getProperty("phone", "13800000105"));
        MainActivity m = waitFor(MainActivity.class, 20000);
        driver.run(3000);
        System.out.println("TEXTS " + texts(driver.top()));
        System.out.println("SHOWN " + driver.shown());
        System.out.println("REQ " + server.requests());
        android.support.v7.widget.RecyclerView rv = m.findViewById(com.ralsario.jz.ayi.R.id.rv_content);
        System.out.println("RV " + rv + " items=" + (rv == null ? -1 : rv.getAdapter().getItemCount()) + " children=" + (rv == null ? -1 : rv.getChildCount()) + " h=" + (rv==null?0:rv.getHeight()));
    }
}
