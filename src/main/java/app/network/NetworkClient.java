package app.network;

import java.util.ArrayList;
import java.util.List;

import kotlin.LazyKt;

import jpqqYxY.MMMj_2;
import jpqqYxY.jjY_2;
import jpqqYxY.xY.YpYxpjY.pxpp_2;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import app.net.logging.LoggingInterceptor;

public final class NetworkClient {
    public final kotlin.Lazy serviceLazy;

    public static volatile NetworkClient sInstance;

    public OkHttpClient client;
    public List<MMMj_2.pqxj> converters;
    public String baseUrl;
    public CallbackDispatcher dispatcher;
    public List<Interceptor> interceptors = new ArrayList<>();

    public static final Companion Companion = new Companion();

    public NetworkClient() {
        // The service is built on first use from the configured base URL, client and converters.
        serviceLazy = LazyKt.lazy(new kotlin.jvm.functions.Function0<jjY_2>() {
            @Override
            public jjY_2 invoke() {
                jjY_2.YpYxpjY builder = new jjY_2.YpYxpjY();
                builder.pqxj(baseUrl);

                client = client == null ?
                        new OkHttpClient.Builder().build() : client;

                OkHttpClient.Builder clientBuilder = client.newBuilder();

                for (Interceptor i : interceptors) {
                    clientBuilder.addInterceptor(i);
                }
                clientBuilder.addInterceptor(new LoggingInterceptor());

                client = clientBuilder.build();

                builder.pqxj((Call.Factory) client);

                if (converters != null) {
                    for (MMMj_2.pqxj f : converters) {
                        builder.pqxj(f);
                    }
                }
                builder.pqxj(pxpp_2.pqxj());
                builder.pqxj(jpqqYxY.xY.pqxj.pqxj.pqxj());

                return builder.pqxj();
            }
        });
    }

    public static final class Companion {
        public NetworkClient getInstance() {
            NetworkClient inst = NetworkClient.sInstance;
            if (inst == null) {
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

    public jjY_2 getApi() {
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

    public void setConverters(List<MMMj_2.pqxj> converters) {
        this.converters = converters;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public void setDispatcher(CallbackDispatcher dispatcher) {
        if (dispatcher != null) {
            this.dispatcher = dispatcher;
        }
    }

    public jjY_2 getService() {
        Object value = serviceLazy.getValue();
        return (jjY_2) value;
    }
}
