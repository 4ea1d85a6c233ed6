/*
 * Supplies the map's starting centre as a two-element array, latitude first and longitude second,
 * read once through the fragment's lazy.
 */
package app.sellator.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultLocationProvider extends Lambda<double[]> implements Function0<double[]> {

   public static final DefaultLocationProvider INSTANCE = new DefaultLocationProvider();

   public DefaultLocationProvider() {
      super(0);
   }

   @Override
   public final double[] invoke() {
      return new double[]{39.963175, 116.400244};
   }
}
