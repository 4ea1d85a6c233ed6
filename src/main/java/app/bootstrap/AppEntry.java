/*
 * Drives application start-up through the two AppLifecycle callbacks of a single shared instance.
 * attachBaseContext initializes the app context, SDK runtime, key-value store, hotfix hooks and
 * crash reporting. onCreate installs logging, event and device-info hooks, and stops early in
 * processes the crash helper claims. Otherwise it starts monitoring, networking and the service
 * registry before handing off to AppBootstrap. Order matters within each method, because later
 * steps read state set by earlier ones, such as the channel given to AppContext.init.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import app.entry.listener.AppLifecycle;
import app.context.ContextHolder;
import app.crash3.CrashReportHelper;
import app.env.AppContext;
import app.bootstrap2.EventSinkFactory;
import app.config3.RemoteConfigs;
import app.init.LibraryInitializer;
import app.init.RemoteConfig;
import app.log.Ln;
import app.network.ClientBootstrap;
import app.network.NetworkConfig;
import app.paste.facade.PasteFacade;
import app.patch.loader.HotfixManager;
import app.detect.ProcessNameReader;
import app.service.AppServiceConfig;
import app.service.ServiceAdapter;
import app.service.ServiceRegistry;
import app.service.ServiceStrategy;
import app.splash.PreferenceStore;
import app.storage2.MmkvStore;
import app.strings.StringDecoder;

import com.tencent.tinker.entry.ApplicationLike;
import config.server.RemoteConfigServer;

import monitor.ActivityMonitor;
import monitor.BroadcastMonitor;
import monitor.RequestParams;
import monitor.SinkEvent;

import org.corelab.fornax.Fornax;

import sdk.core.runtime.SdkRuntime;
import sdk.deviceid.DeviceIdFacade;
import sdk.deviceid.ReceiverDeviceInfo;

public final class AppEntry implements AppLifecycle {

    public static final AppEntry INSTANCE = new AppEntry();

    @Override
    public void onCreate(Context hostContext, Application app, ApplicationLike tinker) {
        String processName = ProcessNameReader.getCurrentProcessName();
        // Runs before the process check, so every process disables logging and sets up the event
        // sink, library and device-info callback, including processes that return early below.
        installTinker(app);

        // In a process the crash helper reports as enabled, the rest of start-up is skipped; a
        // null process name never takes this exit.
        if (processName != null && CrashReportHelper.instance.isEnabled(processName)) {
            return;
        }

        if (PreferenceStore.INSTANCE.isEnabled()) {
            HotfixManager.start();
        }
        app.registerActivityLifecycleCallbacks(ActivityMonitor.lifecycleCallbacks);
        BroadcastMonitor monitor = new BroadcastMonitor(app);
        monitor.requestParams = new RequestParams(app);
        try {
            monitor.context.registerReceiver(monitor.receiver,
                    new IntentFilter(StringDecoder.decode("")));
        } catch (Exception e) {
            // receiver registration failures are ignored
        }
        // Empty method, so this call has no effect.
        onTerminate();
        initChannel();
        initServiceRegistry();
        // Last step, run after networking and service registration are in place.
        AppBootstrap.INSTANCE.attach(app, tinker);
    }

    @Override
    public void attachBaseContext(Context base, Application app, ApplicationLike like) {
        // Must come before initDebug below, which reads the channel back through
        // AppContext.getChannel.
        AppContext.init(app, PasteFacade.INSTANCE.getVersionCode(),
                PasteFacade.INSTANCE.getBrand(), false, app.getPackageName(),
                AppResIds.themeResId, PasteFacade.INSTANCE.getChannel());
        SdkRuntime.init(new RemoteConfigServer(RemoteConfigs.class.getSimpleName()));

        HotfixManager.onAppCreate(like);
        MmkvStore.companion.initStore(app);
        if (PreferenceStore.INSTANCE.isEnabled()) {
            HotfixManager.install(like);
        }
        ContextHolder.attach(base);
        CrashReportHelper.instance.initDebug(app, AppContext.getChannel());
        CrashReportHelper.instance.init(app, PasteFacade.INSTANCE.getAppName());
        Fornax.Companion.init(app);
    }

    public final void onTerminate() {
    }

    public final void installTinker(Application loader) {
        Ln.setEnabled(false);
        EventSinkFactory.register(loader, SinkEvent.class);
        LibraryInitializer.INSTANCE.initialize(loader);

        DeviceIdFacade.registerCallback(new DeviceInfoProvider());
    }

    public final void initChannel() {
        String baseUrl = RemoteConfig.INSTANCE.getValue();
        ClientBootstrap.Starter starter = ClientBootstrap.starter;
        // A shared default builder is changed in place, so the base URL set here stays on it for
        // any later user of defaults.
        NetworkConfig.Builder networkConfig = NetworkConfig.Builder.defaults;
        networkConfig.setBaseUrl(baseUrl);
        starter.start(networkConfig.build());
    }

    public final void initServiceRegistry() {
        AppServiceConfig.Builder builder = AppServiceConfig.builder();
        builder.setLevel(0);
        builder.setTag(StringDecoder.decode(""));
        AppServiceConfig config = builder.build();
        // Wraps the built config, with level 0 and a decoded tag, in an adapter and registers that
        // adapter.
        ServiceRegistry.register(new AppServiceValidator(config));
    }

    public static final class AppServiceValidator extends ServiceAdapter {
        public AppServiceValidator(ServiceStrategy strategy) {
            super(strategy);
        }
    }

    /**
     * Device-info callback registered in installTinker; the key and the extra info both append the
     * app name to a decoded prefix.
     */
    public static final class DeviceInfoProvider extends ReceiverDeviceInfo {
        @Override
        public String getKey() {
            return StringDecoder.decode("") + PasteFacade.INSTANCE.getAppName();
        }

        /**
         * Reports the SDK as disabled in every case.
         */
        @Override
        public boolean isSdkEnabled() {
            return false;
        }

        @Override
        public String getExtraInfo() {
            return StringDecoder.decode("") + PasteFacade.INSTANCE.getAppName();
        }
    }
}
