/*
 * Collects content tied to the app's package name into the report. It first scans a decoded source
 * file line by line and copies each section that begins at a start-marker line naming the package
 * into a report file. Only when no section was found does it copy files from a decoded directory
 * whose names contain the package name.
 */
package app.crash.collect;

import android.content.Context;

import app.enummap.IoCloser;
import app.strings.StringDecoder;
import app.crash.sdk.CrashReport2;
import app.crash.sdk.CrashStrategy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;

/**
 * description: 收集与当前应用包名相关的内容
 */
public class PackageFileCollector extends CrashStrategy{
    public Context context;

    public PackageFileCollector(Context context) {
        this.context = context;
    }

    public static boolean hasPrefix(String s) {
        // Returns false for null instead of throwing.
        return s != null && s.startsWith(StringDecoder.decode(""));
    }

    @Override
    public void collect(CrashReport2 reporter, Thread thread, Throwable error) {
        String pkgName = context.getPackageName();
        boolean isCollected = false;
        File sourceFile = new File(StringDecoder.decode(""));
        if (sourceFile.exists()) {
            try {
                // The report file is created and the strategy set before reading; if no section is
                // found the file is deleted, but the strategy stays set.
                File targetFile = reporter.getFileStore().putByFile(StringDecoder.decode(""));
                reporter.setFilterStrategy(StringDecoder.decode(""), CrashReport2.FilterStrategy.REPORT);
                BufferedReader reader = new BufferedReader(new FileReader(sourceFile));
                FileWriter writer = new FileWriter(targetFile);
                boolean markLine = false;
                // Writing lags one line behind reading: lastLine is written, not line, so each
                // section also includes the line just before its start line, and that is an empty
                // line when the start is the first line.
                String lastLine = "";
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // 从同时包含起始标记和包名的行开始写入, 直到遇到结束标记的行
                    if (!markLine && line.contains(StringDecoder.decode("")) && line.contains(pkgName)) {
                        isCollected = true;
                        markLine = true;
                    }
                    // If the file ends before an end marker, the last line of the open section is
                    // never written.
                    if (markLine) {
                        writer.write(lastLine + "\n");
                    }
                    // The end line itself is written right away; after this a later start line can
                    // open a new section.
                    if (markLine && line.contains(StringDecoder.decode(""))) {
                        writer.write(line + "\n");
                        markLine = false;
                    }
                    lastLine = line;
                }
                writer.flush();
                IoCloser.close(writer);
                IoCloser.close(reader);
                // Removes the empty report file when no start line matched.
                if (!isCollected && targetFile.exists()) {
                    targetFile.delete();
                }
            } catch (Throwable ignored) {
            }
        }
        // An exception before any start line matched leaves isCollected false, so the fallback
        // also runs then.
        if (isCollected) {
            return;
        }
        // 若上面没有收集到内容, 就复制文件名包含该应用包名的文件
        File fallbackDir = new File(StringDecoder.decode(""));

        if (fallbackDir.exists()) {
            File[] files = fallbackDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // Plain substring match, so a file whose name contains the package name
                    // anywhere is taken.
                    return filename.contains(pkgName);
                }
            });

            // listFiles gives null when the directory can't be read, and nothing is copied.
            if (files == null) {
                return;
            }

            for (File file : files) {
                try {

                    String fileName = file.getName();
                    // The decoded prefix is added only when missing, matching the naming used by
                    // the cache file collector.
                    if (!fileName.startsWith(StringDecoder.decode(""))) {
                        fileName = StringDecoder.decode("") + fileName;
                    }
                    reporter.getFileStore().putByCopy(fileName, file);
                    reporter.setFilterStrategy(StringDecoder.decode(""), CrashReport2.FilterStrategy.REPORT);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
