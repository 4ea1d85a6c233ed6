package app.notify.popup;

/**
 * a lazy way to get our resources IDs
 */
public final class NotifyDimenIds {
    public static final int iconSizeId;

    static {
        iconSizeId = 2131165273;
    }
}
