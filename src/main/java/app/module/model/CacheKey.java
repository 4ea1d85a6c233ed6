/*
 * Immutable pair of a non-null string key and an int version; it works as a map key because equals
 * and hashCode both use exactly these two fields.
 */
package app.module.model;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class CacheKey {

    public final String key;
    public final int version;

    public CacheKey(String key, int version) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode(""));
        this.key = key;
        this.version = version;
    }

    public final String getKey() {
        return this.key;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) obj;
        if (!Intrinsics.areEqual((Object) this.key, (Object) cacheKey.key)) {
            return false;
        }
        return this.version == cacheKey.version;
    }

    @Override
    public int hashCode() {
        // Example: key "a" (hash 97) with version 2 gives 97*31+2 = 3009; the constructor's null
        // check lets key.hashCode() run without a guard.
        return (this.key.hashCode() * 31) + this.version;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.key + StringDecoder.decode("") + this.version + ")";
    }
}
