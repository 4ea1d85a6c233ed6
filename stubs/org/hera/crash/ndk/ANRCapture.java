/*
 * Stand-in for the native ANR capture library (a .so that hooks the runtime's ANR signal on old Android
 * versions). Native code can't run on this host, so initialising it does nothing.
 */
package org.hera.crash.ndk;

public class ANRCapture {

    public static void nativeInit() {
    }
}
