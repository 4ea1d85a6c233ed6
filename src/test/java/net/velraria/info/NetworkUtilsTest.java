package net.velraria.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkUtilsTest {

    /** Mobile network types map to the report codes 2 (2G) to 5 (5G), unknown ones to -2. */
    @Test
    public void mobileTypesMapToGenerations() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2, NetworkUtils.mapNetworkType(context, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(3, NetworkUtils.mapNetworkType(context, TelephonyManager.NETWORK_TYPE_HSPAP));
        assertEquals(4, NetworkUtils.mapNetworkType(context, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(4, NetworkUtils.mapNetworkType(context, 19));
        assertEquals(5, NetworkUtils.mapNetworkType(context, TelephonyManager.NETWORK_TYPE_NR));
        assertEquals(-2, NetworkUtils.mapNetworkType(context, TelephonyManager.NETWORK_TYPE_UNKNOWN));
    }

    /** The user-agent thread stores the WebView's default user agent with its non-printable characters taken out. */
    @Test
    public void userAgentThreadStoresTheSanitizedWebViewAgent() throws Exception {
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0\u0007 (Linux; Android 15)");
        Thread thread = new UserAgentThread(RuntimeEnvironment.getApplication());
        thread.start();
        thread.join();
        String agent = NetworkUtils.userAgent;
        assertFalse(agent.contains("\u0007"));
        assertTrue(agent.startsWith("Mozilla/5.0"));
        assertTrue(agent.endsWith(" (Linux; Android 15)"));
    }
}
