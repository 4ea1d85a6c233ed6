/*
 * Stand-in for a log SDK's adapter (SDK not served): it holds the strategy (level, tag) it would log with.
 */
package app.service;

public class ServiceAdapter {
    public final ServiceStrategy strategy;

    public ServiceAdapter(ServiceStrategy strategy) {
        this.strategy = strategy;
    }
}
