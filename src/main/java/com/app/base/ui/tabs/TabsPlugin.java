package com.app.base.ui.tabs;

import android.content.Context;

import app.module.core.ModuleRegistry;
import app.rule.Rule;
import app.ui.ViewCacheFragment;

/**
 * The app's Rule: the tab the main window is to open next (-1: none; prepare() clears it once it is
 * taken), and the activities that don't count as the app being in front (the splash).
 */
public final class TabsPlugin implements Rule {
    public int priority = -1;

    @Override
    public void init(Context context) {
        ModuleRegistry.instance.register(Rule.class.getName(), this);
    }

    @Override
    public void prepare() {
        priority = -1;
    }

    @Override
    public boolean matches(String request) {
        return ViewCacheFragment.class.getName().equals(request);
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
