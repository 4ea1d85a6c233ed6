/*
 * Decides whether a Buffer holds text by checking up to 16 UTF-8 code points from a copy of its
 * first 64 bytes. It rejects control characters other than whitespace, and truncated sequences.
 * LoggingInterceptor uses the shared checker instance on request and response bodies.
 */
package app.net.logging;

import java.io.EOFException;

import okio.Buffer;

public final class TextChecks {

    public static final PlainTextChecker checker = new PlainTextChecker();

    public static final class PlainTextChecker {

        // Looks at up to 16 code points of the first 64 bytes for control characters.
        public final boolean isPlainText(Buffer buffer) {
            try {
                Buffer prefix = new Buffer();
                long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
                // copyTo leaves the source buffer unread, so the body stays available afterwards.
                buffer.copyTo(prefix, 0L, byteCount);
                for (int i = 0; i < 16; i++) {
                    // An empty buffer breaks out at once and counts as plain text.
                    if (prefix.exhausted()) {
                        break;
                    }
                    int codePoint = prefix.readUtf8CodePoint();
                    // Tab, newline and carriage return are control characters but also whitespace,
                    // so they pass; a NUL byte returns false.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false;
                    }
                }
                return true;
            } catch (EOFException e) {
                // readUtf8CodePoint throws EOFException when the data, or the 64-byte cut, ends in
                // the middle of a multi-byte sequence.
                return false; // Truncated UTF-8 sequence.
            }
        }
    }

}
