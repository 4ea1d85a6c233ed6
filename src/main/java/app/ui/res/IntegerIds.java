/*
 * Holds thirteen fixed literal resource IDs with integer-style names. None is read from R, so each
 * value stays as written even if the resource table is regenerated. Keep them in step with that
 * table by hand whenever resources are added or removed.
 */
package app.ui.res;

/**
 * 资源 ID 常量
 */
public final class IntegerIds {

    public static final int integerAlpha = 2131755233;
    public static final int integerCount = 2131755231;
    public static final int integerDefault = 2131755226;
    public static final int integerHeight = 2131755239;
    public static final int integerIndex = 2131755222;
    public static final int integerLimit = 2131755246;
    public static final int integerMax = 2131755238;
    public static final int integerMin = 2131755218;
    public static final int integerOffset = 2131755240;
    public static final int integerRadius = 2131755229;
    public static final int integerScale = 2131755247;
    public static final int integerStep = 2131755224;
    public static final int integerWidth = 2131755232;
}
