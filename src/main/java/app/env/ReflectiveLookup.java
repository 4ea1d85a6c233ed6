/*
 * Calls a static method taking two Strings, with the class and method found by reflection. It
 * returns the default whenever the class or method is missing or the call throws.
 */
package app.env;

import java.lang.reflect.Method;

import app.strings.StringDecoder;

public class ReflectiveLookup {

    public static String invokeStringMethod(String input, String defaultValue) {
        Class<?> clazz;
        try {
            clazz = Class.forName(StringDecoder.decode(""));
        } catch (Exception e) {
            return defaultValue;
        }
        String methodName = StringDecoder.decode("");
        try {
            Method method = clazz.getMethod(methodName,
                    String.class, String.class);
            // The null receiver works only for a static method.
            return (String) method.invoke(null, input, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
