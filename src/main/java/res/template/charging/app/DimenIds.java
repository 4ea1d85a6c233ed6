/*
 * Names the item spacing dimension for code outside R.
 */
package res.template.charging.app;

import com.cdandroid.cqaccts.R;

public final class DimenIds {

    public static final int item_spacing = R.dimen.item_spacing;
}
