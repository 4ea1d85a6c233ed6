/*
 * Builds a marker bitmap from the same charge marker drawable as MarkerIconFactory. The fragment's
 * instance initializer wraps it in a lazy but keeps no reference, so invoke is never called.
 */
package app.sellator.ui;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.chargemaps.res.values.Drawables;

public final class SelectedMarkerIconFactory extends Lambda<BitmapDescriptor> implements Function0<BitmapDescriptor> {

   public static final SelectedMarkerIconFactory INSTANCE = new SelectedMarkerIconFactory();

   public SelectedMarkerIconFactory() {
      super(0);
   }

   @Override
   public final BitmapDescriptor invoke() {
      return BitmapDescriptorFactory.fromResource(Drawables.chargeMarker);
   }
}
