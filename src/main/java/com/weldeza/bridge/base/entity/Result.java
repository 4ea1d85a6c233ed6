package com.weldeza.bridge.base.entity;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Envelope of every promotion API answer, read by Gson: code (1 = success), msg and the payload in data.
 * Serializable, as the repository's local store keeps what it caches in serialized form.
 */
public final class Result<T> implements Serializable {
    private final int code;
    private final String msg;
    private final T data;
    private final Object extra;

    public Result(int code, String msg, T data, Object extra) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.extra = extra;
    }

    /** Default-argument form: mask bit 8 leaves extra at its default, null. */
    public Result(int code, String msg, T data, Object extra, int mask, DefaultConstructorMarker marker) {
        this(code, msg, data, (mask & 8) != 0 ? null : extra);
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
