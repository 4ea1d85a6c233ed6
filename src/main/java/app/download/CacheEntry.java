package app.download;

/**
 * A package the installer may fetch: its name, the version on offer and its flags (see PluginInstaller's bits).
 */
public class CacheEntry {
    public String packageName;
    public int version;
    public int flags;

    public CacheEntry(String packageName, int version, int flags) {
        this.packageName = packageName;
        this.version = version;
        this.flags = flags;
    }
}
