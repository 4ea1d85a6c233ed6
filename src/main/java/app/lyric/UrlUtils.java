/*
 * String-based URL helpers for turning entries in the parsed lists into absolute URLs. resolveUrl
 * leaves a value starting with a decoded marker unchanged. Otherwise it rebuilds the value from
 * the referring URL's scheme, host, port or directory, using getScheme2, getHost and getPort2.
 * java.net.URI parse failures fall back to defaults instead of throwing.
 */
package app.lyric;

import android.text.TextUtils;

import java.net.URI;

import app.strings.StringDecoder;

public class UrlUtils {

	public static boolean isUrl(String value) {
		return !TextUtils.isEmpty(value) && value.contains(StringDecoder.decode(""));
	}
	
	public static String getHost(String url) {
		if (url == null) {
			return "";
		}
		int position = url.indexOf('/', 8);
		if (position != -1) {
			url = url.substring(0, position);
		}
		URI mURI = null;
		try {
			mURI = new URI(url);
		} catch (Exception e) {
		}
		String host = null;
		if (mURI != null) {
			host = mURI.getHost();
		}
		return host == null ? stripPrefix(url) : host;
	}

	/**
	 * Gives -1 for empty or unparsable input, and for a URL with no explicit port.
	 */
	public static int getPort2(String sURL) {
		int nPort = -1;
		if (!TextUtils.isEmpty(sURL)) {
			try {
				URI mURI = new URI(sURL);
				nPort = mURI.getPort();
			} catch (Exception e) {
			}
		}
		return nPort;
	}

	/**
	 * An empty referUrl or url returns url unchanged. Otherwise one of three branches applies: a
	 * prefix-only case, a root case that builds scheme, separator, host, optional port and url, or
	 * a directory-relative case.
	 */
	public final static String resolveUrl(String referUrl, String url) {
		if (TextUtils.isEmpty(referUrl) || TextUtils.isEmpty(url)) {
			return url;
		}
		if (!url.startsWith(StringDecoder.decode(""))) {
			String proto = getScheme2(referUrl);
			if (url.startsWith(StringDecoder.decode(""))) {
				url = StringDecoder.decode("") + url;
			} else if (url.startsWith(StringDecoder.decode(""))) {
				String host = getHost(referUrl);
				int port = getPort2(referUrl);
				// Only an explicit port is appended, because getPort2 returns -1 when none is
				// given.
				if (port > 0) {
					host += StringDecoder.decode("") + port;
				}
				url = proto + StringDecoder.decode("") + host + url;
			} else {
				// Relative path: resolve against the directory of the referring URL
				int index = referUrl.indexOf(StringDecoder.decode(""));
				// Cuts referUrl at the decoded marker only when it occurs after position 0.
				if (index > 0) {
					referUrl = referUrl.substring(0, index);
				}
				if (referUrl.endsWith(StringDecoder.decode("")) && referUrl.length() > 1) {
					referUrl = referUrl.substring(0, referUrl.length() - 1);
				}
				index = referUrl.lastIndexOf(StringDecoder.decode(""));
				// When no separator is found past position 0, url is returned relative.
				if (index > 0) {
					url = referUrl.substring(0, index + 1) + url;
				}
			}
		}
		return url;
	}
	
	/**
	 * Returns the decoded default for empty or unparsable input. A parsable URL without a scheme
	 * gives null from getScheme.
	 */
	public final static String getScheme2(String url) {
		String protocol = StringDecoder.decode("");
		if (!TextUtils.isEmpty(url)) {
			try {
				URI mURI = new URI(url);
				protocol = mURI.getScheme();
			} catch (Exception e) {
			}
		}
		return protocol;
	}
	
	/**
	 * A null url gives null. The characters skipped equal the length of
	 * StringDecoder.decode(prefix); if substring throws, the untrimmed url is returned.
	 */
	public static String stripPrefix(String url) {
		if (url == null) {
			return null;
		}
		String trimmed = url.trim();
		int start = 0;
		String prefix = "";
		if (trimmed.startsWith(StringDecoder.decode(""))) {
			start = StringDecoder.decode(prefix).length();
		} else if (trimmed.startsWith(StringDecoder.decode(""))) {
			start = StringDecoder.decode(prefix).length();
		}
		try {
			url = trimmed.substring(start);
		} catch (Exception e) {
		}
		return url;
	}
}
