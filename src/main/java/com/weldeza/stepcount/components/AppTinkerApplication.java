/*
 * Tinker shell application that names App as its delegate and TinkerLoader as its loader, and
 * tunes the AsyncTask executor once when the class loads.
 */
package com.weldeza.stepcount.components;

import androidx.annotation.Keep;

import com.didiglobal.booster.instrument.ShadowAsyncTask;
import com.tencent.tinker.loader.app.TinkerApplication;

@Keep
public class AppTinkerApplication extends TinkerApplication {
    static {
        ShadowAsyncTask.optimizeAsyncTaskExecutor();
    }

    public AppTinkerApplication() {
        super(
            15,
            "com.weldeza.stepcount.project.App",
            "com.tencent.tinker.loader.TinkerLoader",
            false
        );
    }
}
