package analytics.mode;

/** How an event is uploaded; AUTO: at once when online. */
public enum UploadMode {
    AUTO
}
