// Stand-in for the Baidu search SDK (not served here): a POI search result; the app issues no POI search.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
