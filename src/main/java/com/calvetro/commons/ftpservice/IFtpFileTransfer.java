package com.calvetro.commons.ftpservice;

/**
 * One file's transfer, belonging to the job returned by getJob.
 */
public interface IFtpFileTransfer extends IFTPTransfer {

	public String getSourceName();

	@Override
	public boolean isFinished();

	public String getSourcePath();

	@Override
	public TransferStatus getStatus();

	public void setStatus(TransferStatus status);

	@Override
	public long getSpeed();

	public IFileTransferJob getJob();

	public String getDestinationParentPath();

	public String getDestinationPath();

	public void updateTransferedBytes(long transferedBytes2);

	/**
	 * The time lets the speed be worked out from bytes moved over elapsed time.
	 */
	public void updateTransferedBytes(long transferedBytes2, long time);

	public void startTransfer();
}
