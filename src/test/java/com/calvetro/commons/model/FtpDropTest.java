package com.calvetro.commons.model;

import static com.calvetro.commons.model.DropManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.calvetro.commons.EmbeddedEquinox;
import com.calvetro.commons.ftpservice.FtpServerFixture;
import com.calvetro.commons.ftpservice.IFTPManager;
import com.calvetro.commons.ftpservice.VfsFtpManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.FrameworkUtil;

/**
 * FTP drops in the embedded Equinox: the IFTPManager comes from ServiceHelper's context, where
 * the larger program registers it as an OSGi service, over a real FTP server.
 */
class FtpDropTest {

	Display display;
	Shell shell;

	@Test
	void ftpDropsFillTheControlByType(@TempDir Path dir) throws Throwable {
		Path home = dir.resolve("home");
		for (String file : List.of("data/reads.fa", "data/notes.txt", "lib/run.gprolib", "lib/other.txt", "db/nt.00.nhr",
				"db/nt.01.nhr", "db/nt.00.nin", "hmm/pfam.hmm.h3m", "hmm/pfam.hmm.h3i", "hmm/tigr.HMM")) {
			Files.createDirectories(home.resolve(file).getParent());
			Files.writeString(home.resolve(file), file);
		}
		FtpServerFixture ftp = new FtpServerFixture(home);
		EmbeddedEquinox equinox = new EmbeddedEquinox(dir);
		try {
			equinox.run(getClass(), "dropsInside", ftp.root);
		} finally {
			equinox.stop();
			ftp.stop();
		}
	}

	<T extends Control> T drop(T control, int type, String data) throws Exception {
		DropManager.create(control, MODE_FTP, type).setFilesFilter("fa,gprolib");
		DropEvents.drop(control, data);
		return control;
	}

	List<String> items(int type, String data) throws Exception {
		return Arrays.asList(drop(new org.eclipse.swt.widgets.List(shell, SWT.MULTI), type, data).getItems());
	}

	void dropsInside(String root) throws Exception {
		display = Display.getDefault();
		shell = new Shell(display);
		org.eclipse.swt.widgets.List early = new org.eclipse.swt.widgets.List(shell, SWT.MULTI);
		DropManager.create(early, MODE_FTP, TYPE_FILE);
		assertEquals("Drop FTP files", DropEvents.warningOf(display, early, "ftp:/data"));
		assertEquals(0, early.getItemCount());

		FrameworkUtil.getBundle(getClass()).getBundleContext().registerService(IFTPManager.class, VfsFtpManager.create(root), null);
		assertEquals(List.of("/data/reads.fa", "/lib/run.gprolib"), items(TYPE_FILE, "ftp:/data|ftp:/lib/run.gprolib|ftp:/lib/other.txt"));
		assertEquals(List.of("/data"), items(TYPE_FOLDER_ONLY, "ftp:data|ftp:/lib/other.txt"));
		assertEquals("/data", drop(new Text(shell, SWT.SINGLE), TYPE_FOLDER, "ftp:data").getText());
		assertEquals("/lib/run.gprolib", drop(new Text(shell, SWT.SINGLE), TYPE_LIBRARY_CONFIG, "ftp:/lib").getText());
		assertEquals(List.of("/db/nt"), items(TYPE_BLAST, "ftp:/db"));
		assertEquals(Set.of("/hmm/pfam.hmm", "/hmm/tigr"), Set.copyOf(items(TYPE_HMM, "ftp:/hmm")));
	}

}
