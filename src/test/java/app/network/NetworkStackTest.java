/*
 * Exercises the network layer under Robolectric: the one-time client bootstrap, how request header
 * options reach OkHttp requests, the JSON parser's refusal rules, and the Callback2 executor run
 * against MockWebServer and a closed port. Client state is static, so the bootstrap test resets
 * its flag first.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.net.logging.HeaderInjector;
import app.net.request.Request2;
import app.net.request.base.BaseRequest;
import app.net.request2.JsonResponseParser;
import app.net.request2.ResponseException;
import app.request.Callback2;
import app.request.FetchResult;
import app.request.ResultCallback;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStackTest {

    /** The app starts the client once (AppEntry.initChannel's calls): a later start changes nothing. */
    @Test
    public void bootstrapFillsTheSharedClientOnce() {
        // Clearing the static flag lets this test's first start take effect even if an earlier
        // test already started the client.
        ClientBootstrap.getInitialized().set(false);
        NetworkConfig.Builder defaults = NetworkConfig.Builder.defaults;
        defaults.setBaseUrl("http://127.0.0.1:8080/");
        ClientBootstrap.starter.start(defaults.build());
        defaults.setBaseUrl("http://127.0.0.1:9090/");
        // This second start with port 9090 is ignored, so the base URL stays the first one.
        ClientBootstrap.starter.start(defaults.build());
        assertEquals("http://127.0.0.1:8080/", NetworkClient.Companion.getInstance().baseUrl);
        // The client holds the builder's own converters object.
        assertSame(defaults.getConverters(), NetworkClient.Companion.getInstance().converters);
    }

    /** A request's header options go on the outgoing request, names trimmed. */
    @Test
    public void headerOptionsAreAdded() {
        Request2.Params params = new Request2.Params();
        params.setOptions(new Request2.Options());
        // The name has spaces on both sides, while the lookup below uses the bare name.
        params.getOptions().getHeaders().put(" X-Channel ", "store");
        Request2<String> request = new BaseRequest<String>(params) {
        };
        // withHeaders returns the request with the option headers added. The request built here
        // has none of its own.
        Request sent = new HeaderInjector(request).withHeaders(new Request.Builder().url("http://127.0.0.1/").build());
        assertEquals("store", sent.header("X-Channel"));
    }

    /** The JSON parser refuses an empty or malformed answer with -4115 and parses one without an error code. */
    @Test
    public void jsonParserRules() throws Exception {
        JsonResponseParser<String> parser = new JsonResponseParser<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public String parseResult(String responseText) {
                return "parsed " + responseText;
            }
        };
        // fail() throws AssertionError, which the ResponseException catch does not take, so a
        // parse that succeeds ends the test.
        for (String bad : new String[]{"", "<html>"}) {
            try {
                parser.load(true, bad);
                fail("accepted " + bad);
            } catch (ResponseException e) {
                assertEquals(-4115, e.getErrorCode());
            }
        }
        assertEquals("parsed {\"data\":[]}", parser.load(true, "{\"data\":[]}"));
    }

    /** The upload/fetch executor answers the parser's result, code -1 when the server can't be reached, and runs start() off the caller's thread. */
    @Test
    public void fetchExecutorRunsAgainstAServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The parser maps HTTP 200 to code 0 and any other status to itself, and it turns the body
        // text into data.
        Callback2.Parser<String> parser = response -> new FetchResult<>(response.code() == 200 ? 0 : response.code(), response.body().string());
        try (MockWebServer server = new MockWebServer()) {
            // Responses go out in queue order: execute() receives the first and start() the
            // second.
            server.enqueue(new MockResponse().setBody("{\"code\":0}"));
            server.enqueue(new MockResponse().setBody("again"));
            server.start();
            Callback2.Request get = ctx -> new Request.Builder().url(server.url("/upload")).build();

            // execute() blocks until the parser's result is ready and returns it.
            FetchResult<String> result = new Callback2<>(context, get, parser, false, null, "").execute();
            assertEquals(0, result.code);
            assertEquals("{\"code\":0}", result.data);
            assertEquals("/upload", server.takeRequest().getPath());

            CompletableFuture<FetchResult<String>> started = new CompletableFuture<>();
            CompletableFuture<Thread> worker = new CompletableFuture<>();
            // start() answers through the callback, which completes both futures. The 10 s get
            // bounds the wait.
            new Callback2<>(context, get, parser).start(new ResultCallback<String>() {
                @Override
                public void onResult(FetchResult<String> r) {
                    worker.complete(Thread.currentThread());
                    started.complete(r);
                }

                @Override
                public void onFailure(Exception error) {
                    started.completeExceptionally(error);
                }
            });
            assertEquals("again", started.get(10, TimeUnit.SECONDS).data);
            assertNotSame(Thread.currentThread(), worker.get());
        }
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the request below is refused.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Callback2.Request refused = ctx -> new Request.Builder().url("http://127.0.0.1:" + closed + "/").build();
        FetchResult<String> failed = new Callback2<>(context, refused, parser).execute();
        // An unreachable server yields code -1 with no data instead of an exception.
        assertEquals(-1, failed.code);
        assertNull(failed.data);
    }
}
