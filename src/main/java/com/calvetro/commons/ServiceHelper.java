/*
 * Finds an Eclipse context for callers that cannot have one injected.
 */
package com.calvetro.commons;

import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.osgi.framework.FrameworkUtil;

public class ServiceHelper {

    
    public static IEclipseContext getEclipseContext() {
    	
        // Starts from this bundle's OSGi service context; if a workbench with an application is
        // registered there, the application's context is returned instead, otherwise the service
        // context itself.
        IEclipseContext context = EclipseContextFactory.getServiceContext(FrameworkUtil.getBundle(ServiceHelper.class)
                .getBundleContext());
        
        IWorkbench current = context.get(IWorkbench.class);
        
        if (current!=null && current.getApplication()!=null)
        	return current.getApplication().getContext();
        
        return context;

    }

}
