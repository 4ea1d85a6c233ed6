package app.notify.popup;

/**
 * Layout resource id of the fallback heads-up view.
 */
public final class NotifyLayoutIds {
    public static final int layoutId;

    static {
        layoutId = 2131493163;
    }
}
