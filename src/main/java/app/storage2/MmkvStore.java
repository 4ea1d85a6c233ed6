package app.storage2;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.strings.StringDecoder;
import runtime.jvm.internal.AppLog;
import runtime.jvm.internal.ConstructorMarker;

/**
 * MMKV 存储封装 — 统一管理键值对持久化
 */
public final class MmkvStore {
    public static MMKV instance;

    public static final MmkvStore.Helper companion = new MmkvStore.Helper(null);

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

        public Helper(ConstructorMarker constructorMarker) {
            this();
        }

        /** 解码Long类型值 */
        public final long decodeLong(String key) {
            AppLog.checkNotNull(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                return mmkvInstance.YYxM(key);
            }
            AppLog.throwNullError(StringDecoder.decode(""));
            throw null;
        }

        /** 编码Float类型值 */
        public final void encodeFloat(String key, float value) {
            AppLog.checkNotNull(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                mmkvInstance.YpYxpjY(key, value);
            } else {
                AppLog.throwNullError(StringDecoder.decode(""));
                throw null;
            }
        }

        /** 编码Int类型值 */
        public final void encodeInt(String key, int value) {
            AppLog.checkNotNull(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                mmkvInstance.YpYxpjY(key, value);
            } else {
                AppLog.throwNullError(StringDecoder.decode(""));
                throw null;
            }
        }

        /** 编码Long类型值 */
        public final void encodeLong(String key, long value) {
            AppLog.checkNotNull(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                mmkvInstance.YpYxpjY(key, value);
            } else {
                AppLog.throwNullError(StringDecoder.decode(""));
                throw null;
            }
        }

        /** 编码String类型值 */
        public final void encodeString(String key, String value) {
            AppLog.checkNotNull(key, StringDecoder.decode(""));
            AppLog.checkNotNull(value, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                mmkvInstance.YpYxpjY(key, value);
            } else {
                AppLog.throwNullError(StringDecoder.decode(""));
                throw null;
            }
        }

        /** 编码Boolean类型值 */
        public final void encodeBool(String key, boolean value) {
            AppLog.checkNotNull(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                mmkvInstance.YpYxpjY(key, value);
            } else {
                AppLog.throwNullError(StringDecoder.decode(""));
                throw null;
            }
        }

        /** 解码Float类型值 */
        public final float decodeFloat(String key, float defaultValue) {
            AppLog.checkNotNull(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                return mmkvInstance.pqxj(key, defaultValue);
            }
            AppLog.throwNullError(StringDecoder.decode(""));
            throw null;
        }

        /** 解码Int类型值 */
        public final int decodeInt(String key, int defaultValue) {
            AppLog.checkNotNull(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                return mmkvInstance.pqxj(key, defaultValue);
            }
            AppLog.throwNullError(StringDecoder.decode(""));
            throw null;
        }

        /** 解码Long类型值 */
        public final long decodeLongValue(String key, long defaultValue) {
            AppLog.checkNotNull(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                return mmkvInstance.pqxj(key, defaultValue);
            }
            AppLog.throwNullError(StringDecoder.decode(""));
            throw null;
        }

        /** 解码String类型值 */
        public final String decodeString(String key, String defaultValue) {
            AppLog.checkNotNull(key, StringDecoder.decode(""));
            AppLog.checkNotNull(defaultValue, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                return mmkvInstance.pqxj(key, defaultValue);
            }
            AppLog.throwNullError(StringDecoder.decode(""));
            throw null;
        }

        /** 初始化存储 */
        public final void initStore(Context context) {
            AppLog.checkNotNull(context, StringDecoder.decode(""));
            MMKV.pqxj(context);
            MMKV mInitialize = MMKV.pqxj(2, StringDecoder.decode(""));
            AppLog.checkNotNullResult(mInitialize, StringDecoder.decode(""));
            MmkvStore.setInstance(mInitialize);
        }

        /** 判断包含KEY */
        public final boolean containsKey(String key) {
            AppLog.checkNotNull(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                return mmkvInstance.YpYxpjY(key);
            }
            AppLog.throwNullError(StringDecoder.decode(""));
            throw null;
        }

        /** 解码Boolean类型值 */
        public final boolean decodeBool(String key, boolean defaultValue) {
            AppLog.checkNotNull(key, StringDecoder.decode(""));
            MMKV mmkvInstance = MmkvStore.getInstance();
            if (mmkvInstance != null) {
                return mmkvInstance.pqxj(key, defaultValue);
            }
            AppLog.throwNullError(StringDecoder.decode(""));
            throw null;
        }
    }
}
