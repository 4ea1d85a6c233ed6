package app.util;

import android.content.Context;

import app.env.AppContext;

public class ProcessNameHelper {

    public static synchronized  String getProcessName(Context context){

        return AppContext.getDeviceId();
    }
}
