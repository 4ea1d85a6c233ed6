/*
 * Applies a locale to the given Resources by updating a copy of their configuration, also setting
 * layout direction above API 17, and returns true only when the update ran.
 */
package app.sdk.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import app.strings.StringDecoder;

public class LocaleUpdater {

	static {
		StringDecoder.decrypt("");
	}

	public static boolean applyLocale(Resources resource, Locale locale) {
		if (locale == null) {
			return false;
		}

		try {
			// This is an identity check, so a distinct but equal copy of the default Locale is
			// still applied.
			if (TextUtils.isEmpty(locale.getLanguage()) || Locale.getDefault() == locale) {
				return false;
			}

			Configuration config = new Configuration(resource.getConfiguration());
			config.locale = locale;
			if (Build.VERSION.SDK_INT > 17) {
				config.setLayoutDirection(locale);
			}
			resource.updateConfiguration(config, resource.getDisplayMetrics());
			return true;
		} catch (Exception ignored) {
		}
		return false;
	}
}
