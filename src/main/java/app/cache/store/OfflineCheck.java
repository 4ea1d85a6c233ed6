/*
 * Decides whether cached data should be refreshed. isOffline inverts
 * NetworkUtils.isNetworkAvailable, and shouldRefresh combines the request tag with an offline flag
 * passed in. The shared Checks object in instance holds no state, so its methods can be called in
 * any order.
 */
package app.cache.store;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.cache3.CallController;
import app.net.request.Request2;
import net.velraria.info.NetworkUtils;
import app.strings.StringDecoder;

public final class OfflineCheck {
    public static final Checks instance = new Checks(null);


    public static final class Checks {
        public Checks() {
        }

        public Checks(final DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isOffline(final Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            return !NetworkUtils.isNetworkAvailable(context);
        }

        @SuppressWarnings("all")
        public final boolean shouldRefresh(final Request2.Tag tag, final boolean offline) {
            // A null tag always gives true; otherwise a tag with flagged false and offline false
            // gives false, and either flag set gives true.
            return tag == null || tag.isFlagged() || offline;
        }

        public final boolean isSupported(final CallController<?> controller) {
            Intrinsics.checkNotNullParameter(controller, StringDecoder.decode(""));
            return false;
        }
    }
}
