/*
 * Loads parsed lines from a cached local file and rewrites that file with new texts. load reads
 * the file and hands its content to the LyricParser. refreshLyrics lists the file names beside a
 * path, sorts them numerically, copies them over the line texts with applyTexts, and saves through
 * the parser. Its failures are reported through StatsReporter with the HTTP URL and both paths.
 */
package app.lyric;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.strings.StringDecoder;
import app.download.task.StatsReporter;

public class LyricLoader {
	public LyricParser parser;
	public ObjectListCallback listener;
	/**
	 * The msg.what value the constructor's handler reacts to.
	 */
	private final int DISPATCH_SUB = 1;
	
	public LyricLoader() {
		parser = new LyricParser();
		if (ThreadUtils.isMainThread()) {
			// The handler is created on the main thread but never kept
			new Handler() {

				@Override
				public void handleMessage(Message msg) {
					switch(msg.what) {
					case DISPATCH_SUB:
						if (null != listener) {
							listener.onResult((List<Object>)msg.obj);
						}
						break;
					}
				}
				
			};
		}
	}
	
	/**
	 * Returns null when either argument is empty or when reading or parsing throws. The stack
	 * trace is printed and the exception is not rethrown.
	 */
	public List<LyricLine> load(String url, String localPath) {
		List<LyricLine> list = null;
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(localPath)) {
			if (null != parser) {
				try {
					String content = FileUtils.readFile(localPath);
					list = parser.parseLyrics(url, content, localPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	public final void applyTexts(List<LyricLine> lyrics, List<String> newTexts) {
		if (null != lyrics && null != newTexts) {
			int minsize = lyrics.size() < newTexts.size() ? lyrics.size() : newTexts.size();
			for (int i = 0; i < minsize; i++) {
				lyrics.get(i).setText(newTexts.get(i));
			}
			if (minsize < lyrics.size()) {
				for (int i = lyrics.size() - 1; i >= minsize; i--) {
					lyrics.remove(i);
				}
			}
		}
	}
	
	/**
	 * Returns true only when saveLyrics succeeds. An empty lyrics list, or a path that yields no
	 * file names, is reported with a decoded error code instead.
	 */
	public boolean refreshLyrics(Context context, String oldLyricLocalPath, List<LyricLine> lyrics, String newFilePath, String httpUrl) {
		boolean bret = false;
		String error;
		if (null != lyrics && lyrics.size() > 0) {
			List<String> newTexts = FileUtils.listLocalFiles(oldLyricLocalPath);
			if (null != newTexts && newTexts.size() > 0) {
				// Orders the file names by their integer value
				Collections.sort(newTexts, new Comparator<String>() {
					
					// Compares the names as integers, so "10" sorts after "2", the reverse of
					// string order. A name that fails to parse counts as 0: "10" against "x" gives
					// 1. If the first name fails, both values stay 0, so "x" against "10" gives 0.
					private int compareNumeric(String first, String second) {
						int r = 0;
						if (null != first && null != second) {
							int nIndex = 0;
							int nIndex1 = 0;
							try {
								nIndex = Integer.valueOf(first);
								nIndex1 = Integer.valueOf(second);
							} catch (Exception e) {
							}
							if (nIndex > nIndex1) {
								r = 1;
							} else {
								if (nIndex < nIndex1) {
									r = -1;
								}
							}
						}
						return r;
					}
					
					@Override
					public int compare(String first, String second) {
						return compareNumeric(first, second);
					}
				});
				applyTexts(lyrics, newTexts);
				bret = parser.saveLyrics(context, oldLyricLocalPath, lyrics);
			} else {
				error = StringDecoder.decode("CQZAXDtTXAgBRmoNF2pQCRRBTA==");
				StatsReporter.reportFourFields(context, error, httpUrl, newFilePath, oldLyricLocalPath);
			}
		} else {
			error = StringDecoder.decode("CQZAXCBUQQUoXEYQRFxGRAFYRRAd");
			StatsReporter.reportFourFields(context, error, httpUrl, newFilePath, oldLyricLocalPath);
		}
		return bret;
	}
}
