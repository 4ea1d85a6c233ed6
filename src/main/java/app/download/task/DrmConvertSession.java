/*
 * Wraps one Android DRM convert session: openSession opens it for a MIME type, and convertData
 * passes data through it chunk by chunk. openSession returns null unless a context and a non-empty
 * type are given and the session id is non-negative, and convertData returns null whenever
 * conversion does not succeed.
 */
package app.download.task;

import android.content.Context;
import android.drm.DrmConvertedStatus;
import android.drm.DrmManagerClient;

import app.strings.StringDecoder;

public class DrmConvertSession {
    public int convertSessionId;
    public DrmManagerClient drmManager;

    public DrmConvertSession(DrmManagerClient drmManager, int sessionId) {
        this.drmManager = drmManager;
        this.convertSessionId = sessionId;
    }

    /**
     * IllegalArgumentException and IllegalStateException are swallowed, so callers see a failure
     * only as a null result.
     */
    public static DrmConvertSession openSession(Context context, String mimeType) {
        DrmManagerClient drmManagerClient = null;
        int sessionId = -1;
        if (context != null && mimeType != null && !mimeType.equals("")) {
            try {
                drmManagerClient = new DrmManagerClient(context);
                sessionId = drmManagerClient.openConvertSession(mimeType);
            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException e2) {
            }
        }
        if (drmManagerClient == null || sessionId < 0) {
            return null;
        }
        return new DrmConvertSession(drmManagerClient, sessionId);
    }

    /**
     * A null buffer throws IllegalArgumentException. When the length is shorter than the buffer,
     * only that prefix is copied; for example, 1000 valid bytes in a 4096-byte buffer are sent as
     * a 1000-byte array. A length larger than the buffer makes arraycopy throw, and that exception
     * is not caught.
     */
    public byte[] convertData(byte[] inputData, int inputDataLength) {
        byte[] outputData = null;
        if (inputData == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        try {
            DrmConvertedStatus result = null;
            if (inputDataLength != inputData.length) {
                byte[] newInputData = new byte[inputDataLength];
                System.arraycopy(inputData, 0, newInputData, 0, inputDataLength);
                result = this.drmManager.convertData(this.convertSessionId, newInputData);
            } else {
                result = this.drmManager.convertData(this.convertSessionId, inputData);
            }
            // Status 1 is DrmConvertedStatus.STATUS_OK; any other status, or missing data, leaves
            // the result null.
            if (result != null && result.statusCode == 1 && result.convertedData != null) {
                outputData = result.convertedData;
            }
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e2) {
        }
        return outputData;
    }
}
