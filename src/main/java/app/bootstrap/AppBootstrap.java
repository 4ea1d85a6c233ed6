package app.bootstrap;

import android.app.Application;

import com.tencent.tinker.entry.ApplicationLike;

import app.module.account.AccountModule;
import app.module.core.ModuleLocator;

/** The last start step, once the modules are registered: the account module registers with WeChat and starts the sign-in SDK. */
public final class AppBootstrap {
    public static final AppBootstrap INSTANCE = new AppBootstrap();

    public final void attach(Application app, ApplicationLike like) {
        ModuleLocator.instance.get(AccountModule.class).refresh();
    }
}
