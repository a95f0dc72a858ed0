/*
 * Turns dropped text holding "|"-separated FTP paths into values for an SWT Text or List, checking
 * each path on a remote server through an IFTPManager. perfromDrop picks a handler by type.
 * TYPE_BLAST and TYPE_HMM list the first dropped folder and replace the List items with names from
 * filterDatabase or filterHMM. Every other type goes to performFtpDrop, which sets Text content or
 * appends List entries according to the control class and type. A general drop needs a connected
 * manager passed to setFTPManager first. Every handler failure is reported in a warning dialog on
 * the control's shell.
 */
package com.calvetro.commons.model;

import com.calvetro.commons.ftpservice.IFTPManager;
import com.calvetro.commons.ftpservice.IRemoteFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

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
 * Drop target that fills a Text or List from FTP paths; what is accepted depends on the type
 * and on the control class.
 */
class FTPDropManager extends DropManager {

	/**
	 * Set only by setFTPManager, and true only if the manager given there was non-null and
	 * connected at that moment; only performFtpDrop reads it.
	 */
	private boolean ftpDataSet = false;
	/**
	 * Constant for use with ftp drop manager
	 */
	public static final String PROTOCOL_FTP = "ftp:";

	IFTPManager ftpManager;

	/**
	 * Delegates to the two-argument constructor and does not store the connection details, so the
	 * manager must still come from setFTPManager.
	 */
	@Deprecated
	protected FTPDropManager(final Control control, final int type, final String ftpHost, final String ftpPort, final String ftpUser, final String ftpPassword) {
		this(control, type);
	}

	/**
	 * The caller chooses operations and transfers, and unlike the two-argument constructor no
	 * dispose listener is registered here.
	 */
	protected FTPDropManager(final Control control, final int operations, final Transfer[] transfers, final int type) {
		this.control = control;
		this.operations = operations;
		this.transfers = transfers;
		mode = MODE_FTP;
		this.type = type;
		addDropListener();
	}

