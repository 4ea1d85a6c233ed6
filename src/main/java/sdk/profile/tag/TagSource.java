/*
 * Configuration for tag fetching: on/off switch, key, app id, secret and debug flag.
 */
package sdk.profile.tag;

import sdk.common.core.store.Source;

public interface TagSource extends Source {

    boolean isEnabled();

    String getAppId2();

    String getKey();

    String getSecret();

    boolean isDebug();
}
