// Stand-in for the Baidu location SDK (a device service, not served here): request options; this stand-in keeps them
// but its one fix does not depend on them.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    public LocationMode locationMode;
    public boolean isNeedAddress;
    public boolean isNeedLocationDescribe;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.isNeedAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
        this.isNeedLocationDescribe = needDescribe;
    }
}
