/*
 * Stand-in for the Fornax risk/audit SDK (not served): the SDK is not present, so it is never active.
 */
package org.corelab.fornax;

public final class Fornax {
    public static final Fornax instance = new Fornax();

    public boolean isActive() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }
}
