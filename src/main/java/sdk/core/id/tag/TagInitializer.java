package sdk.core.id.tag;

import android.content.Context;

import sdk.profile.tag.TagStore;

public class TagInitializer {

    /** New ids came for the target: the tag value is read again from the store. */
    public static void start(Context context, String targetPackage) {
        TagStore.cachedValue = "";
        TagStore.getTagValue();
    }
}
