package com.calvetro.commons.ftpservice;

import java.util.List;

/**
 * Callback for changes in an IFTPQueue's jobs and files.
 */
public interface IFTPQueueListener {

	public void newJobAddToQueue(IFileTransferJob newFTPJob2);

	/**
	 * Files arrive as a batch, so one notice may cover many transfers.
	 */
	public void newFilesAddedToQueue(List<IFtpFileTransfer> transfer2);

	public void jobCanceledFromQueue(IFileTransferJob ftpJob2);

	public void fileCanceledFromQueue(IFtpFileTransfer transfer2);

	public void jobStatusChange(IFileTransferJob ftpJob2);

	public void fileStatusChange(IFtpFileTransfer selectedTransfer2);

}
