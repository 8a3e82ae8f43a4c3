/*
 * Starts the app under Robolectric and drives it as a device would. Driver keeps
 * ActivityControllers in a list used as a back stack, with the top at the end. start() builds and
 * sets up an activity, after pausing and stopping the one below it. run() repeats three things
 * until time is up: idle the main looper, call step(), sleep briefly. step() handles one started
 * intent: a permission request is answered, an intent with a component is started, and any other
 * intent is dropped. It then destroys finishing activities, resumes the one that comes back on
 * top, and prints each new screen or dialog. texts() flattens a view tree's visible texts, and the
 * tests use it to compare screens.
 */
package com.ralsario.jz.ayi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app in Robolectric the way Android does: the Application from the manifest, then the
 * MAIN/LAUNCHER activity. It answers permission prompts as a user who allows them, starts each
 * activity that the app asks for, and prints each screen that shows with its visible texts.
 * Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Drives one app run: the started activities, in order, and what they ask for. */
    public static class Driver {
        public final Application app;
        /**
         * Finishing activities stay in the list until the next step() removes them.
         */
        public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        /**
         * Screen descriptions in the order seen; a screen is added only when it differs from the
         * last one.
         */
        private final List<String> shown = new ArrayList<>();
        /**
         * The last dialog printed, so a dialog is printed once even while it stays the latest.
         */
        private Dialog dialogShown;
        public boolean allowPermissions = true;

        public Driver(Application app) {
            this.app = app;
        }

        public Activity launch() {
            PackageManager pm = app.getPackageManager();
            return start(pm.getLaunchIntentForPackage(app.getPackageName()));
        }

        @SuppressWarnings("unchecked")
        public Activity start(Intent intent) {
            try {
                // Only intents with an explicit component get here; the class is loaded from the
                // component's class name.
                Class<? extends Activity> cls =
                        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
                // A finishing top is not paused here, because step() will destroy it.
                if (!stack.isEmpty() && !top().isFinishing()) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                stack.add(c);
                // setup() takes the new activity through create, start and resume and makes it
                // visible.
                c.setup();
                return c.get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        public Activity top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
        }

        /** Lets the app run for the given time: the main looper, its background threads, what it asks for. */
        public void run(long millis) {
            long end = System.currentTimeMillis() + millis;
            do {
                // 100 ms of looper time, then 20 ms of real time for background threads; the
                // do-while makes even a zero time run one step.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                step();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag set for the caller and stops running.
                    Thread.currentThread().interrupt();
                    return;
                }
            } while (System.currentTimeMillis() < end);
        }

        private void step() {
            // Takes at most one started intent per step.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()) && top() != null) {
                answer(top(), next);
            } else if (next != null && next.getComponent() != null) {
                start(next);
            }
            // Walks from the top down, so removing an element does not shift the indices still to
            // be visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    stack.remove(i);
                    c.pause().stop().destroy();
                    // After the removal, i equals the size only if the removed activity was the
                    // top; e.g. with [A, B] and B finishing, i is 1 and the size becomes 1, so A
                    // is started and resumed. If A finishes under B, i is 0 and nothing is
                    // resumed.
                    if (i == stack.size() && i > 0) {
                        stack.get(i - 1).start().resume();
                    }
                }
            }
            describe();
        }

        /**
         * Answers the prompt that Android shows for a request. A request made while another is shown never
         * gets here: Android itself cancels it at once, with empty results.
         */
        private void answer(Activity a, Intent request) {
            String[] permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            // Every permission in the request gets the same answer, all granted or all denied.
            int[] results = new int[permissions.length];
            Arrays.fill(results, allowPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allowPermissions) {
                // Granting on the application first means permission checks made from the result
                // callback already see the grant.
                shadowOf(app).grantPermissions(permissions);
            }
            print("asks for " + String.join(", ", permissions) + (allowPermissions ? ": allowed" : ": refused"));
            // The result comes back under the request's own intent, with the names and results
            // extras of the platform's permission prompt.
            shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        }

        private void describe() {
            Activity top = top();
            if (top != null) {
                String screen = top.getClass().getSimpleName() + ": " + texts(top.getWindow().getDecorView());
                if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(screen)) {
                    shown.add(screen);
                    print("screen " + screen);
                }
            }
            Dialog d = ShadowDialog.getLatestDialog();
            // Dialogs are compared by identity, so an equal-looking new dialog is still printed.
            if (d != null && d.isShowing() && d != dialogShown) {
                dialogShown = d;
                print("dialog " + texts(d.getWindow().getDecorView()));
            }
        }

        public List<String> shown() {
            return shown;
        }

        private static void print(String s) {
            System.out.println("[app] " + s);
        }
    }

    /** The visible texts of a view tree, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, as it would on screen.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (h != null && h.length() > 0) {
                out.add("[" + h + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() {
        // The system property backend.external skips starting the local backend, for runs against
        // a backend started separately.
        BackendServer server = Boolean.getBoolean("backend.external") ? null : BackendServer.start();
        try {
            Driver driver = new Driver(org.robolectric.RuntimeEnvironment.getApplication());
            driver.launch();
            // start.millis sets how long the app runs; the default is 15 s.
            driver.run(Long.getLong("start.millis", 15000));
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }
}
