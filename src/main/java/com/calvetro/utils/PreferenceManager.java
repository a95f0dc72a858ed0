package com.calvetro.utils;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The program's settings of this machine, kept in the user's java.util.prefs store (node
 * com/calvetro), so they work with and without OSGi.
 */
public class PreferenceManager {

	private static PreferenceManager instance;

	/**
	 * Relative to the user root; the tests clear this same node to start with no settings.
	 */
	private final Preferences preferences = Preferences.userRoot().node("com/calvetro");

	private PreferenceManager() {
	}

	/**
	 * Synchronized so concurrent first calls share one instance.
	 */
	public static synchronized PreferenceManager getInstance() {
		if (instance == null) {
			instance = new PreferenceManager();
		}
		return instance;
	}

	public String get(String key, String defaultValue) {
		return preferences.get(key, defaultValue);
	}

	/**
	 * java.util.prefs only promises the value reaches the store at save.
	 */
	public void put(String key, String value) {
		preferences.put(key, value);
	}

	/**
	 * Writes the settings to the store.
	 */
	public void save() throws BackingStoreException {
		preferences.flush();
	}

}
