package sdk.login.core.main.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import sdk.login.Language;

/**
 * The SDK's texts in the language set in LoginConfig, whatever the device language.
 */
public class StringResolver {

	public static String getString(Context context, Language language, int resourceId) {
		if (language == null) {
			return context.getString(resourceId);
		}
		Configuration configuration = new Configuration(context.getResources().getConfiguration());
		configuration.setLocale(new Locale(language.getCode()));
		return context.createConfigurationContext(configuration).getString(resourceId);
	}
}
