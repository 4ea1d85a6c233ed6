package app.reward;

import java.lang.reflect.Proxy;
import java.util.List;

import app.analytics2.feature.coin.SignTaskController;
import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;

/** Modules for tests while GromoreAdManager stays off the build. */
public final class TestModules {

    /** An AdSlot that, like the GroMore stand-in, finds no ad: every request starts and fails. */
    public static AdSlot noFillAdSlot(List<String> calls) {
        return (AdSlot) Proxy.newProxyInstance(AdSlot.class.getClassLoader(), new Class<?>[]{AdSlot.class}, (proxy, method, args) -> {
            calls.add(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof DefaultAdListener) {
                    ((DefaultAdListener) arg).onRequest();
                    ((DefaultAdListener) arg).onBind();
                }
            }
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    /** A SignTaskController that records each call as its name followed by its arguments. */
    public static SignTaskController recordingController(List<Object[]> calls) {
        return (SignTaskController) Proxy.newProxyInstance(SignTaskController.class.getClassLoader(), new Class<?>[]{SignTaskController.class}, (proxy, method, args) -> {
            Object[] call = new Object[(args == null ? 0 : args.length) + 1];
            call[0] = method.getName();
            if (args != null) System.arraycopy(args, 0, call, 1, args.length);
            calls.add(call);
            return null;
        });
    }
}
