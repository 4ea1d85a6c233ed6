package app.net.logging;

import java.io.EOFException;

import jxMxxj.YYqxpYYq_2;

public final class TextChecks {

    public static final PlainTextChecker checker = new PlainTextChecker();

    public static final class PlainTextChecker {

        // Looks at up to 16 code points of the first 64 bytes for control characters.
        public final boolean isPlainText(YYqxpYYq_2 buffer) {
            try {
                YYqxpYYq_2 prefix = new YYqxpYYq_2();
                long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
                buffer.pqxj(prefix, 0L, byteCount);
                for (int i = 0; i < 16; i++) {
                    if (prefix.MMMj()) {
                        break;
                    }
                    int codePoint = prefix.galdaBex();
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false;
                    }
                }
                return true;
            } catch (EOFException e) {
                return false; // Truncated UTF-8 sequence.
            }
        }
    }

}
