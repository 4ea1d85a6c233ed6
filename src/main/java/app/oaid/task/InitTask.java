package app.oaid.task;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.Callable;

import org.bun.mittmdid.help.MiitHelper;
import org.corelab.fornax.Fornax;

import tasks.TaskRunner;
import app.env.AppContext;
import net.velraria.info.NetworkUtils;
import app.cache4.IdentityManager;
import sdk.storage.IdStore;
import sdk.core.id.tag.StartupHelper;
import sdk.fallback.FallbackIdProvider;

public class InitTask implements Runnable {
	@Override
	public void run() {
		Context context = AppContext.getContext();
		boolean needInit = IdentityManager.getInstance().getIdentity().getRetryCount();
		int sdkVersion = Build.VERSION.SDK_INT;
		if (needInit) {
			if (sdkVersion >= Build.VERSION_CODES.O) {
				MiitHelper.getOAID();
			}
		}

		NetworkUtils.getUserAgent(AppContext.getContext());

		StartupHelper.prepare(context);

		IdentityManager.getInstance().getIdentity().getLabel();
		AppContext.getAppKey();

		TaskRunner.call(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				boolean param = IdentityManager.getInstance().getIdentity().getUrl();
				if (param) {
					if (AppContext.isDebugMode()) {
						if (Fornax.instance.isActive()) {
							return true;
						}
					}

					FallbackIdProvider.persist(AppContext.getContext(), AppContext.getAppKey(), AppContext.getAppSecret());

					IdStore.getCachedId();

				}
				return true;
			}
		});
		IdentityManager.getInstance().scheduleInit();
	}
}
