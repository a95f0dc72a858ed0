/*
 * Provides the base of a transfer job made of several file transfers, tracking its file list, the
 * ended and running transfers, and combined byte and speed figures. Each file transfer reports
 * changes to fileTransferStatusUpdate. That method updates the sets, recomputes progress and
 * average speed from the running transfers, forwards the event to the queue and lets
 * checkFinalStatus end the job. Every job status change goes through changeStatus, which notifies
 * the queue, so queue must be set before any update arrives.
 */
package com.calvetro.commons.ftpservice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public abstract class FileTransferJob implements IFileTransferJob {

	protected TransferType transferType;

	protected long totalTransferSize = 0;

	protected long transferedBytes = 0;

	/**
	 * Bytes moved so far by the running transfers, rebuilt on every update; transferedBytes counts
	 * only finished files. A finished 1000-byte file plus a running one at 300 reads as 1300.
	 */
	protected long activeSubTransferedBytes = 0;

	protected long avarageTransferSpeed = 0;

	/**
	 * checkFinalStatus ends the job only once this is true, even if every counted file has already
	 * ended.
	 */
	protected boolean doneResolving = false;

	private TransferStatus status = TransferStatus.PENDING;

	protected List<IFtpFileTransfer> jobFiles = new ArrayList<IFtpFileTransfer>();

	protected HashSet<IFtpFileTransfer> doneJobFiles = new HashSet<IFtpFileTransfer>();

	protected IFTPQueue queue;

	protected IFTPManager ftpManagerImpl;

	protected int totalNumberOfFiles = 0;


	@Override
	public long getTotalSize() {
		return totalTransferSize;
	}

	@Override
	public long getTransferedBytes() {
		return transferedBytes + activeSubTransferedBytes;
	}

	@Override
	public TransferType getTransferType() {
		return transferType;
	}

	@Override
	public TransferStatus getStatus() {
		return status;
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
	public long getSpeed() {
		return avarageTransferSpeed;
	}

	/**
	 * Skipping an unchanged status keeps the queue from being notified twice for the same state.
	 */
	protected void changeStatus(TransferStatus newStatus) {
		if (status == newStatus) return;
		TransferStatus oldStatus= status;
		status = newStatus;
		queue.fileTransferJobStatusChange(this, oldStatus);
	}
	
	@Override
	public List<IFtpFileTransfer> getFiles() {
		synchronized (jobFiles) {
			return new ArrayList<IFtpFileTransfer>(jobFiles);
		}
	}

	@Override
	public synchronized ArrayList<IFtpFileTransfer> getDone() {
		ArrayList<IFtpFileTransfer> aux = new ArrayList<IFtpFileTransfer>();
		for (IFtpFileTransfer file : doneJobFiles) {
			aux.add(file);
		}
		return aux;
	}

	HashSet<IFtpFileTransfer> activeTransfers = new HashSet<IFtpFileTransfer>();
	int nTransfersWithError = 0;
	int nTransfersCanceled = 0;

	@Override
	public Collection<? extends IFtpFileTransfer> getActive() {
		// Returns the live set rather than a copy, unlike getFiles and getDone.
		return activeTransfers;
	}


	@Override
	public synchronized void fileTransferStatusUpdate(IFtpFileTransfer fileTransfer, TransferStatus oldStatus) {
		
		// Both figures are reset here and rebuilt from the running transfers below.
		activeSubTransferedBytes = 0;
		avarageTransferSpeed = 0;
		if (fileTransfer.getStatus() != oldStatus) {
			if (fileTransfer.getStatus() == TransferStatus.RUNNING) {
				if (!activeTransfers.contains(fileTransfer)) {
					activeTransfers.add(fileTransfer);
				}
			} else {
				if (activeTransfers.contains(fileTransfer)) {
					activeTransfers.remove(fileTransfer);
				}
				if (fileTransfer.getStatus() == TransferStatus.FINISHED) {
					transferedBytes += fileTransfer.getTotalSize();
					doneJobFiles.add(fileTransfer);
				}
				if (fileTransfer.getStatus() == TransferStatus.ERROR) {
					nTransfersWithError++;
					doneJobFiles.add(fileTransfer);
				}
				if (fileTransfer.getStatus() == TransferStatus.STOPED) {
					nTransfersCanceled++;
					doneJobFiles.add(fileTransfer);					
				}
			}
		}
		
		//
		// calculate size only of active transfers
		//
		for (IFtpFileTransfer subTransfer : activeTransfers) {
			activeSubTransferedBytes += subTransfer.getTransferedBytes();
			avarageTransferSpeed += subTransfer.getSpeed();
		}
		
		if ( activeTransfers.size() > 0 ) {
			// The speed is the integer mean over the running transfers: speeds 100 and 301 give
			// 200.
			avarageTransferSpeed /= activeTransfers.size();
		}

		queue.fileTransferStatusUpdate(fileTransfer, oldStatus);
		checkFinalStatus();

	}


	protected void checkFinalStatus() {
		if (isFinished()) return;

		// Errors and stops count as ended files too. If 3 of 3 files ended while the job is
		// RUNNING, it becomes FINISHED; from any other state, such as CANCELING, it becomes
		// STOPED.
		if (doneResolving == true && doneJobFiles.size() == totalNumberOfFiles){
			if (getStatus() == TransferStatus.RUNNING) {
				changeStatus(TransferStatus.FINISHED);
			}
			else {
				changeStatus(TransferStatus.STOPED);
			}
		}
	}

	@Override
	public void stop(){
		// A finished job stays as it is. Otherwise the job goes to CANCELING first; it reaches
		// STOPED later, through checkFinalStatus, once all files report back.
		if (isFinished()) return;
		changeStatus(TransferStatus.CANCELING);
		for (IFtpFileTransfer fileObject : getFiles()) {
			fileObject.stop();
		}
	}


	public void add(IFtpFileTransfer fileTransfer) {
		synchronized (jobFiles) {
			this.jobFiles.add(fileTransfer);
		}
	}

	public IFTPManager getFtpManagerImpl() {
		return ftpManagerImpl;
	}
	
}
