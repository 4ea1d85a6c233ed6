package app.download.task;

/**
 * The one MIME type the engine converts while it writes (OMA DRM forward-lock messages, see DrmConvertSession).
 */
public class DrmMimeTypes {
    public static final String DRM_MESSAGE = "application/vnd.oma.drm.message";

    public static boolean isDrmType(String mimeType) {
        return DRM_MESSAGE.equals(mimeType);
    }
}
