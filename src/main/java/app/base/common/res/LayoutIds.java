package app.base.common.res;

import com.cdandroid.cqaccts.R;

public final class LayoutIds {

    public static final int dialog_red_packet = R.layout.dialog_red_packet;
    public static final int layout_home_guide = R.layout.layout_home_guide;
    public static final int guide_close = R.id.guide_close;
}
