/*
 * Stand-in for the install-referrer service (an app store's device service, not here): there is no referrer to process.
 */
package sdk.storage;

public class ReferrerHelper {

    public static void processReferrer() {
    }
}
