/*
 * Stores the app id in a static field and registers it with the Open SDK; WeChatLogin reads APP_ID
 * when it creates its API object.
 */
package wechat.login;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAppRegistrar {
  public static String APP_ID;

  public static void register(Context context, String appId) {
    APP_ID = appId;
    WXAPIFactory.createWXAPI(context, null, false).registerApp(appId);
  }
}
