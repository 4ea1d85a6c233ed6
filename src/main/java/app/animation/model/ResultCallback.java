package app.animation.model;

/**
 * Callbacks for the result.
 */
public interface ResultCallback<T> {
  void onResult(T result);
}
