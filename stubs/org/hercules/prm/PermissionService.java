// Stand-in for the permission library's request service (org.hercules.prm, not served): it shows no screen and
// answers each request from the permissions the app holds now.
package org.hercules.prm;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionService extends Service {
    final Map<Long, IResultCallback> callbacks = new HashMap<>();

    final IServerBinder.Stub binder = new IServerBinder.Stub() {
        @Override
        public void registerCallback(long requestId, IResultCallback callback) {
            synchronized (callbacks) {
                callbacks.put(requestId, callback);
            }
        }

        @Override
        public void requestpermission(long requestId, String[] permissions) throws RemoteException {
            IResultCallback callback;
            synchronized (callbacks) {
                callback = callbacks.remove(requestId);
            }
            if (callback == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                callback.accept(permissions);
            } else {
                callback.deny(denied.toArray(new String[0]));
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
