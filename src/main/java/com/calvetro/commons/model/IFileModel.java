package com.calvetro.commons.model;

/**
 * An interface representing the file. This will be visibe to the client files
 *
 */
public interface IFileModel {

	public String getName();

	public String getPath();

	public boolean isFile();

	public boolean isFolder();

	public boolean isHidden();

	public boolean isSymbolicLink();

	public boolean isReadable();

	public boolean isWriteable();

	public boolean isExecutable();

	public String getURI();

	public boolean exists();

	/**
	 * Implementations in this package return a Commons VFS FileObject, which FTPHelper casts to
	 * without checking.
	 */
	public Object getFileObject();

	public long getFileSize();

	public long getLastModifiedTime();

}
