package com.calvetro.utils;

/**
 * File name helpers.
 */
public class FilenameUtils {

	/**
	 * The text after the last dot of the name, without the dot: "reads.fasta" gives "fasta", a name
	 * with no extension gives "", null gives null. A dot in a folder of the path does not count.
	 */
	public static String getExtension(String fileName) {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		// Whichever separator comes last counts, so "/" and "\" paths both work: "run.v2/reads"
		// gives "" and "reads." gives "".
		int separator = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		return dot > separator ? fileName.substring(dot + 1) : "";
	}

}
