/*
 * Keeps static lookup tables for media file types and fills them once when the class loads. Each
 * `register` call writes the same entry into three maps: extension to `TypeInfo`, MIME type to
 * numeric code, and MIME type to extension. `findTypeInfo` and `getMimeType` resolve a path
 * through the upper-cased suffix after its last separator. The class also builds a storage path
 * under external storage and provides a quiet close helper.
 */
package app.download.task;

import static app.strings.StringDecoder.decode;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

public class MediaTypeRegistry {
    public static HashMap<String,TypeInfo> typeInfos;
    public static HashMap<String, Integer> typeCodes;
    public static HashMap<String, String> extensionByMime;
    /**
     * Later calls win on duplicate keys. Registering an extension twice replaces its `TypeInfo`,
     * and registering a MIME type twice replaces its code and extension.
     */
    public static void register(String extension,int typeCode,String mimeType){
        typeInfos.put(extension, new TypeInfo(typeCode, mimeType));
        typeCodes.put(mimeType, typeCode);
        extensionByMime.put(mimeType,extension);
    }
    static {
        typeInfos=new HashMap<>();
        typeCodes=new HashMap<>();
        extensionByMime=new HashMap<>();

        register(decode(""),0,decode(""));
        register(decode(""),1,decode(""));
        register(decode(""),2,decode(""));
        register(decode(""),3,decode(""));
        register(decode(""),4,decode(""));
        register(decode(""),5,decode(""));
        register(decode(""),6,decode(""));
        register(decode(""),7,decode(""));


        // Several entries share one code, so `typeCodes` can map different MIME types to the same
        // number.
        register(decode(""),11,decode(""));
        register(decode(""),11,decode(""));
        register(decode(""),11,decode(""));
        register(decode(""),12,decode(""));
        register(decode(""),13,decode(""));


        register(decode(""),21,decode(""));
        register(decode(""),22,decode(""));
        register(decode(""),23,decode(""));
        register(decode(""),23,decode(""));
        register(decode(""),24,decode(""));
        register(decode(""),24,decode(""));
        register(decode(""),25,decode(""));
        register(decode(""),26,decode(""));


        register(decode(""),31,decode(""));
        register(decode(""),31,decode(""));
        register(decode(""),32,decode(""));
        register(decode(""),33,decode(""));
        register(decode(""),34,decode(""));
        register(decode(""),35,decode(""));
        register(decode(""),36,decode(""));


        register(decode(""),41,decode(""));
        register(decode(""),42,decode(""));
        register(decode(""),43,decode(""));


        StringBuilder builder = new StringBuilder();
        for (String k : typeInfos.keySet()) {
            if(builder.length() > 0) builder.append(',');
            builder.append(k);
        }
        builder.toString();
    }
    public static String getMimeType(String path) {
        TypeInfo typeInfo = findTypeInfo(path);
        // Returns null for a null path, a path without a suffix, or an unregistered suffix.
        return typeInfo != null ? typeInfo.mimeType : null;
    }
    public static String getStoragePath(Context context){
        // The `context` argument is not used. The result is the external storage root's absolute
        // path plus a fixed suffix.
        return Environment.getExternalStorageDirectory().getAbsolutePath() +decode("");
    }
    // Looks up the entry for the upper-cased suffix after the last separator.
    public static TypeInfo findTypeInfo(String path) {
        if(path == null) return null;
        final int dot = path.lastIndexOf(decode(""));
        // If the separator sits at index 3 of a 9-character path, characters 4 to 8 are
        // upper-cased and looked up. A missing separator, or one in the last position, yields
        // null.
        return dot >=0 && dot < path.length()-1 ? MediaTypeRegistry.typeInfos.get(path.substring(dot+1).toUpperCase()) : null;
    }
    /**
     * Holds only the MIME type. Numeric codes are looked up through `typeCodes` by MIME type.
     */
    public static class TypeInfo {
        public TypeInfo(int typeId, String mimeType) {
            this.mimeType = mimeType;
        }
        public String mimeType;
    }

    /**
     * A null argument is ignored. An `IOException` is printed rather than rethrown, while other
     * exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if(closeable != null) {
                closeable.close();
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }
}
