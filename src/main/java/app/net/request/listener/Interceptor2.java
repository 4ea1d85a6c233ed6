package app.net.request.listener;

import java.io.IOException;

/**
 * Sees the request before it goes out (a non-null return replaces it) and the response when it comes back.
 */
public interface Interceptor2<Req, Resp> {
    Req processRequest(Req request);

    Resp processResponse(Resp response) throws IOException;
}
