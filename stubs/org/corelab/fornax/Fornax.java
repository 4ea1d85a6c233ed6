/*
 * Stand-in for the Fornax risk/audit SDK (not served): the SDK is not present, so it is never active.
 */
package org.corelab.fornax;

import android.app.Application;

public final class Fornax {
    public static final Fornax instance = new Fornax();
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** The start hands the SDK the application; with no SDK it stays inactive. */
        public void init(Application app) {
        }
    }

    public boolean isActive() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }
}
