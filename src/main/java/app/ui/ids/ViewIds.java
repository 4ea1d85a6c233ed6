/*
 * Holds int constants for view IDs: eight fixed literals and five IDs read from the app's R class.
 * The literal values do not change when resources are regenerated, so they match only the resource
 * table they were taken from, while the R-based fields always follow it.
 */
package app.ui.ids;

import com.cdandroid.cqaccts.R;

/**
 * 资源 ID 常量
 */
public final class ViewIds {

    public static final int backButton = 2131297912;
    public static final int footerView = 2131296776;
    public static final int headerView = 2131296752;
    public static final int imageView2 = 2131296607;
    public static final int listView = 2131296333;
    public static final int progressBar2 = 2131296764;
    public static final int rootView = 2131296740;
    public static final int subtitleView = 2131297899;

    /**
     * These five fields come from R.id, so they stay correct if the resource IDs are renumbered.
     */
    public static final int title = R.id.ad_title;
    public static final int description = R.id.ad_description;
    public static final int mainImage = R.id.ad_main_image;
    public static final int mediaView = R.id.ad_media_view;
    public static final int logoLayout = R.id.ad_logo_layout;
}
