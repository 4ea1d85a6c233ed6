package galdaBex.pjq.xqxjMMp.ids.plugin;

import android.content.Context;

import app.module.core.Module;
import app.module.observe.ObservableModuleImpl;

/** Registers the app's ObservableModule, which every BaseActivity asks for. */
public final class SystemPlugin implements Module {
    @Override
    public void init(Context context) {
        new ObservableModuleImpl().init(context);
    }
}
