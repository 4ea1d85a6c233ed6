/*
 * Receives a list of untyped objects; LyricLoader's handler calls it for messages whose what is 1.
 */
package app.lyric;

import java.util.List;

public interface ObjectListCallback {
	void onResult(List<Object> list);
}
