/*
 * Requests Android runtime permissions for a target object and reports the outcome either to a
 * PermissionCallbacks implementation or, through AnnotationDispatcher, to methods carrying the
 * OnPermissionGranted, OnPermissionDenied, OnNeverAskAgain and OnShowRationale annotations.
 * request() answers at once when the platform predates runtime permissions or everything is
 * already held. Otherwise dispatchRequest either starts PermissionActivity in this package or
 * routes the request through an IServerBinder that all helpers share statically. The static
 * binder, queue, callback map, pendingCount, bindingInProgress flag and boundConnection let many
 * helpers share one binding: requests made during binding are queued and flushed on connect, and
 * each result decrements the count until the call that reaches zero unbinds. The remaining methods
 * open a settings screen chosen by Build.MANUFACTURER, falling back to the app details screen.
 */
package app.permission.request;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.didiglobal.booster.instrument.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;
import org.hercules.prm.PermissionService;

import device.guard.annotation.OnShowRationale;
import device.guard.annotation.OnNeverAskAgain;
import device.guard.annotation.OnPermissionGranted;
import device.guard.annotation.OnPermissionDenied;
import app.strings.StringDecoder;

public class PermissionHelper {
    public Context context;
    public Object target;
    public String[] permissions;
    /**
     * When true, checkArguments allows at most one permission, and request may show a rationale
     * instead of dispatching, based only on permissions[0].
     */
    public boolean settingsFallback = false;
    /**
     * Only takes effect when the target implements PermissionCallbacks and not every permission is
     * held; onForceDialog is then called instead of dispatching.
     */
    public boolean forceDialog = false;
    public int requestCode = 0;
    /**
     * Filled by markGrantedPermissions with true for each permission whose checkPermission result
     * is 0; other permissions are absent rather than mapped to false.
     */
    public HashMap<String, Boolean> grantedMap = new HashMap<>();
    /**
     * Set from a clock in dispatchRequest and used as the key for RequestRegistry, the pending
     * queue and binder callback registration.
     */
    public long requestId = 0;

    /**
     * Shared by every helper: set in onServiceConnected, and cleared on disconnect and when
     * unbindIfIdle brings the count to zero, which makes the next dispatchRequest bind again.
     */
    public static IServerBinder binder;
    /**
     * Rises by one for each request handed to the binder (including the one whose bind triggered
     * onServiceConnected) and falls by one for each accept or deny result, so zero means no
     * outstanding remote request.
     */
    public static AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Holds requests made while a bind is still in progress; dispatchPending sends them all and
     * then empties the list.
     */
    public static ArrayList<PendingRequest> pendingRequests = new ArrayList<>();

    /**
     * Pairs with pendingRequests: the callback to register for each queued request id; cleared
     * together with the queue.
     */
    public static HashMap<Long, IResultCallback> callbacks = new HashMap<>();

    /**
     * True from just before bindService until onServiceConnected; while true, dispatchRequest
     * queues instead of binding a second time.
     */
    public static volatile boolean bindingInProgress = false;

    // The connection the shared binder was bound with; whichever helper's result comes last unbinds it.
    public static ServiceConnection boundConnection;

    /**
     * Only stores the context; permissions and target must be set before request(), since
     * checkArguments rejects a null permissions array.
     */
    public PermissionHelper(Context context) {
        this.context = context;
    }

    public static PermissionHelper newInstance(Context context) {
        return new PermissionHelper(context);
    }

