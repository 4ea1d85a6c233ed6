/*
 * Estimates the CPU's highest clock and formats it as a string that is cached for the process.
 * getCpuFrequency counts cores by listing a decoded directory with CpuDirFilter. It then reads one
 * decoded per-core file for each index and keeps the largest value divided by one million. Only
 * when none was read does it scan another decoded file with findIntByPrefix and divide that result
 * by one thousand. findIntByPrefix finds a line prefix in the first chunk read and hands the
 * position to parseIntAt, which extracts the first run of digits after it.
 */
package app.detect;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import app.io.CacheDeserializer;
import app.strings.StringDecoder;

public class CpuInfo {
    /**
     * Null until the first getCpuFrequency call; afterwards it is returned as is, including the
     * empty string when no frequency was found.
     */
    public static String cachedCpuFrequency;

    public static class CpuDirFilter implements FileFilter {

        @Override
        public boolean accept(File pathName) {
            // Pattern.matches requires the whole entry name to match the decoded expression, not
            // just a substring of it.
            if (Pattern.matches(StringDecoder.decode(""), pathName.getName())) {
                return true;
            }
            return false;
        }
    }

    public static final int getCpuCoreCount() {
        try {
            File dir = new File(StringDecoder.decode(""));
            File[] files = dir.listFiles(new CpuDirFilter());
            // If listFiles returns null because the directory is missing or unreadable, the length
            // access throws and the runtime's processor count is used instead.
            return files.length;
        } catch (Exception e) {
            return Runtime.getRuntime().availableProcessors();
        }
    }

    // Finds a line starting with the given text and parses the first number after it.
    public static int findIntByPrefix(String text, FileInputStream stream) throws IOException {
        final int bufSize = 1024;
        byte[] buf = new byte[bufSize];
        // Only one read of up to 1024 bytes is made, so a prefix that lies beyond the first chunk
        // is not found and -1 is returned.
        int readSize = stream.read(buf);
        for (int i = 0; i < readSize; i++) {
            // Matching starts at the buffer's first byte and just after each newline; for a
            // newline the index is first moved past it.
            if (buf[i] == '\n' || i == 0) {
                if (buf[i] == '\n') i++;
                for (int j = i; j < readSize; j++) {
                    int location = j - i;
                    if (buf[j] != text.charAt(location)) break;
                    if (location == text.length() - 1) {
                        // j is the index of the prefix's last character, so parseIntAt scans from
                        // there to the first digit on the same line.
                        return parseIntAt(buf, j);
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Scans from at to the end of the line; for bytes "max : 1800\n" it skips to '1', collects
     * "1800" and returns 1800, or returns -1 when the line has no digit.
     */
    public static int parseIntAt(byte[] buf, int at) {
        for (int i = at; i < buf.length && buf[i] != '\n'; i++) {
            if (Character.isDigit(buf[i])) {
                int endPos = i + 1;
                while (endPos < buf.length && Character.isDigit(buf[endPos])) endPos++;
                // The String(byte[], hibyte, offset, count) constructor is called with a high byte
                // of 0, so each byte becomes one char.
                String startsAt = new String(buf, 0, i, endPos - i);
                return Integer.parseInt(startsAt);
            }
        }
        return -1;
    }

    public static String getCpuFrequency() {
        if (cachedCpuFrequency != null) return cachedCpuFrequency;
        int count = getCpuCoreCount();
        final float ONE_MILLION = 1000 * 1000;
        final int bufferLen = 128;
        float maxCpuFreq = -1f;
        for (int i = 0; i < count; i++) {
            String filename = StringDecoder.decode("") + i + StringDecoder.decode("");
            File cpuInfoMaxFreqFile = new File(filename);
            if (cpuInfoMaxFreqFile.exists()) {
                byte[] buf = new byte[bufferLen];
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(cpuInfoMaxFreqFile);
                    stream.read(buf);
                    int endPos = 0;
                    // Collects the leading decimal digits of the file content; for "1800000\n",
                    // endPos stops at 7.
                    while (buf[endPos] >= '0' && buf[endPos] <= '9'
                            && endPos < bufferLen) {
                        endPos++;
                    }
                    float cpuFreq = Float.parseFloat(new String(buf, 0, endPos));
                    // Worked example: a file value of 1800000 becomes 1.8, and the largest such
                    // value across all cores is kept.
                    if (cpuFreq / ONE_MILLION > maxCpuFreq) {
                        maxCpuFreq = cpuFreq / ONE_MILLION;
                    }
                } catch (Exception e) {
                } finally {
                    CacheDeserializer.closeQuietly(stream);
                }
            }
        }
        // The value is still -1 only when no per-core file existed or every read of one failed.
        if (maxCpuFreq == -1f) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(StringDecoder.decode(""));
                final float ONE_THOUSAND = 1000;
                // A -1 from findIntByPrefix becomes -0.001, which is still negative and so yields
                // the empty string below.
                maxCpuFreq = findIntByPrefix(StringDecoder.decode(""), stream) / ONE_THOUSAND;
            } catch (Exception ignored) {
            } finally {
                CacheDeserializer.closeQuietly(stream);
            }
        }
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setMaximumFractionDigits(2);
        // Locale.US keeps '.' as the decimal separator, and the fraction is cut to two digits, so
        // 2.3456 formats as "2.35".
        cachedCpuFrequency = maxCpuFreq < 0 ? "" : nf.format(maxCpuFreq);
        return cachedCpuFrequency;

    }

}
