/*
 * Implements the account module. It registers itself in the module registry, sets up WeChat app
 * registration and the account SDK, and drives the withdraw flow. A withdraw starts at reportEvent
 * or reportAmount, which fetch the account through fetchAccount. That call first confirms a stored
 * token, or runs an SDK login, through requestConsent; it then serves cached account info or loads
 * it over the network. Handler objects receive each result and either submit a sign request
 * (requestWithdraw or requestCashOut) or ask for WeChat login first. Account info is shared
 * through the static AccountCache.info slot, which fetchAccountInfo's result callback fills.
 */
package app.bridge.account.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weldeza.bridge.mine.bean.AccountInfo;

import app.strings.StringDecoder;
import app.storage2.MmkvStore;
import app.analytics2.AnalyticsKt;
import app.module.account.AccountModule;
import app.module.core.ModuleLocator;
import app.module.core.ModuleRegistry;
import app.paste.facade.PasteFacade;
import app.analytics2.feature.coin.SignTaskController;
import app.cache2.CacheManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import account.AccountCore;
import sdk.account.auth.core.listener.AuthException;
import sdk.account.auth.core.listener.ConfigSource;
import sdk.account.auth.core.listener.CpaAgent;
import app.sdk.core.account.model.DbRecord;
import app.sdk.util.SessionCodec;
import sdk.account.core.base.store.RecordStore;
import wechat.login.WXAppRegistrar;
import wechat.login.WeChatLogin;
import app.env.AppContext;

import app.ui.SimpleFragmentActivity;
import app.ui.WithdrawDetailActivity;

import wallet.HomeFragment;
import wallet.ProgressRequest;
import wallet.SdkHolder;
import wallet.SignRelationApi;

public final class AccountBridge implements AccountModule {
    /**
     * Passed to AccountCore as the login task in refresh; the same instance is handed over on
     * every refresh call.
     */
    public final AuthException eventListener = new ActionListener();
    /**
     * Given to AccountCore as its interceptor in refresh; it supplies app id, channel, host and
     * device data.
     */
    public final ConfigSource sdkConfig = new SdkConfig();

    /**
     * Static forwarders like this one let the handler classes in this package reach the bridge's
     * instance methods; each passes its arguments through unchanged.
     */
    public static final void showAmountToast(AccountBridge bridge, double amount) {
        bridge.showAmountToast(amount);
    }

    public static final void requestWithdraw(AccountBridge bridge, Context context, int targetLevelId, int playTaskId,
                                             double singleTaskCoin, String status, AccountInfo info, String timestamp,
                                             Function1<? super Boolean, Unit> callback) {
        bridge.requestWithdraw(context, targetLevelId, playTaskId, singleTaskCoin, status, info, timestamp, callback);
    }

    public static final void requestCashOut(AccountBridge bridge, Context context, int targetLevelId, int playTaskId,
                                            double singleTaskCoin, String status, AccountInfo info,
                                            Function1<? super Boolean, Unit> callback) {
        bridge.requestCashOut(context, targetLevelId, playTaskId, singleTaskCoin, status, info, callback);
    }

    public static final void fetchAccountInfo(AccountBridge bridge, Function1<? super AccountInfo, Unit> onResult) {
        bridge.fetchAccountInfo(onResult);
    }

    @Override
    public HomeFragment getHomeFragment() {
        return new HomeFragment();
    }

    @Override
    public boolean isLoggedIn() {
        SdkHolder.Companion companion = SdkHolder.Companion;
        // Login state is a boolean read from MMKV under a decoded key, and it defaults to false
        // when that key was never written.
        return MmkvStore.companion.decodeBool(StringDecoder.decode(""), false);
    }

    @Override
    public void init(Context application) {
        // Registers under AccountModule's class name, so ModuleRegistry lookups for that name
        // resolve to this instance.
        ModuleRegistry.instance.register(AccountModule.class.getName(), this);
    }

    @Override
    public void preload(Context context) {
        // A null context is ignored; otherwise the detail screen is started directly from the
        // given context.
        if (context != null) {
            context.startActivity(new Intent(context, WithdrawDetailActivity.class));
        }
    }

