/*
 * Creates a new OkHttpRequest as the Task for each call, passing the context through.
 */
package app.net.request2;

import android.content.Context;

import app.net.request.listener.Task;

public class RequestFactory {
  public static <T> Task create(Context context) {
    return new OkHttpRequest(context);
  }
}
