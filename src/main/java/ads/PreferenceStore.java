package ads;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Run by ActivityLifecycleTracker once the main activity is destroyed, after it released the
 * activities' native ads: every ad still in AdManager's registry is released too.
 */
public final class PreferenceStore implements Function0<Unit> {
    public static final PreferenceStore instance = new PreferenceStore();

    @Override
    public Unit invoke() {
        for (String key : new ArrayList<>(AdManager.adsByKey.keySet())) {
            AdManager.instance.destroyAd(key);
        }
        return Unit.INSTANCE;
    }
}
