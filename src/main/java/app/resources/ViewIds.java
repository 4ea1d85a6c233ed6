/*
 * Re-exports view ids from the app's generated R class as int constants, so code can look up
 * views, menu items and buttons through one class.
 */
package app.resources;

import com.cdandroid.cqaccts.R;

public final class ViewIds {

    public static final int firstBaseline = R.id.firstBaseline;
    public static final int bottomNav = R.id.bottomNav;
    public static final int answer = R.id.answer;
    public static final int lastBaseline = R.id.lastBaseline;
    public static final int speech = R.id.speech;
    /**
     * Constant names are camel-case forms of the R ids with the underscores removed, for example
     * saves_menu becoming savesMenu.
     */
    public static final int savesMenu = R.id.saves_menu;
    public static final int helpMenu = R.id.help_menu;
    public static final int settingsMenu = R.id.settings_menu;
    public static final int line3 = R.id.line3;
    public static final int newMenu = R.id.new_menu;
    public static final int clear = R.id.clear;
    public static final int line1 = R.id.line1;
    public static final int blanks = R.id.blanks;
    /**
     * All-lowercase R ids also get camel-case names here, as shufflebutton becomes shuffleButton.
     */
    public static final int shuffleButton = R.id.shufflebutton;
    public static final int letter = R.id.letter;
    public static final int deleteButton = R.id.deletebutton;
    public static final int doneButton = R.id.donebutton;
    public static final int logoTransition = R.id.logotransition;
    public static final int rules = R.id.rules;
    public static final int definition = R.id.definition;
    public static final int blanksScroll = R.id.blanksScroll;

    /**
     * These two ids are used by the phrase list screen's layout.
     */
    public static final int recyclerView = R.id.recycler_view;
    public static final int retryLayout = R.id.retry_layout;
}
