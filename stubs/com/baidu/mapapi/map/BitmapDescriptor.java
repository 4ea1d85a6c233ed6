// Stand-in for the Baidu map SDK (a map renderer, not served here): an overlay image, kept as the drawable resource
// or the view it is made from.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
