/*
 * One end-to-end check of login cookies and app headers. After login, the app must hold the
 * backend's token cookie along with cookies of its own. The next user-info request must carry that
 * token and the app's fixed headers.
 */
package com.ralsario.jz.ayi;

import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.myretrofitlib.utils.CookieUtils.CookieManager;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class NetworkTest extends AppTestBase {

    /** The login's Set-Cookie is kept by the app and sent, with the app's headers, on its next requests. */
    @Test
    public void loginCookieAndAppHeadersReachTheBackend() {
        loginAs("13800000105");
        waitFor(MainActivity.class, 20000);
        Map<String, String> kept = CookieManager.getInstance().getCookieMap();
        assertNotNull(kept);
        assertTrue(kept.containsKey("ayitoken"));
        assertTrue("own cookies are kept too: " + kept, kept.containsKey("djcpassimei"));

        // The backend's record of the user-info request sent after login.
        Map<String, List<String>> h = server.headers("/pass/user/get/info");
        assertNotNull(h);
        assertEquals("2.2.1", h.get("Appversion").get(0));
        assertEquals("ayi", h.get("From").get(0));
        assertFalse(h.get("Imei").get(0).isEmpty());
        assertFalse(h.get("C").get(0).isEmpty());
        assertNotNull(h.get("Channelid"));
        // The cookie sent must hold the exact stored token value, not just its name.
        assertTrue(String.join(";", h.get("Cookie")).contains("ayitoken=" + kept.get("ayitoken")));
    }
}
