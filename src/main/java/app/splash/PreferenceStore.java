package app.splash;

/**
 * Whether the user has agreed to the privacy policy, kept in the app-wide default preferences.
 */
public final class PreferenceStore {
    private static final String KEY_AGREED = "privacy_agreed";

    public static final PreferenceStore INSTANCE = new PreferenceStore();

    public final boolean isEnabled() {
        return app.storage.util.PreferenceStore.getDefaultBoolean(KEY_AGREED, false);
    }

    public final void setAgreed(boolean agreed) {
        app.storage.util.PreferenceStore.setDefaultBoolean(KEY_AGREED, agreed);
    }
}
