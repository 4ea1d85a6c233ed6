package app.cache;

import android.os.Bundle;

import app.strings.StringDecoder;
import sdk.event.api.AppContext;

public class ReportSender {

    public static void send(int event, Bundle args) {
        AppContext.dispatch(StringDecoder.decode(""), event, args);
    }
}
