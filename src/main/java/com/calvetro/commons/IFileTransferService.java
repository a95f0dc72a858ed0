/*
 * Contract for a service that moves files between local and remote locations and can attach drop
 * handling to an SWT control.
 */
package com.calvetro.commons;

import java.util.List;

import org.eclipse.swt.widgets.Control;

public interface IFileTransferService {

	
	
	public void uploadFiles(List<Object> files, String remoteDir);
	public void uploadFile(Object file, String remoteDir);
	
	/**
	 * The second argument is untyped; what it stands for is left to each implementation.
	 */
	public void downloadFiles(List<String> file, Object obj);
	public void downloadFile(String file, Object obj);
	
	public void customDropCapability(Control control);
	
	public void uploadFilesTo(String localPath);
	public void downloadFilesFrom(String localPath);
	/*
	 * If false file transfer will be done by calling the methods
	 */
	public boolean canUseUIUpload();
}
