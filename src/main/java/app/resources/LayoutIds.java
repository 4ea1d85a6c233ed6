/*
 * Re-exports layout resource ids from the generated R class as named int constants, including the
 * phrase list fragment's layout.
 */
package app.resources;

import com.cdandroid.cqaccts.R;

public final class LayoutIds {

    public static final int layoutHelp = R.layout.layout_help;
    public static final int layoutCredits = R.layout.layout_credits;
    public static final int layoutMain = R.layout.layout_main;
    public static final int layoutExample = R.layout.layout_example;

    public static final int phraseListFragment = R.layout.fragment_phrase_list;
}
