package app.resources;

/**
 * Holds five theme ids as literal int values instead of references to the generated R class.
 */
public final class ThemeIds {

    public static final int themeBase = 2131755311;

    public static final int themeDark = 2131755305;

    public static final int themeLight = 2131755304;

    public static final int themeMinimal = 2131755312;

    public static final int themeAlt = 2131755306;
}
