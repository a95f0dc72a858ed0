package com.calvetro.commons;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;

/**
 * Translated values of a bundle's localization file (its Bundle-Localization header, "plugin" when
 * the header is missing). The base file is read first, then the language and country variants of
 * the default locale override it.
 */
public class LocaleNLS {

	private final Properties translations = new Properties();

	public void populate(Bundle bundle) {
		// Passing "" to getHeaders gives the raw manifest value rather than a translated one, so
		// the header names the file itself.
		String baseName = bundle.getHeaders("").get(Constants.BUNDLE_LOCALIZATION);
		if (baseName == null) {
			baseName = "plugin";
		}
		Locale locale = Locale.getDefault();
		// Every load adds to the same table, so a key in a later, more specific file replaces the
		// base value.
		load(bundle, baseName + ".properties");
		load(bundle, baseName + "_" + locale.getLanguage() + ".properties");
		load(bundle, baseName + "_" + locale.getLanguage() + "_" + locale.getCountry() + ".properties");
	}

	private void load(Bundle bundle, String path) {
		URL entry = bundle.getEntry(path);
		// A missing file is skipped and the keys loaded so far stay.
		if (entry == null) {
			return;
		}
		try (InputStream in = entry.openStream()) {
			translations.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A key with no translation gives "!! " + key.
	 */
	public String getTranslated(String key) {
		return translations.getProperty(key, "!! " + key);
	}

}
