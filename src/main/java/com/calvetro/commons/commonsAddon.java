/*
 * After injection, receives the application model and context and reads the application's context,
 * without using it further.
 */
package com.calvetro.commons;

import jakarta.annotation.PostConstruct;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.MApplication;

public class commonsAddon {

	@PostConstruct
	public void init(MApplication application,IEclipseContext ctx) {

		IEclipseContext applicationContext=application.getContext();
	}

}
