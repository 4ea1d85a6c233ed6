package app.bootstrap2;

public final class ValueConverter {
    public static long getValueOf(FeatureFlags flag) {
        return flag.value;
    }
}
