/*
 * Mutable pair of a text and the float time parsed for it. LyricLoader.applyTexts replaces the
 * text in place.
 */
package app.lyric;

public class LyricLine {
    public float time;
    public String text;

    public LyricLine(String text, float time) {
        this.time = time;
        this.text = text;
    }

    public float getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public void setText(String t) {
        this.text = t;
    }
}
