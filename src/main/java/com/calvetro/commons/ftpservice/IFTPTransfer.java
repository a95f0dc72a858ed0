/*
 * Common view of any transfer: its status, its direction, its byte progress and speed, whether it
 * is finished, and a request to stop.
 */
package com.calvetro.commons.ftpservice;

public interface IFTPTransfer {

	public void stop();

	public TransferStatus getStatus();

	public TransferType getTransferType();

	public long getTransferedBytes();

	public long getTotalSize();

	public long getSpeed();

	public boolean isFinished();

}
