package app.init;

import android.app.Application;

import sdk.profile.tag.DefaultTagSource;
import sdk.profile.tag.TagStore;

/** Brings up the libraries the start needs before the modules: the user-tag SDK with the app's tag settings. */
public final class LibraryInitializer {
    public static final LibraryInitializer INSTANCE = new LibraryInitializer();

    public final void initialize(Application app) {
        TagStore.init(new DefaultTagSource());
    }
}
