/*
 * Implements TabModule: init registers this object in ModuleRegistry under the TabModule class
 * name, and getFragment returns a new PhraseListFragment on every call.
 */
package app.resources.impl;

import android.content.Context;

import app.belnonix.PhraseListFragment;

import app.module.core.ModuleRegistry;

import app.module.tab.TabModule;

public final class ModuleImpl implements TabModule {
    @Override
    public void init(final Context context) {
        ModuleRegistry.instance.register(TabModule.class.getName(), this);
    }

    @Override
    public PhraseListFragment getFragment() {
        return new PhraseListFragment();
    }
}
