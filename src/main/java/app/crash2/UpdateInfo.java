/*
 * Parcelable carrier of crash-upload identity fields, custom data and a CacheStore. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor.
 */
package app.crash2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.cache.CacheStore;

/**
 * What the upload service gets with a crash: the app's identity and the report.
 */
public class UpdateInfo implements Parcelable {
    public String appId;
    public String channel;
    public String reportTag;
    public String sessionId;
    public String versionCode;
    public String deviceId;
    public Bundle customData;
    public String customKeys;
    public CacheStore cacheStore;

    public UpdateInfo() {
    }

    /**
     * The read order must match writeToParcel field by field. A field added to one method must go
     * at the same position in the other, or every later field is misread.
     */
    public UpdateInfo(Parcel in) {
        appId = in.readString();
        channel = in.readString();
        reportTag = in.readString();
        sessionId = in.readString();
        versionCode = in.readString();
        deviceId = in.readString();
        // The bundle is read with this class's loader so that any custom classes among its values
        // can be resolved.
        customData = in.readBundle(getClass().getClassLoader());
        customKeys = in.readString();
        // cacheStore may be null: writeParcelable writes a null marker, and readParcelable returns
        // null for it.
        cacheStore = in.readParcelable(CacheStore.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(appId);
        out.writeString(channel);
        out.writeString(reportTag);
        out.writeString(sessionId);
        out.writeString(versionCode);
        out.writeString(deviceId);
        out.writeBundle(customData);
        out.writeString(customKeys);
        out.writeParcelable(cacheStore, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    /**
     * The Parcel machinery looks up this static field to recreate instances and arrays.
     */
    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
