package sdk.core.id.tag;

import android.content.Context;

import sdk.profile.tag.DefaultTagSource;
import sdk.profile.tag.TagStore;

public class StartupHelper {

    /** Hands the tag store its source. */
    public static void prepare(Context context) {
        TagStore.init(new DefaultTagSource());
    }
}
