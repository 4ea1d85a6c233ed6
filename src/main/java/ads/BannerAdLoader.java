package ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/**
 * 聚合广告 Banner 加载器。
 */
public class BannerAdLoader {
    /**
     * tag
     */
    private static final String TAG = "WcAds." + BannerAdLoader.class.getSimpleName();
    /**
     * Banner广告位id
     */
    public String slotId;

    /**
     * banner 广告对象
     */
    public GMBannerAd bannerAd;
    /**
     * activity
     */
    public Activity activity;

    public GMBannerAdLoadCallback loadCallback;
    public GMBannerAdListener bannerListener;
    public GMNativeToBannerListener nativeToBannerListener;


    public BannerAdLoader(
            Activity activity,
            GMBannerAdLoadCallback loadCallback,
            GMBannerAdListener bannerListener,
            GMNativeToBannerListener nativeToBannerListener
    ) {
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.bannerListener = bannerListener;
        this.nativeToBannerListener = nativeToBannerListener;
    }

    public void loadBanner(String slotId) {
        this.slotId = slotId;
        // The slot ID is stored before the config check so configCallback reloads the most recent
        // slot.
        if (GMMediationAdSdk.configLoadSuccess()) {
            //先销毁旧的广告
            if (bannerAd != null) {
                // The old banner is destroyed first so repeated calls do not keep several
                // instances alive.
                bannerAd.destroy();
            }
            bannerAd = new GMBannerAd(activity, slotId);
            bannerAd.setAdBannerListener(bannerListener);
            bannerAd.setNativeToBannerListener(nativeToBannerListener);
            // Logo area is 40 by 13 dp at the top right, converted to pixels with the application
            // context.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    UIUtils.dip2px(activity.getApplicationContext(), 40F),
                    UIUtils.dip2px(activity.getApplicationContext(), 13F),
                    Gravity.TOP | Gravity.RIGHT);

            GMAdSlotGDTOption.Builder builder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(params);
            GMAdSlotBanner gmAdSlotBanner = new GMAdSlotBanner.Builder()
                    .setBannerSize(6)//Banner模板尺寸大小
                    .setImageAdSize(320, 150)
                    .setAllowShowCloseBtn(true)//模板banner 关闭按钮是否由sdk内部管理
                    .setBidNotify(true)
                    .setGMAdSlotGDTOption(builder.build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setMuted(true)
                    .build();
            bannerAd.loadAd(gmAdSlotBanner, loadCallback);
        } else {
            // Once the config loads, configCallback calls loadBanner again, which then takes the
            // branch above.
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    // 配置加载完成后重新加载当前广告位
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // Reads the field at callback time, so the latest slot ID passed to loadBanner is the
            // one loaded.
            loadBanner(slotId);
        }
    };
}
