/*
 * Forwards configuration reads and initialization calls to one paste implementation, which
 * setPaste stores in the static mPaster. That object is assigned to both PasteConfig and
 * PasteBackend, so it serves as both. setPaste must run first: most methods call checkInitialized
 * and throw IllegalArgumentException while mPaster is null. Most string getters turn a null value
 * into an empty string.
 */
package app.paste.facade;

import android.app.Application;
import android.content.Context;

import com.weldeza.bridge.paster.itf.IPaste;

import java.util.Map;

import app.paste.provider.PasteBackend;
import app.paste.provider.PasteConfig;
import app.strings.StringDecoder;

public final class PasteFacade {

    public static final PasteFacade INSTANCE = new PasteFacade();

    public static IPaste mPaster;

    public void setPaste(IPaste proxy) {
        mPaster = proxy;
    }

    /**
     * Needs no setPaste; it falls back to 1 while no implementation is set.
     */
    public int getVersionCode() {
        return mPaster != null ? mPaster.getVersionCode() : 1;
    }

    // Throws when no paste implementation has been set yet.
    public void checkInitialized() {
        if (mPaster == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    public String getAppName() {
        checkInitialized();
        // If the implementation's getAppName returns null, the caller gets an empty string.
        PasteConfig config = mPaster;
        String appName = config != null ? config.getAppName() : null;
        return appName != null ? appName : "";
    }

    public String getChannel() {
        checkInitialized();
        PasteConfig config = mPaster;
        String channel = config != null ? config.getChannel() : null;
        return channel != null ? channel : "";
    }

    /**
     * Skips checkInitialized, so with nothing set it returns an empty string rather than throwing.
     */
    public String getAppId() {
        PasteConfig config = mPaster;
        String appId = config != null ? config.getAppId() : null;
        return appId != null ? appId : "";
    }

    public String getPid() {
        checkInitialized();
        PasteConfig config = mPaster;
        String pid = config != null ? config.getPid() : null;
        return pid != null ? pid : "";
    }

    public String getOaid() {
        checkInitialized();
        PasteConfig config = mPaster;
        String oaid = config != null ? config.getOaid() : null;
        return oaid != null ? oaid : "";
    }

    public String getUserId() {
        checkInitialized();
        PasteConfig config = mPaster;
        String userId = config != null ? config.getUserId() : null;
        return userId != null ? userId : "";
    }

    public String getPrivacyAgreement() {
        checkInitialized();
        PasteConfig config = mPaster;
        String privacyAgreement = config != null ? config.getPrivacyAgreement() : null;
        return privacyAgreement != null ? privacyAgreement : "";
    }

    /**
     * Returns the implementation's value as is, with no empty-string fallback, so a null passes
     * through.
     */
    public String getBrand() {
        checkInitialized();
        PasteConfig config = mPaster;
        return config.getBrand();
    }

    public int getSdkVersion() {
        checkInitialized();
        PasteConfig config = mPaster;
        return config.getSdkVersion();
    }

    public String getAppKey() {
        checkInitialized();
        PasteConfig config = mPaster;
        String appKey = config != null ? config.getAppKey() : null;
        return appKey != null ? appKey : "";
    }

    /**
     * The map comes back as the implementation gives it, with no null replacement.
     */
    public Map<String, String> getExtras() {
        checkInitialized();
        PasteConfig config = mPaster;
        return config.getExtras();
    }

    /**
     * This and the init calls below throw IllegalArgumentException before setPaste, and otherwise
     * delegate straight to the same object.
     */
    public Class<?> getBackendClass() {
        checkInitialized();
        PasteBackend backend = mPaster;
        return backend.getBackendClass();
    }

    public void init(Application application) {
        checkInitialized();
        PasteBackend backend = mPaster;
        backend.init(application);
    }

    public void initWithFlag(Context context, boolean enableDebug) {
        checkInitialized();
        PasteBackend backend = mPaster;
        backend.initWithFlag(context, enableDebug);
    }

    public void initAsync(Application application) {
        checkInitialized();
        PasteBackend backend = mPaster;
        backend.initAsync(application);
    }

}
