/*
 * Supplies a no-argument Kotlin function that returns a new two-element coordinate array on every
 * call; the fragment hands DEFAULT_CENTER to a lazy initializer.
 */
package app.sellator.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Default center provider: Beijing
 */
public final class DefaultCenterProvider extends Lambda<double[]> implements Function0<double[]> {
    public static final DefaultCenterProvider DEFAULT_CENTER = new DefaultCenterProvider();

    public DefaultCenterProvider() {
        super(0);
    }

    @Override
    public double[] invoke() {
        return new double[]{39.963175, 116.400244};
    }
}
