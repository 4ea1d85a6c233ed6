/*
 * Forwards an event id and Bundle to AppContext.trackEvent under one fixed decoded name.
 */
package app.cache;

import android.os.Bundle;

import app.strings.StringDecoder;
import app.env.AppContext;

public class ReportSender {

    public static void send(int event, Bundle args) {
        AppContext.trackEvent(StringDecoder.decode(""), event, args);
    }
}
