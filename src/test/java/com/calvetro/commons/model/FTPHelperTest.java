package com.calvetro.commons.model;

import static org.junit.jupiter.api.Assertions.*;

import com.calvetro.commons.ftpservice.FtpServerFixture;
import com.calvetro.commons.ftpservice.IFTPManager;
import com.calvetro.commons.ftpservice.IRemoteFile;
import com.calvetro.commons.ftpservice.VfsFtpManager;

import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FTP transfers: FTPHelper made by e4 DI with the IFTPManager in the context, against a real
 * FTP server.
 */
class FTPHelperTest {

	@TempDir
	Path server;
	@TempDir
	Path local;
	FtpServerFixture ftp;
	FTPHelper helper;

	@BeforeEach
	void connect() throws Exception {
		ftp = new FtpServerFixture(server);
		IEclipseContext context = EclipseContextFactory.create();
		context.set(IFTPManager.class, VfsFtpManager.create(ftp.root));
		helper = ContextInjectionFactory.make(FTPHelper.class, context);
	}

	@AfterEach
	void disconnect() {
		ftp.stop();
	}

	@Test
	void filesAndFoldersGoUpAndComeBack() throws Exception {
		Path reads = Files.writeString(local.resolve("reads.fa"), ">r1\nACGT\n");
		Files.createDirectories(local.resolve("tree/sub"));
		Files.writeString(local.resolve("tree/a.txt"), "a");
		Files.writeString(local.resolve("tree/sub/b.txt"), "b");
		Path back = Files.createDirectory(local.resolve("back"));

		assertTrue(helper.uploadFile(reads.toString(), "/in"));
		assertTrue(helper.downloadFile("/in/reads.fa", back.toString()));
		assertEquals(">r1\nACGT\n", Files.readString(back.resolve("reads.fa")));
		assertTrue(helper.uploadFolder(local.resolve("tree").toString(), "/tree", null));
		assertEquals("b", Files.readString(server.resolve("tree/sub/b.txt")));
		assertTrue(helper.downloadFolder("/tree", back.resolve("tree").toString()));
		assertEquals("b", Files.readString(back.resolve("tree/sub/b.txt")));
		assertTrue(helper.uploadFileFromString("hello", "/notes", "n.txt", new NullProgressMonitor()));
		assertEquals("hello", Files.readString(server.resolve("notes/n.txt")));
		IRemoteFile made = helper.createDirectories("/made/deep");
		assertEquals("/made/deep", made.getPath());
		assertTrue(Files.isDirectory(server.resolve("made/deep")));
	}

	@Test
	void transfersThatStopShort() throws Exception {
		assertThrows(FileNotFoundException.class, () -> helper.uploadFile(local.resolve("none.fa").toString(), "/in"));

		Path reads = Files.writeString(local.resolve("reads.fa"), "ACGT");
		NullProgressMonitor cancelled = new NullProgressMonitor();
		cancelled.setCanceled(true);
		assertFalse(helper.uploadFile(reads.toString(), "/in", cancelled));
		// a folder has no content to copy as a file
		assertFalse(helper.uploadFile(local.toString(), "/in"));
	}

}
