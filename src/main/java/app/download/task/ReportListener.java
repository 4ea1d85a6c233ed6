/*
 * Deprecated listener interface: start, event and error notifications carry a Callback2, progress
 * carries a long.
 */
package app.download.task;

import app.callback.Callback2;

@Deprecated
public interface ReportListener {

    public void onStart(Callback2 callback);

    public void onProgress(long time);

    public void onEvent(String event, Callback2 callback);

    public void onError(Callback2 callback);

}
