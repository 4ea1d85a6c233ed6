/*
 * Robolectric tests of AccountBridge after init, driven through the AccountModule it registers.
 * With no signed-in user, the account fetch yields null, and both report calls yield false with
 * the request-failed toast. refresh takes the WeChat app id from the IPaste source and puts the
 * bridge's listeners into AccountCore. A WeChat login started by checkPermission answers only
 * after the auth-code broadcast arrives. Each test gets a fresh bridge and activity, and results
 * gathers callback values in the order they arrive.
 */
package app.bridge.account.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cdandroid.cqaccts.R;
import com.weldeza.bridge.mine.bean.AccountInfo;
import com.weldeza.bridge.paster.itf.IPaste;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import account.AccountCore;
import app.env.AppContext;
import app.module.account.AccountModule;
import app.module.core.ModuleLocator;
import app.paste.facade.PasteFacade;
import app.storage2.MmkvStore;
import kotlin.Unit;
import wechat.login.WXAppRegistrar;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountBridgeTest {

    private Application app;
    private Activity activity;
    private AccountBridge bridge;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppContext and the MMKV store are set up before the bridge is created and initialized.
        AppContext.init(app, 1, "", false, app.getPackageName(), 0, "");
        MmkvStore.companion.initStore(app);
        bridge = new AccountBridge();
        bridge.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void withNoSignedInUserAWithdrawEndsInTheRequestFailedToast() {
        AccountModule account = ModuleLocator.instance.get(AccountModule.class);
        assertFalse(account.isLoggedIn());

        // A null account is recorded as "no account" so that both callbacks can be checked in one
        // list; the check runs without idling the looper, so both answered synchronously.
        account.fetchAccount(true, info -> { results.add(info == null ? "no account" : info); return Unit.INSTANCE; });
        account.reportAmount(activity, 1, 30, 0.3, "rit", ok -> { results.add(ok); return Unit.INSTANCE; });
        assertEquals(List.of("no account", false), results);
        assertEquals(app.getString(R.string.toast_request_failed), ShadowToast.getTextOfLatestToast());

        // Cleared so that the next assertion sees reportEvent's toast and not the one reportAmount
        // showed.
        ShadowToast.reset();
        account.reportEvent(activity, 1, 30, 0.3, "rit", "withdraw_deposit_3_every_day", ok -> { results.add(ok); return Unit.INSTANCE; });
        assertEquals(List.of("no account", false, false), results);
        assertEquals(app.getString(R.string.toast_request_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshRegistersWeChatAndPutsTheAppsListenersInTheSignInSdk() {
        // A dynamic proxy for IPaste answers every String-returning method with "app-key" and
        // every other method with null.
        PasteFacade.INSTANCE.setPaste((IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class<?>[]{IPaste.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "app-key" : null));
        try {
            bridge.refresh();
        } finally {
            // Reset in finally so the proxy does not stay installed for later tests, even if
            // refresh throws.
            PasteFacade.INSTANCE.setPaste(null);
        }
        assertEquals("app-key", WXAppRegistrar.APP_ID);
        // The login task is the bridge's own eventListener instance, while the loader slot holds
        // an EmptyEventListener.
        assertSame(bridge.eventListener, AccountCore.getLoginTask());
        assertTrue(AccountCore.getLoader() instanceof EmptyEventListener);
    }

    @Test
    public void weChatLoginWaitsForTheAuthCodeThenLogsInWithIt() {
        ModuleLocator.instance.get(AccountModule.class).checkPermission(activity, ok -> { results.add(ok); return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idle();
        // checkPermission does not answer before the auth code arrives, even after the looper
        // runs.
        assertTrue(results.isEmpty());

        // The WeChat app's answer: the auth code goes to the sign-in server, which can't be reached here.
        activity.sendBroadcast(new Intent("").putExtra("", "auth-code"));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one answer, false, once the broadcast has been handled.
        assertEquals(List.of(false), results);
    }
}
