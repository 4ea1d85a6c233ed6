package app.plugin.host;

import app.download.ProgressNotifier;
import app.ui.download.DownloadService;

/**
 * The host the plug-in installer runs in; it hands out the download back end (DownloadService, made on first use).
 */
public class PluginHostManager {
    public static final PluginHostManager instance = new PluginHostManager();

    public final Host host = new Host();

    public static PluginHostManager getInstance() {
        return instance;
    }

    public Host getHost() {
        return host;
    }

    public static class Host {
        public ProgressNotifier notifier;

        public synchronized ProgressNotifier getNotifier() {
            if (notifier == null) {
                notifier = new DownloadService();
            }
            return notifier;
        }
    }
}
