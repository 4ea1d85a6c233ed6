/*
 * Runnable that ResponseCallback posts to the main thread with the body text already read: the
 * listener gets the raw text, or the loader's result when a loader is set; a ResponseException
 * from the loader becomes onError, and onFinish follows either way.
 */
package app.net.request2;

public class SuccessRunnable implements Runnable {
	public final ResponseCallback callback;
	
	public SuccessRunnable(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback.outer.requestBuilder.listener != null) {
			try {
				callback.outer.requestBuilder.listener.onSuccess(
						callback.outer.requestBuilder.loader == null ?
								callback.responseText :
								callback.outer.requestBuilder.loader.load(false, callback.responseText));
			} catch (ResponseException e) {
				callback.outer.requestBuilder.listener.onError(e.getErrorCode(), e.getMessage());
			}
			callback.outer.requestBuilder.listener.onFinish();
		}
	}
}
