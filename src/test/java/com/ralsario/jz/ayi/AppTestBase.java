package com.ralsario.jz.ayi;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.backend.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Runs the app from its start against the backend replacement, as StartApp does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;
    protected StartApp.Driver driver;

    @Before
    public void startBackend() {
        if (server == null) {
            server = BackendServer.start();
        } else {
            server.reset();
        }
        driver = new StartApp.Driver(RuntimeEnvironment.getApplication());
    }

    /** Runs until the top screen is of the given class, or fails after the given time. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T waitFor(Class<T> screen, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!screen.isInstance(driver.top()) && System.currentTimeMillis() < end) {
            driver.run(100);
        }
        assertTrue("expected " + screen.getSimpleName() + ", shown: " + driver.shown(),
                screen.isInstance(driver.top()));
        return (T) driver.top();
    }

    /** Starts the app as a fresh install and logs in with the SMS code the backend issues to the phone. */
    protected Activity loginAs(String phone) {
        driver.launch();
        Activity login = waitFor(com.ralsario.jz.ayi.activity.LoginNewActivity.class, 20000);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        ((android.widget.CheckBox) login.findViewById(R.id.protocol_icon)).setChecked(true);
        click(login, R.id.btn_next);
        Activity next = waitFor(com.ralsario.jz.ayi.activity.LoginNextActivity.class, 10000);
        String code = server.lastCode(phone);
        assertNotNull("no code issued for " + phone, code);
        typeCode(next, code);
        driver.run(1500);
        return driver.top();
    }

    protected void typeCode(Activity next, String code) {
        android.view.ViewGroup input = next.findViewById(R.id.code_input);
        for (int i = 0; i < input.getChildCount() && i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + id + " on " + a, v);
        v.performClick();
        driver.run(300);
    }

    protected static List<String> texts(Activity a) {
        return StartApp.texts(a.getWindow().getDecorView());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (the app's own toasts show it in a view of their own). */
    protected static String toast() {
        String t = ShadowToast.getTextOfLatestToast();
        return t != null ? t : String.join("", StartApp.texts(ShadowToast.getLatestToast().getView()));
    }

    /** The requests the backend got (method, path and query) that contain all the parts. */
    protected static List<String> requests(String... parts) {
        List<String> out = new ArrayList<>();
        for (String r : server.requests()) {
            boolean all = true;
            for (String p : parts) {
                all &= r.contains(p);
            }
            if (all) {
                out.add(r);
            }
        }
        return out;
    }
}
