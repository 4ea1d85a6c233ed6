/*
 * Blocking HTTP fetch of a text body. fetch opens a connection through openConnection2 with the
 * caller's headers, connects, and reads the body through readResponse only on status 200. Any
 * other status, an empty URL or any exception yields an empty string, so callers test for
 * emptiness instead of catching errors. The two-argument fetch is synchronized, so one instance
 * runs one request at a time.
 */
package app.lyric;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import app.strings.StringDecoder;

public class HttpClient {

	public String fetch(String requestUrl) {
		return fetch(requestUrl, null);
	}
	
	public synchronized String fetch(String requestUrl, Map<String, String> heads) {
		String res = "";
		if (!TextUtils.isEmpty(requestUrl)) {
			HttpURLConnection conn = null;
			try {
				conn = openConnection2(requestUrl, true, heads);
				conn.connect();
				// Only exactly 200 counts: a 204 or 206 response also leaves res as "".
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					res = readResponse(conn);
				}
				conn.disconnect();
			} catch (Exception e) {
			}
		}
		return res;
	}

	/**
	 * Each line gets a trailing "\n", so a body "a\r\nb" comes back as "a\nb\n". The reader uses
	 * the platform default charset.
	 */
	public final String readResponse(HttpURLConnection conn) throws IOException {
		InputStream input = conn.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
		StringBuilder stringBuilder = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			stringBuilder.append(line + "\n");
		}
		String result = stringBuilder.toString();
		input.close();
		return result;
	}
	
	/**
	 * Returns the connection unconnected. isGet chooses which decoded string becomes the request
	 * method. Only a 5000 ms connect timeout is set, so reads use the library default timeout.
	 */
	public final HttpURLConnection openConnection2(@NonNull String sUrl, boolean isGet, Map<String, String> heads) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(sUrl).openConnection();
		conn.setRequestMethod(StringDecoder.decode(isGet ? "" : ""));
		conn.setConnectTimeout(5000);
		if (heads != null && heads.size() > 0) {
			for (Iterator<Map.Entry<String, String>> it = heads.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry<String, String> entry = it.next();
				String key = entry.getKey();
				// Some headers are filtered out and never sent
				if (key.toLowerCase().contains(StringDecoder.decode(""))){
					continue;
				}
				String value = entry.getValue();
				conn.setRequestProperty(key, value);
			}
		}
		return conn;
	}
}
