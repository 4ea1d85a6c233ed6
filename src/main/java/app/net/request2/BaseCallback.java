/*
 * Abstract base for task callbacks; adds nothing to the Task interface.
 */
package app.net.request2;

import app.net.request.listener.Task;

public abstract class BaseCallback<T> implements Task<T> {
}
