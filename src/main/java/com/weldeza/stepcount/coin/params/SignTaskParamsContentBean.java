package com.weldeza.stepcount.coin.params;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The "content" of a relation-task request, sent as one JSON string: the amount, the ad slot it
 * was earned on and its signature, with the withdraw, reward or count details a task type adds.
 */
@Keep
public final class SignTaskParamsContentBean {
    private final double amount;
    private final String ritId;
    private final String sign;
    private final WithDrawParamsBean withdraw;
    private final RewardParamsBean reward;
    private final Integer count;

    public SignTaskParamsContentBean(double amount, String ritId, String sign, WithDrawParamsBean withdraw, RewardParamsBean reward, Integer count) {
        this.amount = amount;
        this.ritId = ritId;
        this.sign = sign;
        this.withdraw = withdraw;
        this.reward = reward;
        this.count = count;
    }

    /** Default-argument form: mask bits 8, 16 and 32 leave withdraw, reward and count null. */
    public SignTaskParamsContentBean(double amount, String ritId, String sign, WithDrawParamsBean withdraw, RewardParamsBean reward, Integer count, int mask, DefaultConstructorMarker marker) {
        this(amount, ritId, sign, (mask & 8) != 0 ? null : withdraw, (mask & 16) != 0 ? null : reward, (mask & 32) != 0 ? null : count);
    }
}
