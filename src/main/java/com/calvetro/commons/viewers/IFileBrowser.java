/*
 * Contract for a browser reporting its selected path and whether it is initialized.
 */
package com.calvetro.commons.viewers;

public interface IFileBrowser {
	
	String getSelectedPath();
	boolean isInitialized();
	
	

}
