package app.ui.ids;

/**
 * 资源 ID 常量
 */
public final class ViewIds {

    public static final int backButton = 2131297912;
    public static final int footerView = 2131296776;
    public static final int headerView = 2131296752;
    public static final int imageView2 = 2131296607;
    public static final int listView = 2131296333;
    public static final int progressBar2 = 2131296764;
    public static final int rootView = 2131296740;
    public static final int subtitleView = 2131297899;
}
