package ads;

import java.util.Map;

/**
 * 广告全局配置。
 */
public final class AdConfig {

    /**
     * 是否开启调试模式。
     */
    public static boolean debugMode;

    /**
     * overrideIds 用于把 key→ID 的映射从外部注入进来。
     *
     * <p>在 {@code ads_ids.prop} 中找不到 key 时使用。</p>
     */
    public static Map<String, String> overrideIds;

    static {
        // The static initializer builds one instance and keeps no reference.
        new AdConfig();
    }
}
