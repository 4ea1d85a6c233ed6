package app.permission.request;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import app.detect.ProcessNameReader;

/**
 * Calls a request target's methods marked with a device.guard.annotation annotation for the request code, and reads the state of
 * a permission.
 */
public class AnnotationDispatcher {

    public static void invokeAnnotatedMethodsWithArgs(Object target, int requestCode, Class<? extends Annotation> marker,
                                                      String[] permissions) {
        invoke(target, requestCode, marker, (Object) permissions);
    }

    public static void invokeAnnotatedMethods(Object target, int requestCode, Class<? extends Annotation> marker,
                                              EmptyHolder holder) {
        invoke(target, requestCode, marker, holder);
    }

    // a method that fails is skipped
    public static void invoke(Object target, int requestCode, Class<? extends Annotation> marker, Object argument) {
        if (target == null) {
            return;
        }
        for (Method method : target.getClass().getDeclaredMethods()) {
            try {
                Annotation annotation = method.getAnnotation(marker);
                if (annotation == null || (int) marker.getMethod("value").invoke(annotation) != requestCode) {
                    continue;
                }
                method.setAccessible(true);
                if (method.getParameterTypes().length == 0) {
                    method.invoke(target);
                } else {
                    method.invoke(target, argument);
                }
            } catch (Exception ignored) {
            }
        }
    }

    // 0: granted; 1: denied, may be asked again; 2: denied and the user asked not to be asked again
    public static int checkPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        if (context instanceof Activity && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            return 2;
        }
        return 1;
    }

    // the process this runs in, which PermissionHelper compares with the package (the main process)
    public static String readCachedValue() {
        return ProcessNameReader.getCurrentProcessName();
    }
}
