package com.ralsario.jz.ayi.home;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsario.jz.ayi.AppTestBase;
import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.activity.MainActivity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertNotNull;

/** A screen tall enough to lay out every home module at once. */
@Config(qualifiers = "h3000dp")
public abstract class HomeTestBase extends AppTestBase {

    /** Logs in on a fresh install (the app's DB outlives a test). */
    protected void freshLogin(String phone) {
        AYiDBDao db = AYiDBDao.getInstance(AyiApp.getInstance());
        db.delete();
        db.deleteBannerCache();
        db.deleteHomeOrderCache();
        db.deleteHomeNannyModelCache();
        loginAs(phone);
    }

    /** Logs in and lets the home tab load its modules. */
    protected MainActivity home(String phone) {
        freshLogin(phone);
        MainActivity m = waitFor(MainActivity.class, 20000);
        driver.run(2500);
        return m;
    }

    /** Clicks the view showing the text (or its clickable parent) and lets the app run. */
    protected void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view showing " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        driver.run(1500);
    }

    protected static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }
}
