/*
 * Runs login through the WeChat Open SDK. login stores the listener, sets loginState to 1025 and
 * calls startAuth, which registers resultReceiver on the activity once and sends an auth request.
 * The auth code comes back as a broadcast; the receiver routes it by loginState to
 * requestAccessToken (a RequestSender type 9 call reporting to callback) or sendBundle (a
 * TaskRunner type 9 run reporting to resultHandler). An empty code reports error -100 to whichever
 * of resultHandler and callback is set.
 */
package wechat.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import account.exception.StoreException;
import account.task.LoadListener;
import account.task.TaskRunner;
import app.sdk.core.account.model.RequestSender;
import app.sdk.core.account.model.SimpleRecord;
import app.net.request.listener.Listener;
import app.strings.StringDecoder;

public class WeChatLogin {

  public Activity activity;
  /**
   * Chooses where the auth code goes: 1024 goes to sendBundle, 1025 to requestAccessToken; any
   * other value drops the code.
   */
  public int loginState;
  public boolean receiverRegistered;
  public IWXAPI wxApi;

  public long lastTime = 0;

  public Listener<SimpleRecord> callback;
  public TaskRunner apiClient;

  public WeChatLogin(Activity activity) {
    this.activity = activity;
  }

  public void login(Listener<SimpleRecord> callback) {
    this.callback = callback;

    // 1025：拿到授权码后发起登录请求
    this.loginState = 1025;

    startAuth();
  }

  public final void startAuth() {
    // The flag stops repeated login calls from registering the same receiver again.
    if (!receiverRegistered) {
      IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
      activity.registerReceiver(resultReceiver, filter);

      receiverRegistered = true;
    }

    if (wxApi == null) {
      // APP_ID is read here, so WXAppRegistrar.register must run before the first startAuth.
      wxApi = WXAPIFactory.createWXAPI(activity, WXAppRegistrar.APP_ID, false);
    }

    final SendAuth.Req req = new SendAuth.Req();

    req.scope = StringDecoder.decode("");
    req.state = StringDecoder.decode("");

    wxApi.sendReq(req);
  }

  /**
   * 用授权码发起类型 9 的登录请求
   */
  public final void requestAccessToken(String code) {
    final RequestSender sender = new RequestSender(activity);

    // The callback given to login receives the SimpleRecord result or error.
    sender.send(9, null, code, null, null, null, null, callback);
  }

  public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Only broadcasts whose action matches the one registered in startAuth are handled.
      if (intent != null && intent.getAction().equals(StringDecoder.decode(""))) {
        String authCode = intent.getStringExtra(StringDecoder.decode(""));

        if (!TextUtils.isEmpty(authCode)) {

          long capsule = System.currentTimeMillis() - lastTime;

          //成功之后 发起特定请求
          if (loginState == 1024) {
            sendBundle(authCode);
          } else if (loginState == 1025) {
            requestAccessToken(authCode);
          }

        } else {

          if (resultHandler != null) {
            resultHandler.onLoginFailed(-100, StringDecoder.decode(""));
          }

          if (callback != null) {
            callback.onError(-100, StringDecoder.decode(""));
          }

        }
      }

    }
  };

  public LoadListener resultHandler;

  /**
   * 把授权码交给类型 9 的 TaskRunner 处理
   */
  public final void sendBundle(String code) {
    try {
      // If creating the runner throws StoreException, the trace is printed and resultHandler is
      // never called.
      apiClient = TaskRunner.factory.create(activity, 9);

      final Bundle bundle = new Bundle();
      bundle.putString(StringDecoder.decode(""), code);

      apiClient.run(bundle, resultHandler);

    } catch (StoreException e) {
      e.printStackTrace();
    }
  }

}
