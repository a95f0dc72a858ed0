package com.calvetro.commons.actions;

import com.calvetro.commons.ServiceHelper;
import com.calvetro.commons.dialogs.PreferencesProxyDialog;
import com.calvetro.users.UserManager;

import org.eclipse.swt.widgets.Display;

/**
 * run opens the proxy settings dialog on the active shell, with the UserManager of the Eclipse
 * context; dispose has nothing to free.
 */
public class PreferencesProxyAction {
	
	public void dispose() {
	}

	public void run() {
		UserManager userManager = ServiceHelper.getEclipseContext().get(UserManager.class);
		new PreferencesProxyDialog(Display.getDefault().getActiveShell(), userManager).open();
	}

}
