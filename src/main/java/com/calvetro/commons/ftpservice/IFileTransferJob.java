/*
 * A transfer made up of many file transfers, running from one source string to one destination
 * string. Besides the full file list, it exposes its done and active subsets. Each file reports
 * its status change here together with its previous status, so the job can tell which transition
 * took place.
 */
package com.calvetro.commons.ftpservice;

import java.util.Collection;
import java.util.List;

public interface IFileTransferJob extends IFTPTransfer {

	public List<IFtpFileTransfer> getFiles();

	public String getSource();

	public String getDestination();

	@Override
	public long getTotalSize();

	@Override
	public long getTransferedBytes();

	public Collection<? extends IFtpFileTransfer> getDone();

	public Collection<? extends IFtpFileTransfer> getActive();

	@Override
	public TransferType getTransferType();

	public void handleTransferJob();

	public void fileTransferStatusUpdate(IFtpFileTransfer fileTransfer, TransferStatus oldStatus);
}
