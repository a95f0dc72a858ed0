package com.calvetro.commons.actions;

/**
 * Both methods are empty, so dispose and run have no effect.
 */
public class PreferencesProxyAction {
	
	public void dispose() {
	}

	public void run() {
	}

}