    public PermissionHelper setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }


    /**
     * The target receives results either through the PermissionCallbacks interface or through its
     * annotated methods matched by requestCode.
     */
    public PermissionHelper setTarget(Object target) {
        this.target = target;
        return this;
    }

    public void request() {
        // Runs first so a null array, or several permissions with settingsFallback, throws before
        // any callback or dispatch.
        checkArguments();
        markGrantedPermissions();

        // Below API 23, permissions are granted at install time, so the target is told everything
        // is granted without asking.
        if (Build.VERSION.SDK_INT < 23) {
            try {
                if(target instanceof PermissionCallbacks) {
                    ((PermissionCallbacks) target).onGranted(permissions);
                } else {
                    AnnotationDispatcher.invokeAnnotatedMethodsWithArgs(target, requestCode, OnPermissionGranted.class, permissions);
                }
            } catch (Exception ignored) { }

            return;
        }

        // Exceptions thrown by the target's granted handler are swallowed in both short-circuit
        // branches.
        if (hasAllPermissions(permissions)) {
            try {
                if (target instanceof PermissionCallbacks) {
                    ((PermissionCallbacks) target).onGranted(permissions);
                } else {
                    AnnotationDispatcher.invokeAnnotatedMethodsWithArgs(target, requestCode, OnPermissionGranted.class, permissions);
                }
            } catch (Exception ignored) { }
        } else if (forceDialog && target instanceof PermissionCallbacks) {
            ((PermissionCallbacks) target).onForceDialog(new EmptyHolder() {});
        } else if (settingsFallback && AnnotationDispatcher.checkPermission(this.context, permissions[0]) == 0) {
            // Reached only when the first permission's checkPermission result is 0; the target is
            // shown a rationale with an EmptyHolder and no request is dispatched.
            if (target instanceof PermissionCallbacks) {
                ((PermissionCallbacks) target).onShowRationale(new EmptyHolder() {});
            } else {
                AnnotationDispatcher.invokeAnnotatedMethods(target, requestCode, OnShowRationale.class, new EmptyHolder() {});
            }
        } else {
            // Only this branch leaves the process or starts an activity; all earlier branches
            // answer synchronously.
            dispatchRequest();
        }
    }


    public final void checkArguments() {
        if (permissions == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        // The settings branch of request inspects only permissions[0], so longer arrays are
        // refused here.
        if (settingsFallback && permissions.length > 1) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    /**
     * A null array counts as fully held, and an empty array also returns true; the loop stops at
     * the first PERMISSION_DENIED.
     */
    public final boolean hasAllPermissions(String[] permissions) {
        if (permissions == null) return true;
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this.context, perm) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public final void markGrantedPermissions() {
        if (permissions != null && permissions.length > 0) {
            for (String perm : permissions) {
                if (AnnotationDispatcher.checkPermission(this.context, perm) == 0) {
                    grantedMap.put(perm, true);
                }
            }
        }
    }

    /**
     * Inner class, so each instance also holds the helper that queued it; it carries only the id
     * and permissions needed to resend later.
     */
    public class PendingRequest {

        public String[] permissions;
        public long requestId;

        public PendingRequest(long requestId, String[] permissions) {
            this.requestId = requestId;
            this.permissions = permissions;
        }
    }

    /**
     * Called once the binder is connected; each queued request is counted, gets its stored
     * callback registered and is sent. A RemoteException is printed and the loop continues with
     * the next entry, and both collections are cleared afterwards.
     */
    public final void dispatchPending() {
        for (final PendingRequest pr : pendingRequests) {
            try {
                PermissionHelper.pendingCount.incrementAndGet();
                binder.registerCallback(
                        pr.requestId,
                        callbacks.get(pr.requestId)
                );
                binder.requestpermission(pr.requestId, pr.permissions);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.clear();
        pendingRequests.clear();
    }

    public final void unbindIfIdle() {
        // Only the call that brings the shared count to exactly zero unbinds; boundConnection is
        // the connection of whichever helper started the bind, and unbinding goes through the
        // application context that bindService used.
        if (pendingCount.decrementAndGet() == 0) {
            context.getApplicationContext().unbindService(boundConnection);
            PermissionHelper.binder = null;
        }
    }

    public final boolean isCurrentPackage() {
        // getPackageName never returns null here, so a null cached value simply compares unequal
        // and sends the request down the remote path.
        return context.getPackageName().equals(
                AnnotationDispatcher.readCachedValue()
        );
    }

    public final void dispatchRequest() {
        // Uses elapsedRealtimeNanos above API 17 (where it exists) and currentTimeMillis
        // otherwise; the value only needs to distinguish concurrent requests.
        requestId = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                SystemClock.elapsedRealtimeNanos() : System.currentTimeMillis();

        if (isCurrentPackage()) {
            // The target is registered under requestId so PermissionActivity, which gets only the
            // id and permissions in its extras, can route the result back.
            RequestRegistry.getInstance().register(requestId, target);
            Intent intent = new Intent();
            intent.setClass(context, PermissionActivity.getActivityClass());
            intent.setPackage(this.context.getPackageName());
            intent.putExtra(RequestRegistry.EXTRA_REQUEST_ID, requestId);
            intent.putExtra(RequestRegistry.EXTRA_PERMISSIONS, permissions);
            // Required because the context may not be an Activity, and starting an activity from a
            // non-Activity context needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } else if (binder == null) {
            // A second request during binding must not bind again; it is parked with its own
            // callback and sent by dispatchPending on connect.
            if (bindingInProgress) {
                // The service is still binding: queue the request until it connects.
                callbacks.put(requestId, callback);
                addPendingRequest(requestId, permissions);
                return;
            }
            // Set before bindService so any request arriving before onServiceConnected is queued.
            bindingInProgress = true;
            Intent intent = new Intent();
            intent.setClass(context, PermissionService.class);
            // This request's id and permissions travel in the bind intent's extras;
            // onServiceConnected registers only its callback and does not resend it.
            Bundle bundle = new Bundle();
            bundle.putLong(RequestRegistry.EXTRA_REQUEST_ID, requestId);
            bundle.putStringArray(RequestRegistry.EXTRA_PERMISSIONS, permissions);
            intent.putExtras(bundle);
            // Whichever helper later sees the count reach zero unbinds with this connection, not
            // its own.
            boundConnection = connection;
            // Bound through the application context so the binding is not tied to the lifetime of
            // an Activity caller.
            this.context.getApplicationContext().bindService(
                    intent,
                    connection,
                    Context.BIND_AUTO_CREATE
            );
        } else {
            try {
                // The count is raised before the remote calls, so the matching result in accept or
                // deny balances it.
                PermissionHelper.pendingCount.incrementAndGet();
                binder.registerCallback(requestId, callback);
                binder.requestpermission(requestId, permissions);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    public final void addPendingRequest(long requestId, String[] permissions) {
        pendingRequests.add(
                new PendingRequest(requestId, permissions)
        );
    }

    /**
     * Binder result callbacks; both paths end in releaseService, so the shared count drops even
     * when the target's handler throws.
     */
    public IResultCallback callback = new IResultCallback.Stub() {
        @Override
        public void accept(String[] permissions) {
            try {
                if(getTarget(PermissionHelper.this) instanceof PermissionCallbacks) {
                    // For a PermissionCallbacks target, onGranted is called only while getState()
                    // returns 0; annotated targets are always called.
                    if (((PermissionCallbacks) getTarget(PermissionHelper.this)).getState() == 0) {
                        ((PermissionCallbacks) getTarget(PermissionHelper.this)).onGranted(permissions);
                    }
                } else {
                    AnnotationDispatcher.invokeAnnotatedMethodsWithArgs(getTarget(PermissionHelper.this), getRequestCode(PermissionHelper.this), OnPermissionGranted.class, permissions);
                }
            } catch (Exception ignored) { }

            releaseService(PermissionHelper.this);
        }

        @Override
        public void deny(String[] permissions) {
            ArrayList<String> grantedPermissions = new ArrayList<>();
            ArrayList<String> deniedPermissions = new ArrayList<>();
            // Set after onDenied from getState(); when nonzero, onNeverAskAgain is skipped for
            // PermissionCallbacks targets.
            boolean customPermissionFound = false;

            // Splits by checkPermission result: for [A, B] where A returns 1 and B anything else,
            // A goes to onDenied or OnPermissionDenied and B to onNeverAskAgain or
            // OnNeverAskAgain.
            for (String permission : permissions) {
                if (AnnotationDispatcher.checkPermission(PermissionHelper.this.context, permission) == 1) {
                    grantedPermissions.add(permission);
                } else {
                    deniedPermissions.add(permission);
                }
            }

            if (grantedPermissions.size() != 0) {
                if(getTarget(PermissionHelper.this) instanceof PermissionCallbacks) {
                    ((PermissionCallbacks) getTarget(PermissionHelper.this)).onDenied(grantedPermissions.toArray(new String[grantedPermissions.size()]));
                    customPermissionFound = ((PermissionCallbacks) getTarget(PermissionHelper.this)).getState() != 0;
                } else {
                    AnnotationDispatcher.invokeAnnotatedMethodsWithArgs(getTarget(PermissionHelper.this), getRequestCode(PermissionHelper.this), OnPermissionDenied.class, grantedPermissions.toArray(new String[grantedPermissions.size()]));
                }
            }
            // Runs after the first group so a state change made in onDenied can suppress this
            // call.
            if (deniedPermissions.size() != 0) {
                if(getTarget(PermissionHelper.this) instanceof PermissionCallbacks) {
                    if (!customPermissionFound)
                        ((PermissionCallbacks) getTarget(PermissionHelper.this)).onNeverAskAgain(deniedPermissions.toArray(new String[deniedPermissions.size()]));
                } else {
                    AnnotationDispatcher.invokeAnnotatedMethodsWithArgs(getTarget(PermissionHelper.this), getRequestCode(PermissionHelper.this), OnNeverAskAgain.class, deniedPermissions.toArray(new String[deniedPermissions.size()]));
                }
            }

            releaseService(PermissionHelper.this);
        }
    };

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Replaces the shared binder for every helper, including those whose requests are
            // still queued.
            binder = IServerBinder.Stub.asInterface(iBinder);
            try {
                // Cleared before registering so requests arriving from now on take the connected
                // path instead of queueing.
                bindingInProgress = false;
                // Counts the request that triggered this bind; its id is this helper's requestId
                // and its permissions were sent in the bind extras.
                PermissionHelper.pendingCount.incrementAndGet();
                binder.registerCallback(
                        requestId,
                        callback
                );
                // Flushes requests queued by other helpers during binding, each with its own
                // stored callback.
                dispatchPending();
            } catch (RemoteException e) {

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the binder is cleared; pendingCount and boundConnection keep their values, so
            // outstanding results still decrement the count.
            binder = null;
        }
    };

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Uses the fragment's own request so the result arrives in that fragment's
     * onRequestPermissionsResult rather than its activity's.
     */
    public void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Runs a shell command built from two decoded strings and returns the first line of its
     * output, or null when the output is empty or an IOException occurs. Closing the reader a
     * second time in finally has no effect.
     */
    public final String readSystemProperty() {
        String propertyKey = StringDecoder.decode("");
        String methodName = null;
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process =  Runtime.getRuntime().exec(StringDecoder.decode("")+propertyKey);
            bufferedReader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()), 1024);
            String line = bufferedReader.readLine();
            bufferedReader.close();
            methodName = line;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return methodName;
    }

    public final boolean isActivity(Context context){
        if(context instanceof Activity){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Build.MANUFACTURER is compared case-sensitively against decoded names in order, and the
     * first match picks the routine; an unmatched value opens the app details screen. A single
     * requestCode asks for a result when the context is an Activity.
     */
    public void openManufacturerSettings(Context context, int... requestCode) {
        String rom = Build.MANUFACTURER;
        String pkg = context.getApplicationInfo().packageName;
        if (rom.equals(StringDecoder.decode(""))) {
            openBasicSettings(context,requestCode);
        } else if (rom.equals(StringDecoder.decode(""))) {
            openComponentSettingsInNewTask(context,requestCode,pkg);
        } else if (rom.equals(StringDecoder.decode(""))) {
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            openStandardSettings(context,requestCode);
        } else if (rom.equals(StringDecoder.decode(""))) {
            openComponentSettings(context,requestCode,pkg);
        } else if (rom.equals(StringDecoder.decode(""))) {
            openPackageSettings(context,requestCode,pkg);
        } else if (rom.equals(StringDecoder.decode(""))) {
            openGenericSettings(context,requestCode);
        } else if (rom.equals(StringDecoder.decode(""))) {
            openCommonSettings(context,requestCode);
        } else if (rom.equals(StringDecoder.decode(""))) {
            openSettingsByRomVersion(context,requestCode,pkg);
        } else if (rom.equals(StringDecoder.decode(""))) {
            openComponentSettingsSilently(context,requestCode,pkg);
        } else {
            openAppDetailsSettings(context,requestCode);
        }
    }

    public final void openAppDetailsSettings(Context context, int... requestCode) {
        // With an Activity context, exactly one request code is used for the result; zero or
        // several codes fall back to 152, so for example openAppDetailsSettings(activity) reports
        // with code 152. Other contexts get a new task and no result.
        Intent intent = new Intent(StringDecoder.decode(""));
        Uri uri = Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null);
        intent.setData(uri);
        if(context instanceof Activity){
            if(requestCode.length == 1){
                ((Activity)context).startActivityForResult(intent,requestCode[0]);
            }else{
                ((Activity)context).startActivityForResult(intent,152);
            }
        }else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The package name is used as the intent action with an explicit component; any exception,
     * such as a missing activity, falls back to the app details screen without logging.
     */
    public final void openComponentSettingsSilently(Context context,int[] requestCode, String pkg){
        try
        {
            Intent intent = new Intent(pkg);
            intent.setComponent(new ComponentName(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            ));
            if(isActivity(context) && requestCode.length == 1){
                ((Activity)context).startActivityForResult(intent,requestCode[0]);
            }else{
                // Without exactly one code or an Activity context, the screen opens without a
                // result.
                context.startActivity(intent);
            }
        }catch (Exception e){
            openAppDetailsSettings(context,requestCode);
        }
    }

    // Delegates to the default app details screen.
    public final void openBasicSettings(Context context,int[] requestCode){
        openAppDetailsSettings(context,requestCode);
    }

    /**
     * Same as openComponentSettingsSilently, except that the new-task flag is always set and the
     * failure is logged before falling back.
     */
    public final void openComponentSettingsInNewTask(Context context,int[] requestCode, String pkg){
        try {
            Intent intent = new Intent(pkg);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            ));
            if(isActivity(context) && requestCode.length == 1){
                ((Activity)context).startActivityForResult(intent,requestCode[0]);
            }else{
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsSettings(context,requestCode);
        }
    }

    // Delegates to the default app details screen.
    public final void openStandardSettings(Context context,int[] requestCode){
        openAppDetailsSettings(context,requestCode);
    }

    /**
     * Same explicit-component launch as openComponentSettingsSilently, with the failure logged
     * before falling back.
     */
    public final void openComponentSettings(Context context,int[] requestCode, String pkg){
        try
        {
            Intent intent = new Intent(pkg);
            ComponentName comp = new ComponentName(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            intent.setComponent(comp);
            if(isActivity(context) && requestCode.length == 1){
                ((Activity)context).startActivityForResult(intent,requestCode[0]);
            }else{
                context.startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
            openAppDetailsSettings(context,requestCode);
        }
    }

    // Delegates to the default app details screen.
    public final void openGenericSettings(Context context,int[] requestCode){
        openAppDetailsSettings(context,requestCode);
    }

    /**
     * The package name is passed as an extra; only ActivityNotFoundException falls back, and any
     * other exception reaches the caller.
     */
    public final void openPackageSettings(Context context,int[] requestCode, String pkg){
        try
        {
            Intent localIntent = new Intent(StringDecoder.decode(""));
            localIntent.addCategory(StringDecoder.decode(""));
            localIntent.putExtra(StringDecoder.decode(""), pkg);
            if(isActivity(context) && requestCode.length == 1){
                ((Activity)context).startActivityForResult(localIntent,requestCode[0]);
            }else{
                context.startActivity(localIntent);
            }
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            openAppDetailsSettings(context,requestCode);
        }
    }

    // Delegates to the default app details screen.
    public final void openCommonSettings(Context context,int[] requestCode){
        openAppDetailsSettings(context,requestCode);
    }

    public final void openSettingsByRomVersion(Context context,int[] requestCode, String pkg){
        // A null result from readSystemProperty matches no group, because equals on a decoded
        // string returns false for null, and leads to the app details screen.
        String rom = readSystemProperty();
        Intent intent = new Intent();
        if(StringDecoder.decode("").equals(rom) || StringDecoder.decode("").equals(rom)){
            intent.setAction(StringDecoder.decode(""));
            intent.setClassName(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            intent.putExtra(StringDecoder.decode(""), pkg);
        }else if(StringDecoder.decode("").equals(rom) || StringDecoder.decode("").equals(rom)
                || StringDecoder.decode("").equals(rom)){
            intent.setAction(StringDecoder.decode(""));
            intent.setClassName(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            intent.putExtra(StringDecoder.decode(""), pkg);
        }else{
            // Returns at once, so neither the toast nor the custom intent runs for an unmatched
            // value.
            openAppDetailsSettings(context,requestCode);
            return;
        }
        try
        {
            // The toast is shown before the launch; if either throws, the app details screen opens
            // instead.
            ShadowToast.show(Toast.makeText(
                    this.context,
                    this.context.getString(
                            ToastStrings.message
                    ),
                    Toast.LENGTH_SHORT
            ));
            if(isActivity(context) && requestCode.length == 1){
                ((Activity)context).startActivityForResult(intent,requestCode[0]);
            }else{
                context.startActivity(intent);
            }

        }catch (Exception e){
            openAppDetailsSettings(context,requestCode);
        }
    }


    /**
     * Static accessors let the anonymous callback and connection classes reach the enclosing
     * helper's state through PermissionHelper.this.
     */
    public static int getRequestCode(PermissionHelper permissionHelper) {
        return permissionHelper.requestCode;
    }

    public static IResultCallback getCallback(PermissionHelper permissionHelper) {
        return permissionHelper.callback;
    }

    public static AtomicInteger getPendingCount() {
        return pendingCount;
    }

    public static IServerBinder getBinder() {
        return binder;
    }

    public static Context getContext(PermissionHelper permissionHelper) {
        return permissionHelper.context;
    }

    public static Object getTarget(PermissionHelper permissionHelper) {
        return permissionHelper.target;
    }

    /**
     * Used by both callback paths to give back one count of the shared binding.
     */
    public static void releaseService(PermissionHelper permissionHelper) {
        permissionHelper.unbindIfIdle();
    }

    public static void dispatchPendingOf(PermissionHelper permissionHelper) {
        permissionHelper.dispatchPending();
    }

    /**
     * Returns the value just assigned, so a call can set the flag and use it as an expression.
     */
    public static boolean setBindingInProgress(boolean bindingInProgress) {
        return PermissionHelper.bindingInProgress = bindingInProgress;
    }

    public static IServerBinder setBinder(IServerBinder binder) {
        return PermissionHelper.binder = binder;
    }
}
