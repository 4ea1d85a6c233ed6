/*
 * Callback that receives the target File once it is ready.
 */
package callback.api;

import java.io.File;

public interface FileCallback {
    void onFileReady(File target);
}
