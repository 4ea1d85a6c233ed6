package browser;

import android.view.View;

import app.ui.main.BaseActivity;

/** Base window of app.ui.ViewCacheDialog: the subclass keeps the views it looks up by id. */
public abstract class CacheRegistry extends BaseActivity {

    public abstract View findCachedView(int viewId);
}
