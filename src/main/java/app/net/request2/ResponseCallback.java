/*
 * Receives the outcome of the OkHttp call that OkHttpRequest.execute enqueues and passes it to the
 * request's listener on the Android main thread. A failure goes straight to the listener when
 * already on the main thread; otherwise a FailureRunnable is posted through the request's Handler,
 * created on first use. A success first reads the body into responseText, then does the same with
 * a SuccessRunnable. Both paths also report the URL to AccountCore's loader when one is set.
 */
package app.net.request2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import account.AccountCore;
import app.strings.StringDecoder;

public class ResponseCallback implements Callback {
	public final OkHttpRequest outer;
	public String responseText;
	
	public ResponseCallback(OkHttpRequest outer) {
		this.outer = outer;
		responseText = null;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			if (outer.requestBuilder.listener != null) {
				outer.requestBuilder.listener.onError(-4113, e.getMessage());
				outer.requestBuilder.listener.onFinish();
			}
		} else {
			if (outer.handler == null)
				outer.handler = new Handler(Looper.getMainLooper());
			outer.handler.post(new FailureRunnable(this, e));
		}
		if (AccountCore.getLoader() != null) {
			Bundle bundle = new Bundle();
			bundle.putString(StringDecoder.decode(""), outer.requestBuilder.url);
			bundle.putString(StringDecoder.decode(""), e.getMessage());
			AccountCore.getLoader().onBundleEvent(67244149, bundle);
		}
	}

	@Override
	public void onResponse(Call call, Response response) {
		// A response resets the timeout counter the client interceptor raises, so the next request
		// through this object gets its retry again.
		outer.retryCount.set(0);
		ResponseBody body = response.body();
		MediaType contentType = body.contentType();
		// Starts from the request's default charset; OkHttp's charset(default) returns the charset
		// named in Content-Type, or the default when none is named, and an exception also leaves
		// the default.
		Charset charset = OkHttpRequest.getCharset(outer);
		if (contentType != null) {
			try {
				charset = contentType.charset(OkHttpRequest.getCharset(outer));
			} catch (Exception ignored) {}
		}
		try {
			responseText = new String(body.bytes(), charset.name());
		} catch (Exception e) {
			// enqueue answers on OkHttp's thread: the error goes to the listener on the main thread
			if (outer.handler == null)
				outer.handler = new Handler(Looper.getMainLooper());
			outer.handler.post(new FailureRunnable(this, new IOException(e.getMessage(), e)));
			return;
		}
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			if (outer.requestBuilder.listener != null) {
				try {
					outer.requestBuilder.listener.onSuccess(outer.requestBuilder.loader == null ?
							responseText :
							outer.requestBuilder.loader.load(false, responseText));
				} catch (ResponseException e) {
					outer.requestBuilder.listener.onError(e.getErrorCode(), e.getMessage());
				}
				outer.requestBuilder.listener.onFinish();
			}
		} else {
			if (outer.handler == null)
				outer.handler = new Handler(Looper.getMainLooper());
			outer.handler.post(new SuccessRunnable(this));
		}
		// Reached only after the body was read, since the read-failure path returns early and
		// sends no event.
		if (AccountCore.getLoader() != null) {
			Bundle bundle = new Bundle();
			bundle.putString(StringDecoder.decode(""), outer.requestBuilder.url);
			bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
			AccountCore.getLoader().onBundleEvent(67244149, bundle);
		}
	}
}
