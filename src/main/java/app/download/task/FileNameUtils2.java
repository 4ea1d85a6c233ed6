package app.download.task;

import app.strings.StringDecoder;

public class FileNameUtils2 {
    // Cuts the name at the last separator, if any, and appends the default suffix.
    public static String normalizeExtension(String ext){
        String extension=ext;
        if (extension != null) {
            int endIndex = extension.lastIndexOf(StringDecoder.decode(""));
            if (endIndex != -1) {
                extension = extension.substring(0, endIndex);
            }
            extension = extension.concat(StringDecoder.decode(""));
        }
        return extension;
    }

    static public boolean isDefaultName(String s){
        return StringDecoder.decode("").equals(s);
    }
}
