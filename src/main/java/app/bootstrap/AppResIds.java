package app.bootstrap;

import com.cdandroid.cqaccts.R;

/** The app's theme, handed to AppContext at start. */
public final class AppResIds {
    public static final int themeResId = R.style.AppTheme;
}
