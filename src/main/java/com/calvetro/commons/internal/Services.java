/*
 * An injected holder for the users service and the local Eclipse context. After injection it takes
 * the context of the injected MApplication and stores itself there under its own class.
 */
package com.calvetro.commons.internal;

import com.calvetro.users.IUsersService;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.MApplication;

public class Services {

	@Inject
	IUsersService usersService;

	private Services instance = this;
	@Inject
	private MApplication mApplication;

	@Inject
	IEclipseContext localContext;

	IEclipseContext appContext;

	Services() {
	}

	@PostConstruct
	void init() {
		appContext = mApplication.getContext();

		// Storing this object under Services.class in the application-level context lets code that
		// holds only that context look it up; mApplication is already injected when @PostConstruct
		// runs.
		appContext.set(Services.class, this);

	}

}
