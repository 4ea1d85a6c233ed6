/*
 * Holds a process-wide NetworkClient singleton that builds a Retrofit instance lazily. Setters
 * store the base URL, OkHttp client, converter factories and dispatcher. The first getService or
 * getApi call runs the builder, which reads those fields, so they must be set before that call;
 * later changes do not reach the built Retrofit. The builder also adds the extra interceptors and
 * a logging interceptor to the client and writes that client back to the field.
 */
package app.network;

import java.util.ArrayList;
import java.util.List;

import kotlin.LazyKt;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import app.net.logging.LoggingInterceptor;

public final class NetworkClient {
    /**
     * Kotlin's default lazy is synchronized, so threads making the first call at the same time
     * still build Retrofit only once.
     */
    public final kotlin.Lazy serviceLazy;

    /**
     * The field is volatile so that the unlocked first read in getInstance sees a fully published
     * instance.
     */
    public static volatile NetworkClient sInstance;

    public OkHttpClient client;
    public List<Converter.Factory> converters;
    public String baseUrl;
    public CallbackDispatcher dispatcher;
    /**
     * These are added to the client in list order. Only entries present when the service is first
     * built take effect.
     */
    public List<Interceptor> interceptors = new ArrayList<>();

    public static final Companion Companion = new Companion();

    public NetworkClient() {
        // The service is built on first use from the configured base URL, client and converters.
        serviceLazy = LazyKt.lazy(new kotlin.jvm.functions.Function0<Retrofit>() {
            @Override
            public Retrofit invoke() {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(baseUrl);

                // A default OkHttpClient is used when no client was set.
                client = client == null ?
                        new OkHttpClient.Builder().build() : client;

                OkHttpClient.Builder clientBuilder = client.newBuilder();

                for (Interceptor i : interceptors) {
                    clientBuilder.addInterceptor(i);
                }
                // The logging interceptor is added last, so it sees each request after the
                // interceptors above have handled it.
                clientBuilder.addInterceptor(new LoggingInterceptor());

                // The built client replaces the field, so getClient returns the client with its
                // interceptors once the service exists.
                client = clientBuilder.build();

                builder.callFactory((Call.Factory) client);

                if (converters != null) {
                    for (Converter.Factory f : converters) {
                        builder.addConverterFactory(f);
                    }
                }
                // Scalars and Gson come after any configured factories. Retrofit tries factories
                // in order, so the configured ones take precedence.
                builder.addConverterFactory(ScalarsConverterFactory.create());
                builder.addConverterFactory(GsonConverterFactory.create());

                return builder.build();
            }
        });
    }

    public static final class Companion {
        public NetworkClient getInstance() {
            NetworkClient inst = NetworkClient.sInstance;
            if (inst == null) {
                // The null check is repeated under the lock, so two threads that both pass the
                // first check create only one instance.
                synchronized (this) {
                    inst = NetworkClient.sInstance;
                    if (inst == null) {
                        inst = new NetworkClient();
                        NetworkClient.sInstance = inst;
                    }
                }
            }
            return inst;
        }
    }

    public Retrofit getApi() {
        return getService();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public CallbackDispatcher getDispatcher() {
        return dispatcher;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setConverters(List<Converter.Factory> converters) {
        this.converters = converters;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public void setDispatcher(CallbackDispatcher dispatcher) {
        // A null dispatcher is ignored and the previous one is kept.
        if (dispatcher != null) {
            this.dispatcher = dispatcher;
        }
    }

    /**
     * The first call runs the lazy builder; getApi returns this same instance.
     */
    public Retrofit getService() {
        Object value = serviceLazy.getValue();
        return (Retrofit) value;
    }
}
