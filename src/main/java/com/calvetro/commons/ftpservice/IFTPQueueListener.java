/*
 * Callbacks for queue observers: a new job or batch of files added, a job or file canceled, and
 * job or file status changes.
 */
package com.calvetro.commons.ftpservice;

import java.util.List;

public interface IFTPQueueListener {

	public void newJobAddToQueue(IFileTransferJob newFTPJob);

	public void newFilesAddedToQueue(List<IFtpFileTransfer> transfers);

	public void jobCanceledFromQueue(IFileTransferJob ftpJob);

	public void fileCanceledFromQueue(IFtpFileTransfer transfer);

	public void jobStatusChange(IFileTransferJob ftpJob);

	public void fileStatusChange(IFtpFileTransfer transfer);

}
