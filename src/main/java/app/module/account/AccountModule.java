/*
 * Module contract whose implementation is obtained through ModuleLocator.get(AccountModule.class)
 * once it is registered under that class's name. Apart from readValue, isLoggedIn and
 * getHomeFragment, which return directly, results go to Kotlin function callbacks returning Unit,
 * or are not returned at all.
 */
package app.module.account;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.weldeza.bridge.mine.bean.AccountInfo;

import app.module.core.Module;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface AccountModule extends Module
{
    String readValue(Context context, String key);
    void checkPermission(Activity activity, Function1<? super Boolean, Unit> function1);
    void preload(Context context);
    void reportEvent(Context context, int code1, int code2, double value, String extra1, String extra2, Function1<? super Boolean, Unit> callback);
    void reportAmount(Context context, int code1, int code2, double value, String extra, Function1<? super Boolean, Unit> callback);
    void requestConsent(Context context, Function1<? super Boolean, Unit> function1);
    /**
     * The callback receives two Integer values for the given key.
     */
    void listenProgress(String key, Function2<? super Integer, ? super Integer, Unit> function2);
    void fetchAccount(boolean refresh, Function1<? super AccountInfo, Unit> function1);
    boolean isLoggedIn();
    void refresh();
    Fragment getHomeFragment();
    void release(Context context);
}
