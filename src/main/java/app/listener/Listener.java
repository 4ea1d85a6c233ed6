/*
 * Empty marker interface; ListenerRegistry.addListener accepts its instances alongside a string.
 */
package app.listener;

public interface Listener
{
}
