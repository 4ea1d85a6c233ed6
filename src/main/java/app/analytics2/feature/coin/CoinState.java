/*
 * Keeps the coin figures in mutable static fields, reached through instance getters and setters on
 * the single INSTANCE, so every caller sees the same values. TaskStateLoader.loadTaskState fills
 * them in one pass and then posts the instance on the EventBus. Nothing here synchronizes access.
 */
package app.analytics2.feature.coin;

import com.weldeza.bridge.coin.WithdrawBean;

import java.math.BigDecimal;
import java.util.Map;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class CoinState {
    public static final CoinState INSTANCE = new CoinState();
    public static int taskCount;
    /**
     * Starts at 0.0. loadTaskState replaces it with a value cut to two decimals, rounded down.
     */
    public static BigDecimal balance = BigDecimal.valueOf(0.0);
    /**
     * This is the divisor for the coin value in loadTaskState. The default 10000 stays when the
     * withdraw task has no rate; otherwise it becomes the rate times 100.
     */
    public static int maxCoin = 10000;
    public static int minCoin = 50;
    public static WithdrawBean withdrawBean;
    /**
     * Holds the value string from the first panel of type 1. loadTaskState parses it with
     * Double.parseDouble, so it must hold a number.
     */
    public static String userName = StringDecoder.decode("");
    public static Map<String, ? extends Object> extraData;
    public static boolean withdrawed;

    public final WithdrawBean getWithdrawBean() {
        return withdrawBean;
    }

    public final void setWithdrawBean(WithdrawBean bean) {
        withdrawBean = bean;
    }

    public final String getUserName() {
        return userName;
    }

    /**
     * The parameter check throws on null, so loadTaskState passes the old value back rather than
     * null.
     */
    public final void setUserName(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecoder.decode(""));
        userName = value;
    }

    public final BigDecimal getBalance() {
        return balance;
    }

    public final void setBalance(BigDecimal value) {
        balance = value;
    }

    /**
     * This is an unchecked cast of the stored wildcard map to Map<String, Object>, returning the
     * same map object.
     */
    public final Map<String, Object> getExtraData() {
        return (Map<String, Object>) extraData;
    }

    public final void setExtraData(Map<String, ? extends Object> data) {
        extraData = data;
    }

    public final int getTaskCountValue() {
        return taskCount;
    }

    public final void setTaskCount(int value) {
        taskCount = value;
    }

    public final int getMinCoin() {
        return minCoin;
    }

    public final void setMinCoin(int value) {
        minCoin = value;
    }

    public final int getMaxCoin() {
        return maxCoin;
    }

    public final void setMaxCoin(int value) {
        maxCoin = value;
    }

    public final boolean isWithdrawed() {
        return withdrawed;
    }

    public final void setWithdrawed(boolean value) {
        withdrawed = value;
    }

    // Does nothing with the flag.
    public final void setWithdrawFlag(boolean value) {
    }
}
