package com.calvetro.commons.ftpservice;

import com.calvetro.commons.model.ILocalFile;
import com.calvetro.commons.model.UserLoginInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Access to a remote file server over FTP, SFTP or FTPS: browsing, file operations and transfers.
 * Paths are on the remote side unless a method is named for local files.
 */
public interface IFTPManager {

	/**
	 * Key under which the main manager instance is registered.
	 */
	String MAIN_IFTPManager = "MAIN_IFTPManager";

	String SCHEME_FTP = "ftp";
	String SCHEME_SFTP = "sftp";
	String SCHEME_FTPS = "ftps";

	IRemoteFile getWorkingDirectory();

	boolean changeWorkingDirectory( final String pathName);

	boolean changeToParentDirectory();

	IRemoteFile[] listFiles();

	IRemoteFile[] listFiles(final boolean includeFiles, final boolean includeFolders, final boolean includeHidden);

	IRemoteFile[] listFiles(final String pathName);

	IRemoteFile[] listFiles(final String pathName, final boolean includeFiles, final boolean includeFolders, final boolean includeHidden);


	boolean uploadFile(final String pathSource, final String pathDestination);

	boolean close();

	/**
	 * Is FTP connected
	 */
	boolean isConnected();

	/**
	 * Create folder at ftp server
	 *
	 * @param pathName
	 *            folder path
	 * @return success
	 */
	boolean createFolder( final String pathName);

	/**
	 * Delete target ftp file or folder
	 *
	 * @param target
	 *            full path to target
	 */
	boolean delete(final String target);

	/**
	 * Rename target ftp file or folder
	 *
	 * @param target
	 *            full path to target
	 * @param outputName
	 *            new name
	 */
	boolean rename( final String target, final String outputName);

	/**
	 * Paste target ftp file or folder
	 *
	 * @param target
	 *            full path to target
	 */
	boolean paste(String source, String target, boolean cut);

	/**
	 * Test ftp connection
	 */
	boolean testConnection(String server, String port, String user, String password, int timeout);

	/**
	 * Data copy target
	 *
	 * @param source
	 *            full path to source
	 */
	void copy_file_to( String source, OutputStream outputStream);

	/**
	 * Data paste target
	 *
	 * @param target
	 *            full path to target
	 */
	void copy_file_from(String target, InputStream inputStream);


	boolean login(UserLoginInfo loginInfo);
	
	long getSizeInBytes(String path);

    IRemoteFile resolveRemoteFile(String path) throws IOException;
    /**
     * refresh asks for fresh data rather than a cached entry.
     */
    IRemoteFile resolveRemoteFile(String path, boolean refresh) throws IOException;
    ILocalFile resolveLocalFile(String path) throws IOException;
    
    boolean isDirectory(String path);
    
    /**
     * True when the session is confined to a root directory, so the path to the parent directory
     * may not lead above that root.
     */
    public boolean isChRooted();
}
