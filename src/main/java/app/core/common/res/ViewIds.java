/*
 * Thirteen aliases for view resource ids, each equal to the R.id entry of the same name, so code
 * can refer to these views without importing the app's R class.
 */
package app.core.common.res;

import com.cdandroid.cqaccts.R;

public final class ViewIds {

    public static final int ad_container = R.id.ad_container;
    public static final int cl_back_sign = R.id.cl_back_sign;
    public static final int iv_back_sign = R.id.iv_back_sign;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_get_reward = R.id.iv_get_reward;
    public static final int iv_lottery = R.id.iv_lottery;
    public static final int iv_lottery_close = R.id.iv_lottery_close;
    public static final int iv_lottery_start = R.id.iv_lottery_start;
    public static final int lottery_wheel = R.id.lottery_wheel;
    public static final int progress_bar = R.id.progress_bar;
    public static final int tv_back_sign = R.id.tv_back_sign;
    public static final int tv_countdown = R.id.tv_countdown;
    public static final int tv_progress = R.id.tv_progress;
}
