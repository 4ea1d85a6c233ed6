/*
 * Holds thirty fixed literal view-style resource IDs, plus a fragment container ID read from the
 * app's R class. The literals keep their values when resources are regenerated, so they have to be
 * kept in step with R by hand. One value is shared with another constant class, as noted below.
 */
package app.ui.res;

import com.cdandroid.cqaccts.R;

/**
 * 资源 ID 常量
 */
public final class ResourceIds {

    public static final int actionBar2 = 2131297450;
    public static final int badgeCount = 2131297931;
    public static final int buttonCancel = 2131297865;
    public static final int buttonOk = 2131297920;
    public static final int buttonRetry = 2131296756;
    /**
     * This value equals ViewIds.headerView, so both names refer to the same resource. Changing one
     * without the other would make them point at different views.
     */
    public static final int checkMark = 2131296752;
    public static final int containerMain = 2131297586;
    public static final int dialogFrame = 2131297933;
    public static final int fabButton = 2131297866;
    public static final int groupHeader = 2131296609;
    public static final int itemDivider = 2131297821;
    public static final int itemSubtitle = 2131297597;
    public static final int labelSummary = 2131297914;
    public static final int labelTitle = 2131297855;
    public static final int listDivider = 2131297934;
    public static final int menuAnchor = 2131297580;
    public static final int navHost = 2131297909;
    public static final int pickerWheel = 2131297853;
    public static final int previewImage = 2131296576;
    public static final int progressRing = 2131297595;
    public static final int scrollThumb = 2131296755;
    public static final int searchField = 2131297846;
    public static final int sectionFooter = 2131297824;
    public static final int switchTrack = 2131297606;
    public static final int tabIndicator = 2131297916;
    public static final int textBody = 2131297780;
    public static final int textHint = 2131297788;
    public static final int toastView = 2131297838;
    public static final int toolbarTint = 2131296745;
    public static final int tooltipView = 2131296769;

    /**
     * The only field here taken from R.id, so it keeps matching the fragment container if IDs are
     * renumbered.
     */
    public static final int fragmentContainerId = R.id.fragment_container;
}
