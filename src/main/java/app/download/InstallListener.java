package app.download;

public interface InstallListener {

    void onSuccess(long downloadId);

    void onSuccessWithPath(long downloadId, String path);

    void onCancel(long downloadId);

    void onError(long downloadId, int errorCode);

    void onProgress(long downloadId, long totalBytes, long downloadedBytes);

    void onFailure(long downloadId, String reason);

    void onPause(long downloadId);

    void onPauseWithPath(long downloadId, String reason);

    class NoOpInstallListener implements InstallListener {
        @Override
        public void onSuccess(long downloadId) {
        }

        @Override
        public void onSuccessWithPath(long downloadId, String path) {
        }

        @Override
        public void onCancel(long downloadId) {
        }

        @Override
        public void onError(long downloadId, int errorCode) {
        }

        @Override
        public void onProgress(long totalBytes, long downloadedBytes, long downloadId) {
        }

        @Override
        public void onFailure(long downloadId, String reason) {
        }

        @Override
        public void onPause(long downloadId) {
        }

        @Override
        public void onPauseWithPath(long downloadId, String reason) {
        }
    }
}
