/*
 * Maps OkHttp calls to string tags; getTag returns null for a call with no entry.
 */
package app.net.callcache;

import androidx.annotation.AnyThread;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;

public class CallTagStore {

    /**
     * Weak keys drop an entry once its Call is otherwise unreferenced, and the synchronized
     * wrapper allows access from any thread.
     */
    public static Map<Call,String> callTags = Collections.synchronizedMap(new WeakHashMap<Call,String>());

    @AnyThread public static String getTag(Call call) {
        return callTags.get(call);
    }
}
