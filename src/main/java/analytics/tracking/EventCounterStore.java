/*
 * Counts named events per process in a Properties table, saves it to a private file and
 * periodically reports and clears the counts. init must run first: it builds the one handler on
 * the given looper and loads saved counts, and recordEvent and scheduleFlush do nothing before
 * that. All changes happen in handleMessage on that looper: message 1 increments a counter, 2
 * writes the file and 3 reports each positive counter, then queues 2 to save the emptied table.
 * Because the three run on one looper they never interleave.
 */
package analytics.tracking;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import app.storage.util.SettingsStore;
import app.detect.ProcessNameReader;
import app.io.CacheDeserializer;
import app.strings.StringDecoder;

public class EventCounterStore implements Handler.Callback {
    /**
     * Makes init run its body once per process; it is never reset.
     */
    public static boolean initialized;
    public static Handler messageHandler = null;
    /**
     * Built from the current process name plus a fixed suffix, so each process keeps its own file.
     */
    public static final String COUNTER_FILE;
    public static final Properties COUNTERS = new Properties();
    /**
     * Counts increments since the last successful write; reset only when store completes.
     */
    public int pendingWrites = 0;
    public final Context context;

    public EventCounterStore(Context context) {
        this.context = context;
    }

    static {
        StringBuilder sb = new StringBuilder();
        sb.append(ProcessNameReader.getCurrentProcessName());
        sb.append(StringDecoder.decode("549BE81EFA4A5079AB62802B48EF253C41E01B69254EFE1D287A359B37"));
        COUNTER_FILE = sb.toString();
    }

    public static void scheduleFlush() {
        if (messageHandler == null) {
            return;
        }
        // Removing a queued flush first means repeated calls collapse into one flush 3000 ms after
        // the last call.
        messageHandler.removeMessages(3);
        messageHandler.sendEmptyMessageDelayed(3, 3000L);
    }

    public static void init(Context context, Looper looper) {
        if (initialized) {
            return;
        }
        initialized = true;
        messageHandler = new Handler(looper, new EventCounterStore(context));
        FileInputStream fileInputStream = null;
        try {
            try {
                fileInputStream = context.openFileInput(COUNTER_FILE);
                // A missing file makes openFileInput throw FileNotFoundException, an IOException
                // caught silently below; only a null stream reports code 22.
                if (fileInputStream != null) {
                    COUNTERS.load(fileInputStream);
                } else {
                    EventReporter.reportCode(22);
                }
            } catch (IOException unused) {
            } catch (IllegalArgumentException e) {
                // the counter file is deleted when loading fails with a matching message
                if (e.getMessage() != null && e.getMessage().contains(StringDecoder.decode("98039F82635ED1DDE1AF1DED8BB43BB6"))) {
                    // Properties.load throws IllegalArgumentException for a malformed unicode
                    // escape; other messages leave the file in place and report nothing.
                    context.deleteFile(COUNTER_FILE);
                    EventReporter.reportCode(21);
                }
            }
        } finally {
            if (fileInputStream != null) {
                CacheDeserializer.closeQuietly(fileInputStream);
            }
        }
    }

    public static void recordEvent(String eventName) {
        Handler handler = messageHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(1, eventName));
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        int messageType = message.what;
        if (messageType != 1) {
            if (messageType != 2) {
                // 3: report every stored counter, clear them and write the empty set
                if (messageType == 3) {
                    Enumeration<Object> keys = COUNTERS.keys();
                    while (keys.hasMoreElements()) {
                        String counterKey = (String) keys.nextElement();
                        // Keys without the prefix are skipped and kept until the clear below.
                        if (counterKey.startsWith(StringDecoder.decode("99539F9A7126C2C4BAB913B4FC577EE5BA9A"))) {
                            String eventName = counterKey.substring(StringDecoder.decode("99539F9A7126C2C4BAB913B4FC577EE5BA9A").length());
                            int count = 0;
                            try {
                                // Unparseable values stay 0 and are not reported, though they are
                                // cleared with the rest.
                                count = Integer.parseInt(COUNTERS.getProperty(counterKey, StringDecoder.decode("98039F82635ED1DDE1AF1DED8BB43BB6")));
                            } catch (NumberFormatException unused) {
                            }
                            if (count > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString(StringDecoder.decode("BDD126E55718B32E"), eventName);
                                bundle.putInt(StringDecoder.decode("F72FAA154F7014AAC69B"), count);
                                try {
                                    Thread.sleep(1L);
                                } catch (InterruptedException unused2) {
                                }
                                EventReporter.getSink().send(67297397, bundle);
                            }
                        }
                    }
                    // Recorded even when no counter was sent.
                    SettingsStore.setLastReportTime(System.currentTimeMillis());
                    COUNTERS.clear();
                    // Saving the emptied table keeps the next init from reloading counts that were
                    // already reported.
                    messageHandler.sendEmptyMessage(2);
                }
            } else {
                // 2: write the counters to the private file
                FileOutputStream fileOutputStream = null;
                try {
                    // Mode 0 is MODE_PRIVATE, which replaces the file's contents.
                    fileOutputStream = this.context.openFileOutput(COUNTER_FILE, 0);
                    if (fileOutputStream != null) {
                        COUNTERS.store(fileOutputStream, null);
                        // On any failure pendingWrites keeps growing, so the next increment
                        // triggers an immediate write.
                        this.pendingWrites = 0;
                    }
                } catch (AssertionError unused3) {
                } catch (Exception unused4) {
                } finally {
                    if (fileOutputStream != null) {
                        CacheDeserializer.closeQuietly(fileOutputStream);
                    }
                }
            }
        } else {
            // 1: count one event and schedule a write, at once after ten changes
            String eventName = (String) message.obj;
            String counterKey = StringDecoder.decode("99539F9A7126C2C4BAB913B4FC577EE5BA9A") + eventName;
            int count = 0;
            try {
                count = Integer.parseInt(COUNTERS.getProperty(counterKey, StringDecoder.decode("98039F82635ED1DDE1AF1DED8BB43BB6")));
            } catch (NumberFormatException unused7) {
            }
            // Example: a stored "4" becomes "5"; a missing or unparseable value becomes "1".
            COUNTERS.setProperty(counterKey, String.valueOf(count + 1));
            this.pendingWrites++;
            messageHandler.removeMessages(2);
            // Each change cancels the queued write; example: the ninth change waits 3000 ms, while
            // the tenth puts the write at the front of the queue.
            if (this.pendingWrites < 10) {
                messageHandler.sendEmptyMessageDelayed(2, 3000L);
            } else {
                messageHandler.sendMessageAtFrontOfQueue(messageHandler.obtainMessage(2));
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, which a plain Handler
        // leaves empty.
        return false;
    }
}
