/*
 * Defines a cancellable request that carries its Params and hands its outcomes to a single
 * Callback2. Params bundles a Policy, an Options holding extras, headers and a cache key, and a
 * Tag that names the request and can be flagged.
 */
package app.net.request;

import android.util.ArrayMap;

/**
 * 请求2
 */
public interface Request2<T> {
    Params getParams();

    void cancel();

    void deliverResult(T result);

    void deliverError(T result, int errorCode, String errorMessage);

    /**
     * In BaseRequest, anything delivered before this is called is dropped, so the callback must be
     * set first.
     */
    void setCallback(Callback2<T> callback);

    @SuppressWarnings("all")
    final class Tag {
        public String key;
        public String name;
        public Object value;
        public boolean enabled = true;
        public boolean flagged;

        public Tag() {
        }

        public String getKey() {
            return this.key;
        }

        public void setKey(final String str) {
            this.key = str;
        }

        public String getName() {
            return this.name;
        }

        public void setName(final String str) {
            this.name = str;
        }

        public Object getValue() {
            return this.value;
        }

        public void setValue(final Object obj) {
            this.value = obj;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public boolean isFlagged() {
            return this.flagged;
        }
    }

    @SuppressWarnings("all")
    final class Options {
        public ArrayMap<String, Object> extras;
        public ArrayMap<String, String> headers;
        public String cacheKey;
        public boolean cacheable;

        public Options() {
            this.extras = new ArrayMap<>();
            this.headers = new ArrayMap<>();
            this.cacheable = true;
            // allocated and discarded
            new ArrayMap<>();
        }

        public boolean isCacheable() {
            return this.cacheable;
        }

        public ArrayMap<String, Object> getExtras() {
            return this.extras;
        }

        public ArrayMap<String, String> getHeaders() {
            return this.headers;
        }

        public String getCacheKey() {
            return this.cacheKey;
        }

        public void setCacheKey(final String str) {
            this.cacheKey = str;
        }
    }

    final class Policy {
        // always throws a NullPointerException
        public final boolean isExpired() {
            throw null;
        }
    }

    /**
     * All three fields start null and are filled through the setters or by direct writes, so the
     * getters can return null until then.
     */
    final class Params {
        public Policy policy;
        public Options options;
        public Tag tag;

        public Options getOptions() {
            return this.options;
        }

        public Tag getTag() {
            return this.tag;
        }

        public Policy getPolicy() {
            return this.policy;
        }

        public void setPolicy(final Policy policy2) {
            this.policy = policy2;
        }

        public void setOptions(final Options options2) {
            this.options = options2;
        }

        public void setTag(final Tag tag2) {
            this.tag = tag2;
        }
    }
}
