package app.env;

import android.content.Context;

/**
 * 应用全局 Context 单例
 */
public final class AppContext {
    public static Context appContext;

    public static final AppContext INSTANCE = new AppContext();

    /** 获取存储的 Context */
    public final Context getContext() {
        return appContext;
    }

    /** 存储 Context */
    public final void setContext(Context context) {
        appContext = context;
    }

    // b2d: BaseActivity asks it; no setting turns screenshot blocking on yet
    public static boolean shouldBlockScreenshots() {
        return false;
    }
}
