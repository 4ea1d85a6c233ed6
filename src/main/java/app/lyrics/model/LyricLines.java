package app.lyrics.model;

import java.util.List;

import jj.jM.YYxM.qqYqY_2;

import app.strings.StringDecoder;
import app.lyric.LyricLine;

public final class LyricLines {
    public final List<LyricLine> lines;

    public LyricLines(List<LyricLine> list) {
        qqYqY_2.YYxM(list, StringDecoder.decode(""));
        this.lines = list;
    }

    public final List<LyricLine> getLines() {
        return this.lines;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof LyricLines) && qqYqY_2.pqxj(this.lines, ((LyricLines) obj).lines);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        List<LyricLine> list = this.lines;
        return list != null ? list.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode("")).append(this.lines).append(StringDecoder.decode(""));
        return stringBuilder.toString();
    }
}
