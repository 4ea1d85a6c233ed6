/*
 * Wraps one process-wide MMKV key-value store behind static members, so the rest of the app reads
 * and writes typed values through the shared Helper object. initStore sets up the library and
 * saves the handle in the static field. Every encode, decode and containsKey call then reads that
 * field and forwards to MMKV. If any of them runs before initStore, it throws
 * UninitializedPropertyAccessException rather than a NullPointerException, so initStore must come
 * first.
 */
package app.storage2;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.strings.StringDecoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * MMKV 存储封装 — 统一管理键值对持久化
 */
public final class MmkvStore {
    /**
     * Shared handle read by every Helper method. It stays null until initStore runs. Because it is
     * public and mutable, any direct assignment replaces the store for all callers at once.
     */
    public static MMKV instance;

    /**
     * The single Helper that callers use as the entry point. The null argument only selects the
     * marker constructor, which ignores it and delegates to the no-argument one.
     */
    public static final MmkvStore.Helper companion = new MmkvStore.Helper(null);

    /**
     * Returns the field as it is, possibly null; each Helper method does its own null check.
     */
    public static final MMKV getInstance() {
        return instance;
    }

    public static final void setInstance(MMKV mmkv) {
        instance = mmkv;
    }

    /** 键值读写方法 */
    public static final class Helper {
        public Helper() {
        }

        public Helper(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /** 解码Long类型值 */
        public final long decodeLong(String key) {
            // A null key is rejected by the Kotlin runtime check before the store is looked up.
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                // The one-argument MMKV read returns 0 for an absent key, so a stored 0 and a
                // missing key look the same. Use containsKey, or decodeLongValue with a distinct
                // default, to tell them apart.
                return mmkvInstance.decodeLong(key);
            }
            // Reached only before initStore has run, and this call always throws. The throw null
            // after it never runs; it is there only so every path ends in a return or throw, as
            // Java requires.
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            throw null;
        }

        /** 编码Float类型值 */
        public final void encodeFloat(String key, float value) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                mmkvInstance.encode(key, value);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                throw null;
            }
        }

        /** 编码Int类型值 */
        public final void encodeInt(String key, int value) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                mmkvInstance.encode(key, value);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                throw null;
            }
        }

        /** 编码Long类型值 */
        public final void encodeLong(String key, long value) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                mmkvInstance.encode(key, value);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                throw null;
            }
        }

        /** 编码String类型值 */
        public final void encodeString(String key, String value) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            // Unlike the other encoders, this one also checks the value, so a null string cannot
            // be stored through this path.
            Intrinsics.checkNotNullParameter(value, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                mmkvInstance.encode(key, value);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                throw null;
            }
        }

        /** 编码Boolean类型值 */
        public final void encodeBool(String key, boolean value) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                mmkvInstance.encode(key, value);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                throw null;
            }
        }

        /** 解码Float类型值 */
        public final float decodeFloat(String key, float defaultValue) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                return mmkvInstance.decodeFloat(key, defaultValue);
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            throw null;
        }

        /** 解码Int类型值 */
        public final int decodeInt(String key, int defaultValue) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                return mmkvInstance.decodeInt(key, defaultValue);
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            throw null;
        }

        /** 解码Long类型值 */
        public final long decodeLongValue(String key, long defaultValue) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            // Same read as decodeLong, except the caller picks the result for a missing key:
            // decodeLongValue("k", -1) gives -1 when "k" was never written.
            if (mmkvInstance != null) {
                return mmkvInstance.decodeLong(key, defaultValue);
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            throw null;
        }

        /** 解码String类型值 */
        public final String decodeString(String key, String defaultValue) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            // The default must be non-null too; the result is whatever MMKV returns for the key.
            Intrinsics.checkNotNullParameter(defaultValue, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                return mmkvInstance.decodeString(key, defaultValue);
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            throw null;
        }

        /** 初始化存储 */
        public final void initStore(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            // initialize has to run before defaultMMKV, because the library needs its root
            // directory set up from the context first.
            MMKV.initialize(context);
            // Mode 2 is MMKV's multi-process mode, so several processes of the app can open the
            // same store.
            MMKV mInitialize = MMKV.defaultMMKV(2, StringDecoder.decode(""));
            // The returned handle is checked for null before it is published to the static field.
            Intrinsics.checkNotNullExpressionValue(mInitialize, StringDecoder.decode(""));
            // Calling initStore again replaces the shared handle, and every later Helper call uses
            // the new one.
            MmkvStore.setInstance(mInitialize);
        }

        /** 判断包含KEY */
        public final boolean containsKey(String key) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                // Lets callers tell a stored value equal to a default apart from a key that was
                // never written.
                return mmkvInstance.containsKey(key);
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            throw null;
        }

        /** 解码Boolean类型值 */
        public final boolean decodeBool(String key, boolean defaultValue) {
            Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                return mmkvInstance.decodeBool(key, defaultValue);
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            throw null;
        }
    }
}
