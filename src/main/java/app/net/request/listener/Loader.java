package app.net.request.listener;

import app.net.request2.ResponseException;

/**
 * Turns the response text into the result handed to the Listener.
 */
public interface Loader<T> {
    T load(boolean success, String responseText) throws ResponseException;
}
