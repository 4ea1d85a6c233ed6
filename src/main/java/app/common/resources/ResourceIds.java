/*
 * String resource ids for the phrase list's empty and error messages.
 */
package app.common.resources;

import com.cdandroid.cqaccts.R;

public final class ResourceIds {

    public static final int emptyMessage = R.string.phrase_list_empty;
    public static final int errorMessage = R.string.phrase_list_error;
}
