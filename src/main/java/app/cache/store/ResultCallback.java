/*
 * Adapts Callback2 for Result values so that errors reach the same onResult handler as successes.
 */
package app.cache.store;

import com.weldeza.bridge.base.entity.Result;

import app.net.request.Callback2;
import app.strings.StringDecoder;

public abstract class ResultCallback<T> implements Callback2<Result<T>> {
    @Override
    public final void onError(Result<T> r, int code, String msg) {
        // When no Result came with the error, one is built from the code and the message, with a
        // null message replaced by a decoded string.
        if (r == null) {
            r = new Result<>(code, msg == null ? StringDecoder.decode("") : msg, null, null, 8, null);
        }
        onResult(r);
    }
}
