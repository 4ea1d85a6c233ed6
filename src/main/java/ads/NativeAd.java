/*
 * Loads one native ad through a reused AdPlacement and lays it into container. load() starts a
 * request unless one is in flight, and waits for the SDK config when it has not loaded yet. The
 * load callback keeps the first ad returned and shows it if the ad is visible. show() uses either
 * an express view that the SDK renders or a template view filled with title, description and
 * image. It also wires the close button to report the price and destroy that ad. release()
 * destroys the ad, cuts the placement off from the activity and callback, and unregisters its
 * config wait.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.ArrayList;
import java.util.List;

import app.ui.ids.CommonIds;
import app.ui.ids.ViewIds;
import app.ui.image.load.request.ImageRequest;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Type 2: a native ad in the container, drawn by the SDK (express) or laid out as image, title and
 * description. Loaded through an AdPlacement; closing it reports onClose and drops the ad.
 */
public class NativeAd extends BaseAd {
    public GMNativeAd nativeAd;
    public AdPlacement loader;

    /** The business ad type (AdManager.createAd) the events are reported under. */
    protected int bizType() {
        return 2;
    }

    @Override
    public void load() {
        if (slotId == null || activity == null) return;
        if (isReady()) {
            show(true);
            return;
        }
        if (isLoaded) return;
        isLoaded = true;
        if (callbacks != null) callbacks.onLoadStart(key, slotId);
        if (loader == null) {
            loader = new AdPlacement(activity, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> ads) {
                    // Only the first ad is used; an empty list becomes a load failure through
                    // onAdLoadedFail, which clears isLoaded and reports it.
                    nativeAd = CollectionsKt.getOrNull(ads, 0);
                    if (nativeAd == null) {
                        onAdLoadedFail(new AdError(-1, "native is null"));
                        return;
                    }
                    // isLoaded is cleared only once a usable ad is in hand.
                    isLoaded = false;
                    if (callbacks != null) callbacks.onLoaded();
                    if (visible) show(false);
                }

                @Override
                public void onAdLoadedFail(AdError error) {
                    isLoaded = false;
                    if (callbacks != null) callbacks.onLoadFailed(error);
                }
            });
        }
        // configLoad repeats the request as loadAd(adUnitId, showAdType, mMediaViewId), so these
        // fields mirror the direct call below: this slot, count 1, style 1.
        loader.adUnitId = slotId;
        loader.showAdType = 1;
        loader.mMediaViewId = 1;
        // Before the SDK has its config the request waits on configCallback; release() unregisters
        // that wait.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loader.loadAd(slotId, 1, 1);
        } else {
            GMMediationAdSdk.registerConfigCallback(loader.configCallback);
        }
    }

    public void show(final boolean preload) {
        // Captured so the close callback below acts on the ad shown here even if nativeAd changes
        // later.
        final GMNativeAd ad = nativeAd;
        if (ad == null || !ad.isReady() || container == null || activity == null) return;
        // Clears whatever the container held, such as an earlier ad's view.
        container.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        NativeAdCloseView view;
        if (ad.isExpressAd()) {
            ExpressNativeView expressView = new ExpressNativeView(activity, null, 0);
            // The express view goes in empty; ExpressAdListener fills it on render success or
            // removes it on failure. Its show listener is null, so show and click are not passed
            // on here.
            ad.setNativeAdListener(new ExpressAdListener(ad, expressView, null));
            view = expressView;
            container.addView(view, params);
            ad.render();
        } else {
            TemplateNativeView templateView = new TemplateNativeView(activity, null, 0);
            view = templateView;
            container.addView(view, params);
            GMViewBinder binder = new GMViewBinder.Builder(CommonIds.nativeTemplateLayout)
                    .titleId(ViewIds.title).logoLayoutId(ViewIds.logoLayout).mainImageId(ViewIds.mainImage)
                    .descriptionTextId(ViewIds.description).build();
            List<View> clickViews = new ArrayList<>();
            clickViews.add(templateView.contentLayout);
            // Makes the content layout the click area and binds the layout ids; title, description
            // and image are then filled in by hand.
            ad.registerView(activity, templateView.nativeAdView, clickViews, new ArrayList<View>(), binder);
            templateView.titleView.setText(ad.getTitle());
            templateView.descriptionView.setText(ad.getDescription());
            new ImageRequest(ad.getImageUrl()).target(templateView.mainImageView).listener(new ImageLoadCallback()).start();
        }
        view.setOnAdCloseCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The price is read at close time from the ad shown here, then reported through
                // onClose.
                GMAdEcpmInfo ecpm = ad.getShowEcpm();
                if (callbacks != null) {
                    callbacks.onClose(preload, mapPlatformCode(ecpm != null ? ecpm.getAdnName() : null, bizType()),
                            mapAdType(bizType()), ecpm != null ? ecpm.getPreEcpm() : null,
                            ecpm != null ? ecpm.getAdNetworkRitId() : null, ecpm != null ? ecpm.getReqBiddingType() : null);
                }
                ad.destroy();
                // Cleared only if no newer ad has replaced this one.
                if (nativeAd == ad) nativeAd = null;
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && nativeAd.isReady();
    }

    @Override
    public void release() {
        super.release();
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
        if (loader != null) {
            if (loader.unifiedNativeAd != null) loader.unifiedNativeAd.destroy();
            // Nulling activity and loadCallback makes any later loadAd on this placement,
            // including one from a pending configCallback, do nothing.
            loader.activity = null;
            loader.loadCallback = null;
            GMMediationAdSdk.unregisterConfigCallback(loader.configCallback);
        }
        loader = null;
        isLoaded = false;
    }
}
