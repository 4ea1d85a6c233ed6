/*
 * Holds an immutable snapshot of network settings read from a Builder. The Builder's fields are
 * static, so every Builder instance, including defaults, shares one set of values. Calling
 * withBaseUrl on any Builder changes the URL for all of them, and build copies the current shared
 * values into a new NetworkConfig. Only the base URL has a setter here. Client and dispatcher stay
 * null, and converters stay an empty list, unless the public static fields are assigned directly.
 */
package app.network;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Converter;

import okhttp3.OkHttpClient;

public final class NetworkConfig {
    public final String baseUrl;
    public final OkHttpClient client;
    public final List<Converter.Factory> converters;
    public final CallbackDispatcher dispatcher;

    public NetworkConfig(Builder builder) {
        this.baseUrl = builder.getBaseUrl();
        this.client = builder.getClient();
        this.converters = builder.getConverters();
        this.dispatcher = builder.getDispatcher();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public List<Converter.Factory> getConverters() {
        return converters;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public CallbackDispatcher getDispatcher() {
        return dispatcher;
    }

    public static final class Builder {

        public static final Builder defaults = new Builder();

        public static String baseUrl;

        public static OkHttpClient client;

        public static List<Converter.Factory> converters = new ArrayList<>();

        public static CallbackDispatcher dispatcher;

        public CallbackDispatcher getDispatcher() {
            return dispatcher;
        }

        public List<Converter.Factory> getConverters() {
            return converters;
        }

        public OkHttpClient getClient() {
            return client;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String url) {
                baseUrl = url;
        }

        /**
         * Returns this so the call can be chained into build.
         */
        public Builder withBaseUrl(String baseUrl) {
                setBaseUrl(baseUrl);
            return this;
        }

        public NetworkConfig build() {
            return new NetworkConfig(this);
        }
    }
}
