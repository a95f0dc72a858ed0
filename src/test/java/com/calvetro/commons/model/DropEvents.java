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
 * builds for a drop, and closes the dialogs an action opens.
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

	public interface Action {
		void run() throws Exception;
	}

	/**
	 * Runs the action and gives the title of the first dialog of the given type that it opened,
	 * closed again, or null.
	 */
	public static String dialogTitleOf(Display display, Class<?> dialogType, Action action) throws Exception {
		String[] title = { null };
		boolean[] done = { false };
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					if (dialogType.isInstance(shell.getData())) {
						title[0] = shell.getText();
						shell.close();
					}
				}
				if (title[0] == null && !done[0]) {
					display.timerExec(100, this);
				}
			}
		});
		try {
			action.run();
		} finally {
			done[0] = true;
		}
		return title[0];
	}

	/**
	 * Runs the drop and gives the title of the warning it opened, closed again, or null.
	 */
	public static String warningOf(Display display, Control control, Object data) throws Exception {
		return dialogTitleOf(display, MessageDialog.class, () -> drop(control, data));
	}

}
