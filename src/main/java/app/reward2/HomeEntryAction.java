/*
 * An action with no arguments that branches on whether LoginState reports signed in and
 * AccountModule reports logged in. When both hold, it signs unless the task model is finished or
 * completed, then initializes the AdSlot with the controller's context. Otherwise it refreshes the
 * controller's signed or unsigned display from hasSigned, and requests login when the account is
 * not logged in.
 */
package app.reward2;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.module.account.AccountModule;
import galdaBex.pjq.pqxj.ui.AdSlot;
import app.module.core.ModuleLocator;
import app.module.model.TaskModule;

/**
 * HomeEntryAction: Decides the sign action from the login and task state.
 */
public final class HomeEntryAction extends Lambda implements Function0 {

    public final SignInController host;
    public final TaskModule state;

    public HomeEntryAction(SignInController controller, TaskModule model) {
        super(0);
        this.host = controller;
        this.state = model;
    }

    @Override
    public Object invoke() {
        AccountModule acct = ModuleLocator.instance.get(AccountModule.class);
        if (LoginState.companion.isSignedIn() && acct.isLoggedIn()) {
            if (!state.isFinished() && !state.isCompleted()) {
                host.doSign();
            }
            AdSlot slot = ModuleLocator.instance.get(AdSlot.class);
            Context c = host.getContext();
            // A context that is not an Activity is passed as null instead of being cast, so this
            // cast cannot throw.
            slot.initializeInActivity((Activity) (c instanceof Activity ? c : null), null);
        } else {
            if (host.hasSigned) {
                host.onSigned();
            } else {
                host.onUnsigned();
            }
            if (!acct.isLoggedIn()) {
                host.requestLogin();
            }
        }
        return Unit.INSTANCE;
    }
}
