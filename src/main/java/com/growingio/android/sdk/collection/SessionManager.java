/*
 * Decides when the analytics session id rolls over and keeps it in static state. A page entry
 * starts a new session in three cases: no activity was in the foreground and the configured
 * interval has passed since the last activity left, the circle-enabled flag has flipped, or
 * AppState reports CS1 changed. When multi-process mode is on, the id and the leave timestamp are
 * also written to and read from the ExclusiveIOManager store under "sid" and "lgt".
 * leaveLastActivity records when the last activity left and must run before enterNewPage can
 * measure the gap.
 */
package com.growingio.android.sdk.collection;

import android.support.annotation.UiThread;

import com.growingio.android.sdk.circle.CircleManager;
import com.growingio.android.sdk.utils.ExclusiveIOManager;
import com.growingio.android.sdk.utils.FileMMapExclusiveIO;

import java.util.UUID;

public class SessionManager {
    private static UUID SESSIONID = UUID.randomUUID();
    /**
     * Starts at -1, so the first timeout check passes for any real clock value.
     */
    private static long LAST_TIME = -1L;
    /**
     * Starts true, so the first page entry can start a session.
     */
    private static boolean NO_FOREGROUND_ACTIVITY = true;
    private static boolean sLastCircleState = false;


    public static String getSessionId() {
        String id;
        if (GConfig.getInstance().isMultiProcessEnabled()) {
            // In multi-process mode the session id is shared through the exclusive IO store
            Object sessionId = ExclusiveIOManager.getInstance(AppState.getInstance().getGlobalContext()).read("sid", FileMMapExclusiveIO.DATA_TYPE.String_type);
            // Falls back to the local id when the shared store has no "sid" entry yet.
            id = null != sessionId ? ((String) sessionId).toString() : SESSIONID.toString();
        } else {
            id = SESSIONID.toString();
        }
        return id;
    }

    public static void updateSession(String sessionId) {
        if (GConfig.getInstance().isMultiProcessEnabled()) {
            ExclusiveIOManager.getInstance(AppState.getInstance().getGlobalContext()).save("sid", sessionId, FileMMapExclusiveIO.DATA_TYPE.String_type);
        }
    }

    public static long getLastGenerateTime() {
        long timeStamp;
        if (GConfig.getInstance().isMultiProcessEnabled()) {
            Object lgt = ExclusiveIOManager.getInstance(AppState.getInstance().getGlobalContext()).read("lgt", FileMMapExclusiveIO.DATA_TYPE.long_type);

            if (null == lgt) {
                timeStamp = LAST_TIME;
            } else {
                timeStamp = (Long) lgt;
                // Caches the shared value locally so later reads still have it if the store
                // returns null.
                LAST_TIME = timeStamp;
            }
        } else {
            timeStamp = LAST_TIME;
        }
        return timeStamp;
    }

    @UiThread
    public static boolean enterNewPage() {

        AppState appState = AppState.getInstance();
        boolean isNewSession = false;

        // Worked example: with an interval of 30000 and a last time of 1000, a new session starts
        // only if now exceeds 31000. Because of short-circuiting, isCircleStateChange runs only
        // when this timeout test fails.
        if ((NO_FOREGROUND_ACTIVITY && System.currentTimeMillis() > getLastGenerateTime() + GConfig.getInstance().getSessionInterval())
                || isCircleStateChange()
                || appState.isCS1Changed()
                ) {
            SessionManager.SESSIONID = UUID.randomUUID();
            updateSession(SessionManager.SESSIONID.toString());
            isNewSession = true;
            appState.setCS1Changed(false);
        }
        // Cleared on every entry, so later pages don't renew the session until leaveLastActivity
        // sets the flag again.
        NO_FOREGROUND_ACTIVITY = false;
        return isNewSession;
    }

    /**
     * Reports whether the circle state differs from the previous call and stores the new value. It
     * starts false, so the first call returns true if circle is enabled.
     */
    private static boolean isCircleStateChange() {
        boolean isEnabled = CircleManager.getInstance().isEnable();
        boolean isChanged = sLastCircleState != isEnabled;
        sLastCircleState = isEnabled;
        return isChanged;
    }


    @UiThread
    static void leaveLastActivity() {
        if (GConfig.getInstance().isMultiProcessEnabled()) {
            ExclusiveIOManager executorIO = ExclusiveIOManager.getInstance(AppState.getInstance().getGlobalContext());
            // The shared "lgt" is written only when the store counts at most one process;
            // otherwise neither LAST_TIME nor the store changes.
            if (executorIO.processCount() <= 1) {
                LAST_TIME = System.currentTimeMillis();
                executorIO.save("lgt", LAST_TIME, FileMMapExclusiveIO.DATA_TYPE.long_type);
            }
        } else {
            LAST_TIME = System.currentTimeMillis();
        }
        SessionManager.NO_FOREGROUND_ACTIVITY = true;
    }
}
