/*
 * Overrides LegalActivity's findCachedView so that each view found by id is stored in viewCache3.
 * Repeat lookups for that id then skip the view-tree search.
 */
package app.ui;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.settings.LegalActivity;

public final class ViewCacheBase extends LegalActivity {

    public Map<Integer, View> viewCache3 = new LinkedHashMap<>();

    @Override
    public View findCachedView(int viewId) {
        Map<Integer, View> map = this.viewCache3;
        Integer valueOf = Integer.valueOf(viewId);
        View value = (View) map.get(valueOf);
        if (value != null) {
            return value;
        }
        View findViewById = findViewById(viewId);
        // Misses are not stored, so an id with no view is searched again on every call.
        if (findViewById == null) {
            return null;
        }
        map.put(valueOf, findViewById);
        return findViewById;
    }
}
