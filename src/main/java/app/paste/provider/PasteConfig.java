/*
 * Read-only settings a paste implementation supplies. PasteFacade reads them and turns null into
 * an empty string for most of the strings.
 */
package app.paste.provider;

import java.util.Map;

public interface PasteConfig {

    int getVersionCode();

    String getAppName();

    String getChannel();

    String getAppId();

    String getPid();

    String getOaid();

    String getUserId();

    String getPrivacyAgreement();

    String getBrand();

    int getSdkVersion();

    String getAppKey();

    Map<String, String> getExtras();
}
