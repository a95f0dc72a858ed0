package com.calvetro.commons.model;

import static com.calvetro.commons.model.DropManager.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Local drops: files and folders dropped on a Text or a List, by type.
 */
class LocalDropTest {

	Display display = Display.getDefault();
	Shell shell = new Shell(display);

	String text(int type, String... paths) throws Exception {
		Text text = new Text(shell, SWT.SINGLE);
		DropManager.create(text, MODE_LOCAL, type);
		DropEvents.drop(text, paths);
		return text.getText();
	}

	List<String> list(int type, String... paths) throws Exception {
		org.eclipse.swt.widgets.List list = new org.eclipse.swt.widgets.List(shell, SWT.MULTI);
		DropManager.create(list, MODE_LOCAL, type);
		DropEvents.drop(list, paths);
		return Arrays.asList(list.getItems());
	}

	@Test
	void dropsFillTheControlByType(@TempDir Path dir) throws Exception {
		String fasta = Files.writeString(dir.resolve("a.fa"), ">r1\nACGT\n").toString();
		String notes = Files.writeString(dir.resolve("notes.txt"), "just notes\n").toString();
		Path reads = Files.createDirectories(dir.resolve("reads/sub")).getParent();
		String inner = Files.writeString(reads.resolve("b.fa"), ">r2\nGG\n").toString();
		String folder = reads.toString();

		assertEquals(fasta, text(TYPE_FILE, fasta));
		assertEquals("", text(TYPE_FILE, folder));
		assertEquals(folder, text(TYPE_FOLDER, folder));
		assertEquals(notes, text(TYPE_FILES_AND_FOLDERS, notes));
		assertEquals(fasta, text(TYPE_FASTA, fasta));
		assertEquals("", text(TYPE_FASTA, notes));
		assertEquals(List.of(inner), list(TYPE_FILE, folder));
		assertEquals(List.of(inner), list(TYPE_FOLDER, fasta, folder));
		assertEquals(List.of(notes, inner), list(TYPE_FILES_AND_FOLDERS, notes, folder));
		assertEquals(List.of(fasta), list(TYPE_FASTA, fasta, notes));
		assertEquals(List.of(folder), list(TYPE_FOLDER_ONLY, fasta, folder));

		Text text = new Text(shell, SWT.SINGLE);
		DropManager.create(text, MODE_LOCAL, TYPE_FILE);
		assertEquals("Drop local files", DropEvents.warningOf(display, text, new String[0]));
	}

}
