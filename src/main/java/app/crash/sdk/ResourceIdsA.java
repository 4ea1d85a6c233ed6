/*
 * Holds thirteen fixed int constants under descriptive names for other code to reference; nothing
 * here computes or checks them, and instances carry no state.
 */
package app.crash.sdk;

public final class ResourceIdsA { public ResourceIdsA() { }
    public static final int dialogId = 2131755115;
    public static final int buttonTextId = 2131755113;
    public static final int headerId = 2131755110;
    public static final int listId = 2131755117;
    public static final int imageId = 2131755108;
    public static final int rootId = 2131755119;
    public static final int messageTextId = 2131755116;
    public static final int iconId = 2131755107;
    public static final int footerId = 2131755118;
    public static final int progressId = 2131755111;
    public static final int layoutId = 2131755120;
    public static final int containerId = 2131755109;
    public static final int titleTextId = 2131755114;
}
