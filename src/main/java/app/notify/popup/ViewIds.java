package app.notify.popup;

// view ids inside the fallback heads-up layout
public final class ViewIds {
    public static final int textId;
    public static final int iconId;
    public static final int titleId;

    static {
        textId = 2131297819;
        iconId = 2131296702;
        titleId = 2131297913;
    }
}
