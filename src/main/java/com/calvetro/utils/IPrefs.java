package com.calvetro.utils;

/**
 * Read access to stored settings.
 */
public interface IPrefs {

	/**
	 * Same signature as PreferenceManager.get; PreferenceManager is not declared to implement it.
	 */
	String get(String key, String defaultValue);

}
