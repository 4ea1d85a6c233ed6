/*
 * Names the string resource of the saved list title.
 */
package lib.charge.base.res;

import com.cdandroid.cqaccts.R;

public final class RString {

    public static final int saved_title = R.string.saved_title;
}
