/*
 * Gives the CacheRegistry subclass a findCachedView that memoizes findViewById results in
 * viewCache, keyed by view id. A found view is returned from the map on later calls.
 */
package app.ui;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import browser.CacheRegistry;

public final class ViewCacheDialog extends CacheRegistry {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ViewCacheDialog() {
    }

    @Override
    public View findCachedView(int viewId) {
        Map<Integer, View> map = viewCache;
        Integer valueOf = Integer.valueOf(viewId);
        View view = (View) map.get(valueOf);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(viewId);
        // A null result is returned without caching, so a later call can still find the view once
        // it exists.
        if (findViewById == null) {
            return null;
        }
        map.put(valueOf, findViewById);
        return findViewById;
    }
}
