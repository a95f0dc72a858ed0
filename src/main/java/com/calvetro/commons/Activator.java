/*
 * OSGi bundle activator whose start and stop callbacks are empty, so starting or stopping the
 * bundle runs no setup or teardown.
 */
package com.calvetro.commons;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	
	public void start(BundleContext context) throws Exception {
		
		
	}

	public void stop(BundleContext context) throws Exception {
	
		
		
	}

}
