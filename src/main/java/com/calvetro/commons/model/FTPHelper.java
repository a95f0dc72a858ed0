/*
 * Copies files and folders between local and remote locations resolved by an IFTPManager. It
 * unwraps both ends to Apache Commons VFS FileObjects and streams their content with Commons Net
 * Util.copyStream. The manager arrives through setFTPManager and must be set before any transfer
 * or createDirectories call. Path and IRemoteFile entry points lead into transferFile, which
 * handles one file and can be cancelled, or transferFolder, which copies a whole tree. Both end in
 * a writeContent overload that closes both streams.
 */
package com.calvetro.commons.model;

import com.calvetro.commons.ftpservice.IFTPManager;
import com.calvetro.commons.ftpservice.IRemoteFile;

import jakarta.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.CopyStreamListener;
import org.apache.commons.net.io.Util;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.NameScope;
import org.apache.commons.vfs2.Selectors;
import org.apache.commons.vfs2.util.FileObjectUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.e4.core.di.annotations.Creatable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Creatable
public class FTPHelper {

	static Logger LOGGER = LoggerFactory.getLogger(FTPHelper.class);

	/**
	 * Keeps at most two decimals: 1234.5678 formats as "1234.57".
	 */
	public static DecimalFormat mbFormat = new DecimalFormat("####.##");

	public static final int OK = 1;
	public static final int ERROR = -1;
	public static final int FILE_EXISTS = -2;

	/**
	 * 800 × 1024 = 819,200 bytes.
	 */
	public static final int BUFFER_SIZE = 800 * 1024;

	UserNotifyListener userNotifyListener;
	IFTPManager ftpManagerImpl;

	@Inject
	public void setFTPManager(final IFTPManager ftpmanager) {
		ftpManagerImpl = ftpmanager;

	}

	public boolean downloadFile(final String remoteFilePath, final String localDestFolder) throws FileNotFoundException, IOException {
		return downloadFile(remoteFilePath, localDestFolder, new NullProgressMonitor());
	}

	/**
	 * Resolves both paths through the manager, then transferFile places the file inside
	 * localDestFolder under the source's base name.
	 */
	public boolean downloadFile(final String remoteFilePath, final String localDestFolder, IProgressMonitor monitor) throws FileNotFoundException, IOException {

		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}

		final ILocalFile localFolder = ftpManagerImpl.resolveLocalFile(localDestFolder);
		final IRemoteFile remoteFile = ftpManagerImpl.resolveRemoteFile(remoteFilePath);
		// Resolve source file and target file

		final FileObject sourceFile = (FileObject) remoteFile.getFileObject();

		final FileObject destination = (FileObject) localFolder.getFileObject();

