/*
 * Holds the state a request carries: type, URL, body, interceptors, and the Task, Loader and
 * Listener that send, parse and report it. The constructor sets only the task; other fields are
 * public and assigned by callers.
 */
package app.net.request2;

import java.util.List;

import app.net.request.listener.Interceptor2;
import app.net.request.listener.Listener;
import app.net.request.listener.Loader;
import app.net.request.listener.RequestBuilder;
import app.net.request.listener.Task;

public abstract class BaseRequest<T> implements RequestBuilder<T> {

  public int type;
  public String url;
  public T body;

  public List<Interceptor2> interceptors;

  public Task task;

  public Loader loader;

  public Listener listener;

  public BaseRequest(Task task) {
    this.task = task;
  }

}
