package app.ui.style.resources;

/*
 * Resource IDs for "GroupC"
 */
public final class ResourceIdsGroupC {
    /**
     * The values are adjacent: resourceId2, 2131099699, is resourceId1 plus one.
     */
    public static final int
            resourceId2 = 2131099699,
            resourceId1 = 2131099698;
}
