/*
 * Names the window animation style of the side window.
 */
package lib.charge.base.res;

import com.cdandroid.cqaccts.R;

public final class RStyle {

    public static final int side_window_animation = R.style.side_window_animation;
}
