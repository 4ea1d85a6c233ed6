package app.bridge;

@Deprecated
public class LegacyConfigStore extends ConfigStore {

    protected LegacyConfigStore() {
        super(null, null, null, false);
    }
}
