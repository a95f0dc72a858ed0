/*
 * Slash-separated string constants for transfer jobs and single file transfers, each with new,
 * delete, update and status-change forms; update values end in UPDATED and status-change values in
 * CHANGED.
 */
package com.calvetro.commons.ftpservice;

public interface FileTransferEvents {

	public static final String TRANSFER_JOB_NEW = "TRANSFER_JOB/NEW";
	public static final String TRANSFER_JOB_DELETE = "TRANSFER_JOB/DELETE";
	public static final String TRANSFER_JOB_UPDATE = "TRANSFER_JOB/UPDATED";
	public static final String TRANSFER_JOB_STATUS_CHANGE = "TRANSFER_JOB/CHANGED";
	public static final String TRANSFER_FILE_NEW = "TRANSFER_FILE/NEW";
	public static final String TRANSFER_FILE_DELETE = "TRANSFER_FILE/DELETE";
	public static final String TRANSFER_FILE_UPDATE = "TRANSFER_FILE/UPDATED";
	public static final String TRANSFER_FILE_STATUS_CHANGE = "TRANSFER_FILE/CHANGED";

}
