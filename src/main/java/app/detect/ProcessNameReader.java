package app.detect;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;

/**
 * Name of the process this code runs in.
 */
public class ProcessNameReader {
    public static String processName;

    public static String getCurrentProcessName() {
        if (processName == null) {
            processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : readCmdline();
        }
        return processName;
    }

    // before API 28: the command line of this process, up to its first NUL
    public static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) {
                end++;
            }
            return n > 0 ? new String(buf, 0, end) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
