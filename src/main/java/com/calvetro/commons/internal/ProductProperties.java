package com.calvetro.commons.internal;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.osgi.framework.Bundle;

/**
 * Reads the product's about.mappings, whose keys are 0, 1, 2 ..., the values that fill the {n}
 * placeholders of the product's properties.
 */
public class ProductProperties {

	public static final String ABOUT_MAPPINGS = "about.mappings";

	/**
	 * The values by index, up to the first missing key; a bundle with no mappings gives an empty
	 * array.
	 */
	public static String[] getMappings(Bundle definingBundle) {
		Properties mappings = new Properties();
		URL entry = definingBundle.getEntry(ABOUT_MAPPINGS);
		if (entry != null) {
			try (InputStream in = entry.openStream()) {
				mappings.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int size = 0;
		// Counts keys from "0" up to the first gap: keys 0, 1 and 3 give an array of two, and "3"
		// is dropped. No file gives size 0.
		while (mappings.containsKey(Integer.toString(size))) {
			size++;
		}
		String[] values = new String[size];
		for (int i = 0; i < size; i++) {
			values[i] = mappings.getProperty(Integer.toString(i));
		}
		return values;
	}

}
