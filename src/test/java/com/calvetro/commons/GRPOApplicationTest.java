package com.calvetro.commons;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * App identity with no running product: the "!! " defaults stay.
 */
class GRPOApplicationTest {

	@Test
	void noProductKeepsTheDefaults() {
		// Made on the test's class path, outside any framework.
		GRPOApplication app = new GRPOApplication();
		assertEquals("!! appName", app.getAppName());
		assertEquals("!! appVersion", app.getVersion());
	}

}
