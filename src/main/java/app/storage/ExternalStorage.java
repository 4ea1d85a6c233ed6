/*
 * Reports whether Environment.getExternalStorageState equals a string obtained from StringDecoder.
 * CacheDirs uses the answer to choose between external and internal directories.
 */
package app.storage;

import android.os.Environment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;

public final class ExternalStorage {
    public static final MountChecker instance = new MountChecker(null);

    public static final class MountChecker {

        public MountChecker() {
        }
        public MountChecker(final DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isExternalStorageMounted() {
            // Intrinsics.areEqual handles null, so a null state yields false rather than an
            // exception.
            return Intrinsics.areEqual(StringDecoder.decode(""), Environment.getExternalStorageState());
        }
    }

}
