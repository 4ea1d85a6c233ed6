/*
 * A fragment that supplies its layout id and does no view setup. It keeps a map from integer ids
 * to views, which is emptied both by clearViews and when its view is destroyed.
 */
package app.reward2;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.base.BaseFragment;
import core.lib.ui.res.LayoutIds;

/**
 * ViewCachingFragment: Fragment with cached view bindings.
 */
public final class ViewCachingFragment extends BaseFragment {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentLayout;
    }

    @Override
    public void initView(Bundle saved) {
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }
}
