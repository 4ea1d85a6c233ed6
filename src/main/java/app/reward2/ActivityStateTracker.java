/*
 * Sets up, when the class is first loaded, a Handler on the main thread, published through the
 * static handler field, and a BroadcastReceiver whose background branch removes pending messages
 * of two kinds from that Handler. The receiver reaches only the shared handler field, so it
 * depends on the static block having assigned it. The Handler takes no action for any message
 * kind.
 */
package app.reward2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * ActivityStateTracker: Holds the main-thread handler for activity state messages.
 */
public final class ActivityStateTracker {

    /**
     * Touching this field initializes the class, which also runs the static block that assigns
     * handler.
     */
    public static final ActivityStateTracker instance = new ActivityStateTracker();

    /**
     * Stays null until the static block runs. It is the shared state that the receiver reads.
     */
    public static Handler handler;

    static {
        // The receiver is created but never registered.
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = (intent != null) ? intent.getAction() : null;
                if (action != null) {
                    // The switch matches on the action's hash first, then equals confirms the
                    // action. An action that only shares a hash falls through to a plain return.
                    switch (action.hashCode()) {
                        case -587493109:
                            if (action.equals("android.intent.action.WALK_ACT_FRONT")) {
                                // Nothing to do when the app comes to the foreground.
                                return;
                            }
                            return;
                        case 1357129580:
                            if (action.equals("android.intent.action.WALK_ACT_BACKGROUND")) {
                                // Drops pending messages with what 292 and 290 from handler.
                                // Messages with what 291 stay queued.
                                handler.removeMessages(292);
                                handler.removeMessages(290);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            }
        };
        // Binding to the main Looper makes handleMessage run on the UI thread, whichever thread
        // posted the message.
        Looper mainLooper = Looper.getMainLooper();
        handler = new Handler(mainLooper) {
            @Override
            public void handleMessage(Message msg) {
                // Messages 290, 291 and 292 need no handling.
                switch (msg.what) {
                    case 290:
                    case 291:
                    case 292:
                    default:
                        break;
                }
            }
        };
    }
}
