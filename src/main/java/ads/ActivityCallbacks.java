package ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Run by ActivityLifecycleTracker for the native ad of an activity being destroyed, before the
 * tracker releases it: the released ad leaves AdManager's registry, so the next request for its key
 * creates a new one for a live activity.
 */
public final class ActivityCallbacks implements Function1<BaseAd, Unit> {
    public static final ActivityCallbacks instance = new ActivityCallbacks();

    @Override
    public Unit invoke(BaseAd ad) {
        if (ad != null && AdManager.adsByKey.get(ad.key) == ad) {
            AdManager.adsByKey.remove(ad.key);
        }
        return Unit.INSTANCE;
    }
}
