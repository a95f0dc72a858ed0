package com.calvetro.utils;

import com.calvetro.users.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;

/**
 * Stores the proxy mode (key proxy_type) and its values in PreferenceManager, and applies manual
 * settings to the JVM's http and ftp proxy properties.
 */
public class ProxyManager {

	public static final String PROXY_TYPE = "proxy_type";
	public static final String PROXY_AUTO_URL = "proxy_auto_url";
	/**
	 * Same order as the parameters of setProxyManual, whose values array is indexed against it.
	 */
	static final String[] MANUAL_KEYS = { "proxy_http_host", "proxy_http_port", "proxy_ftp_host", "proxy_ftp_port",
			"proxy_user", "proxy_password" };

	private final PreferenceManager preferences = PreferenceManager.getInstance();

	/**
	 * The settings are the machine's, kept in PreferenceManager for every user of the session.
	 */
	public ProxyManager(UserManager userManager) {
	}

	public void setProxyNone() throws BackingStoreException {
		saveType("proxy_type_none");
	}

	public void setProxySystem() throws BackingStoreException {
		saveType("proxy_type_system");
	}

	public void setProxyAuto(String url) throws BackingStoreException {
		preferences.put(PROXY_AUTO_URL, url);
		saveType("proxy_type_auto");
	}

	public void setProxyManual(String httpHost, String httpPort, String ftpHost, String ftpPort, String user,
			String password) throws BackingStoreException {
		// Preferences.put throws NullPointerException on a null value, so every argument must be
		// non-null; an empty string is stored and later clears its property.
		String[] values = { httpHost, httpPort, ftpHost, ftpPort, user, password };
		for (int i = 0; i < MANUAL_KEYS.length; i++) {
			preferences.put(MANUAL_KEYS[i], values[i]);
		}
		saveType("proxy_type_manual");
	}

	private void saveType(String type) throws BackingStoreException {
		// The mode is put after its values, and one flush writes both.
		preferences.put(PROXY_TYPE, type);
		preferences.save();
	}

	/**
	 * The stored manual values by key; a value never stored is null.
	 */
	public Map<String, String> getProxyManualSettings() {
		Map<String, String> settings = new HashMap<>();
		for (String key : MANUAL_KEYS) {
			settings.put(key, preferences.get(key, null));
		}
		return settings;
	}

	public String getProxyAutoSettings() {
		return preferences.get(PROXY_AUTO_URL, null);
	}

	/**
	 * Sets http.proxyHost/Port and ftp.proxyHost/Port from the stored values; an empty value clears
	 * its property.
	 */
	public void applyProxyManualSettings() {
		Map<String, String> settings = getProxyManualSettings();
		// User and password are stored but not turned into properties here.
		setProperty("http.proxyHost", settings.get("proxy_http_host"));
		setProperty("http.proxyPort", settings.get("proxy_http_port"));
		setProperty("ftp.proxyHost", settings.get("proxy_ftp_host"));
		setProperty("ftp.proxyPort", settings.get("proxy_ftp_port"));
	}

	private static void setProperty(String name, String value) {
		// Clearing rather than setting "" removes a proxy set earlier in the session.
		if (value == null || value.isEmpty()) {
			System.clearProperty(name);
		} else {
			System.setProperty(name, value);
		}
	}

}
