/*
 * Forwards DeviceInfo calls to an instance of a class named at construction, caching version name
 * and code and refilling them when missing. Model, device name and brand go through
 * DeviceInfoHelper with the wrapped instance, and the other calls forward directly.
 */
package analytics.tracking;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import app.bootstrap2.DeviceInfo;
import app.env.AppContext;
import app.detect.AppInfo;
import app.strings.StringDecoder;

public class ProviderWrapper implements DeviceInfo {
    public final DeviceInfo clientCapabilityProvider;
    public String versionName;
    public int versionCode = 0;

    /**
     * Needs a public no-argument constructor; the named class must implement DeviceInfo, or the
     * cast throws ClassCastException. Version name and code are read once here.
     */
    public ProviderWrapper(String str) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        this.clientCapabilityProvider = (DeviceInfo) Class.forName(str).newInstance();
        this.versionName = this.clientCapabilityProvider.getVersionName();
        this.versionCode = this.clientCapabilityProvider.getVersionCode();
    }

    @Override // app.bootstrap2.DeviceInfo
    public boolean isRooted() {
        return this.clientCapabilityProvider.isRooted();
    }

    @Override // app.bootstrap2.DeviceInfo
    public String getSerial() {
        return this.clientCapabilityProvider.getSerial();
    }

    @Override // app.bootstrap2.DeviceInfo
    public String getModel() {
        return DeviceInfoHelper.getModelOf(this.clientCapabilityProvider);
    }

    @Override // app.bootstrap2.DeviceInfo
    public String getExtra() {
        return this.clientCapabilityProvider.getExtra();
    }

    @Override // app.bootstrap2.DeviceInfo
    public String getChannel() {
        return this.clientCapabilityProvider.getChannel();
    }

    @Override // app.bootstrap2.DeviceInfo
    public int getVersionCode() {
        // A zero or negative code falls back to AppInfo for the application context; once positive
        // it stays cached.
        if (this.versionCode <= 0) {
            this.versionCode = AppInfo.getVersionCode(AppContext.getContext());
        }
        return this.versionCode;
    }

    @Override // app.bootstrap2.DeviceInfo
    public String getVersionName() {
        // While empty, the wrapped provider is asked again on each call, and an error is logged if
        // it is still empty; the empty or null value is returned.
        if (TextUtils.isEmpty(this.versionName)) {
            this.versionName = this.clientCapabilityProvider.getVersionName();
        }
        if (TextUtils.isEmpty(this.versionName)) {
            Log.e(StringDecoder.decode("C41E12DC6A22AD2D79D4406F3E63889D4F54683C5F133B07786D4C271CDEF70F"), StringDecoder.decode("E257706CCE5D4508E15EAE53A492C698DC138C601407E72E1E8D9AEBA1C65467354BB71BCED3A76FF2F181CA1D958723"));
        }
        return this.versionName;
    }

    @Override // app.bootstrap2.DeviceInfo
    public String getDeviceName() {
        return DeviceInfoHelper.getDeviceNameOf(this.clientCapabilityProvider);
    }

    @Override // app.bootstrap2.DeviceInfo
    public String getBrand() {
        return DeviceInfoHelper.getBrandOf(this.clientCapabilityProvider);
    }

    @Override
    public String toString() {
        // Returns an empty string instead of any field values.
        return "";
    }

    @Override // app.bootstrap2.DeviceInfo
    public List<String> getTags() {
        return this.clientCapabilityProvider.getTags();
    }

    @Override // app.bootstrap2.DeviceInfo
    public String getBuildType() {
        return this.clientCapabilityProvider.getBuildType();
    }
}
