package app.ui.style.resources;

import com.cdandroid.cqaccts.R;

/*
 * Resource IDs for "GroupB"
 */
public final class ResourceIdsGroupB {
    /**
     * These are compile-time constants, so their values are copied into callers when they compile,
     * and callers must be rebuilt after a change here. Suffixes rank the values in ascending
     * order: resourceId01 2131296332 is lowest, resourceId28 2131297921 highest. Declaration order
     * does not follow them.
     */
    public static final int
            resourceId08 = 2131296438,
            resourceId28 = 2131297921,
            resourceId22 = 2131297809,
            resourceId27 = 2131297912,
            resourceId06 = 2131296435,
            resourceId04 = 2131296433,
            resourceId10 = 2131296440,
            resourceId23 = 2131297867,
            resourceId02 = 2131296387,
            resourceId16 = 2131296754,
            resourceId12 = 2131296602,
            resourceId25 = 2131297885,
            resourceId21 = 2131297795,
            resourceId09 = 2131296439,
            resourceId24 = 2131297877,
            resourceId20 = 2131297793,
            resourceId01 = 2131296332,
            resourceId11 = 2131296441,
            resourceId05 = 2131296434,
            resourceId19 = 2131297550,
            resourceId17 = 2131297352,
            resourceId13 = 2131296604,
            resourceId26 = 2131297886,
            resourceId14 = 2131296608,
            resourceId15 = 2131296752,
            resourceId18 = 2131297534,
            resourceId03 = 2131296432,
            resourceId07 = 2131296436;

    public static final int backgroundImage = R.id.countdown_image;
}
