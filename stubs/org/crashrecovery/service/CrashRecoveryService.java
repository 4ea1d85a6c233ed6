/*
 * Stand-in for the crash SDK's upload service. The crash server can't be had here, so the service receives the
 * report (the UpdateInfo extra with its CacheStore, and the native crash files waiting in the report directory,
 * turned into payloads by ReportFiles.iterateReports) and keeps it in memory instead of uploading it.
 */
package org.crashrecovery.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.cache.ReportFiles;
import app.cache.RequestParams;
import app.crash2.UpdateInfo;

public class CrashRecoveryService extends Service {
    public static final List<UpdateInfo> received = new ArrayList<>();
    public static final List<RequestParams> payloads = new ArrayList<>();

    public static UpdateInfo readInfo(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            extras.setClassLoader(UpdateInfo.class.getClassLoader());
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof UpdateInfo) {
                    return (UpdateInfo) value;
                }
            }
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UpdateInfo info = readInfo(intent);
        if (info != null) {
            synchronized (received) {
                received.add(info);
                for (Iterator<RequestParams> it = ReportFiles.iterateReports(this, info); it.hasNext(); ) {
                    RequestParams payload = it.next();
                    if (payload != null) {
                        payloads.add(payload);
                    }
                    it.remove();
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
