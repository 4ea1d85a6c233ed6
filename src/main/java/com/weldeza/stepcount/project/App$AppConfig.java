/*
 * A configuration object that App installs into PasteFacade at attach time; it answers the paste
 * contract with decoded constants, a lookup table and the TabsActivity class, and can start one
 * screen.
 */
package com.weldeza.stepcount.project;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cdandroid.cqaccts.R;
import com.weldeza.bridge.paster.itf.IPaste;

import app.ui.TabsActivity;
import app.ui.ViewCacheFragment;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;
import app.util.lookup.LookupTable;

public final class App$AppConfig implements IPaste {
    @Override
    public String getAppKey() {
        return StringDecoder.decode("");
    }

    @Override
    public String getAppId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getAppName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getBrand() {
        return StringDecoder.decode("");
    }

    @Override
    public int getSdkVersion() {
        // Returns a mipmap resource ID from R, not a value read at run time.
        return R.mipmap.pdle;
    }

    @Override
    public Map<String, String> getExtras() {
        return LookupTable.getTable();
    }

    @Override
    public String getPrivacyAgreement() {
        return StringDecoder.decode("");
    }

    @Override
    public Class<?> getBackendClass() {
        // TabsActivity is the class given back as the backend class.
        return TabsActivity.class;
    }

    @Override
    public String getPid() {
        return StringDecoder.decode("");
    }

    @Override
    public void initWithFlag(Context context, boolean z) {
        // A null context is ignored, so nothing starts and no error is raised.
        if (context != null) {
            Intent intent = new Intent(context, ViewCacheFragment.class);
            // The flag z reaches the started screen as a boolean extra.
            intent.putExtra(StringDecoder.decode(""), z);
            context.startActivity(intent);
        }
    }

    @Override
    public int getVersionCode() {
        // Fixed at 1; it is not read from package info.
        return 1;
    }

    @Override
    public String getUserId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getOaid() {
        return StringDecoder.decode("");
    }

    @Override
    public void initAsync(Application application) {
        // Only the null check runs here and in init, so both methods have no effect beyond failing
        // on a null application.
        Intrinsics.checkNotNullParameter(application, StringDecoder.decode(""));
    }

    @Override
    public void init(Application application) {
        Intrinsics.checkNotNullParameter(application, StringDecoder.decode(""));
    }

    @Override
    public String getChannel() {
        return StringDecoder.decode("");
    }
}
