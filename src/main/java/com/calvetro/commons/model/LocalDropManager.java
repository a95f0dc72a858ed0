/*
 * Fills a Text or List widget with local paths dropped onto it. perfromDrop takes the dropped
 * data, passes String arrays to performLocalDrop, and shows any exception's message in a warning
 * dialog. performLocalDrop branches first on the widget kind and then on the type constant. A Text
 * receives at most one path, while a List can receive many, with dropped directories expanded to
 * their direct file children in every type except folder-only. Only the two-argument constructor
 * unhooks the manager when the widget is disposed.
 */
package com.calvetro.commons.model;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * Drop target that fills a Text or List with dropped local paths, filtering by the type given to
 * the constructor.
 */
public class LocalDropManager extends DropManager {

 
	/**
	 * Default set-up: copy, move or link drops carrying text or file lists, in local mode; all
	 * fields are assigned before addDropListener is called.
	 */
	public LocalDropManager(Control control, int type) {
		this.control = control;
		this.operations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
		this.transfers = new Transfer[] { TextTransfer.getInstance(), FileTransfer.getInstance() };
		this.mode = MODE_LOCAL;
		this.type = type;
		addDropListener();

		// Ties the manager's lifetime to the widget, so removeManager runs once the control is
		// disposed.
		control.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				LocalDropManager.this.removeManager();
			}
		});
	}

	/**
	 * Lets the caller choose operations, transfers and mode, but registers no dispose listener, so
	 * removeManager is not called automatically.
	 */
	public LocalDropManager(Control control, int operations, Transfer[] transfers, int mode, int type) {
		this.control = control;
		this.operations = operations;
		this.transfers = transfers;
		this.mode = mode;
		this.type = type;
		addDropListener();

	}

	
	/**
	 * Exceptions propagate to perfromDrop, which shows them in a dialog; for a Text an empty array
	 * throws at dropFiles[0] and ends there too.
	 */
	private void performLocalDrop(final String[] dropFiles) throws Exception {

		if (control instanceof Text) {
			// a text field only takes the first dropped path
			File f = new File(dropFiles[0]);

			// Example: dropping /data/a.txt sets the text, while dropping a directory leaves the
			// text unchanged.
			if (type == TYPE_FILE) {
				if (!f.isFile())
					return;
				((Text) control).setText(f.getAbsolutePath());

			}else if (type == TYPE_FASTA) {
				// Anything that is not a regular FASTA file leaves the text untouched.
				if(f.isFile() && isFastaFile(f)) {
					((Text) control).setText(f.getAbsolutePath());
				}
				
			}
			
			else if (type == TYPE_FOLDER) {
				// TYPE_FOLDER accepts anything that is not a regular file, so a missing path is
				// still set as text.
				if (f.isFile())
					return;
				((Text) control).setText(f.getAbsolutePath());

			} else if (type == TYPE_FILES_AND_FOLDERS) {
				((Text) control).setText(f.getAbsolutePath());
			}

		} else if (control instanceof List) {
			// A dropped directory adds its direct file children as absolute paths, and any other
			// path is added as given, even if missing; dropping directory d holding x.fa and
			// subfolder s, plus file y, adds d/x.fa and y.
			if (type == TYPE_FILE) {
				for (String cp : dropFiles) {
					File f = new File(cp);
					if (f.isDirectory()) {
						for (File c : f.listFiles()) {
							if (c.isFile()) {
								((List) control).add(c.getAbsolutePath());
							}

						}
					} else {
						((List) control).add(cp);

					}
				}
				return;
			}else if (type == TYPE_FASTA) {
				// Same walk as TYPE_FILE, but isFastaFile filters both directory children and
				// directly dropped paths.
				for (String cp : dropFiles) {
					File f = new File(cp);
					if (f.isDirectory()) {
						for (File c : f.listFiles()) {
							if (c.isFile() && isFastaFile(c) ) {
								((List) control).add(c.getAbsolutePath());
							}

						}
					} else if(isFastaFile(f)) {
						((List) control).add(cp);

					}
				}
				return;				
			}else if (type == TYPE_FOLDER) {
				
				// TYPE_FOLDER ignores dropped files and adds only the direct file children of
				// dropped directories, not subfolders.
				for (String cp : dropFiles) {
					File f = new File(cp);
					if (f.isDirectory()) {
						for (final File child : f.listFiles()) {
							if (child.isFile()) {
								((List) control).add(child.getAbsolutePath());
							}
						}
					}

				}

				return;
			} else if (type == TYPE_FILES_AND_FOLDERS) {
				// Behaves like TYPE_FILE: directories expand to their file children, and other
				// paths are added as given.
				for (String cp : dropFiles) {
					File f = new File(cp);
					if (f.isDirectory()) {
						for (final File child : f.listFiles()) {
							if (child.isFile()) {
								((List) control).add(child.getAbsolutePath());
							}
						}
					} else {
						((List) control).add(cp);
					}

				}
				return;
			} else if (type == TYPE_FOLDER_ONLY) {
				// TYPE_FOLDER_ONLY adds the directories themselves, never their contents.
				for (String cp : dropFiles) {
					File f = new File(cp);
					if (f.isDirectory()) {
						((List) control).add(f.getAbsolutePath());
					}

				}
				return;
			}
		}

	}

	

	@Override
	protected void perfromDrop(DropTargetEvent event) {

		// Only String arrays, the form FileTransfer delivers, are handled; plain String data from
		// TextTransfer is ignored.
		if (event.data instanceof String[]) {
			try {
				performLocalDrop((String[]) event.data);
			} catch (Exception e) {
				MessageDialog.openWarning(control.getShell(), "Drop local files", e.getMessage());
			}

		} else if (event.data instanceof String) {
			return;
		}
	}

}
