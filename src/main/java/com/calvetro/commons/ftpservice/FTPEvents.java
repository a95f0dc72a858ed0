/*
 * Slash-separated string constants for FTP working-directory change and connection open and close
 * events.
 */
package com.calvetro.commons.ftpservice;

public interface FTPEvents{
	
	String FTP_WD_CHANGED = "FTP/WD/CHANGED";
	String FTP_CONN_CLOSED= "FTP/CONN/CLOSED";
	String FTP_CONN_OPENED= "FTP/CONN/OPENED";
	
}
