// Stand-in for the Baidu map SDK (a map renderer, not served here): a marker on the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    final LatLng position;
    final Bundle extraInfo;
    final BitmapDescriptor icon;
    final InfoWindow infoWindow;

    Marker(LatLng position, Bundle extraInfo, BitmapDescriptor icon, InfoWindow infoWindow) {
        this.position = position;
        this.extraInfo = extraInfo;
        this.icon = icon;
        this.infoWindow = infoWindow;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
