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

	public void updateTransferedBytes(long transferedBytes);

	/**
	 * Also sets the file's current speed, which its job averages over the running files.
	 */
	public void updateTransferedBytes(long transferedBytes, long speed);

	public void startTransfer();
}
