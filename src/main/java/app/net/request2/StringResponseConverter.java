/*
 * Interceptor that reads an okhttp response body as text, hands it to the subclass's parseBody,
 * and returns the same response unchanged.
 */
package app.net.request2;

import java.io.IOException;
import java.nio.charset.Charset;

import app.net.request.listener.Interceptor2;
import app.strings.StringDecoder;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;

/**
 * okhttp3 String响应转换器
 */
public abstract class StringResponseConverter implements Interceptor2<Request, Response> {

  public abstract String parseBody(String body);

  @Override
  public Response processResponse(Response response) throws IOException {

    // A null response still reaches parseBody, as null, and null is passed on.
    if (response == null) {
      parseBody(null);
      return null;
    }

    Buffer buffer = null;
    BufferedSource source = response.body().source();
    try {

      // Buffers the entire body; reading from a clone leaves the buffer intact, so code after this
      // interceptor can still read the full body.
      source.request(Long.MAX_VALUE);
      buffer = source.buffer();

      String bodyText = buffer.clone().readString(Charset.forName(StringDecoder.decode("")));
      parseBody(bodyText);

    } finally {
      if (buffer != null) {
        buffer.close();
      }
    }

    return response;
  }
}
