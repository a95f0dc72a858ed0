/*
 * String keys for product customization properties, covering the application name, the about text
 * and image, preference customization, window images, the welcome page and the startup splash
 * layout and colour.
 */
package com.calvetro.commons.internal;

public interface IProductConstants {

	public static final String APP_NAME = "appName";
	public static final String ABOUT_TEXT = "aboutText";
	public static final String ABOUT_IMAGE = "aboutImage";
	public static final String PREFERENCE_CUSTOMIZATION = "preferenceCustomization";
	/**
	 * Marked deprecated; WINDOW_IMAGES is kept beside it as the plural key.
	 */
	@Deprecated
	public static final String WINDOW_IMAGE = "windowImage";
	public static final String WINDOW_IMAGES = "windowImages";
	public static final String WELCOME_PAGE = "welcomePage";
	public static final String STARTUP_PROGRESS_RECT = "startupProgressRect";
	public static final String STARTUP_MESSAGE_RECT = "startupMessageRect";
	public static final String STARTUP_FOREGROUND_COLOR = "startupForegroundColor";

}
