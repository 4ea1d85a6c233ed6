package app.crash.sdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * A crash report as the collectors see it: values and byte sections in memory, files in the report directory.
 * Serializable, because the report travels to the upload service as a serialized file.
 */
public interface CrashReport2 extends Serializable {

    enum FilterStrategy {
        STACK, REPORT, BOTH, ANY
    }

    interface ReportStore extends Serializable {
        void putValue(String key, String value);

        void putFile(String name, File file) throws FileNotFoundException;

        void putFile(String name, InputStream in);

        void putFile(String name, String text);

        byte[] getFile(String name);
    }

    interface ReportFileStore extends Serializable {
        void putByCopy(String name, File source) throws IOException;

        File putByFile(String name);
    }

    ReportStore getMemoryStore();

    ReportFileStore getFileStore();

    void setFilterStrategy(String prefix, FilterStrategy strategy);
}