		return transferFile(sourceFile, destination, monitor);
	}

	public boolean downloadFile(final IRemoteFile remoteFile, final String localDestFolder) throws FileNotFoundException, IOException {
		return downloadFile(remoteFile, localDestFolder, new NullProgressMonitor());
	}

	public boolean downloadFile(final IRemoteFile remoteFile, final String localDestFolder, IProgressMonitor monitor) throws FileNotFoundException, IOException {

		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}

		// Resolve source file and target file

		final FileObject sourceFile = (FileObject) remoteFile.getFileObject();

		final ILocalFile localFolder = ftpManagerImpl.resolveLocalFile(localDestFolder);

		final FileObject destination = (FileObject) localFolder.getFileObject();

		return transferFile(sourceFile, destination, monitor);
	}

	public boolean uploadFile(final String localFilepath, final String remoteDestFolderPath) throws FileNotFoundException, IOException {
		return uploadFile(localFilepath, remoteDestFolderPath, new NullProgressMonitor());
	}

	/**
	 * Mirrors the download: the local file lands inside remoteDestFolderPath under its own base
	 * name.
	 */
	public boolean uploadFile(final String localFilepath, final String remoteDestFolderPath, IProgressMonitor monitor) throws FileNotFoundException, IOException {
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		// Resolve source file and target file
		final ILocalFile localFile = ftpManagerImpl.resolveLocalFile(localFilepath);
		final IRemoteFile remoteDestFolder = ftpManagerImpl.resolveRemoteFile(remoteDestFolderPath);
		final FileObject sourceFile = (FileObject) localFile.getFileObject();
		final FileObject destination = (FileObject) remoteDestFolder.getFileObject();

		return transferFile(sourceFile, destination, monitor);
	}

	/**
	 * A missing source throws FileNotFoundException. A destination that is not an existing file,
	 * even a missing path, is treated as a folder: "/in" with source "a.txt" becomes "/in/a.txt".
	 * An existing target of a different type is deleted first. A source without content, such as a
	 * folder, returns false, and cancelling returns false.
	 */
	protected boolean transferFile(final FileObject sourceFile, final FileObject destination, final IProgressMonitor monitor) throws FileNotFoundException, IOException {

		if (!sourceFile.exists()) {
			throw new FileNotFoundException(sourceFile.getName().getPath());
		}

		FileObject destinationFile = destination;

		if (!destination.isFile()) {
			destinationFile = destination.resolveFile(destination.getName().getPath() + "/" + sourceFile.getName().getBaseName());
		}

		if (FileObjectUtils.exists(destinationFile)) {

			if (destinationFile.getType() != sourceFile.getType()) {
				destinationFile.deleteAll();
			}
		}
		try {
			if (!sourceFile.getType().hasContent()) {
				return false;
			}

			writeContent(sourceFile, destinationFile, new CopyStreamListener() {

				@Override
				public void bytesTransferred(final long totalBytesTransferred, final int bytesTransferred, final long streamSize) {
					// Cancellation is checked at each copy callback, and the exception unwinds
					// copyStream to the catch below.
					if (monitor.isCanceled()) {
						throw new OperationCanceledException();
					}
				}

				@Override
				public void bytesTransferred(final CopyStreamEvent event) {

				}
			});
			// done() is called only after a full copy.
			monitor.done();
			return true;
		} catch (final FileSystemException e) {
			throw new IOException(e);
		} catch (final OperationCanceledException e) {
			return false;
		}

	}

	/**
	 * Copies every file below sourceFolder to the same relative path under destinationFolder and
	 * returns true once all are copied; it never checks the monitor.
	 */
	protected boolean transferFolder(final FileObject sourceFolder, final FileObject destinationFolder, final IProgressMonitor monitor) throws IOException {
		// Get all files
		final ArrayList<FileObject> sourceFiles = new ArrayList<>();
		// With depthwise false, parents come before children; folders are included too, hence the
		// isFile check below.
		sourceFolder.findFiles(Selectors.SELECT_ALL, false, sourceFiles);

		// Copy files
		long totalTransferSize = 0;
		for (final FileObject sourceFile : sourceFiles) {
			if (sourceFile.isFile()) {
				totalTransferSize += sourceFile.getContent().getSize();

				// Source "/a" and file "/a/b/c.txt" give "b/c.txt"; DESCENDENT_OR_SELF makes
				// resolving fail if the path would leave destinationFolder.
				final String relPath = sourceFolder.getName().getRelativeName(sourceFile.getName());

				final FileObject destinationFile = destinationFolder.resolveFile(relPath, NameScope.DESCENDENT_OR_SELF);

				writeContent(sourceFile, destinationFile, new CopyStreamListener() {

					@Override
					public void bytesTransferred(final long totalBytesTransferred, final int bytesTransferred, final long streamSize) {
					}

					@Override
					public void bytesTransferred(final CopyStreamEvent event) {

					}
				});
			}
		}

		return true;

	}

	/**
	 * The monitor must be non-null here; getBytes uses the platform default charset; "/out" and
	 * "r.txt" give "/out/r.txt".
	 */
	public boolean uploadFileFromString(final String fileContent, final String remoteFolder, final String fileName, final IProgressMonitor monitor) throws FileNotFoundException, IOException {

		monitor.subTask("Uploading  : " + fileName);

		final String remoteFilePath = remoteFolder + "/" + fileName;
		final IRemoteFile remoteDestFile = ftpManagerImpl.resolveRemoteFile(remoteFilePath);

		final FileObject destinationFile = (FileObject) remoteDestFile.getFileObject();
		final InputStream strInput = new ByteArrayInputStream(fileContent.getBytes());
		writeContent(strInput, destinationFile, new CopyStreamListener() {

			@Override
			public void bytesTransferred(final long totalBytesTransferred, final int bytesTransferred, final long streamSize) {

			}

			@Override
			public void bytesTransferred(final CopyStreamEvent event) {

			}
		});
		return true;
	}

	public boolean uploadFolder(final String localFolder, final String remoteFolder, IProgressMonitor monitor) throws IOException {

		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		// Resolve source file and target file
		final ILocalFile localFile = ftpManagerImpl.resolveLocalFile(localFolder);
		final IRemoteFile remoteDestFolder = ftpManagerImpl.resolveRemoteFile(remoteFolder);
		final FileObject sourceFolder = (FileObject) localFile.getFileObject();
		final FileObject destinationFolder = (FileObject) remoteDestFolder.getFileObject();

		return transferFolder(sourceFolder, destinationFolder, monitor);
	}

	/**
	 * Runs without progress or cancellation, using a fresh NullProgressMonitor.
	 */
	public boolean downloadFolder(final String remoteFolderPath, final String localFolderPath) throws IOException {
		final IProgressMonitor monitor = new NullProgressMonitor();
		final ILocalFile localFolder = ftpManagerImpl.resolveLocalFile(localFolderPath);
		final IRemoteFile remoteFolder = ftpManagerImpl.resolveRemoteFile(remoteFolderPath);
		final FileObject sourceFolder = (FileObject) remoteFolder.getFileObject();
		final FileObject destinationFolder = (FileObject) localFolder.getFileObject();
		return transferFolder(sourceFolder, destinationFolder, monitor);
	}

	public IFTPManager getFTPManager() {
		return ftpManagerImpl;
	}

	/**
	 * Passes the source size so the listener receives the stream size; the buffer is 8,192,000
	 * bytes; the output closes before the input, and both close even when copying fails.
	 */
	private static void writeContent(final FileObject sourceFile, final FileObject destinationFile, final CopyStreamListener progressMonitor) throws IOException {
		final InputStream sourceFileIn = sourceFile.getContent().getInputStream();
		try {
			final OutputStream destinationFileOut = destinationFile.getContent().getOutputStream();
			try {
				final long fileSize = sourceFile.getContent().getSize();
				Util.copyStream(sourceFileIn, destinationFileOut, 8192 * 1000, fileSize, progressMonitor);
			} finally {
				destinationFileOut.close();
			}
		} finally {
			sourceFileIn.close();
		}
	}

	private static void writeContent(final InputStream sourceFileIn, final FileObject destinationFile, final CopyStreamListener progressMonitor) throws IOException {
		try {
			final OutputStream destinationFileOut = destinationFile.getContent().getOutputStream();
			try {
				// A size of -1 tells copyStream the stream length is unknown.
				Util.copyStream(sourceFileIn, destinationFileOut, 8192 * 1000, -1, progressMonitor);
			} finally {
				destinationFileOut.close();
			}
		} finally {
			sourceFileIn.close();
		}
	}

	/**
	 * Returns null when createFolder reports failure or the created folder cannot be resolved.
	 */
	public IRemoteFile createDirectories(final String path) {
		if (ftpManagerImpl.createFolder(path)) {
			try {
				return ftpManagerImpl.resolveRemoteFile(path);
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
