/*
 * Fills in BaseSplashAct's policy hooks: whether to treat the launch as a cold start, which states
 * count as blocked, and whether ads are suppressed. The first and last depend on a case-sensitive
 * suffix test of the channel from AppContext. It also memoizes view lookups by id in viewCache2.
 */
package app.ui;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import app.splash.BaseSplashAct;
import app.splash.PreferenceStore;
import app.strings.StringDecoder;

import kotlin.text.StringsKt;

import app.env.AppContext;

public final class ViewCacheFragment extends BaseSplashAct {
    public Map<Integer, View> viewCache2 = new LinkedHashMap<>();

    @Override
    public boolean isColdStart() {
        boolean privacyAgreed = PreferenceStore.INSTANCE.isEnabled();
        // Only when the manufacturer is allowed, privacy is not yet agreed and the channel name matches
        return isManufacturerAllowed() && !privacyAgreed
                && StringsKt.endsWith(AppContext.getChannel(), StringDecoder.decode(""), false);
    }

    @Override
    public boolean isBlockedState(int state) {
        // Only states 0 and 1 pass; for example, 2 or -1 both return true.
        return state != 1 && state != 0;
    }

    @Override
    public boolean isAdSuppressed() {
        // Ads are suppressed whenever the channel ends with the decoded suffix; passing false
        // makes the match case-sensitive.
        return StringsKt.endsWith(AppContext.getChannel(), StringDecoder.decode(""), false);
    }

    @Override
    public View findCachedView(int i) {
        // Found views are cached per id, and misses are not stored.
        Map<Integer, View> map = this.viewCache2;
        Integer valueOf = Integer.valueOf(i);
        View view = (View) map.get(valueOf);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        map.put(valueOf, findViewById);
        return findViewById;
    }

    @Override
    public void onAgreementAccepted() {
    }
}
