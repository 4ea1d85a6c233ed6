package app.base.common.res;

import com.cdandroid.cqaccts.R;

public final class ViewIds {

    public static final int guide_anchor = R.id.guide_anchor;
    public static final int guide_arrow = R.id.guide_arrow;
    public static final int redpkg_ad_container = R.id.redpkg_ad_container;
    public static final int redpkg_bt = R.id.redpkg_bt;
    public static final int redpkg_close_bt = R.id.redpkg_close_bt;
    public static final int redpkg_countdown_tv = R.id.redpkg_countdown_tv;
    public static final int redpkg_progress_bar = R.id.redpkg_progress_bar;
    public static final int redpkg_progress_tv = R.id.redpkg_progress_tv;
    public static final int redpkg_task_bt = R.id.redpkg_task_bt;
}
