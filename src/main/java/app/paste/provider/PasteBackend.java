/*
 * Initialization calls, plain, debug-flagged or asynchronous, and the backend class that
 * PasteFacade forwards to.
 */
package app.paste.provider;

import android.app.Application;
import android.content.Context;

public interface PasteBackend {

    void init(Application application);

    void initWithFlag(Context context, boolean enableDebug);

    void initAsync(Application application);

    Class<?> getBackendClass();
}
