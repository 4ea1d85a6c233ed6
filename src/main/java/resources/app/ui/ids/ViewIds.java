/*
 * Names the item_text view id for code outside R.
 */
package resources.app.ui.ids;

import com.cdandroid.cqaccts.R;

public final class ViewIds {

    public static final int itemText = R.id.item_text;
}
