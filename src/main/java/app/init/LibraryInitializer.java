package app.init;

import android.app.Application;

/** Keeps the application for the libraries the start brings up. */
public final class LibraryInitializer {
    public static final LibraryInitializer INSTANCE = new LibraryInitializer();

    public Application application;

    public final void initialize(Application app) {
        application = app;
    }
}
