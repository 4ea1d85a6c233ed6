package app.util;

import android.content.Context;

import app.storage3.IdentityManager;

public class ProcessNameHelper {

    public static synchronized  String getProcessName(Context context){

        return IdentityManager.getDeviceId(context);
    }
}
