/*
 * The direction of a transfer, returned by getTransferType on files and jobs.
 */
package com.calvetro.commons.ftpservice;

public enum TransferType {
	UPLOAD, DOWNLOAD
}
