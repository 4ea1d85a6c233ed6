/*
 * Sends one HTTP request through this object's own OkHttp client and passes the outcome to a
 * listener. createRequestBuilder makes a Builder whose setters fill the request fields and whose
 * build returns this same object, so execute must run after those fields are set. execute either
 * ends early when the network is down, or builds a GET or POST, calls onStart, enqueues it with a
 * ResponseCallback and records the call by URL path. The client's interceptor reads the same
 * requestBuilder at send time to run the Interceptor2 hooks and to retry once after a socket
 * timeout.
 */
package app.net.request2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import net.velraria.info.NetworkUtils;
import account.AccountCore;
import app.net.request.listener.Interceptor2;
import app.net.request.listener.Listener;
import app.net.request.listener.Loader;
import app.net.request.listener.RequestBuilder;
import app.net.request.listener.Task;
import app.strings.StringDecoder;

public class OkHttpRequest extends BaseCallback<RequestBody> {
	/**
	 * Fallback charset for response bodies, read by ResponseCallback through getCharset;
	 * Charset.forName throws during construction if the name is unsupported.
	 */
	public final Charset charset = Charset.forName(StringDecoder.decode(""));
	public Context context;
	public OkHttpClient client;
	/**
	 * Shared by every call made through this object: the interceptor raises it on a socket timeout
	 * and ResponseCallback.onResponse sets it back to 0.
	 */
	public AtomicInteger retryCount = new AtomicInteger(0);
	public BaseRequest<RequestBody> requestBuilder;
	public Handler handler;
	/**
	 * Weak references to enqueued calls keyed by URL path; a later request to the same path
	 * replaces the earlier entry, and the map does not keep a Call alive.
	 */
	public static HashMap<String, WeakReference<Call>> calls;

	static {
		StringDecoder.decode("");
	}
	
	public OkHttpRequest(Context context) {
		this.context = context.getApplicationContext();
		client = new OkHttpClient.Builder().
						readTimeout(30, TimeUnit.SECONDS).//设置读取超时时间
						writeTimeout(30, TimeUnit.SECONDS).//设置写的超时时间
						connectTimeout(10, TimeUnit.SECONDS).//设置连接超时时间
				            retryOnConnectionFailure(true). // 失败后重新连接
						dns(new SystemDns()).
						addInterceptor(new Interceptor() {
						@Override
						public Response intercept(Chain chain) throws IOException {
							Request request = chain.request();
							// 拦截请求，对请求进行处理
							if (requestBuilder != null && requestBuilder.interceptors != null) {
								try {
									for (Interceptor2 interceptor : requestBuilder.interceptors) {
										Request resultRequest = (Request) interceptor.processRequest(request);
										if (resultRequest != null) {
											request = resultRequest;
										}
									}
									Response response = chain.proceed(request);
									for (Interceptor2 interceptor : requestBuilder.interceptors) {
										interceptor.processResponse(response);
									}
									// Clearing after the response hooks means they apply to one
									// exchange; later requests on this builder run without them
									// unless they are added again.
									requestBuilder.interceptors.clear();
									return response;
								} catch (SocketTimeoutException e) {
									// 超时后重试
									while (retryCount.getAndAdd(1) < 1) {
										try {
											Response response = chain.proceed(request);
											for (Interceptor2 interceptor2 : requestBuilder.interceptors) {
												interceptor2.processResponse(response);
											}
											requestBuilder.interceptors.clear();
											return response;
										} catch (SocketTimeoutException retryTimeout) {
											// 继续下一次重试
										} catch (Exception retryError) {
											return chain.proceed(request);
										}
									}
									// With the retry used up, the request is sent once more; a
									// timeout here is thrown to OkHttp, which reports it through
									// ResponseCallback.onFailure.
									return chain.proceed(request);
								} catch (Exception e) {
									// Any other exception from the hooks sends the request as it
									// stands at that point, without running the response hooks.
									return chain.proceed(request);
								}
							} else {
								return chain.proceed(request);
							}
						}
					}).
					hostnameVerifier(new HostnameVerifier() {
						@Override
						public boolean verify(String hostname, SSLSession session) {
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
					}
				}).
		build();
	}
	
