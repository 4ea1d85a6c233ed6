/*
 * Attaches the file at a fixed decoded path to the report's memory store under a decoded key; any
 * failure while adding it is ignored.
 */
package app.crash.collect;

import java.io.File;

import app.crash.sdk.CrashReport2;
import app.crash.sdk.CrashStrategy;
import app.strings.StringDecoder;

public class ExtraFileCollector extends CrashStrategy {


    public ExtraFileCollector() {
     

    }

    @Override
    public void collect(CrashReport2 report, Thread t, Throwable th) {


        File extra = new File(StringDecoder.decode(""));


        try {
            report.getMemoryStore().putFile(StringDecoder.decode(""), extra);
        } catch (Throwable ignored) {
       
        }
    }
}
