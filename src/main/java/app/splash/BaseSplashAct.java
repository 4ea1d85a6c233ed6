package app.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.stack.ActivityStack;
import app.env.AppContext;
import app.module.core.ModuleLocator;
import app.module.model.TaskModule;
import app.paste.facade.PasteFacade;
import app.privacy.PrivacyAgreementDialog;
import galdaBex.pjq.pqxj.ui.AdSlot;
import app.privacy.RetainDialogCallback;
import app.privacy.RetainPrivacyDialog;
import app.strings.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The launcher's splash: on a cold start without the privacy agreement it asks for it first (a decline gets
 * the retain dialog), then hands over to the main window. A hot start (the boolean extra that
 * App$AppConfig.initWithFlag sets) only covers the window that is already open, and finishes.
 */
public abstract class BaseSplashAct extends AppCompatActivity {
    public boolean hotStart;

    public abstract boolean isColdStart();

    public abstract boolean isBlockedState(int state);

    public abstract boolean isAdSuppressed();

    public abstract View findCachedView(int id);

    public abstract void onAgreementAccepted();

    /** No manufacturer is excluded from the agreement. */
    public boolean isManufacturerAllowed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        hotStart = intent != null && intent.getBooleanExtra(StringDecoder.decode(""), false);
        if (isColdStart()) {
            new PrivacyAgreementDialog(this, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean agreed) {
                    if (agreed) {
                        PreferenceStore.INSTANCE.setAgreed(true);
                        onAgreementAccepted();
                        delegateSplashFlow(false);
                    } else {
                        new RetainPrivacyDialog(BaseSplashAct.this, new RetainDialogCallback(BaseSplashAct.this)).show();
                    }
                    return Unit.INSTANCE;
                }
            }).show();
        } else {
            delegateSplashFlow(hotStart);
        }
    }

    /**
     * Ends the splash: a hot start returns to the open window; otherwise the main window starts, or the
     * backend window when the app is restricted, once the ad SDK is set up for it. From here on the app is ready for
     * its overlays.
     */
    public void delegateSplashFlow(boolean hot) {
        if (!hot) {
            Class<?> target = AppContext.isRestricted() ? PasteFacade.INSTANCE.getBackendClass()
                    : ModuleLocator.instance.get(TaskModule.class).getTaskClass();
            ModuleLocator.instance.get(AdSlot.class).openWithParams(null, target);
            startActivity(new Intent(this, target));
        }
        ActivityStack.Companion.getInstance().setReady(true);
        finish();
    }

    // Kotlin default-argument bridge: bit 0 of mask means hot takes its default (false).
    public static void delegateSplashFlow$default(BaseSplashAct activity, boolean hot, int mask, Object marker) {
        if ((mask & 1) != 0) {
            hot = false;
        }
        activity.delegateSplashFlow(hot);
    }
}
