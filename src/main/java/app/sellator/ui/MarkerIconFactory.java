/*
 * Builds the map marker bitmap from the charge marker drawable. The fragment loads it lazily on
 * first use, then reuses the same descriptor for every marker it adds.
 */
package app.sellator.ui;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.chargemaps.res.values.Drawables;

public final class MarkerIconFactory extends Lambda<BitmapDescriptor> implements Function0<BitmapDescriptor> {

   public static final MarkerIconFactory INSTANCE = new MarkerIconFactory();

   public MarkerIconFactory() {
      super(0);
   }

   @Override
   public final BitmapDescriptor invoke() {
      return BitmapDescriptorFactory.fromResource(Drawables.chargeMarker);
   }
}
