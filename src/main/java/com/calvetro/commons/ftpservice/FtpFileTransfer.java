/*
 * Provides the base of one file transfer inside a job, holding its size, bytes moved, speed and
 * status, and reporting each accepted change to its job through fileTransferStatusUpdate.
 * setStatus accepts any status from PENDING, RUNNING or PAUSED, accepts CANCELING from any state
 * except FINISHED, and accepts STOPED from CANCELING; other changes are ignored. transferJob must
 * be set before any update.
 */
package com.calvetro.commons.ftpservice;

public abstract class FtpFileTransfer implements IFtpFileTransfer {

	protected long totolSize;

	protected long transferedBytes = 0;

	protected IFileTransferJob transferJob;

	protected TransferStatus status = TransferStatus.PENDING;

	protected boolean done = false;

	protected TransferType transferType;

	protected long speed;


	@Override
	public long getTotalSize() {
		return totolSize;
	}

	@Override
	public long getTransferedBytes() {
		return transferedBytes;
	}

	@Override
	public boolean isFinished() {
		if (status == TransferStatus.FINISHED || status == TransferStatus.ERROR
				|| status == TransferStatus.STOPED) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public TransferStatus getStatus() {
		return status;
	}

	@Override
	public long getSpeed() {
		return speed;
	}

	@Override
	public IFileTransferJob getJob() {
		return transferJob;
	}

	@Override
	public TransferType getTransferType() {
		return transferType;
	}

	@Override
	public void setStatus(TransferStatus status) {
		TransferStatus oldStatus= this.status;
		// After CANCELING, only STOPED or CANCELING again is accepted; a later FINISHED falls
		// through both checks below and is ignored.
		if (oldStatus == TransferStatus.FINISHED && status == TransferStatus.CANCELING){
			return;
		}
		if (status == TransferStatus.CANCELING){
			this.status = status;
			transferJob.fileTransferStatusUpdate(this, oldStatus);
			return;
		}
		if (this.status == TransferStatus.CANCELING && status == TransferStatus.STOPED){
			this.status = status;
			transferJob.fileTransferStatusUpdate(this, oldStatus);
		}
		if (this.status == TransferStatus.PENDING || this.status == TransferStatus.RUNNING || this.status == TransferStatus.PAUSED) {
			this.status = status;
			switch (status) {
			case FINISHED:
				// Finishing sets the bytes to the full size, so progress reads complete.
				transferedBytes = totolSize;
				break;

			default:
				break;
			}
			transferJob.fileTransferStatusUpdate(this, oldStatus);
		}		
	}

	@Override
	public void updateTransferedBytes(long totalBytesTransferred) {
		transferedBytes = totalBytesTransferred;
		// Passing the current status as the old one tells the job nothing changed state, so it
		// only recomputes bytes and speed.
		transferJob.fileTransferStatusUpdate(this, getStatus());
	}
	
	@Override
	public void updateTransferedBytes(long totalBytesTransferred, long speed) {
        // The speed is set first so the job's recomputed average uses the new value.
        setSpeed(speed);
        updateTransferedBytes(totalBytesTransferred);
	}
	
	public void setSpeed(long speed) {
        this.speed = speed;
    }

}
