/*
 * Re-exports view ids from the generated R class under their resource names, so code here refers
 * to the search box, sort buttons, result layouts and the charge and city lists through one class;
 * each value equals the matching R.id constant.
 */
package res.template.charging.app;

import com.cdandroid.cqaccts.R;

public final class RequestParams {

    public static final int et_search = R.id.et_search;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_clear = R.id.iv_clear;
    public static final int ll_result = R.id.ll_result;
    public static final int ll_search = R.id.ll_search;
    public static final int rb_all = R.id.rb_all;
    public static final int rb_distance = R.id.rb_distance;
    public static final int rb_price = R.id.rb_price;
    public static final int rg_type = R.id.rg_type;
    public static final int rv_charge = R.id.rv_charge;
    public static final int rv_city = R.id.rv_city;
    public static final int tv_confirm = R.id.tv_confirm;
    public static final int tv_search = R.id.tv_search;
    public static final int tv_show_result = R.id.tv_show_result;
}
