/*
 * Fourteen literal int constants named idD01 to idD14, plus two fields that take their values from
 * the generated R.layout class.
 */
package res.ids;

import com.cdandroid.cqaccts.R;

public final class ResIdsGroupD {
    public static final int idD01 = 2131492918;
    public static final int idD02 = 2131492916;
    public static final int idD03 = 2131492898;
    public static final int idD04 = 2131492920;
    public static final int idD05 = 2131492893;
    public static final int idD06 = 2131492922;
    public static final int idD07 = 2131492919;
    public static final int idD08 = 2131492892;
    public static final int idD09 = 2131492921;
    public static final int idD10 = 2131492915;
    public static final int idD11 = 2131492923;
    public static final int idD12 = 2131493211;
    public static final int idD13 = 2131492894;
    public static final int idD14 = 2131492917;

    /**
     * These two read R.layout, so they follow the generated values of each build, while the
     * literals above stay fixed.
     */
    public static final int actionFragment = R.layout.fragment_action;
    public static final int carbonSavingFragment = R.layout.fragment_carbon_saving;
}
