package app.module.observe;

import android.content.Context;

import java.util.Observable;

import app.module.core.ModuleRegistry;

/**
 * The app's ObservableModule. java.util.Observable keeps the observers; no part of the app
 * changes the module's state, so every flag stays false and no observer is notified.
 */
public final class ObservableModuleImpl extends Observable implements ObservableModule {
    @Override
    public void init(Context context) {
        ModuleRegistry.instance.register(ObservableModule.class.getName(), this);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean isSynced() {
        return false;
    }
}
