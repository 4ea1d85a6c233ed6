/*
 * Immutable value describing a tab by type, title, url and index. All four fields take part in
 * equals, hashCode and toString, and the constructor rejects a null title or url, so hashing never
 * meets a null.
 */
package app.module.tab;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class TabItem {

    public final int index;
    public final String title;
    public final int type;
    public final String url;

    /**
     * Parameters arrive as type, title, url, index, not in field declaration order, so positional
     * callers must follow this signature.
     */
    public TabItem(int type, String title, String url, int index) {
        Intrinsics.checkNotNullParameter(title, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(url, StringDecoder.decode(""));
        this.type = type;
        this.title = title;
        this.url = url;
        this.index = index;
    }

    public final int getType() {
        return this.type;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabItem)) {
            return false;
        }
        TabItem tabItem = (TabItem) obj;
        if (this.type != tabItem.type) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.title, (Object) tabItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.url, (Object) tabItem.url)) {
            return false;
        }
        return this.index == tabItem.index;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over type, title, url and index; for example, type 1, title
        // "a" (97), url "b" (98) and index 0 give ((1*31+97)*31+98)*31+0 = 126046.
        return (((((this.type * 31) + this.title.hashCode()) * 31) + this.url.hashCode()) * 31) + this.index;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.type + StringDecoder.decode("") + this.title + StringDecoder.decode("") + this.url + StringDecoder.decode("") + this.index + ")";
    }
}