    public boolean isWechatInstalled() {
        boolean isWxAppInstalled = false;
        // A new WeChat API handle is built on each call with the app key from PasteFacade, so the
        // answer reflects the install state at call time.
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getContext(), PasteFacade.INSTANCE.getAppKey());
        boolean isInstalled = api.isWXAppInstalled();
        if (isInstalled) {
            isWxAppInstalled = true;
        }
        return isWxAppInstalled;
    }

    @Override
    public void release(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, SimpleFragmentActivity.class));
        }
    }

    /**
     * Loads account info with SignRelationApi through CacheManager. AccountResultCallback stores
     * the result in AccountCache.info before passing it on, and it reports null on error.
     */
    public final void fetchAccountInfo(Function1<? super AccountInfo, Unit> onResult) {
        CacheManager instance = CacheManager.instance;
        Context context = AppContext.getContext();
        instance.createParams(context).get(new SignRelationApi(), new AccountResultCallback(onResult));
    }

    public final void requestWithdraw(final Context context, int targetLevelId, int playTaskId, double singleTaskCoin,
                                       String status, final AccountInfo info, String timestamp, final Function1<? super Boolean, Unit> callback) {
        // Null status, nickname and mobile become empty strings, and playTaskId is sent as its
        // decimal string, so 42 becomes "42". info itself must be non-null. SignRelationHandler
        // reports the outcome and shows the amount toast.
        ModuleLocator.instance.get(SignTaskController.class).submitSignRequest(singleTaskCoin, status == null ? "" : status, info.getNickName() == null ? "" : info.getNickName(), info.getMobile() == null ? "" : info.getMobile(), playTaskId + "", targetLevelId, timestamp, new SignRelationHandler(context, callback, this, singleTaskCoin));
    }

    public final void requestCashOut(final Context context, int targetLevelId, int playTaskId, double singleTaskCoin,
                                String status, final AccountInfo info, final Function1<? super Boolean, Unit> callback) {
        // Same as requestWithdraw, but it goes through submitSignRequestShort with no timestamp
        // and is answered by SignRelationCallback.
        ModuleLocator.instance.get(SignTaskController.class).submitSignRequestShort(singleTaskCoin, status == null ? "" : status, info.getNickName() == null ? "" : info.getNickName(), info.getMobile() == null ? "" : info.getMobile(), playTaskId + "", targetLevelId, new SignRelationCallback(context, callback, this, singleTaskCoin));
    }

    @Override
    public void requestConsent(Context context, Function1<? super Boolean, Unit> callback) {
        try {
            boolean result = false;
            // Only the first stored record is checked; a non-empty token there counts as consent
            // without any SDK login.
            DbRecord entity = RecordStore.queryFirst(context);
            if (entity != null) {
                CharSequence token = entity.token;
                // A null token makes length() throw, and the catch below then reports false.
                if (token.length() > 0) {
                    result = true;
                }
            }
            if (!result) {
                // Without a token, an SDK login of type 11 runs, and LoginListener reports true on
                // success and false on failure.
                CpaAgent.Companion.obtain(context, 11).run(new LoginListener(callback));
            } else if (callback != null) {
                callback.invoke(true);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(false);
            }
        }
    }

    @Override
    public void listenProgress(String slotId, Function2<? super Integer, ? super Integer, Unit> callback) {
        Context context = AppContext.getContext();
        // Without an application context the request is skipped and the callback is never called.
        if (context == null) {
            return;
        }
        CacheManager instance = CacheManager.instance;
        ProgressRequest request = new ProgressRequest(slotId);
        // WithdrawLevelCallback passes the first daily level's id and level to the callback, and
        // it stays silent when that list is missing or empty.
        instance.createParams(context).get(request, new WithdrawLevelCallback(callback));
    }

    @Override
    public void reportEvent(Context context, int targetLevelId, int playTaskId, double singleTaskCoin,
                            String status, String timestamp, Function1<? super Boolean, Unit> callback) {
        // forceRefresh is false, so cached account info is used when present. AccountInfoHandler
        // receives targetLevelId as levelId, playTaskId as taskType, status as reason and
        // timestamp as extra, and it then withdraws or asks for WeChat login.
        ModuleLocator.instance.get(AccountModule.class).fetchAccount(false, new AccountInfoHandler(callback, context, this, targetLevelId, playTaskId, singleTaskCoin, status, timestamp));
    }

    @Override
    public void reportAmount(Context context, int targetLevelId, int playTaskId,
                             double singleTaskCoin, String status, Function1<? super Boolean, Unit> callback) {
        // Same flow as reportEvent without a timestamp; here WechatBindHandler ends in
        // requestCashOut.
        ModuleLocator.instance.get(AccountModule.class).fetchAccount(false, new WechatBindHandler(callback, context, this, targetLevelId, playTaskId, singleTaskCoin, status));
    }

    @Override
    public void checkPermission(Activity activity, Function1<? super Boolean, Unit> callback) {
        // With a null activity nothing starts and the callback is never invoked.
        if (activity != null) {
            new WeChatLogin(activity).login(new WechatLoginListener(callback));
        }
    }

    @Override
    public void fetchAccount(boolean forceRefresh, Function1<? super AccountInfo, Unit> callback) {
        Context context = AppContext.getContext();
        // Consent comes first. AccountFetchHandler then reads the cache or the network, or returns
        // null when consent failed.
        requestConsent(context, new AccountFetchHandler(forceRefresh, callback, this));
    }

    ///// SDK integration

    @Override
    public void refresh() {
        // WeChat registration runs outside the try block, so it happens even when the SDK setup
        // below throws.
        WXAppRegistrar.register(AppContext.getContext(), PasteFacade.INSTANCE.getAppKey());
        try {
            AccountCore.Config config = AccountCore.getInstance(AppContext.getContext());
            // All setters run before config.init(). Any exception from getInstance, the setters or
            // init is swallowed, so refresh never throws from this block.
            config.setInterceptor(sdkConfig);
            config.setLoginTask(eventListener);
            config.setLoader(new EmptyEventListener());
            config.setUserTask(new DefaultSdkCallback());
            config.init();
        } catch (Exception ignored) {}
    }

    @Override
    public String readValue(Context context, String key) {
        try {
            DbRecord record = RecordStore.queryFirst(context);
            // Builds a signed URL from the first stored record and the key; it returns null when
            // no record exists or building fails.
            return record == null ? null : SessionCodec.buildSignedUrlFromInfo(context, record, key);
        } catch (Exception e) {
            return null;
        }
    }

    public final void showAmountToast(double amount) {
        String reason = "";
        // Only 0.3, 0.5, 1.0 and 3.0 are logged, each with its own decoded event name. Matching
        // uses exact double equality, so 0.30000000000000004 (from 0.1 + 0.2) logs nothing.
        if (amount == 0.3d) {
            reason = "";
        } else if (amount == 0.5d) {
            reason = "";
        } else if (amount == 1.0d) {
            reason = "";
        } else if (amount == 3.0d) {
            reason = "";
        } else {
            return;
        }
        AnalyticsKt.logPurchaseEvent(StringDecoder.decode(reason), null, null, null, null, null, null, null, null, null, null, 2046, null);
    }
}
