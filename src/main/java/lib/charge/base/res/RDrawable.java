/*
 * Short constants for the favourite icon drawables, one for the normal state and one for the
 * selected state.
 */
package lib.charge.base.res;

import com.cdandroid.cqaccts.R;

public final class RDrawable {

    public static final int ic_favorite_normal = R.drawable.ic_favorite_normal;
    public static final int ic_favorite_selected = R.drawable.ic_favorite_selected;
}
