package ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.reward.RewardItem;

import java.util.Locale;

import galdaBex.pjq.pqxj.ui.DefaultAdListener;

/**
 * 广告层统一超类（逻辑封装）。
 */
public abstract class BaseAd {
    /**
     * 加载广告。
     */
    public abstract void load();

    /**
     * AdManager.isReady reports false for a null entry and otherwise returns this result.
     */
    public abstract boolean isReady();

    /** 广告槽位ID。 */
    public String slotId;
    /** 管理器内的唯一 key（用于 AdManager 的 adsByKey）。 */
    public String key;

    /** 用于加载/展示广告的 Activity。 */
    public Activity activity;
    /** 广告展示容器。 */
    public ViewGroup container;
    /** 广告可见开关。 */
    public boolean visible = true;
    /** 内置回调。 */
    public AdCallbacks callbacks = new AdCallbacks();
    /** 广告是否已加载完成。 */
    public boolean isLoaded;
    /** 是否自动展示。 */
    public boolean autoShow;
    /**
     * 广告类型（由创建方设置）。
     */
    public int adType;

    /**
     * 绑定广告回调。
     *
     * @param listener 回调对象，可为 null（表示不监听）
     * @return 当前实例（链式调用）
     */
    public final BaseAd setCallback(DefaultAdListener listener) {
        // If callbacks has been set to null, the listener is dropped and nothing is bound.
        if (callbacks != null) {
            callbacks.listener = listener;
        }
        return this;
    }

    /**
     * 将业务广告类型映射为 SDK 类型（无对应类型时返回 null）。
     */
    public final Integer mapAdType(int bizAdType) {
        // Types 2 and 6 both map to 1. Types 3, 5 and any other value give null, so callers must
        // check before unboxing.
        switch (bizAdType) {
            case 1:
                return 4;
            case 2:
                return 1;
            case 4:
                return 5;
            case 6:
                return 1;
            case 7:
                return 0;
            case 8:
                return 6;
            default:
                return null;
        }
    }

    /**
     * 将 {@code platform}（广告平台代码，不区分大小写）和 {@code bizAdType} 映射为渠道代码。
     * 无对应代码时返回 null。
     */
    public final String mapPlatformCode(String platform, int bizAdType) {
        // Locale.ROOT keeps lowercasing independent of the device locale, for example the Turkish
        // dotted i. A null platform gives null for every type.
        String p = platform == null ? null : platform.toLowerCase(Locale.ROOT);
        switch (bizAdType) {
            // Each business type has its own code table. Types 2 and 6 share kw1, tx1 and bd1 but
            // differ for pangle: plnhv versus pl1.
            case 1:
                if (p == null) return null;
                switch (p) {
                    case "pangle":
                        return "pls";
                    case "ks":
                        return "kws";
                    case "YLH":
                    case "gdt":
                    case "ylh":
                        return "txs";
                    case "baidu":
                        return "bds";
                    default:
                        return null;
                }
            case 2:
                if (p == null) return null;
                switch (p) {
                    case "pangle":
                        return "plnhv";
                    case "ks":
                        return "kw1";
                    case "YLH":
                    case "gdt":
                    case "ylh":
                        return "tx1";
                    case "baidu":
                        return "bd1";
                    default:
                        return null;
                }
            case 4:
                if (p == null) return null;
                switch (p) {
                    case "pangle":
                        return "plr";
                    case "ks":
                        return "kwr";
                    case "YLH":
                    case "gdt":
                    case "ylh":
                        return "txr";
                    case "baidu":
                        return "bdr";
                    default:
                        return null;
                }
            case 6:
                if (p == null) return null;
                switch (p) {
                    case "pangle":
                        return "pl1";
                    case "ks":
                        return "kw1";
                    case "YLH":
                    case "gdt":
                    case "ylh":
                        return "tx1";
                    case "baidu":
                        return "bd1";
                    default:
                        return null;
                }
            case 7:
                if (p == null) return null;
                switch (p) {
                    case "pangle":
                        return "plnf";
                    case "ks":
                        return "kwne";
                    case "YLH":
                    case "gdt":
                    case "ylh":
                        return "txne";
                    case "baidu":
                        return "bdne";
                    default:
                        return null;
                }
            case 8:
                if (p == null) return null;
                switch (p) {
                    case "pangle":
                        return "plfv";
                    case "ks":
                        return "kwfv";
                    case "YLH":
                    case "gdt":
                    case "ylh":
                        return "txfv";
                    case "baidu":
                        return "bdfv";
                    default:
                        return null;
                }
            // Types other than 1, 2, 4, 6, 7 and 8 give null even for a known platform.
            default:
                return null;
        }
    }

    /**
     * 释放广告资源。
     * <p>
     * 基类负责通用清理（移除容器内视图、清空引用）。
     */
    public void release() {
        // 通用资源清理：移除容器内的所有子视图
        if (container != null) {
            // Removes every child of the container, including views this ad did not add.
            container.removeAllViews();
        }
        // After release the ad has no activity or container. AdManager.loadAd assigns new ones
        // before reusing it.
        container = null;
        activity = null;
    }

    /**
     * 聚合广告的奖励回调：通知已绑定的回调对象。
     */
    public final void onReward(RewardItem item) {
        // Nothing is forwarded when callbacks or its listener is null.
        if (callbacks != null) {
            DefaultAdListener listener = callbacks.listener;
            if (listener != null) {
                listener.onLoadStart();
            }
        }
    }
}
