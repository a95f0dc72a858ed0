package com.calvetro.commons.model;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

/**
 * Drops data on a control through its DropTarget's own listener, with the DropTargetEvent that SWT
 * builds for a drop, and closes the warnings a drop opens.
 */
public class DropEvents {

	public static void drop(Control control, Object data) throws Exception {
		DropTarget target = (DropTarget) control.getData(DND.DROP_TARGET_KEY);
		Class<?> dndEvent = Class.forName("org.eclipse.swt.dnd.DNDEvent", true, DropTarget.class.getClassLoader());
		var constructor = dndEvent.getDeclaredConstructor();
		constructor.setAccessible(true);
		Event event = (Event) constructor.newInstance();
		event.widget = target;
		event.display = target.getDisplay();
		event.data = data;
		event.detail = DND.DROP_COPY;
		target.getDropListeners()[0].drop(DropTargetEvent.class.getConstructor(dndEvent).newInstance(event));
	}

	/**
	 * Runs the drop and gives the title of the warning it opened, closed again, or null.
	 */
	public static String warningOf(Display display, Control control, Object data) throws Exception {
		String[] title = { null };
		display.timerExec(300, () -> {
			for (Shell shell : display.getShells()) {
				if (shell.getData() instanceof MessageDialog) {
					title[0] = shell.getText();
					shell.close();
				}
			}
		});
		drop(control, data);
		return title[0];
	}

}
