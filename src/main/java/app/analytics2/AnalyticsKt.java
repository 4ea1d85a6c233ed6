package app.analytics2;

import android.os.Bundle;

import app.strings.StringDecoder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 分析处理报告
 */


public final class AnalyticsKt {
    static {
        StringDecoder.decode("");
    }

    public static final void logRaw(int id, Bundle bundle) {
        EventLogger.instance.logBundle(id, bundle);
    }

    public static final void logSimpleEvent(String eventName, String state) {
        Intrinsics.checkNotNullParameter(eventName, StringDecoder.decode(""));
        logPurchaseEvent(eventName, state, null, null, null, null, null, null, null, null, null, 2044, null);
    }

    public static final void logPurchaseEvent(String eventName, String address, String hash, String token,
                                              String path, String chain, Long amount, String amountText,
                                              String status, Long amountMin, String purchaseTime) {
        Intrinsics.checkNotNullParameter(eventName, StringDecoder.decode(""));
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), eventName);
        if (address != null) bundle.putString(StringDecoder.decode(""), address);
        if (hash != null) bundle.putString(StringDecoder.decode(""), hash);
        if (token != null) bundle.putString(StringDecoder.decode(""), token);
        if (path != null) bundle.putString(StringDecoder.decode(""), path);
        if (chain != null) bundle.putString(StringDecoder.decode(""), chain);
        if (amount != null) bundle.putLong(StringDecoder.decode(""), amount);
        if (amountText != null) bundle.putString(StringDecoder.decode(""), amountText);
        if (status != null) bundle.putString(StringDecoder.decode(""), status);
        if (amountMin != null) bundle.putLong(StringDecoder.decode(""), amountMin);
        if (purchaseTime != null) bundle.putString(StringDecoder.decode(""), purchaseTime);
        logRaw(67240565, bundle);
    }

    // mask 中置位的参数改用默认值 null
    public static void logPurchaseEvent(String eventName, String address, String hash, String token,
                                        String path, String chain, Long amount, String amountText,
                                        String status, Long amountMin, String purchaseTime, int mask, Object marker) {
        logPurchaseEvent(eventName, (mask & 2) != 0 ? null : address, (mask & 4) != 0 ? null : hash,
                (mask & 8) != 0 ? null : token, (mask & 16) != 0 ? null : path,
                (mask & 32) != 0 ? null : chain, (mask & 64) != 0 ? null : amount, (mask & 128) != 0 ? null : amountText,
                (mask & 256) != 0 ? null : status, (mask & 512) != 0 ? null : amountMin, (mask & 1024) != 0 ? null : purchaseTime);
    }

    public static final void logDetailedEvent(String eventName, String token, String tx, String path,
                                              String chain, String amount, String amountText, String status,
                                              String timestamp, String from, String to, String category,
                                              Integer retryCount, String errorType, String message,
                                              String cause, String details) {
        if (eventName == null || StringsKt.isBlank((CharSequence) eventName) || eventName.length() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), eventName);
        if (token != null) bundle.putString(StringDecoder.decode(""), token);
        if (tx != null) bundle.putString(StringDecoder.decode(""), tx);
        if (path != null) bundle.putString(StringDecoder.decode(""), path);
        if (chain != null) bundle.putString(StringDecoder.decode(""), chain);
        if (amount != null) bundle.putString(StringDecoder.decode(""), amount);
        if (amountText != null) bundle.putString(StringDecoder.decode(""), amountText);
        if (status != null) bundle.putString(StringDecoder.decode(""), status);
        if (timestamp != null) bundle.putString(StringDecoder.decode(""), timestamp);
        if (from != null) bundle.putString(StringDecoder.decode(""), from);
        if (to != null) bundle.putString(StringDecoder.decode(""), to);
        if (category != null) bundle.putString(StringDecoder.decode(""), category);
        if (retryCount != null) bundle.putInt(StringDecoder.decode(""), retryCount);
        if (errorType != null) bundle.putString(StringDecoder.decode(""), errorType);
        if (message != null) bundle.putString(StringDecoder.decode(""), message);
        if (cause != null) bundle.putString(StringDecoder.decode(""), cause);
        if (details != null) bundle.putString(StringDecoder.decode(""), details);
        logRaw(67262581, bundle);
    }

    // mask 中置位的参数改用默认值 null
    public static void logDetailedEvent(String eventName, String token, String tx, String path,
                                        String chain, String amount, String amountText, String status,
                                        String timestamp, String from, String to, String category,
                                        Integer retryCount, String errorType, String message, String cause,
                                        String details, int mask, Object marker) {
        logDetailedEvent(eventName, (mask & 2) != 0 ? null : token, (mask & 4) != 0 ? null : tx,
                (mask & 8) != 0 ? null : path, (mask & 16) != 0 ? null : chain,
                (mask & 32) != 0 ? null : amount, (mask & 64) != 0 ? null : amountText, (mask & 128) != 0 ? null : status,
                (mask & 256) != 0 ? null : timestamp, (mask & 512) != 0 ? null : from,
                (mask & 1024) != 0 ? null : to, (mask & 2048) != 0 ? null : category,
                (mask & 4096) != 0 ? null : retryCount, (mask & 8192) != 0 ? null : errorType,
                (mask & 16384) != 0 ? null : message, (32768 & mask) != 0 ? null : cause,
                (mask & 65536) != 0 ? null : details);
    }

    public static final void logValueEvent(String eventName, String symbol, String amount, String user,
                                            String balance, String asset, String slot, String asset2,
                                            String asset3, String target, String asset4, String store,
                                          String event, String variant, Long value) {
        Intrinsics.checkNotNullParameter(eventName, StringDecoder.decode(""));
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), eventName);
        if (symbol != null) bundle.putString(StringDecoder.decode(""), symbol);
        if (amount != null) bundle.putString(StringDecoder.decode(""), amount);
        if (user != null) bundle.putString(StringDecoder.decode(""), user);
        if (balance != null) bundle.putString(StringDecoder.decode(""), balance);
        if (asset != null) bundle.putString(StringDecoder.decode(""), asset);
        if (asset2 != null) bundle.putString(StringDecoder.decode(""), asset2);
        if (slot != null) bundle.putString(StringDecoder.decode(""), slot);
        if (asset3 != null) bundle.putString(StringDecoder.decode(""), asset3);
        if (target != null) bundle.putString(StringDecoder.decode(""), target);
        if (asset4 != null) bundle.putString(StringDecoder.decode(""), asset4);
        if (store != null) bundle.putString(StringDecoder.decode(""), store);
        if (event != null) bundle.putString(StringDecoder.decode(""), event);
        if (variant != null) bundle.putString(StringDecoder.decode(""), variant);
        if (value != null) bundle.putLong(StringDecoder.decode(""), value);
        logRaw(67244405, bundle);
    }

    // mask 中置位的参数改用默认值 null
    public static void logValueEvent(String eventName, String symbol, String amount, String user,
                                     String balance, String asset, String slot, String asset2,
                                     String asset3, String target, String asset4, String store,
                                     String event, String variant, Long value, int mask, Object marker) {
        logValueEvent(eventName, (mask & 2) != 0 ? null : symbol, (mask & 4) != 0 ? null : amount,
                (mask & 8) != 0 ? null : user, (mask & 16) != 0 ? null : balance,
                (mask & 32) != 0 ? null : asset, (mask & 64) != 0 ? null : slot, (mask & 128) != 0 ? null : asset2,
                (mask & 256) != 0 ? null : asset3, (mask & 512) != 0 ? null : target,
                (mask & 1024) != 0 ? null : asset4, (mask & 2048) != 0 ? null : store,
                (mask & 4096) != 0 ? null : event, (mask & 8192) != 0 ? null : variant,
                (mask & 16384) == 0 ? value : null);
    }
}
