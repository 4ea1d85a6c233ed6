// Stand-in for the Baidu map SDK (a map renderer, not served here): a point of interest tapped on the map; this
// stand-in draws none.
package com.baidu.mapapi.map;

public class MapPoi {
}
