/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

/** Tells the SDK which views of the app's layout show what. */
public class GMViewBinder {
    public final int layoutId;
    public int titleId;
    public int logoLayoutId;
    public int mainImageId;
    public int descriptionTextId;
    public int mediaViewId;

    GMViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final GMViewBinder binder;

        public Builder(int layoutId) {
            binder = new GMViewBinder(layoutId);
        }

        public Builder titleId(int id) { binder.titleId = id; return this; }
        public Builder logoLayoutId(int id) { binder.logoLayoutId = id; return this; }
        public Builder mainImageId(int id) { binder.mainImageId = id; return this; }
        public Builder descriptionTextId(int id) { binder.descriptionTextId = id; return this; }
        public Builder mediaViewIdId(int id) { binder.mediaViewId = id; return this; }

        public GMViewBinder build() {
            return binder;
        }
    }
}
