/*
 * Layout resource id for a tab item view, as one constant.
 */
package app.res;

import com.cdandroid.cqaccts.R;

public final class ItemLayoutRes {

    public static final int tabItem = R.layout.view_tab_item;
}
