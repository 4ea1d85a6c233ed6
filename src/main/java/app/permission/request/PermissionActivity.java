/*
 * A transient activity that runs one system permission prompt. It reads the request id and
 * permissions from its intent and asks with REQUEST_CODE. When the answer arrives it takes the
 * matching target out of RequestRegistry and sorts each permission by
 * AnnotationDispatcher.checkPermission. It then reports granted, denied and never-ask-again to the
 * target, through PermissionCallbacks if implemented or else through annotated methods, and
 * finishes.
 */
package app.permission.request;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import device.guard.annotation.OnNeverAskAgain;
import device.guard.annotation.OnPermissionGranted;
import device.guard.annotation.OnPermissionDenied;

/**
 * Asks the system for the permissions of one request (RequestRegistry) and tells its target the answer.
 */
public class PermissionActivity extends Activity {
    public static final int REQUEST_CODE = 1;

    public long requestId;

    public static Class<? extends Activity> getActivityClass() {
        return PermissionActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives id 0, which take looks up like any other id.
        requestId = getIntent().getLongExtra(RequestRegistry.EXTRA_REQUEST_ID, 0);
        String[] permissions = getIntent().getStringArrayExtra(RequestRegistry.EXTRA_PERMISSIONS);
        // With nothing to ask it finishes at once without prompting or taking the target from the
        // registry.
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // take removes the entry, so each request's target is answered at most once; a null target
        // receives no callbacks.
        Object target = RequestRegistry.getInstance().take(requestId);
        List<String> denied = new ArrayList<>();
        List<String> never = new ArrayList<>();
        for (String permission : permissions) {
            // The state is re-read from the system rather than from grantResults. A granted
            // permission (0) goes to neither list, so a partial grant reports only the refused
            // ones.
            int state = AnnotationDispatcher.checkPermission(this, permission);
            if (state == 1) {
                denied.add(permission);
            } else if (state == 2) {
                never.add(permission);
            }
        }
        // Granted is reported only when the prompt returned results and no permission was refused;
        // a refusal skips onGranted entirely.
        if (grantResults.length > 0 && denied.isEmpty() && never.isEmpty()) {
            if (target instanceof PermissionCallbacks) {
                ((PermissionCallbacks) target).onGranted(permissions);
            } else {
                // Annotated methods are matched with request code 0, so only those whose
                // annotation value is 0 are called.
                AnnotationDispatcher.invokeAnnotatedMethodsWithArgs(target, 0, OnPermissionGranted.class, permissions);
            }
        }
        if (!denied.isEmpty()) {
            String[] list = denied.toArray(new String[0]);
            if (target instanceof PermissionCallbacks) {
                ((PermissionCallbacks) target).onDenied(list);
            } else {
                AnnotationDispatcher.invokeAnnotatedMethodsWithArgs(target, 0, OnPermissionDenied.class, list);
            }
        }
        if (!never.isEmpty()) {
            String[] list = never.toArray(new String[0]);
            if (target instanceof PermissionCallbacks) {
                ((PermissionCallbacks) target).onNeverAskAgain(list);
            } else {
                AnnotationDispatcher.invokeAnnotatedMethodsWithArgs(target, 0, OnNeverAskAgain.class, list);
            }
        }
        // Finishing here ends the activity after every answer, including one with empty results.
        finish();
    }
}
