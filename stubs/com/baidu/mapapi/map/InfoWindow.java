// Stand-in for the Baidu map SDK (a map renderer, not served here): a bubble attached to a marker. This stand-in keeps
// it with the marker but does not draw it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final BitmapDescriptor content;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor content, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.content = content;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }
}
