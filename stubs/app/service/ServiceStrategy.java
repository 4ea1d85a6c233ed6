/*
 * Stand-in for a log SDK's format strategy (SDK not served).
 */
package app.service;

public interface ServiceStrategy {
}
