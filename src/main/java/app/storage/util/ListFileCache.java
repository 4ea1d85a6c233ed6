/*
 * Stores lists of EventRecord or UploadItem as one serialized array per file in the app's private
 * files directory. Reads are destructive: readEntries and readList delete the file after loading
 * it. The write methods first read the existing file, then rewrite it with the old items followed
 * by the new ones, so each write appends. The merge methods read, and so delete, every file whose
 * name contains a marker, then write the combined list to one file named from KeyPrefix. Files
 * larger than 2 MiB are reported and dropped instead of read.
 */
package app.storage.util;

import android.content.Context;

import analytics.tracking.EventReporter;
import app.env.AppContext;
import app.strings.StringDecoder;
import proto.event.model.EventRecord;
import data.upload.model.UploadItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 处理内存中 list 缓存到一般硬盘文件。
 */
@SuppressWarnings("unchecked, unused")
public class ListFileCache {
    /**
     * 读取文件缓存，读取后删除该文件
     */
    public static List<EventRecord> readEntries(String fileName) {
        List<EventRecord> events = new ArrayList<>();
        ObjectInputStream ois = null;
        try {
            // The File path is used only for the size check. Opening and deleting go through
            // Context methods that take the bare file name, so fileName must not contain a path
            // separator.
            File cache = new File(AppContext.getContext().getFilesDir() + StringDecoder.decode("") +  fileName);
            // 2 * 1024 * 1024 = 2,097,152 bytes. A larger file is reported with code 30 and
            // deleted unread, and an empty list is returned. A missing file measures 0, so it
            // takes the read branch, where openFileInput throws and the catch leaves the list
            // empty.
            if (fileSize(cache) > 1024 * 1024 * 2) {
                EventReporter.reportCode(30);
                AppContext.getContext().deleteFile(fileName);
            } else {
                ois = new ObjectInputStream(AppContext.getContext().openFileInput(fileName));
                EventRecord[] eventArray = (EventRecord[]) ois.readObject();
                // Arrays.asList returns a fixed-size list backed by the array, so a caller must
                // copy it before adding to it, as writeEntries does.
                events = Arrays.asList(eventArray);
                // The file is deleted only after a successful read and cast. If any step above
                // throws, the file stays.
                AppContext.getContext().deleteFile(fileName);
            }
        } catch (Exception e) {
            // 忽略读取异常
        } finally {
            if (ois != null) {
                // 关闭资源
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return events;
    }

    public static boolean writeEntries(List<EventRecord> events, String fileName) {
        boolean flag = false;
        ObjectOutputStream oos = null;

        // A null or empty list returns false without touching the file, so an empty write never
        // clears the existing contents.
        if (events == null || events.size() <= 0) {
            return flag;
        }
        // The old contents go first and the new events after them. Reading the old contents also
        // deletes the file, so the write below recreates it with the full list.
        List<EventRecord> fileContents = new ArrayList();

        // 把已存在文件的内容也要读取出来
        fileContents.addAll(readEntries(fileName));

        // 把需要写入的内容也存起来
        fileContents.addAll(events);

        try {
            // MODE_PRIVATE truncates any existing file, so the old contents survive only through
            // fileContents.
            oos = new ObjectOutputStream(new BufferedOutputStream(AppContext.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)));
            EventRecord[] eventArray = new EventRecord[fileContents.size()];
            fileContents.toArray(eventArray);
            oos.writeObject(eventArray);
            // The flag becomes true only when writeObject returns without an exception. A failure
            // while closing does not change the result.
            flag = true;
        } catch (Exception e) {

        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                }
            }
        }

