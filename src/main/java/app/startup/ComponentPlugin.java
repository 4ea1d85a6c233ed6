package app.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.module.core.ModuleRegistry;
import app.module.host.HostBridge;
import app.paste.facade.PasteFacade;
import app.strings.StringDecoder;
import app.ui.WebViewActivity;

/**
 * The app's HostBridge: opens a titled web page in WebViewActivity. Its two pages are the privacy policy
 * (getId) and the user agreement (getName), whose addresses PasteFacade gives.
 */
public final class ComponentPlugin implements HostBridge {
    @Override
    public void init(Context context) {
        ModuleRegistry.instance.register(HostBridge.class.getName(), this);
    }

    @Override
    public String getId() {
        return PasteFacade.INSTANCE.getPrivacyAgreement();
    }

    @Override
    public String getName() {
        return PasteFacade.INSTANCE.getOaid();
    }

    @Override
    public void launch(Context context, String title, String url) {
        // the extras under the keys WebViewActivity reads: the address first, then the title
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringDecoder.decode(""), url);
        intent.putExtra(StringDecoder.decode(""), title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
