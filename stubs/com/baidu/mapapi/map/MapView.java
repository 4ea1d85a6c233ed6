// Stand-in for the Baidu map SDK (a map renderer, not served here): the map view. It draws no map tiles, only a plain
// background with one icon per marker, placed by its offset from the map centre at the current zoom.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EEF2);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void addMarker(Marker marker, OnClickListener onClick) {
        ImageView icon = new ImageView(getContext());
        if (marker.icon != null) {
            icon.setImageResource(marker.icon.resourceId);
        }
        icon.setTag(marker);
        icon.setOnClickListener(onClick);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // pixels per degree at this zoom, as for a 256-pixel world tile
        double scale = 256 * Math.pow(2, map.zoom) / 360.0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof Marker) || map.center == null) {
                continue;
            }
            Marker marker = (Marker) child.getTag();
            int x = (right - left) / 2 + (int) ((marker.position.longitude - map.center.longitude) * scale);
            int y = (bottom - top) / 2 - (int) ((marker.position.latitude - map.center.latitude) * scale);
            // the icon's bottom centre points at the position
            child.layout(x - child.getMeasuredWidth() / 2, y - child.getMeasuredHeight(),
                    x + child.getMeasuredWidth() / 2, y);
        }
    }
}
