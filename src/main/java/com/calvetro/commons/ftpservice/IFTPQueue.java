/*
 * Declares a queue of FTP transfers in which single file transfers are grouped into jobs. It can
 * list files and jobs as queued, active, done or all. It accepts a new job or a single transfer
 * and keeps a set of registered listeners. Files and jobs report status changes back through three
 * callbacks, each of which takes the previous status where one applies.
 */
package com.calvetro.commons.ftpservice;

import java.util.List;

public interface IFTPQueue {

	public List<IFtpFileTransfer> getQueuedFiles();

	public List<IFileTransferJob> getQueuedJobs();

	public List<IFtpFileTransfer> getFiles();

	public List<IFileTransferJob> getJobs();

	public List<IFtpFileTransfer> getActiveFiles();

	public List<IFileTransferJob> getActiveJobs();

	public List<IFtpFileTransfer> getDoneFiles();

	public List<IFileTransferJob> getDoneJobs();

	public IFileTransferJob addJob(IFileTransferJob ftpJob);

	public void addJob(IFtpFileTransfer ftpTransfer);

	public void addListener(IFTPQueueListener queueListener);

	public void removeListener(IFTPQueueListener queueListener);

	public void fileTransferStatusUpdate(IFtpFileTransfer ftpTransfer, TransferStatus oldStatus);

	public void fileTransferJobStatusChange(IFileTransferJob ftpJob, TransferStatus oldStatus);

	public void fileTransferJobUpdated(IFileTransferJob ftpJob);

	public IFTPManager getFTPManager();

	public boolean isIdle();

}
