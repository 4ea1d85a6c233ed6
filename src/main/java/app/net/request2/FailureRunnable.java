/*
 * Runnable that ResponseCallback posts to the main-thread Handler to pass a failure to the
 * request's listener, as onError with the exception message and then onFinish; with no listener it
 * does nothing.
 */
package app.net.request2;

import java.io.IOException;

public class FailureRunnable implements Runnable {
	public final ResponseCallback callback;
	public final IOException exception;
	
	public FailureRunnable(ResponseCallback callback, IOException exception) {
		this.callback = callback;
		this.exception = exception;
	}

	@Override
	public void run() {
		if (callback.outer.requestBuilder.listener != null) {
			callback.outer.requestBuilder.listener.onError(-4113, exception.getMessage());
			callback.outer.requestBuilder.listener.onFinish();
		}
	}
}
