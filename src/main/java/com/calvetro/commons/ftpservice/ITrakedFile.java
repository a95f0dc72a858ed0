package com.calvetro.commons.ftpservice;

/**
 * Marker interface for tracked file transfers.
 */
public interface ITrakedFile {

}
