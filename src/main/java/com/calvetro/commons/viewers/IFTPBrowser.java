/*
 * Contract for a browser over remote files: refresh the listing, whole or at a path, report
 * selected files and select a full path.
 */
package com.calvetro.commons.viewers;

import com.calvetro.commons.ftpservice.IFTPManager;
import com.calvetro.commons.ftpservice.IRemoteFile;

import java.io.IOException;

public interface IFTPBrowser {
	

	void updateFTPList() throws IOException;
	void updateFTPList(String path);
	IRemoteFile[] getSelectedFiles();
    IFTPManager getFtpManager();
    boolean setelectPath(String fullPath);
	

}
