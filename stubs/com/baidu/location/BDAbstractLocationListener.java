// Stand-in for the Baidu location SDK (a device service, not served here): the listener LocationClient reports fixes to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
