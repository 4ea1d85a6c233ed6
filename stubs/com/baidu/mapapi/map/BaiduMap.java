// Stand-in for the Baidu map SDK (a map renderer, not served here): the map of a MapView. It keeps its centre, zoom
// and markers; MapView shows each marker as a tappable icon, and a tap goes to the marker-click listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    LatLng center;
    float zoom = 12f;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        if (overlay instanceof Marker) {
            Marker marker = (Marker) overlay;
            mapView.addMarker(marker, v -> {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            });
        }
        return overlay;
    }

    public void clear() {
        mapView.removeAllViews();
    }

    /** Info windows are not drawn by this stand-in, so there is none to hide. */
    public void hideInfoWindow() {
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        mapView.setPadding(left, top, right, bottom);
    }

    public void setMapStatus(MapStatusUpdate update) {
        center = update.target;
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        mapView.requestLayout();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }
}
