/*
 * Builds the installer event's Bundle under fixed string keys, with download_id stored as a long
 * and result as an int.
 */
package stats.event;

import android.os.Bundle;

/**
 * The installer's event parameters (PluginInstaller logs them under event 67305077).
 */
public class EventBuilder {

    public static Bundle create(long downloadId, String network, String from, String source, int result, String type) {
        Bundle bundle = new Bundle();
        bundle.putLong("download_id", downloadId);
        bundle.putString("network", network);
        bundle.putString("from", from);
        bundle.putString("source", source);
        bundle.putInt("result", result);
        bundle.putString("type", type);
        return bundle;
    }

    public static Bundle create(long downloadId, String network, String from, String file, int version, String packageName,
                                String source) {
        // Reusing the six-argument form puts version under "result" and packageName under "type",
        // and then "file" is added.
        Bundle bundle = create(downloadId, network, from, source, version, packageName);
        bundle.putString("file", file);
        return bundle;
    }
}
