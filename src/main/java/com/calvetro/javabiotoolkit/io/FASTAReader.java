package com.calvetro.javabiotoolkit.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the records of a FASTA file: each starts with a ">" header line, followed by the lines of
 * its sequence. A text whose first line that is not blank does not start with ">" is not FASTA and
 * gives no records.
 */
public class FASTAReader {

	private final File file;

	private final List<Map.Entry<String, String>> fastaRecords = new ArrayList<>();

	public FASTAReader(File file) {
		this.file = file;
	}

	/**
	 * Replaces the records of an earlier parse. A record is added when the next header starts, and
	 * the last one after the end of the file.
	 */
	public void parse() throws IOException {
		fastaRecords.clear();
		try (BufferedReader in = Files.newBufferedReader(file.toPath())) {
			String header = null;
			StringBuilder sequence = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				// Surrounding spaces are dropped, so an indented ">" still starts a record.
				line = line.trim();
				if (line.startsWith(">")) {
					if (header != null) {
						fastaRecords.add(new SimpleEntry<>(header, sequence.toString()));
					}
					// A header with no sequence lines gives an empty sequence.
					header = line.substring(1);
					sequence.setLength(0);
				} else if (!line.isEmpty()) {
					if (header == null) {
						// Sequence text before any header ends the parse with no records. Blank
						// lines are skipped everywhere.
						return;
					}
					sequence.append(line);
				}
			}
			if (header != null) {
				fastaRecords.add(new SimpleEntry<>(header, sequence.toString()));
			}
		}
	}

	/**
	 * Header (without ">") and sequence of each record, in file order.
	 */
	public List<Map.Entry<String, String>> getFastaRecords() {
		// The list itself, so the next parse changes what callers hold.
		return fastaRecords;
	}

}
