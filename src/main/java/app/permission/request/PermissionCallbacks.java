package app.permission.request;

/**
 * A permission request's target told through callbacks rather than annotated methods (see AnnotationDispatcher);
 * getState() 0 means it still waits for the answer.
 */
public interface PermissionCallbacks {

    void onGranted(String[] permissions);

    void onDenied(String[] permissions);

    void onNeverAskAgain(String[] permissions);

    void onShowRationale(EmptyHolder holder);

    void onForceDialog(EmptyHolder holder);

    int getState();
}