	public static void initCalls() {
		if (null == calls) {
			synchronized (OkHttpRequest.class) {
				if (null == calls)
					calls = new HashMap<>();
			}
		}
	}

	public static Charset getCharset(OkHttpRequest request) {
		return request.charset;
	}

	@Override
	public void execute() {
		// With no network the call is never enqueued: the loader event, the interceptors and the
		// listener are told here, so callers still get onError then onFinish.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			if (AccountCore.getLoader() != null) {
				Bundle bundle = new Bundle();
				bundle.putString(StringDecoder.decode(""), requestBuilder.url);
				bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
				AccountCore.getLoader().onBundleEvent(67244149, bundle);
			}
			if (requestBuilder.interceptors != null) {
				for (Interceptor2 il : requestBuilder.interceptors) {
					try {
						// Interceptors get a null response; each runs in its own try so one
						// throwing does not stop the rest.
						il.processResponse(null);
					} catch (Exception ignored) {}
				}
				requestBuilder.interceptors.clear();
			}
			if (requestBuilder.listener != null) {
				requestBuilder.listener.onError(-4114, StringDecoder.decode(""));
				requestBuilder.listener.onFinish();
			}
			return;
		}
		Request.Builder builder = new Request.Builder().url(requestBuilder.url);
		// Type 17 makes a POST with the stored body and 34 a GET; any other value keeps OkHttp's
		// default method, GET.
		switch (requestBuilder.type) {
		case 17 :
			builder.post(requestBuilder.body);break;
		case 34 :
			builder.get();break;
		}
		if (requestBuilder.listener != null) {
			requestBuilder.listener.onStart();
		}
		Call call = client.newCall(builder.build());
		call.enqueue(new ResponseCallback(this));
		initCalls();
		Uri uri = Uri.parse(requestBuilder.url);
		if (uri.getPath() != null) {
			calls.put(uri.getPath(), new WeakReference<>(call));
		}
	}

	@Override
	public RequestBuilder<RequestBody> createRequestBuilder() {
		// Each call replaces the builder that execute and the interceptor read, dropping settings
		// from an earlier builder.
		requestBuilder = new OkHttpRequest.Builder(this);
		return requestBuilder;
	}
	
	public static class Builder extends BaseRequest<RequestBody> {

		public Builder(Task task) {
			super(task);
		}

		@Override
		public Task build() {
			// Returns the OkHttpRequest given to the constructor, not a new object, so build then
			// execute runs this request.
			return task;
		}

		@Override
		public RequestBuilder<RequestBody> setType(int type) {
			return applyType(type);
		}

		@Override
		public RequestBuilder<RequestBody> setRequest(RequestBody object) {
			setBody(object);
			return this;
		}

		@Override
		public RequestBuilder<RequestBody> setTag(String tag) {
			return applyUrl(tag);
		}

		@Override
		public RequestBuilder<RequestBody> setLoader(Loader l) {
			loader = l;
			return this;
		}

		@Override
		public RequestBuilder<RequestBody> setListener(Listener object) {
			return applyListener(object);
		}

		@Override
		public RequestBuilder<RequestBody> setInterceptor(Interceptor2 il) {
			// A null interceptor is ignored and the list is created on the first add, so it stays
			// null when none were set.
			if (il == null) {
				return this;
			}
			if (interceptors == null) {
				interceptors = new ArrayList<>();
			}
			interceptors.add(il);
			return this;
		}
		
		public Builder applyType(int type) {
			super.type = type;
			return this;
		}
		
		public Builder applyUrl(String url) {
			super.url = url;
			return this;
		}
		
		public Builder setBody(RequestBody body) {
			super.body = body;
			return this;
		}
		
		public Builder applyListener(Listener listener) {
			super.listener = listener;
			return this;
		}
	}
}