        return flag;
    }

    /**
     * 判断是否有文件名中含有指定字符串的其他文件。
     */
    public static boolean hasOtherFile(String files[], String contains) {
        // Returns true as soon as a name contains the marker but differs from prefix plus marker.
        // For example, with prefix P and marker M, [PM] gives false and [PM, xM] gives true. A
        // null array gives false.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].contains(contains)) {
                    if (!files[i].equals(KeyPrefix.getPrefix() + contains)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 将缓存文件合并一次。
     */
    public static void mergeCacheFilesA() {
        // The merge proceeds only when hasOtherFile finds a second marker file. Every name
        // containing the marker is then read, which deletes it, and the union is written under the
        // KeyPrefix-based name.
        File dirFile = new File(AppContext.getContext().getFilesDir() + "");

        List<EventRecord> fileContents = new ArrayList();
        String files[] = dirFile.list();

        if (hasOtherFile(files, StringDecoder.decode(""))) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null) {
                    if (files[i].contains(StringDecoder.decode(""))) {
                        fileContents.addAll(readEntries(files[i]));
                    }
                }
            }

            // writeEntries returns false for an empty list, so when every read came back empty, no
            // file is written.
            writeEntries(fileContents, KeyPrefix.getPrefix() + StringDecoder.decode("") + StringDecoder.decode(""));
        }
    }

    /**
     * 将缓存文件合并一次。
     */
    public static void mergeCacheFilesL() {
        // Same flow as mergeCacheFilesA, but for UploadItem files, through readList and writeList.
        File dirFile = new File(AppContext.getContext().getFilesDir() + "");

        List<UploadItem> fileContents = new ArrayList();
        String files[] = dirFile.list();

        if (hasOtherFile(files, StringDecoder.decode(""))) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null) {
                    if (files[i].contains(StringDecoder.decode(""))) {
                        fileContents.addAll(readList(files[i]));
                    }
                }
            }

            writeList(fileContents, KeyPrefix.getPrefix() + StringDecoder.decode("") + StringDecoder.decode(""));
        }
    }

    /**
     * 将缓存文件合并一次。
     */
    public static void mergeLegacyCacheFiles() {
        // Same UploadItem merge flow as mergeCacheFilesL, using its own marker and target name.
        File dirFile = new File(AppContext.getContext().getFilesDir() + "");

        List<UploadItem> fileContents = new ArrayList();
        String files[] = dirFile.list();

        if (hasOtherFile(files, StringDecoder.decode(""))) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null) {
                    if (files[i].contains(StringDecoder.decode(""))) {
                        fileContents.addAll(readList(files[i]));
                    }
                }
            }

            writeList(fileContents, KeyPrefix.getPrefix() + StringDecoder.decode("") + StringDecoder.decode(""));
        }
    }

    /**
     * Same EventRecord merge flow as mergeCacheFilesA, using its own marker and target name.
     */
    public static void mergeCacheFiles() {
        File dirFile = new File(AppContext.getContext().getFilesDir() + "");

        List<EventRecord> fileContents = new ArrayList();
        String files[] = dirFile.list();

        if (hasOtherFile(files, StringDecoder.decode(""))) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null) {
                    if (files[i].contains(StringDecoder.decode(""))) {
                        fileContents.addAll(readEntries(files[i]));
                    }
                }
            }

            writeEntries(fileContents, KeyPrefix.getPrefix() + StringDecoder.decode("") + StringDecoder.decode(""));
        }
    }

    /**
     * 获取文件大小
     */
    public static long fileSize(File f) {
        // A missing path and a directory both report 0, so callers treat them as under the size
        // cap.
        if (!f.exists() || !f.isFile()) {
            return 0;
        }
        return f.length();
    }

    /**
     * 读取文件缓存，读取后删除该文件
     */
    public static List<UploadItem> readList(String fileName) {
        // Same destructive read as readEntries, but an oversize file is reported with code 31.
        List<UploadItem> locations = new ArrayList();
        ObjectInputStream ois = null;
        try {
            File cache = new File(AppContext.getContext().getFilesDir() + StringDecoder.decode("") + fileName);
            if (fileSize(cache) > 1024 * 1024 * 2) {
                EventReporter.reportCode(31);
                AppContext.getContext().deleteFile(fileName);
            } else {
                // Only FileNotFoundException, ClassNotFoundException and IOException are caught
                // below. A runtime exception, such as a failed array cast, leaves the method and
                // the file is kept.
                ois = new ObjectInputStream(AppContext.getContext().openFileInput(fileName));
                UploadItem[] locationArray = (UploadItem[]) ois.readObject();
                locations = Arrays.asList(locationArray);
                AppContext.getContext().deleteFile(fileName);
            }
        } catch (FileNotFoundException e) {
            // 文件不存在
        } catch (ClassNotFoundException e) {
            // class 不存在
        } catch (IOException e) {
            // 其他的IO 异常
        } finally {
            if (ois != null) {
                // 关闭资源
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
        }
        return locations;
    }

    public static boolean writeList(List<UploadItem> locations, String fileName) {
        boolean flag = false;
        ObjectOutputStream oos = null;

        if (locations == null || locations.size() <= 0) {
            return flag;
        }

        try {
            // Unlike in writeEntries, the read of the old file sits inside the try, so a runtime
            // exception from readList is caught here and the method returns false.
            List<UploadItem> fileContents = new ArrayList();

            // 把已存在文件的内容也要读取出来
            fileContents.addAll(readList(fileName));

            // 把需要写入的内容也存起来
            fileContents.addAll(locations);

            oos = new ObjectOutputStream(new BufferedOutputStream(AppContext.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)));
            UploadItem[] locationArray = new UploadItem[fileContents.size()];
            fileContents.toArray(locationArray);
            oos.writeObject(locationArray);
            flag = true;
        } catch (Exception e) {

        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                }
            }
        }

        return flag;
    }
}
