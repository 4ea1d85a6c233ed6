/*
 * View id constants of the charge screens, kept under their resource names: info_ ids for the
 * station info screen, side_ ids for the side info window, title_ ids for the title bar and
 * saved_list for the saved list.
 */
package lib.charge.base.res;

import com.cdandroid.cqaccts.R;

public final class RId {

    /**
     * Each constant copies the R field of the same name, so renaming a resource means changing the
     * matching line here as well.
     */
    public static final int info_address = R.id.info_address;
    public static final int info_back = R.id.info_back;
    public static final int info_business_time = R.id.info_business_time;
    public static final int info_company = R.id.info_company;
    public static final int info_distance = R.id.info_distance;
    public static final int info_energy_price = R.id.info_energy_price;
    public static final int info_extra_text = R.id.info_extra_text;
    public static final int info_favorite = R.id.info_favorite;
    public static final int info_navigate = R.id.info_navigate;
    public static final int info_pay_type = R.id.info_pay_type;
    public static final int info_price = R.id.info_price;
    public static final int info_quantity = R.id.info_quantity;
    public static final int saved_list = R.id.saved_list;
    public static final int side_address = R.id.side_address;
    public static final int side_business_time = R.id.side_business_time;
    public static final int side_company = R.id.side_company;
    public static final int side_distance = R.id.side_distance;
    public static final int side_energy_price = R.id.side_energy_price;
    public static final int side_pay_type = R.id.side_pay_type;
    public static final int side_price = R.id.side_price;
    public static final int side_quantity = R.id.side_quantity;
    public static final int title_back = R.id.title_back;
    /**
     * Holds the same value as ViewIds.titleText, since both read R.id.title_text.
     */
    public static final int title_text = R.id.title_text;
}
