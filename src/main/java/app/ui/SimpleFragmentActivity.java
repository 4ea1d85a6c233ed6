/*
 * Shows one WalletFragment in a container and turns off the window transition animation when
 * closing. The fragment's dismiss callback routes to onBackPressed, so closing from inside the
 * fragment follows the normal back handling. The AdSlot module is notified when the activity is
 * destroyed.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import galdaBex.pjq.pqxj.ui.AdSlot;
import app.module.core.ModuleRegistry;
import app.ui.main.BaseActivity;
import app.ui.res.AttrIds;
import app.ui.res.DimenIds;
import app.ui.res.ResourceIds;
import app.wallet.mine.WalletFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SimpleFragmentActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        // Must come right after finish so the closing transition plays without animation.
        overridePendingTransition(0, 0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DimenIds.activityLayout);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int containerId = ResourceIds.fragmentContainerId;
        WalletFragment walletFragment = new WalletFragment();

        final class DismissAction extends Lambda implements Function0 {
            DismissAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                SimpleFragmentActivity.this.onBackPressed();
                return Unit.INSTANCE;
            }
        }
        final DismissAction dismissAction = new DismissAction();

        // Set before the transaction commits, so the fragment has the callback from its first
        // lifecycle call.
        walletFragment.onDismissCallback = dismissAction;
        transaction
                .replace(containerId, walletFragment)
                .setCustomAnimations(AttrIds.enterAnim, AttrIds.exitAnim)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ModuleRegistry.instance.get(AdSlot.class).onAdShown();
        ModuleRegistry.instance.get(AdSlot.class).refresh();
    }
}
