/*
 * Supplies App's startup pieces: one lifecycle component used at attach and create time, and the
 * module list App copies and hands to ModuleRegistry.
 */
package com.weldeza.stepcount.components;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.List;

import app.bridge.account.callback.AccountBridge;
import app.ads.gromore.GromoreAdManager;
import app.bootstrap.AppEntry;
import app.entry.listener.AppLifecycle;
import galdaBex.pjq.xqxjMMp.ids.plugin.SystemPlugin;
import app.res.provider.FragmentProvider;
import app.sign.dialog.SignDialogManager;
import app.startup.ComponentPlugin;
import app.resid.task.TaskRepository;
import com.app.base.ui.tabs.TabsPlugin;
import app.module.core.Module;
import app.resources.impl.ModuleImpl;

public class Components {
    @Keep
    public static AppLifecycle getApplicationComponent() {
        // Every call returns the same AppEntry instance, so App's attach and create steps reach
        // one object.
        return AppEntry.INSTANCE;
    }

    /**
     * Builds a new fixed-size list on each call with fresh module instances, except
     * GromoreAdManager.instance, which is shared between calls.
     */
    public static List<Module> getComponents() {
        return Arrays.asList(
            GromoreAdManager.instance,
            new SignDialogManager(),
            new ComponentPlugin(),
            new TaskRepository(),
            new FragmentProvider(),
            new AccountBridge(),
            new ModuleImpl(),
            new SystemPlugin(),
            new TabsPlugin()
        );
    }
}
