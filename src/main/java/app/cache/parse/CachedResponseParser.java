/*
 * Turns an HTTP response into a FetchResult. A failed status passes its code through. A successful
 * body is read whole, the subclass's readHeader takes its header through a ByteReader, and
 * decodeBody gets what remains.
 */
package app.cache.parse;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;

import okhttp3.Response;

import app.request.Callback2;
import app.request.FetchResult;
import reader.ByteReader;

/** A binary answer: the subclass reads its header, then decodes the rest; code -2 when it is too short or nothing decodes. */
public abstract class CachedResponseParser implements Callback2.Parser {
    public final Context context;

    public CachedResponseParser(Context context) {
        this.context = context;
    }

    public abstract Object decodeBody(ByteBuffer blob);

    public void readHeader(ByteReader reader) {
    }

    @Override
    public FetchResult parse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            return new FetchResult<>(response.code());
        }
        ByteBuffer buffer = ByteBuffer.wrap(response.body().bytes());
        Object body;
        try {
            readHeader(new ByteReader(buffer));
            // Only bytes from the buffer's current position onward reach decodeBody.
            body = decodeBody(buffer.slice());
        } catch (RuntimeException e) {
            // Any RuntimeException from either step counts like a null body.
            body = null;
        }
        // Code 0 carries the decoded body.
        return body != null ? new FetchResult<>(0, body) : new FetchResult<>(-2);
    }
}
