/*
 * Wraps a list of lyric lines in a value object whose equality, hash and text form all come from
 * that list alone.
 */
package app.lyrics.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;
import app.lyric.LyricLine;

public final class LyricLines {
    public final List<LyricLine> lines;

    public LyricLines(List<LyricLine> list) {
        // Rejects a null list, so lines is set to a non-null value here; the same list object is
        // stored, so later changes made by the caller show through.
        Intrinsics.checkParameterIsNotNull(list, StringDecoder.decode(""));
        this.lines = list;
    }

    public final List<LyricLine> getLines() {
        return this.lines;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof LyricLines) && Intrinsics.areEqual(this.lines, ((LyricLines) obj).lines);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        List<LyricLine> list = this.lines;
        // The null branch yields 0, in line with Intrinsics.areEqual treating two null lists as
        // equal.
        return list != null ? list.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode("")).append(this.lines).append(StringDecoder.decode(""));
        return stringBuilder.toString();
    }
}
