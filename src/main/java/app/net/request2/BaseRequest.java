package app.net.request2;

import java.util.List;

import app.net.request.listener.Interceptor2;
import app.net.request.listener.Listener;
import app.net.request.listener.Loader;
import app.net.request.listener.RequestBuilder;
import app.net.request.listener.Task;

public abstract class BaseRequest<T> implements RequestBuilder<T> {

  public int errorCode;
  public String url;
  public T result;

  public List<Interceptor2> interceptors;

  public Task callback;

  public Loader callbackRef;

  public Listener listener;

  public BaseRequest(Task callback) {
    this.callback = callback;
  }

}
