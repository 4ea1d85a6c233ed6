package app.ui.style.resources;

/*
 * Resource IDs for "GroupD"
 */
public final class ResourceIdsGroupD {
    /**
     * The only constant here; as a literal-initialised static final it can serve as a switch case
     * label.
     */
    public static final int resourceId1 = 2130771992;
}
