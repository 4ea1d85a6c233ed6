package app.listener;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class ListenerRegistry {

    public static final ListenerRegistry instance = new ListenerRegistry();

    public final void addListener(String str, Listener listener) {
        Intrinsics.xqq(str, StringDecoder.decode("D1BM"));
        Intrinsics.xqq(listener, StringDecoder.decode("CA=="));
    }
}
