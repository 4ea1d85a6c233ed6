/*
 * View ids shared by several screens' layouts, held as int constants.
 */
package app.res.ids;

import com.cdandroid.cqaccts.R;

public final class ViewIds {

    /**
     * btnBack and ivBack hold the same id, so either one finds the same view.
     */
    public static final int btnBack = R.id.iv_back;
    public static final int ivBack = R.id.iv_back;
    public static final int ivHeader = R.id.iv_header;
    public static final int layoutBack = R.id.layout_back;
    public static final int rvBelroTec = R.id.rv_belro_tec;
    public static final int rvMakeIntro = R.id.rv_make_intro;
    public static final int tvContent = R.id.tv_content;
    /**
     * tvPageTitle and tvTitle share one id as well.
     */
    public static final int tvPageTitle = R.id.tv_title;
    public static final int tvTitle = R.id.tv_title;
}
