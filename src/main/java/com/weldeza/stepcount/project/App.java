/*
 * Tinker delegate that runs the real startup: on attach it installs the paste config and forwards
 * to the lifecycle component, and on create it registers every listed module before forwarding
 * again.
 */
package com.weldeza.stepcount.project;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.tencent.tinker.entry.ApplicationLike;
import com.weldeza.stepcount.components.Components;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.entry.listener.AppLifecycle;
import app.strings.StringDecoder;
import app.module.core.ModuleRegistry;
import app.paste.facade.PasteFacade;

@Keep
public final class App extends ApplicationLike {
    public static final String TAG = StringDecoder.decode("");
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Tinker calls this with its launch arguments, which go to ApplicationLike unchanged.
     */
    public App(
        Application application,
        int i,
        boolean z,
        long j,
        long j2,
        Intent intent
    ) {
        super(application, i, z, j, j2, intent);
    }

    @Override
    public void onBaseContextAttached(Context context) {
        super.onBaseContextAttached(context);
        // Runs before attachBaseContext so the paste configuration is already in PasteFacade when
        // the lifecycle component first runs.
        initConfig();
        AppLifecycle applicationComponent = Components.getApplicationComponent();
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, StringDecoder.decode(""));
        applicationComponent.attachBaseContext(context, application, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, StringDecoder.decode(""));
        // Modules go to the registry before the lifecycle component's onCreate, so that call comes
        // after initAll has received every module from Components.
        loadComponent(application);
        AppLifecycle applicationComponent = Components.getApplicationComponent();
        Application application2 = getApplication();
        Intrinsics.checkNotNullExpressionValue(application2, StringDecoder.decode(""));
        Application application3 = getApplication();
        Intrinsics.checkNotNullExpressionValue(application3, StringDecoder.decode(""));
        // The same Application fills both of the first two parameters, each fetched and
        // null-checked on its own.
        applicationComponent.onCreate(application2, application3, this);
    }

    private void initConfig() {
        PasteFacade.INSTANCE.setPaste(new App$AppConfig());
    }

    private void loadComponent(Context context) {
        // The copy gives the registry a resizable list, since the one built by Arrays.asList has a
        // fixed size.
        ArrayList arrayList = new ArrayList(Components.getComponents());
        ModuleRegistry.instance.initAll(context, arrayList);
    }

}
