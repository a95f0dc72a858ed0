/*
 * The states that transfers and jobs report through getStatus.
 */
package com.calvetro.commons.ftpservice;

public enum TransferStatus {
	PENDING, RUNNING, PAUSED, STOPED, FINISHED, RESOLVING, CANCELING, ERROR,
}
