/*
 * Supplies AccountCore with app settings through ConfigSource. The app id comes from PasteFacade,
 * and the channel and device id come from AppContext. The host is built around the app name. It
 * also gives platform 1, task types 9 and 11, debug off, no token and an empty extras bundle.
 */
package app.bridge.account.callback;

import android.os.Bundle;

import app.strings.StringDecoder;
import app.paste.facade.PasteFacade;

import sdk.account.auth.core.listener.ConfigSource;
import app.env.AppContext;

public final class SdkConfig implements ConfigSource {
    public SdkConfig() {
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public Bundle getExtras() {
        return new Bundle();
    }

    @Override
    public String getAppId() {
        return PasteFacade.INSTANCE.getAppId();
    }

    @Override
    public String getChannelId() {
        // A failed channel lookup is printed and turned into null.
        try {
            return AppContext.getChannel();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getHost() {
        // The app name is placed between two decoded fragments.
        return StringDecoder.decode("") + PasteFacade.INSTANCE.getAppName() + StringDecoder.decode("");
    }

    @Override
    public int getPlatform() {
        return 1;
    }

    @Override
    public int[] getTaskTypes() {
        // A new array is built per call, so a caller changing one cannot affect later results. 11
        // is also the type requestConsent passes to CpaAgent.obtain.
        return new int[]{9, 11};
    }

    @Override
    public String getDeviceId() {
        try {
            return AppContext.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getSessionId() {
        // Unlike getDeviceId, errors here are not caught and reach the SDK.
        String result = AppContext.getDeviceId();
        return result;
    }
}
