package app.detect;

import app.strings.StringDecoder;

/**
 * Two of AppInfo's hidden strings (the package-archive type and the file URI prefix of installApk); they stay hidden.
 */
public class EncodedStrings {

    public static String decodeFirstString() {
        return StringDecoder.decode("");
    }

    public static String decodeSecondString() {
        return StringDecoder.decode("");
    }
}
