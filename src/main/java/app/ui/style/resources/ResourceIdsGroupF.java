package app.ui.style.resources;

/*
 * Resource IDs for "GroupF"
 */
public final class ResourceIdsGroupF {
    /**
     * Suffixes rank the values in ascending order: 1 to 10 run consecutively from 2131230892 to
     * 2131230901, then 11 and 12 are 2131230913 and 2131230914. Declaration order does not follow
     * them.
     */
    public static final int
            resourceId8 = 2131230899,
            resourceId6 = 2131230897,
            resourceId4 = 2131230895,
            resourceId10 = 2131230901,
            resourceId2 = 2131230893,
            resourceId12 = 2131230914,
            resourceId9 = 2131230900,
            resourceId1 = 2131230892,
            resourceId11 = 2131230913,
            resourceId5 = 2131230896,
            resourceId3 = 2131230894,
            resourceId7 = 2131230898;
}
