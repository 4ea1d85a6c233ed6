/*
 * Parses a text list whose entries are separated by a decoded marker. Each entry is a time line
 * followed by lines, and the first line not starting with another marker becomes the text,
 * resolved against the list's URL. When content contains a decoded marker, parseLyrics instead
 * follows the nested list URL from findSubtitleUrl, fetches it with HttpClient, caches it at
 * localPath and parses that. saveLyrics works the other way: it formats the lines and writes them
 * back over the old file, keeping the header part that precedes them.
 */
package app.lyric;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.strings.StringDecoder;
import app.download.task.StatsReporter;

public class LyricParser {
	/**
	 * The msg.what value the constructor's handler reacts to.
	 */
	private final int SHOW_CONTENT = 1;
	
	public LyricParser() {
		if (ThreadUtils.isMainThread()) {
			// The handler is created on the main thread but never kept
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case SHOW_CONTENT:
						Object[] data = (Object[]) msg.obj;
						loadLyricsAsync((String)data[0], (String)data[1], (LyricCallback)data[2]);
						break;
					}
				}
			};
		}
	}

	/**
	 * Returns 0 for a null or empty list. The result is never below 0 because nTime starts there;
	 * times 3.5, 7.2 and 4.0 give 7.2.
	 */
	public float getMaxTime(List<LyricLine> list) {
		float nTime = 0;
		int len = null == list ? 0 : list.size();
		for (int i = 0; i < len; i++) {
			LyricLine entry = list.get(i);
			if (entry.getTime() > nTime) {
				nTime = entry.getTime();
			}
		}
		return nTime;
	}
	
	/**
	 * split treats the decoded marker as a regular expression. The second line (index 1) of the
	 * piece after the first marker is trimmed and resolved against parentUrl.
	 */
	public final String findSubtitleUrl(String parentUrl, String content) {
		String subtitleUrl = null;
		if (!TextUtils.isEmpty(content)) {
			String[] items = content.split(StringDecoder.decode(""));
			if (items.length > 1) {
				subtitleUrl = items[1].split("\n")[1].trim();
				subtitleUrl = UrlUtils.resolveUrl(parentUrl, subtitleUrl);
			}
		}
		return subtitleUrl;
	}
	
	/**
	 * Drops one trailing decoded suffix if present, then parses a float. Unparsable text such as
	 * "abc" gives 0.
	 */
	public final float parseTime(@NonNull String sTime) {
		float rs = 0f;
		int index = sTime.endsWith(StringDecoder.decode("")) ? sTime.length() - 1 : sTime.length();
		String t = sTime.substring(0, index);
		try {
			rs = Float.parseFloat(t);
		} catch (NumberFormatException e) {
		}
		return rs;
	}
	
	/**
	 * Each line becomes a decoded prefix, the time, a decoded separator, the text and "\n". Float
	 * conversion prints 3f as "3.0" and 12.5f as "12.5". A null or empty list gives "".
	 */
	public String formatLines(List<LyricLine> list) {
		String conents = "";
		LyricLine entry;
		int len = null == list ? 0 : list.size();
		for (int i = 0; i < len; i++) {
			entry = list.get(i);
			conents += StringDecoder.decode("") + entry.getTime() + StringDecoder.decode("") + entry.getText() + "\n";
		}
		return conents;
	}
	
	/**
	 * Piece 0, before the first marker, is header text and is skipped. The result is null for
	 * empty content or content without the marker, and an empty list when no piece parses. Texts
	 * are kept unique and the first occurrence wins; the linear duplicate check makes n pieces
	 * cost O(n²).
	 */
	public final List<LyricLine> parseLines(String referUrl, String content) {
		List<LyricLine> list = null;
		if (!TextUtils.isEmpty(content)) {
			String[] items = content.split(StringDecoder.decode(""));
			if (items.length > 1) {
				list = new ArrayList<LyricLine>(items.length - 1);
				for (int i = 1; i < items.length; i++) {
					LyricLine entry = parseLine(referUrl, items[i]);
					if (entry != null && !containsLine(list, entry)) {
						list.add(entry);
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * Returns null for empty content or when no nested URL is found. A failed fetch gives "",
	 * which makes parseLines return null.
	 */
	public synchronized List<LyricLine> parseLyrics(String referUrl, String content, String localPath) {
		List<LyricLine> list = null;
		if (!TextUtils.isEmpty(content)) {
			if (content.contains(StringDecoder.decode(""))) {
				// The content only points to another list: fetch it, cache it locally and parse it
				String subtitleUrl = findSubtitleUrl(referUrl, content);
				if (!TextUtils.isEmpty(subtitleUrl)) {
					HttpClient client = new HttpClient();
					String text = client.fetch(subtitleUrl);
					try {
						// A failed fetch gives "": the list cached before stays
						if (!TextUtils.isEmpty(text)) FileUtils.writeFile(localPath, text);
					} catch (Exception e) {
						e.printStackTrace();
					}
					list = parseLines(subtitleUrl, text);
				}
			} else {
				list = parseLines(referUrl, content);
			}
		}
		return list;
	}
	
	/**
	 * Parses on the calling thread and reports through the callback: onLoaded for a non-empty
	 * list, onEmpty for null or empty. A null callback discards the result.
	 */
	public final void loadLyricsAsync(String referUrl, String content, LyricCallback callback) {
		List<LyricLine> list = null;
		list = parseLines(referUrl, content);
		if (null != callback) {
			if (null != list && list.size() > 0) {
				callback.onLoaded(list);
			} else {
				callback.onEmpty();
			}
		}
	}
	
	/**
	 * Returns false when the formatted text is empty, the old file is unreadable or empty, or the
	 * write throws. Read and write failures are reported through reportTag as a decoded tag plus
	 * the exception text.
	 */
	public boolean saveLyrics(Context context, @NonNull String localPath, List<LyricLine> list) {
		boolean bret = false;
		String sFormat;
		String res = formatLines(list);
		if (!TextUtils.isEmpty(res)) {
			String oldContent = null;
			try {
				oldContent = FileUtils.readFile(localPath);
			} catch (Exception e) {
				e.printStackTrace();
				sFormat = StringDecoder.decode("") + e.toString();
				StatsReporter.reportTag(context, sFormat);
			}
			if (TextUtils.isEmpty(oldContent)) {
				return bret;
			}
			// A pos above 0 means a header precedes the first entry; it is kept and everything
			// from the marker on is replaced. A pos of 0 or -1 falls to the else branch, which
			// builds a new header from a decoded prefix and the maximum time, for example 7.2.
			int pos = oldContent.indexOf(StringDecoder.decode(""));
			if (pos > 0) {
				String sOldFirst = oldContent.substring(0, pos);
				if (!sOldFirst.endsWith("\n")) {
					sOldFirst += "\n";
				}
				sOldFirst += res + StringDecoder.decode("");
				try {
					bret = FileUtils.writeFile(localPath, sOldFirst);
				} catch (Exception e) {
					e.printStackTrace();
					sFormat = StringDecoder.decode("") + e.toString();
					StatsReporter.reportTag(context, sFormat);
				}
			} else {
				float nMaxTime = getMaxTime(list);
				res = StringDecoder.decode("") + String.valueOf(nMaxTime) + "\n" + res + StringDecoder.decode("");
				try {
					bret = FileUtils.writeFile(localPath, res);
				} catch (Exception e) {
					e.printStackTrace();
					sFormat = StringDecoder.decode("") + e.toString();
					StatsReporter.reportTag(context, sFormat);
				}
			}
		} else {
			res = StringDecoder.decode("");
			StatsReporter.reportTag(context, res);
		}
		return bret;
	}
	
	/**
	 * Matches on text alone; TextUtils.equals treats two null texts as equal.
	 */
	public final boolean containsLine(List<LyricLine> list, LyricLine entry) {
		boolean bRet = false;
		if (null == entry || null == list) {
			return bRet;
		}
		String txt = entry.getText();
		int len = list.size();
		for (int i = 0; i < len; i++) {
			if (TextUtils.equals(list.get(i).getText(), txt)) {
				bRet = true;
				break;
			}
		}
		return bRet;
	}
	
	/**
	 * params[0] holds the time. Fewer than two lines, or every later line starting with the
	 * decoded marker, gives null.
	 */
	public final LyricLine parseLine(@NonNull String parentUrl, @NonNull String line) {
		LyricLine entry = null;
		String[] params = line.split("\n");
		if (params.length >= 2) {
			String s;
			for (int i = 1; i < params.length; i++) {
				s = params[i];
				if (!s.startsWith(StringDecoder.decode(""))) {
					s = UrlUtils.resolveUrl(parentUrl, s.trim());
					entry = new LyricLine(s, parseTime(params[0].trim()));
					break;
				}
			}
		}
		return entry;
	}
}
