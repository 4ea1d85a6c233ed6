/*
 * Returns the current process name from ProcessNameReader, serving one caller at a time.
 */
package app.util;

import android.content.Context;

import app.detect.ProcessNameReader;

public class ProcessNameHelper {

    public static synchronized  String getProcessName(Context context){

        return ProcessNameReader.getCurrentProcessName();
    }
}
