/*
 * Stand-in for the OAID SDK's helper (not served). The id comes from a phone maker's id service, which this host
 * doesn't have, so there is no OAID: null, like sdk.device.identity.provider.DeviceIdProvider.
 */
package org.bun.mittmdid.help;

public class MiitHelper {

    public static String getOAID() {
        return null;
    }
}
