/*
 * A file model entry from a remote listing that can be flagged as the current directory or its
 * parent.
 */
package com.calvetro.commons.ftpservice;

import com.calvetro.commons.model.IFileModel;

public interface IRemoteFile extends IFileModel {

	public boolean isCWD();

	public boolean isParent();

}
