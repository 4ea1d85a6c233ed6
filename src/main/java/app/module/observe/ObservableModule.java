/*
 * Module accepting java.util.Observer registrations and answering six boolean status queries.
 */
package app.module.observe;

import java.util.Observer;

import app.module.core.Module;

public interface ObservableModule extends Module {
    void addObserver(Observer observer);
    boolean isActive();
    boolean isPaused();
    boolean isLocked();
    boolean isConnected();
    boolean isDirty();
    boolean isSynced();
}
