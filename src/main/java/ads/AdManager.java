package ads;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.env.AppContext;
import app.activity.stack.ActivityStack;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;
import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * 广告管理器（单例）。
 *
 * <p>广告 ID 配置先从 {@code ads_ids.prop} 读取，找不到时再从 {@link AdConfig#overrideIds} 读取。</p>
 */
public final class AdManager {

    /** 单例实例。 */
    public static final AdManager instance = new AdManager();
    /** Activity 生命周期追踪器。 */
    public static ActivityLifecycleTracker lifecycleTracker;
    /** key -> BaseAd 的全局映射（用于复用）。 */
    public static final HashMap<String, BaseAd> adsByKey = new HashMap<>();


    /**
     * 加载广告：已存在则复用，否则解析 key 并创建。
     *
     * @param key  广告 key
     * @param mask 默认参数标志位：0x4 container、0x8 visible、0x10 autoShow、0x20 adType、0x40 callback 取默认值
     */
    public static void loadAd(
            AdManager instance,
            Activity activity,
            String key,
            ViewGroup container,
            boolean visible,
            boolean autoShow,
            int adType,
            DefaultAdListener callback,
            int mask
    ) {
        // A set bit discards the passed value and uses the default. For example, mask 0x14 gives a
        // null container and autoShow false, while visible, adType and callback stay as passed.
        container = ((mask) & 0x4) != 0 ? null : container;
        visible = ((mask) & 0x8) != 0 ? true : visible;
        autoShow = ((mask) & 0x10) != 0 ? false : autoShow;
        adType = ((mask) & 0x20) != 0 ? 0 : adType;
        callback = ((mask) & 0x40) != 0 ? null : callback;
        // An empty key returns before any lookup. A null key throws here.
        if (key.length() == 0) return;

        //  已存在广告对象：直接复用并视为"立即显示"
        BaseAd ad;
        // Reuse path: the existing ad is rebound to this activity, container and listener. It is
        // forced visible whatever was passed, and adType is not applied.
        if (adsByKey.containsKey(key) && adsByKey.get(key) != null) {
            ad = adsByKey.get(key);
            if (ad == null) return;

            // 如果是 NativeAdController，记录到 bannerByActivity map 中
            if (ad instanceof NativeAdController && activity != null) {
                ActivityLifecycleTracker tracker = AdManager.lifecycleTracker;
                if (tracker != null) {
                    Map<Activity, NativeAdController> map = tracker.bannerByActivity;
                    if (map != null) {
                        // Registers the controller under the new activity so pause, resume and
                        // destroy reach it. An entry under an earlier activity is removed first.
                        map.values().remove(ad);
                        map.put(activity, (NativeAdController) ad);
                    }
                }
            }

            ad.autoShow = autoShow;

            ad.activity = activity;

            ad.container = container;

            AdCallbacks callbacks;
            callbacks = ad.callbacks;
            if (callbacks != null) callbacks.listener = callback;

            ad.visible = true;
        }
        // 不存在：解析 key 并创建，解析失败直接返回
        else {
            // Create path: the key must resolve to a non-empty slot ID and a type from 1 to 8.
            Pair<String, Integer> parsed = instance.parseKey(key);
            if (parsed == null) return;
            if (parsed.getFirst() == null || parsed.getFirst().length() == 0) return;
            String platform = parsed.getFirst();
            int adId = parsed.getSecond();

            // Type 3 passes this check, but createAd returns null for it.
            if (adId < 1 || adId > 8) return;

            // 创建：ad 会注册到 adsByKey
            ad = instance.createAd(false, activity, key, platform, adId, container, visible, autoShow, callback, adType);
            // createAd was called with noTeardown false, so a type-7 controller is tracked per
            // activity. The caller's adType goes into the last argument of createAd.
            if (ad == null) return;
        }

        // 真正触发加载：所有广告类型统一在此调用 load()
        ad.load();
    }

    /**
     * 在容器中展示指定 key 的广告。如果广告尚未创建，将自动创建并加载
     *
     * @param instance        广告入口实例
     * @param key             广告key
     * @param container       容器ViewGroup
     * @param adType          广告类型
     * @param maskParamsBins2 标志位：0x2 表示 container 取 null，0x4 表示 adType 取 0
     */
    public static void showAd(
            AdManager instance,
            String key,
            ViewGroup container,
            int adType,
            int maskParamsBins2
    ) {
        // Bit 0x2 forces a null container and bit 0x4 forces adType 0. Bit 0x1 has no effect.
        container = ((maskParamsBins2) & (1 << 1)) != 0 ? null : container;
        adType = ((maskParamsBins2) & (1 << 2)) != 0 ? 0 : adType;

        instance.showAdInContainer(key, container, adType);
    }


    /**
     * 判断广告是否已准备完成，可用于显示。
     *
     * @param key 广告实例 key
     * @return 若存在且 isReady() 返回 true 则为 true，否则 false
     */
    public final boolean isReady(String key) {
        if (adsByKey.containsKey(key)) {
            BaseAd ad = adsByKey.get(key);
            // A key mapped to null counts as not ready.
            return ad != null && ad.isReady();
        } else {
            return false;
        }
    }

    /**
     * 创建一个广告对象并注册到 adsByKey。
     * <p>
     * 说明：
     * <ul>
     *   <li>是否需要立即 load() 由调用方决定。</li>
     * </ul>
     *
     * @param noTeardown       为 false 时把 NativeAdController 记录到 bannerByActivity
     * @param canShowInNowMask 未使用
     */
    public final BaseAd createAd(
            boolean noTeardown,
            Activity activity,
            String key,
            String platform,
            int adType,
            ViewGroup container,
            boolean visible,
            boolean autoShow,
            DefaultAdListener callback,
            int canShowInNowMask
    ) {

        // Each type sets only the fields shown. Only splash and type-7 receive the container, only
        // splash receives autoShow, and native does not receive visible.
        AdCallbacks callbacks = null;
        BaseAd ad = null;
        switch (adType) {
            case 1:
                SplashAd splash = new SplashAd();
                splash.key = key;
                splash.activity = activity;
                // The platform parameter carries the parsed slot ID, which is stored as slotId.
                splash.slotId = platform;
                splash.container = container;
                if ((callbacks = splash.callbacks) != null)
                    callbacks.listener = callback;
                splash.autoShow = autoShow;
                splash.visible = visible;
                ad = splash;
                break;
            case 2:
                NativeAd nativeAd = new NativeAd();
                nativeAd.key = key;
                nativeAd.activity = activity;

                nativeAd.slotId = platform;
                if ((callbacks = nativeAd.callbacks) != null)
                    callbacks.listener = callback;
                ad = nativeAd;
                break;
            case 7:
                // 记录 activity 与 banner 间的对应关系
                NativeAdController banner = new NativeAdController();
                banner.key = key;
                banner.activity = activity;
                banner.slotId = platform;
                banner.container = container;
                banner.visible = visible;
                if ((callbacks = banner.callbacks) != null)
                    callbacks.listener = callback;

                // When noTeardown is true, as showAdInContainer passes, the controller is not
                // tracked and the tracker never releases it.
                if (!noTeardown) {
                    if (activity != null && lifecycleTracker != null && lifecycleTracker.bannerByActivity != null) {
                        lifecycleTracker.bannerByActivity.put(activity, banner);
                    }
                }
                ad = banner;
                break;
            case 6:
                FeedAd feedAd = new FeedAd();
                feedAd.key = key;
                feedAd.activity = activity;
                feedAd.slotId = platform;
                feedAd.visible = visible;
                if ((callbacks = feedAd.callbacks) != null)
                    callbacks.listener = callback;
                ad = feedAd;
                break;
            case 4:
                InterstitialAd inter = new InterstitialAd();
                inter.key = key;
                inter.activity = activity;
                inter.slotId = platform;
                inter.visible = visible;
                // Interstitial and reward ads always get adType 1, whatever the caller passed.
                inter.adType = 1;
                if ((callbacks = inter.callbacks) != null)
                    callbacks.listener = callback;
                ad = inter;
                break;
            case 8:
                RewardAd reward = new RewardAd();
                reward.key = key;
                reward.activity = activity;
                reward.slotId = platform;
                reward.visible = visible;
                reward.adType = 1;
                if ((callbacks = reward.callbacks) != null)
                    callbacks.listener = callback;
                ad = reward;
                break;
            case 5:
                FullScreenVideoAd fullVideo = new FullScreenVideoAd();
                fullVideo.key = key;
                fullVideo.activity = activity;
                fullVideo.slotId = platform;
                fullVideo.visible = visible;
                if ((callbacks = fullVideo.callbacks) != null)
                    callbacks.listener = callback;
                ad = fullVideo;
                break;
            default:
                break;
        }

        if (ad != null) {
            // Overwrites any entry under the same key; both callers look in adsByKey first.
            adsByKey.put(key, ad);
        }
        return ad;
    }


    /**
     * 解析广告 key，返回 (广告ID, 广告类型) 对。
     */
    public final Pair<String, Integer> parseKey(String key) {
        // A null normalization result becomes empty, which skips the prop file and goes straight
        // to overrideIds.
        String normalizedKey = AdKeyNormalizer.normalize(key, true);
        if (normalizedKey == null) normalizedKey = "";

        // 先尝试从 ads_ids.prop 读取
        String config = normalizedKey.length() == 0
                ? ""
                : AppContext.getConfigString("ads_ids.prop", normalizedKey, null);

        // 再尝试从 AdConfig.overrideIds 读取
        if (config == null || config.length() == 0) {
            // overrideIds is looked up with the raw key, not the normalized one.
            Map<String, String> overrideIds = AdConfig.overrideIds;
            if (overrideIds != null && overrideIds.containsKey(key)) {
                String rawAppId = overrideIds.get(key);
                config = rawAppId == null ? "" : rawAppId;
            }
        }

        if (config == null || config.length() == 0) return null;

        // The config has the form type_slot. For example, "7_abc" gives ("abc", 7). Segments after
        // the second are ignored, so "7_abc_x" gives the same result. The first element of the
        // pair is the slot ID.
        List<String> parts = StringsKt.split(config, new String[]{"_"}, false, 0);
        if (parts.size() < 2) return null;

        // 解析广告类型，失败时为 -1
        int adType = -1;
        String adTypeStr = parts.get(0);
        try {
            // A non-numeric type leaves -1, so it is rejected together with zero and negative
            // values.
            adType = Integer.parseInt(adTypeStr);
        } catch (Exception ignored) {}
        if (adType < 1) return null;
        // An empty slot segment, as in "7_", is rejected.
        if (parts.get(1).length() == 0) return null;

        return new Pair<>(parts.get(1), adType);
    }


    /**
     * 显示广告到指定容器内（优先复用已创建实例）。
     * <p>
     * 说明：
     * <ul>
     *   <li>本方法复用已有实例（如果存在），没有就创建，然后加载。</li>
     * </ul>
     */
    public final void showAdInContainer(
            String key,
            ViewGroup container,
            int adType
    ) {
        if (key.length() == 0) return;

        // Reuse path: the listener is cleared and visible set false before load. The passed
        // container and adType are not applied.
        if (adsByKey.containsKey(key) && adsByKey.get(key) != null) {
            BaseAd ad = adsByKey.get(key);
            if (ad != null) {
                ad.setCallback(null);
                ad.visible = false;
                ad.load();
            }
            return;
        }

        Pair<String, Integer> parsed = parseKey(key);
        if (parsed == null) return;

        if (parsed.getFirst() == null || parsed.getFirst().length() == 0) return;
        String platform = parsed.getFirst();
        int adId = parsed.getSecond();
        // Types outside 1 to 8 return without creating anything.
        if (adId >= 1 && adId <= 8) {
            ActivityLifecycleTracker tracker = AdManager.lifecycleTracker;
            Activity activity = null;
            if (tracker != null) {
                activity = tracker.getActivity();
            }
            // Used when the tracker is missing or has no main activity.
            if (activity == null) {
                activity = ActivityStack.Companion.getInstance().getTopActivity();
            }
            // Created untracked, hidden, without autoShow and without a listener. adType goes into
            // the last argument of createAd.
            BaseAd ad = createAd(
                    true,
                    activity,
                    key,
                    platform,
                    adId,
                    container,
                    false,
                    false,
                    null,
                    adType
            );
            if (ad != null) {
                ad.load();
            }
        }
    }

    /**
     * 销毁并卸载广告。销毁后如果需要可再次创建并加载。
     * <p>
     * 说明：
     * <ul>
     *   <li>实际的资源释放由 {@link BaseAd#release()} 方法完成。</li>
     * </ul>
     */
    public final void destroyAd(String key) {
        if (adsByKey.containsKey(key)) {
            BaseAd ad = adsByKey.get(key);
            if (ad != null) {
                // The ad is released before its entry is removed. A key mapped to null is still
                // removed.
                ad.release();
            }
            adsByKey.remove(key);
        }
    }
}
