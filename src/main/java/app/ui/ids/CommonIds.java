package app.ui.ids;

/**
 * 资源 ID 常量
 */
public final class CommonIds {

    public static final int closeButton = 2131492903;
    public static final int contentView = 2131492901;
    public static final int iconView = 2131492900;
    public static final int titleView = 2131492902;
}
