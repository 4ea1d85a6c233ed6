package data.upload.model;

import java.io.Serializable;

/** An item of the BatchUploader queues, kept on disk until it is uploaded. */
public class UploadItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
