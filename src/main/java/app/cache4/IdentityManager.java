package app.cache4;

/** The id settings the OAID tasks follow, and whether their start has been scheduled. */
public class IdentityManager {
    static final IdentityManager instance = new IdentityManager();

    public final Identity identity = new Identity();
    public boolean initScheduled;

    public static IdentityManager getInstance() {
        return instance;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void scheduleInit() {
        initScheduled = true;
    }

    /** retryCount: ask the OAID SDK; url: keep the fallback id; path: read the id service; label: the id label. */
    public static class Identity {
        public boolean retryCount;
        public boolean url;
        public boolean path;
        public String label;

        public boolean getRetryCount() {
            return retryCount;
        }

        public boolean getUrl() {
            return url;
        }

        public boolean getPath() {
            return path;
        }

        public String getLabel() {
            return label;
        }
    }
}
