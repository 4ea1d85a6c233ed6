/*
 * ConfigStore created with the AppContext context, null names and change registration.
 */
package app.bridge;

import app.env.AppContext;

@Deprecated
public class LegacyConfigStore extends ConfigStore {

    protected LegacyConfigStore() {
        super(AppContext.getContext(), null, null, false);
    }
}
