package com.calvetro.commons.model;

import static org.junit.jupiter.api.Assertions.*;

import com.calvetro.javabiotoolkit.io.FASTAReader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.eclipse.swt.dnd.DropTargetEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules drops rest on: FASTA detection, database name filters and the extension filter.
 */
class DropRulesTest {

	DropManager manager = new DropManager() {
		@Override
		protected void perfromDrop(DropTargetEvent event) {
		}
	};

	@Test
	void fastaDetection(@TempDir Path dir) throws Exception {
		File twoRecords = Files.writeString(dir.resolve("a.fa"), "\n>r1 first\nAC\nGT\n\n>r2\nTT\n").toFile();
		FASTAReader reader = new FASTAReader(twoRecords);
		reader.parse();
		assertEquals(2, reader.getFastaRecords().size());
		assertEquals("ACGT", reader.getFastaRecords().get(0).getValue());
		assertTrue(manager.isFastaFile(twoRecords));

		assertFalse(manager.isFastaFile(Files.writeString(dir.resolve("b.txt"), "ACGT\n>r1\nAC\n").toFile()));
		assertFalse(manager.isFastaFile(Files.writeString(dir.resolve("c.fa"), "").toFile()));
		Exception unreadable = assertThrows(Exception.class, () -> manager.isFastaFile(dir.toFile()));
		assertEquals("Cannot determine if file is FASTA", unreadable.getMessage());
	}

	@Test
	void databaseNameFilters() {
		String[] blast = { ".", "..", "nt.00.nhr", "nt.01.nhr", "nt.00.nin", "nr.00.phr", "notes.txt" };
		assertArrayEquals(new String[] { "/db/nt", "/db/nr" }, DropManager.filterDatabase("/db", blast));
		String[] hmm = { ".", "pfam.hmm.h3m", "pfam.hmm.h3i", "tigr.HMM", "notes.txt" };
		assertEquals(Set.of("/db/pfam.hmm", "/db/tigr"), Set.of(DropManager.filterHMM("/db", hmm)));
	}

	@Test
	void extensionFilter() {
		assertTrue(manager.passFilter("notes.txt"));
		manager.setFilesFilter("fasta,fa");
		manager.setFilesFilter("");
		assertTrue(manager.passFilter("/data/reads.fa"));
		assertFalse(manager.passFilter("/data/notes.txt"));
		assertFalse(manager.passFilter("/data/README"));
	}

}
