/*
 * Aliases four layout ids (settings fragment, web view page, legal page, task item view) under
 * tab-named constants.
 */
package app.ui.tabs;

import com.cdandroid.cqaccts.R;

public final class LayoutRes2 {

    public static final int contentLayout = R.layout.fragment_settings;
    public static final int fragmentLayout = R.layout.activity_web_view;
    public static final int pageLayout = R.layout.activity_legal;
    public static final int toolbarLayout = R.layout.view_task_item;
}
