package app.permission.request;

import java.util.HashMap;
import java.util.Map;

/**
 * The targets of permission requests asked in this process, by request id, until PermissionActivity answers them.
 */
public class RequestRegistry {
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_PERMISSIONS = "permissions";

    public static final RequestRegistry instance = new RequestRegistry();

    public final Map<Long, Object> targets = new HashMap<>();

    public static RequestRegistry getInstance() {
        return instance;
    }

    public synchronized void register(long requestId, Object target) {
        targets.put(requestId, target);
    }

    public synchronized Object take(long requestId) {
        return targets.remove(requestId);
    }
}
