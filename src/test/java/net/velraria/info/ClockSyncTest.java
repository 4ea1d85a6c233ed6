/*
 * Checks ClockSync and SntpClient against an NTP server that the test itself runs over UDP on a
 * daemon thread. Each test gets a new server socket in startServer and loses it in stopServer. The
 * server answers each 48-byte request with a reply stamped five hours ahead, lets the current
 * tamper hook rewrite it, and counts requests so a test can tell a network sync from a cached
 * answer. offMain moves each call off the Robolectric main thread.
 */
package net.velraria.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * The clock asks NTP on port 123 of the host its hidden name gives; the empty name resolves to loopback, where this test
 * answers as a stratum-1 server whose clock runs five hours ahead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClockSyncTest {
    /**
     * Five hours is 18,000,000 ms, far beyond any local clock drift, so a time near now plus AHEAD
     * can only have come from this server.
     */
    private static final long AHEAD = Duration.ofHours(5).toMillis();

    private DatagramSocket server;
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Volatile because the server thread reads it while a test swaps faults in; the default leaves
     * each reply untouched.
     */
    private volatile Consumer<byte[]> tamper = reply -> {
    };

    @Before
    public void startServer() throws Exception {
        server = new DatagramSocket(123, InetAddress.getByName(""));
        Thread thread = new Thread(() -> {
            byte[] buf = new byte[48];
            try {
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    // Blocks until a request arrives; closing the socket in stopServer makes it
                    // throw, which ends the loop.
                    server.receive(packet);
                    requests.incrementAndGet();
                    long now = System.currentTimeMillis() + AHEAD;
                    byte[] reply = new byte[48];
                    reply[0] = 0x1c; // leap 0, version 3, mode 4 (server)
                    reply[1] = 1;
                    // Echoes the client's transmit timestamp (bytes 40 to 47) into the reply's
                    // originate field (bytes 24 to 31), as NTP servers do, so the client can match
                    // the reply to its request.
                    System.arraycopy(buf, 40, reply, 24, 8);
                    // The receive and transmit timestamps both carry the shifted time, so the
                    // measured offset comes out at about five hours.
                    writeTime(reply, 32, now);
                    writeTime(reply, 40, now);
                    tamper.accept(reply);
                    server.send(new DatagramPacket(reply, 48, packet.getSocketAddress()));
                }
            } catch (Exception closed) {
                // server closed
            }
        });
        // As a daemon, the thread cannot keep the JVM alive if a test ends while it is still
        // blocked in receive.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static void writeTime(byte[] b, int at, long millis) {
        // NTP counts from 1900, which is 2,208,988,800 seconds before the Unix epoch. The fraction
        // is a 32-bit binary fraction of a second: 500 ms gives 500 × 2^32 / 1000 = 0x80000000.
        // Both words are written big-endian.
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * (1L << 32) / 1000;
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (seconds >> (24 - 8 * i));
            b[at + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    private static <T> T offMain(Callable<T> work) throws Exception {
        // Runs the work on a fresh single-thread executor and waits for its result, because
        // getTimeSafely refuses the main thread that Robolectric runs tests on.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** The first read syncs with the server; reads within the hour use the cached offset, after an hour it syncs again. */
    @Test
    public void timeComesFromTheServerAndResyncsHourly() throws Exception {
        // On the test thread, which is the main thread here, the call must throw before any
        // request goes out.
        try {
            ClockSync.getTimeSafely();
            fail("getTimeSafely must refuse the main thread");
        } catch (RuntimeException expected) {
        }
        long time = offMain(ClockSync::getTimeSafely);
        long expected = System.currentTimeMillis() + AHEAD;
        assertTrue("time " + time + " vs server " + expected, Math.abs(time - expected) < 5000);
        // One request: the first successful read synced over the network.
        assertEquals(1, requests.get());

        offMain(ClockSync::getTimeSafely);
        // Still one, because the second read used the cached offset.
        assertEquals(1, requests.get());
        // Advances Robolectric's simulated clock by 61 minutes; the second request expected next
        // shows that ClockSync ages its offset on that clock, and the later time moves forward
        // with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        long later = offMain(ClockSync::getTimeSafely);
        assertEquals(2, requests.get());
        assertTrue(later - time >= Duration.ofMinutes(61).toMillis());
    }

    /** Answers an NTP client must not trust: unsynchronised leap, a client-mode packet, stratum 0 or 16, no transmit time. */
    @Test
    public void untrustworthyAnswersFailTheSync() throws Exception {
        SntpClient client = new SntpClient();
        assertTrue(offMain(() -> client.requestTime("", 2000)));
        // Each fault breaks one field the client must check: 0xdc is leap 3 (unsynchronised),
        // version 3, mode 4; 0x1b is leap 0, version 3, mode 3, a client packet; bytes 40 to 47
        // hold the transmit time.
        List<Consumer<byte[]>> faults = Arrays.asList(
                r -> r[0] = (byte) 0xdc,
                r -> r[0] = 0x1b,
                r -> r[1] = 0,
                r -> r[1] = 16,
                r -> Arrays.fill(r, 40, 48, (byte) 0));
        for (Consumer<byte[]> fault : faults) {
            tamper = fault;
            assertFalse(offMain(() -> client.requestTime("", 2000)));
        }
        // The loop leaves its last fault, a zero transmit time, in place, so refresh fails. The
        // count is read without idling the main looper, so onFailure must already have run by the
        // time offMain returns.
        AtomicInteger failures = new AtomicInteger();
        offMain(() -> {
            new ClockSync().refresh(new ClockSync.SyncCallback() {
                @Override
                public void onSuccess(long timeMillis) {
                }

                @Override
                public void onFailure() {
                    failures.incrementAndGet();
                }
            });
            return null;
        });
        assertEquals(1, failures.get());
    }
}
