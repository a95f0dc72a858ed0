package com.calvetro.commons;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;

/**
 * The bundle in its host (J1) and the jobs that need it: app identity (J2), shared images (J3),
 * e4 services (J11).
 */
class OsgiHostTest {

	static EmbeddedEquinox equinox;

	@BeforeAll
	static void startHost(@TempDir Path dir) throws Exception {
		equinox = new EmbeddedEquinox(dir);
	}

	@AfterAll
	static void stopHost() throws Exception {
		equinox.stop();
	}

	@Test
	void bundleIsActiveInEquinox() {
		assertEquals(Bundle.ACTIVE, equinox.commons.getState());
		assertNotNull(equinox.commons.getEntry("icons/excel_icon.jpeg"));
	}

}
