/*
 * Local file helpers: list the plain file names in a directory, read a whole file into a string
 * using a decoded charset name, and overwrite a file with text. listLocalFiles passes work to
 * listFileNames. writeFile is a synchronized static method, so two writes through it never run at
 * the same time.
 */
package app.lyric;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import app.strings.StringDecoder;

public class FileUtils {

	/**
	 * Returns null for an empty path or one that does not exist. For an existing file it lists
	 * that file's parent directory, so the file's own name is listed too if it passes the filter.
	 */
	public static List<String> listLocalFiles(String path) {
		if (!TextUtils.isEmpty(path)) {
			File fileRoot = new File(path);
			if (!fileRoot.exists()) {
				return null;
			}
			if (fileRoot.isDirectory()) {
				return listFileNames(fileRoot);
			} else {
				return listFileNames(fileRoot.getParentFile());
			}
		}
		return null;
	}
	
	public static String readFile(String path) throws IOException {
		FileInputStream f = new FileInputStream(path);
		// available() sizes the buffer and a single read fills it. The decoded value is passed as
		// the charset name to the String constructor.
		byte[] b = new byte[f.available()];
	    f.read(b);
	    String rs = new String(b, StringDecoder.decode(""));
	    f.close();
		return rs;
	}
	
	/**
	 * A null directory gives null. Subdirectories are skipped, and so is any file whose
	 * lower-cased name contains the decoded marker. Names keep the order that listFiles returns.
	 */
	public static List<String> listFileNames(File file) {
		if (null == file) {
			return null;
		}
		List<String> files = new ArrayList<String>();
		File[] fs = file.listFiles();
		int len = fs.length;
		File element;
		for (int i = 0; i < len; i++) {
			element = fs[i];
			if (element.isFile() && !element.getName().toLowerCase().contains(StringDecoder.decode(""))) {
				files.add(element.getName());
			}
		}
		return files;
	}
	
	/**
	 * The writer truncates an existing file and uses the platform default charset. It returns true
	 * whenever no exception is thrown.
	 */
	public synchronized static boolean writeFile(String path, String content) throws IOException {
		OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(path));
        BufferedWriter bw = new BufferedWriter(osw);
        bw.write(content);
        // Closing bw flushes the buffered text and closes osw with it, so the later close has no
        // further effect.
        bw.close();
        osw.close();
		return true;
	}
}
