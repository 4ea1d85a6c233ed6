/*
 * Aliases view ids from the web view, task item, settings and legal layouts under tab-named
 * constants. Each constant is only an id, so looking it up needs a view inflated from the layout
 * that holds it.
 */
package app.ui.tabs;

import com.cdandroid.cqaccts.R;

public final class ViewIds {

    /**
     * Read each alias by the id on its right: appBarView holds the web view's id, and progressView
     * holds the web title's id.
     */
    public static final int appBarView = R.id.web_view;
    public static final int progressView = R.id.web_title;
    public static final int rootView = R.id.iv_back;
    public static final int navView = R.id.task_item_icon;
    public static final int bottomView = R.id.task_item_title;
    public static final int loadingView = R.id.task_item_desc;
    public static final int emptyView = R.id.task_item_button;
    public static final int tabView = R.id.task_item_container;
    public static final int iconView = R.id.settings_user_agreement;
    public static final int pagerView = R.id.settings_privacy_policy;
    public static final int tabLayoutView = R.id.settings_account;
    public static final int closeView = R.id.settings_ad_switch;
    public static final int fragmentHostView = R.id.settings_header;
    public static final int errorView = R.id.settings_app_name;
    public static final int badgeView = R.id.legal_app_name;
    public static final int toolbarView = R.id.legal_privacy_link;
    public static final int titleView = R.id.legal_user_agreement_link;
}
