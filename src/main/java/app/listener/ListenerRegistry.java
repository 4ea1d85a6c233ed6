/*
 * Singleton whose addListener takes a string and a Listener and throws, through Kotlin's parameter
 * check, if either is null.
 */
package app.listener;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class ListenerRegistry {

    public static final ListenerRegistry instance = new ListenerRegistry();

    public final void addListener(String str, Listener listener) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode("D1BM"));
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode("CA=="));
    }
}
