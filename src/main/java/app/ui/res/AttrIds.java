/*
 * Holds two fixed literal resource IDs, plus enter and exit animation IDs taken from R.anim.
 */
package app.ui.res;

import com.cdandroid.cqaccts.R;

public final class AttrIds {

    public static final int attrStyle = 2130772003;
    public static final int attrTheme = 2130772002;

    public static final int enterAnim = R.anim.fragment_slide_in;
    public static final int exitAnim = R.anim.fragment_slide_out;
}
