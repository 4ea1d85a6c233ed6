/*
 * Names the placeholder fragment layout resource with a short constant.
 */
package core.lib.ui.res;

import com.cdandroid.cqaccts.R;

public final class LayoutIds {

    public static final int fragmentLayout = R.layout.fragment_placeholder;
}
