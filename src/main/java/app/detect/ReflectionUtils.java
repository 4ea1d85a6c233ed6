/*
 * Invokes methods by class and method name, resolving them through Method handles for Class's own
 * lookup methods that the static initializer obtains once. getMethod resolves the class and
 * declared method through those handles and makes the method accessible; invokeMethod then calls
 * it on a receiver. Failures are printed and turned into a null result instead of being thrown.
 */
package app.detect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;

import app.strings.StringDecoder;

public class ReflectionUtils {
    public static Method classForNameMethod;
    public static Method getDeclaredMethodMethod;
    public static Method getNameMethod;

    static {
        StringDecoder.decode("");
        try {
            classForNameMethod = Class.class.getDeclaredMethod(StringDecoder.decode(""), String.class);
            getDeclaredMethodMethod = Class.class.getDeclaredMethod(StringDecoder.decode(""), String.class, Class[].class);
            // If a lookup throws, the fields assigned before it stay set and the rest stay null,
            // so isSupported reports false.
            getNameMethod = Class.class.getDeclaredMethod(StringDecoder.decode(""), String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static Object invokeMethod(@NonNull Object receiver,
                                      @NonNull String className,
                                      @NonNull String methodName,
                                      Class<?>[] paramTypes,
                                      Object... args) {
        Object result = null;
        try {
            Method method = getMethod(className, methodName, paramTypes);
            if (method != null) {
                // The result is null when the method cannot be resolved, returns void, or throws
                // during invocation.
                result = method.invoke(receiver, args);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    // Resolves the class and method through the reflectively obtained Class methods.
    @Nullable
    public static Method getMethod(@NonNull String className,
                                   @NonNull String methodName,
                                   Class<?>[] paramTypes) {
        // Returns null without trying when any of the three handles is missing.
        if (!isSupported()) {
            return null;
        }
        Method method = null;
        try {
            Class<?> clazz = (Class<?>) classForNameMethod.invoke(null, className);
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones; setAccessible lets private ones be invoked.
            method = (Method) getDeclaredMethodMethod.invoke(clazz, methodName, paramTypes);
            method.setAccessible(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return method;
    }

    /**
     * Test whether reflection works.
     */
    public static boolean isSupported() {
        return classForNameMethod != null
                && getDeclaredMethodMethod != null
                && getNameMethod != null;
    }
}
