package app.ui.style.resources;

/*
 * Resource IDs for "GroupA"
 */
public final class ResourceIdsGroupA {
    /**
     * Suffix order matches value order: resourceId1 2131755069 is lowest, resourceId3 2131755075
     * highest.
     */
    public static final int
            resourceId2 = 2131755070,
            resourceId1 = 2131755069,
            resourceId3 = 2131755075;
}
