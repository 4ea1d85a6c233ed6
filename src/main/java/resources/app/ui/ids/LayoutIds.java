/*
 * Names the text list row layout for code outside R.
 */
package resources.app.ui.ids;

import com.cdandroid.cqaccts.R;

public final class LayoutIds {

    public static final int textListItem = R.layout.item_text_list;
}
