/*
 * SearchHelper.search is pointed, through a system property, at a local port with nothing
 * listening. It must still call back with an empty JSONArray, and on the main thread. The property
 * is cleared after each test so it cannot reach other tests.
 */
package app.charging.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchHelperTest {

    @After
    public void clearServer() {
        System.clearProperty(SearchHelper.SERVER_PROPERTY);
    }

    /** A server that can't be reached still answers, on the main thread, with no stations, so loading states end. */
    @Test
    public void unreachableServerGivesAnEmptyListOnTheMainThread() throws Exception {
        int closedPort;
        // Binding port 0 lets the system pick a free port; closing the socket leaves that port
        // with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(SearchHelper.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        AtomicReference<JSONArray> answer = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        SearchHelper.INSTANCE.search("https://feedback-api.example/charger/search", "北京", stations -> {
            answer.set(stations);
            thread.set(Thread.currentThread());
            return kotlin.Unit.INSTANCE;
        });
        // The callback is posted to the main looper, so the loop idles it while waiting in real
        // time for up to 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked for null first so that a timeout fails here and not with a NullPointerException
        // on length().
        assertTrue(answer.get() != null);
        assertEquals(0, answer.get().length());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }
}