	protected FTPDropManager(final Control control, final int type) {
		this.control = control;
		// Accepts copy, link and move drops of plain text or file lists.
		operations = DND.DROP_COPY | DND.DROP_LINK | DND.DROP_MOVE;
		transfers = new Transfer[]{TextTransfer.getInstance(), FileTransfer.getInstance()};
		mode = MODE_FTP;
		this.type = type;
		final UserNotifyListener userNotifyListener = new UserNotifyListener() {

			@Override
			public void userChanging() {
			}

			@Override
			public void userChanged() {
			}

		};
		addDropListener();
		// On dispose, detaches this manager and removes the notify listener created above.
		control.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(final DisposeEvent e) {
				removeManager();
				userNotifyListener.remove();
			}
		});
	}

	/**
	 * The connected state is sampled once here; a later disconnect is caught by the isConnected
	 * check in performFtpDrop.
	 */
	public void setFTPManager(final IFTPManager ftpManager) {
		this.ftpManager = ftpManager;
		if (ftpManager != null && ftpManager.isConnected()) {
			ftpDataSet = true;
		} else {
			ftpDataSet = false;
		}
	}

	private void performFtpDrop(final String data) throws FTPDataNotSetException, Exception {
		if (!ftpDataSet) {
			throw new FTPDataNotSetException("FTP has not been provided");
		}

		// The backslashes escape the regex so a literal "|" splits: "a|b" gives ["a","b"].
		final String[] items = data.split("\\|");
		if (!ftpManager.isConnected()) {
			throw new Exception("FTP error: can not connect to FTP server");
		}

		try {
			// For TYPE_LIBRARY_CONFIG paths get no leading slash; each ".gprolib" file found
			// overwrites the text, so the last match wins.
			if (control instanceof Text) {
				if (type == TYPE_LIBRARY_CONFIG) {
					for (String item : items) {
						item = item.replace(PROTOCOL_FTP, "");
						final IRemoteFile file = ftpManager.resolveRemoteFile(item);
						if (file.isFile() && item.endsWith(".gprolib")) {
							((Text) control).setText(item);
						} else if (file.isFolder()) {
							final IRemoteFile[] files = ftpManager.listFiles(item);
							if (files != null) {
								for (final IRemoteFile f : files) {
									if (f.isFile() && f.getName().endsWith(".gprolib")) {
										((Text) control).setText(f.getPath());
									}
								}
							}
						}
					}

				} else {
					// Other Text types use only the first item, with a slash prepended where
					// missing ("data/f.txt" becomes "/data/f.txt"); the text stays unchanged if
					// the path kind does not match the type.
					String folder = items[0].replace(PROTOCOL_FTP, "");
					if (!folder.startsWith("/")) {
						folder = "/" + folder;
					}
					final IRemoteFile remoteFile = ftpManager.resolveRemoteFile(folder);
					if (type == TYPE_FILE) {
						if (remoteFile.isFile()) {
							((Text) control).setText(folder);
						}
					} else if (type == TYPE_FOLDER_ONLY || type == TYPE_FOLDER) {
						if (remoteFile.isFolder()) {
							((Text) control).setText(folder);
						}
					}
				}

			} else if (control instanceof List) {

				// Files passing passFilter are appended; a dropped folder contributes only its
				// direct child files whose names pass passFilter, one level deep, with no
				// duplicate check against existing entries.
				if (type == TYPE_FILE) {
					for (String item : items) {
						item = item.replace(PROTOCOL_FTP, "");
						if (!item.startsWith("/")) {
							item = "/" + item;
						}
						final IRemoteFile file = ftpManager.resolveRemoteFile(item);
						if (file.isFile() && passFilter(item)) {
							((List) control).add(item);
						} else if (file.isFolder()) {
							final IRemoteFile[] files = ftpManager.listFiles(item);
							if (files != null) {
								for (final IRemoteFile f : files) {
									if (f.isFile() && passFilter(f.getName())) {
										((List) control).add(f.getPath());
									}
								}
							}
						}
					}

				} else if (type == TYPE_FOLDER) {

					// Dropped files are ignored here; each folder contributes its direct child
					// files that pass passFilter.
					for (String item : items) {
						item = item.replace(PROTOCOL_FTP, "");
						if (!item.startsWith("/")) {
							item = "/" + item;
						}
						final IRemoteFile file = ftpManager.resolveRemoteFile(item);
						if (!file.isFile() && file.isFolder()) {
							final IRemoteFile[] files = ftpManager.listFiles(item);
							for (final IRemoteFile f : files) {
								if (f.isFile() && passFilter(f.getName())) {
									((List) control).add(f.getPath());
								}
							}
						}
					}
				} else if (type == TYPE_FILES_AND_FOLDERS) {
					// Same as TYPE_FILE but with no passFilter check.
					for (String item : items) {
						item = item.replace(PROTOCOL_FTP, "");
						if (!item.startsWith("/")) {
							item = "/" + item;
						}
						final IRemoteFile file = ftpManager.resolveRemoteFile(item);
						if (file.isFile()) {
							((List) control).add(item);
						} else if (file.isFolder()) {
							final IRemoteFile[] files = ftpManager.listFiles(item);

							for (final IRemoteFile f : files) {
								if (f.isFile()) {
									((List) control).add(f.getPath());
								}
							}
						}
					}
				} else if (type == TYPE_FOLDER_ONLY) {
					// Adds the folder paths themselves, never their contents.
					for (String item : items) {
						item = item.replace(PROTOCOL_FTP, "");
						if (!item.startsWith("/")) {
							item = "/" + item;
						}
						final IRemoteFile file = ftpManager.resolveRemoteFile(item);
						if (file.isFolder()) {
							((List) control).add(item);
						}
					}
				}
			}
		} catch (final IOException ex) {
			// An IOException from resolving or listing is replaced by a fixed message, which
			// perfromDrop shows.
			throw new Exception("FTP error: cannot retrieve directory listing");
		}

		// Selects every entry, including those present before this drop.
		if (control instanceof List) {
			if (((List) control).getItemCount() > 0) {
				((List) control).selectAll();
			}
		}

	}

	/**
	 * Uses only the first item, which must be a folder; its child names go through filterDatabase
	 * and replace the List contents, and a Text control is left untouched.
	 */
	private void performBlastDrop(final String data) throws Exception {
		final String[] items = data.split("\\|");
		if (items == null || items.length == 0) {
			return;
		}

		if (ftpManager == null || !ftpManager.isConnected()) {
			throw new Exception("FTP error: can not connect to FTP server");
		}

		try {
			final String ftpPath = items[0].replace(PROTOCOL_FTP, "");
			final IRemoteFile file = ftpManager.resolveRemoteFile(ftpPath);
			// A file here aborts the drop with a warning instead of listing.
			if (file.isFile()) {
				throw new Exception("FTP error: Cannot change directory");
			}
			final IRemoteFile[] files = ftpManager.listFiles(ftpPath);

			if (files != null) {
				final String[] ftpFileName = new String[files.length];
				int i = 0;
				for (final IRemoteFile f : files) {
					ftpFileName[i] = f.getName();
					i++;
				}
				final String[] filteredList = filterDatabase(ftpPath, ftpFileName);
				if (control instanceof List) {
					((List) control).setItems(filteredList);

					if (control instanceof List) {
						if (((List) control).getItemCount() > 0) {
							((List) control).select(0);
						}
					}
				}
			}
		} catch (final IOException ex) {
			throw new Exception("FTP error: Cannot change directory");
		}
	}

	/**
	 * Same flow as performBlastDrop, but names are grouped by filterHMM.
	 */
	private void performHMMDrop(final String data) throws Exception {
		final String[] items = data.split("\\|");
		if (items == null || items.length == 0) {
			return;
		}

		if (ftpManager == null || !ftpManager.isConnected()) {
			throw new Exception("FTP error: can not connect to FTP server");
		}

		try {
			final String ftpPath = items[0].replace(PROTOCOL_FTP, "");
			final IRemoteFile file = ftpManager.resolveRemoteFile(ftpPath);
			if (file.isFile()) {
				throw new Exception("FTP error: Cannot change directory");
			}
			final IRemoteFile[] files = ftpManager.listFiles(ftpPath);
			if (files != null) {
				final String[] ftpFileName = new String[files.length];
				int i = 0;
				for (final IRemoteFile f : files) {
					ftpFileName[i] = f.getName();
					i++;
				}
				final String[] filteredList = filterHMM(ftpPath, ftpFileName);
				if (control instanceof List) {

					((List) control).setItems(filteredList);

					if (((List) control).getItemCount() > 0) {

						((List) control).select(0);
					}
				}
			}
		} catch (final IOException ex) {
			throw new Exception("FTP error: Cannot retrieve file list");
		}
	}

	/**
	 * Thrown by performFtpDrop when setFTPManager was not given a connected manager.
	 */
	class FTPDataNotSetException extends Exception {

		public FTPDataNotSetException(final String message) {
			super(message);
		}
	}

	/**
	 * Keeps names containing ".nhr" or ".phr" and cuts each at its first dot: in "/db",
	 * "nt.00.nhr" and "nt.01.nhr" both give "nt", so the list holds "/db/nt" once, in first-seen
	 * order.
	 */
	public static String[] filterDatabase(final String path, final String[] dblist) {
		final java.util.List<String> filteredList = new ArrayList<>();
		for (final String name : dblist) {
			final int firstDot = name.indexOf('.');

			if (!(name.equals(".") || name.equals("..")) && name.indexOf(".nhr") >= 0 || name.indexOf(".phr") >= 0) {

				final String dbName = name.substring(0, firstDot);
				if (!filteredList.contains(path + "/" + dbName)) {
					filteredList.add(path + "/" + dbName);
				}
			}
		}
		return filteredList.toArray(new String[filteredList.size()]);
	}

	/**
	 * Keeps names containing ".hmm", ".HMM" or ".h3m" and cuts at the last dot: "pfam.hmm" gives
	 * "/db/pfam", and ".hmm" (last dot at 0) stays whole. The HashSet removes duplicates, so
	 * output order is unspecified.
	 */
	public static String[] filterHMM(final String path, final String[] dblist) {
		final Set<String> nameSet = new HashSet<>();
		for (final String name : dblist) {
			final int lastDot = name.lastIndexOf(".");

			if (!(name.equals(".") || name.equals(".."))) {
				if (name.contains(".hmm") || name.contains(".HMM") || name.contains(".h3m")) {
					if (lastDot > 0) {
						nameSet.add(path + "/" + name.substring(0, lastDot));
					} else {
						nameSet.add(path + "/" + name);
					}
				}
			}
		}
		return nameSet.toArray(new String[nameSet.size()]);
	}

	/**
	 * String[] data, such as a FileTransfer drop, is ignored; only text data is handled.
	 */
	@Override
	protected void perfromDrop(final DropTargetEvent event) {

		if (event.data instanceof String[]) {
			return;
		} else if (event.data instanceof String) {
			if (type == TYPE_BLAST) {
				try {
					performBlastDrop((String) event.data);
				} catch (final Exception e) {
					MessageDialog.openWarning(control.getShell(), "Drop BLAST database files", e.getMessage());
					e.printStackTrace();
				}
			} else if (type == TYPE_HMM) {
				try {
					performHMMDrop((String) event.data);
				} catch (final Exception e) {
					MessageDialog.openWarning(control.getShell(), "Drop HMMer database files", e.getMessage());
				}
			} else {
				// Both catch branches skip the dialog once the control is disposed, since its
				// shell is no longer usable.
				try {
					performFtpDrop((String) event.data);
				} catch (final FTPDataNotSetException e) {
					if (!control.isDisposed()) {
						MessageDialog.openWarning(control.getShell(), "Drop FTP files", e.getMessage());
					}
					e.printStackTrace();
				} catch (final Exception e) {
					if (!control.isDisposed()) {
						MessageDialog.openWarning(control.getShell(), "Drop FTP files", e.getMessage());
					}
					e.printStackTrace();
				}
			}
		}
	}
}
