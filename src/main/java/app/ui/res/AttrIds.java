package app.ui.res;

public final class AttrIds {

    public static final int attrStyle = 2130772003;
    public static final int attrTheme = 2130772002;
}
