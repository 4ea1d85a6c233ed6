// Stand-in for the Baidu map SDK (a map renderer, not served here): something added to the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
