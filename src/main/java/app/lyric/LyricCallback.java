/*
 * Receives the parsed lines, or is told that parsing produced none.
 */
package app.lyric;

import java.util.List;

public interface LyricCallback {
	void onLoaded(List<LyricLine> lyrics);
	void onEmpty();
}
