/*
 * Lists storage volumes as path and type pairs, building a new list on every call with the
 * internal data directory first.
 */
package base.storage.device.volume;

import android.content.Context;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's storage volumes: internal data storage and, when mounted, the primary external storage.
 */
public class StorageUtils {

    public static List<StorageInfo> getStorageList(Context context) {
        List<StorageInfo> list = new ArrayList<>();
        list.add(new StorageInfo(Environment.getDataDirectory().getAbsolutePath(), StorageInfo.StorageType.INTERNAL));
        // Any state other than mounted, read-only included, leaves the external entry out, so the
        // list then holds just the internal volume.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            list.add(new StorageInfo(Environment.getExternalStorageDirectory().getAbsolutePath(), StorageInfo.StorageType.EXTERNAL));
        }
        return list;
    }

    public static class StorageInfo {
        public enum StorageType { INTERNAL, EXTERNAL }

        public final String path;
        public final StorageType type;

        public StorageInfo(String path, StorageType type) {
            this.path = path;
            this.type = type;
        }
    }
}
