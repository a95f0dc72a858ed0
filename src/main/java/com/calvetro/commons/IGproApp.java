/*
 * Application identity contract plus static helpers that build bundleclass and platform plugin
 * URIs by string concatenation.
 */
package com.calvetro.commons;

public interface IGproApp {
	
	String UI_MAIN_WINDOW_ID = "com.calvetro.ui.main.window";
	Object UI_DIRECTORY_MENU_ID = "directory"; 
	
	String UI_UPDATE_MENU_ITEM_ID = "com.calvetro.ui.basics.directmenuitem.update"; 
	
	String getAppName();
	String getVersion();
	
	public static String getClassURI(final String bundleName, final Class clss) {
		return "bundleclass://" + bundleName + "/" + clss.getName();
	}
	
	public static String getIconURI(final String bundleName, final String path) {
		return "platform:/plugin/" + bundleName + "/" + path;
	}

}
