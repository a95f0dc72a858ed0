/*
 * Attaches SWT drag-and-drop to a control and picks the drop handler by mode. The create factories
 * build a LocalDropManager, or an FTPDropManager that is given the IFTPManager taken from the
 * Eclipse context. addDropListener builds the DropTarget from the control, operations and
 * transfers fields, so those must be set before it runs. Its listener calls perfromDrop and then
 * fires Modify and FocusOut on the control. Static helpers reduce directory listings to database
 * base names, and passFilter screens names by their extension.
 */
package com.calvetro.commons.model;

import com.calvetro.commons.ServiceHelper;
import com.calvetro.commons.ftpservice.IFTPManager;
import com.calvetro.javabiotoolkit.io.FASTAReader;
import com.calvetro.utils.FilenameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

public abstract class DropManager {

	/**
	 * Only create reads these: MODE_LOCAL yields a LocalDropManager, MODE_FTP an FTPDropManager,
	 * and any other value yields null.
	 */
	public static final int MODE_LOCAL = 1;
	public static final int MODE_FTP = 2;

	/**
	 * These type codes are not read in this class; create hands them on unchanged to the subclass
	 * constructors.
	 */
	public static final int TYPE_FILE = 3;
	public static final int TYPE_FOLDER = 4;
	public static final int TYPE_FILES_AND_FOLDERS = 5;
	public static final int TYPE_BLAST = 6;
	public static final int TYPE_HMM = 7;
	public static final int TYPE_FASTA = 8;
	public static final int TYPE_FOLDER_ONLY = 9;
	public static final int TYPE_LIBRARY_CONFIG = 10;

	protected int operations;
	protected int mode;
	protected int type;

	protected Control control;

	protected Transfer[] transfers;

	/**
	 * Null means every name passes passFilter; setFilesFilter ignores empty strings, so once set,
	 * the filter cannot be cleared to null through it.
	 */
	String filesFilter = null;

	protected DropTarget target;

	protected DropManager() {
	}

	/**
	 * A subclass hook that runs inside the drop listener, before Modify and FocusOut are fired on
	 * the control.
	 */
	protected abstract void perfromDrop(DropTargetEvent event);

	protected void addDropListener() {
		target = new DropTarget(control, operations);
		target.setTransfer(transfers);
		target.addDropListener(new DropTargetAdapter() {
			@Override
			public void drop(DropTargetEvent event) {

				perfromDrop(event);

				// let the control's listeners react to the dropped content
				if (!control.isDisposed()) {
					control.notifyListeners(SWT.Modify, new Event());
				}
				// Checked again because a Modify listener may have disposed the control.
				if (!control.isDisposed()) {
					control.notifyListeners(SWT.FocusOut, new Event());
				}
			}

			// Left empty, so drag feedback stays as SWT sets it.
			@Override
			public void dragOver(DropTargetEvent event) {

			}
		});
	}

	/**
	 * Does nothing when no target has been built or the target is already disposed.
	 */
	private void addDropListener(DropTargetAdapter listener) {
		if (target != null && !target.isDisposed()) {
			target.addDropListener(listener);
		}
	}

	/**
	 * Replays the event to the first drop listener already on the target and only then adds the
	 * new listener, so the new listener does not see this event.
	 */
	private void addDropListener(DropTargetAdapter listener, DropTargetEvent event) {
		if (target != null && !target.isDisposed()) {
			target.getDropListeners()[0].drop(event);
			target.addDropListener(listener);
		}

	}

	/**
	 * Disposing the target detaches drop support from the control; this does nothing if no live
	 * target exists.
	 */
	protected void removeManager() {
		if (target != null && !target.isDisposed()) {
			target.dispose();
		}
	}

	/**
	 * 
	 * Helper function to test if file is in FASTA format
	 * 
	 * @param f
	 * 
	 * @return true for fasta false otherwise
	 * 
	 * @throws Exception
	 * 
	 */

	protected boolean isFastaFile(File f) throws Exception {

		try {

			// Returns true only when parsing yields at least one record; any exception from
			// reading or parsing is replaced by one with a fixed message.
			FASTAReader fastaReader = new FASTAReader(f);

			fastaReader.parse();

			return fastaReader.getFastaRecords().size() != 0;
		} catch (Exception e) {

			throw new Exception("Cannot determine if file is FASTA");

		}

	}

	public void setFilesFilter(String filter) {
		// An empty filter leaves the earlier value in place.
		if (!filter.isEmpty()) {
			this.filesFilter = filter;
		}

	}

	protected boolean passFilter(String ftpFile) {
		if (filesFilter == null) {
			return true;
		}
		// A leading dot is stripped, so the test below compares a bare extension such as "fa".
		String fileExt = FilenameUtils.getExtension(ftpFile);
		if (fileExt != null && fileExt.startsWith(".")) {
			fileExt = fileExt.substring(1);
		}
		// This is a substring test on the whole filter string: with the filter "fasta,fa",
		// "reads.fa" passes because "fa" occurs in it. An empty extension is rejected even though
		// contains would match it.
		if (fileExt != null && filesFilter.contains(fileExt)) {
			if (!fileExt.isEmpty()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Keeps names that contain ".nhr" or ".phr" and cuts each at its first dot. For example, with
	 * path "/db" and the names "nt.00.nhr", "nt.00.nin" and "nt.01.nhr", only "/db/nt" is
	 * returned, once, in first-seen order.
	 */
	public static String[] filterDatabase(String path, String[] dblist) {
		List<String> filteredList = new ArrayList<>();
		for (String s : dblist) {
			int firstDot = s.indexOf('.');
			if (((!s.equals(".")) && (!s.equals("..")) && s.indexOf(".nhr") >= 0) || (s.indexOf(".phr") >= 0)) {
				String dbName = s.substring(0, firstDot);
				if (!filteredList.contains(path + "/" + dbName)) {
					filteredList.add(path + "/" + dbName);
				}
			}
		}
		return filteredList.toArray(new String[filteredList.size()]);
	}

	/**
	 * Keeps names that contain ".hmm", ".HMM" or ".h3m" and cuts each at its last dot. For
	 * example, "pfam.hmm.h3m" and "pfam.hmm.h3f" both reduce to "/p/pfam.hmm" under the path "/p".
	 * The set removes duplicates, and the order of the result is not defined.
	 */
	public static String[] filterHMM(String path, String[] dblist) {
		Set<String> nameSet = new HashSet<>();
		for (String s : dblist) {
			int lastDot = s.lastIndexOf(".");
			if (((!s.equals(".")) && (!s.equals("..")) && (s.contains(".hmm") || s.contains(".HMM")
							|| s.contains(".h3m")))) {
				// A name whose only dot is at index 0, such as ".hmm", is kept whole.
				if (lastDot > 0) {
					nameSet.add(path + "/" + s.substring(0, lastDot));
				} else {
					nameSet.add(path + "/" + s);
				}
			}
		}
		return nameSet.toArray(new String[nameSet.size()]);
	}

	public static DropManager create(Control control, int mode, int type) {
		if (mode == MODE_LOCAL) {
			return new LocalDropManager(control, type);
		} else if (mode == MODE_FTP) {
			// The FTP manager is looked up on every call and set after construction, so the
			// constructor runs without it.
			IFTPManager ftpManager = ServiceHelper.getEclipseContext().get(IFTPManager.class);
			FTPDropManager ftpDropManager = new FTPDropManager(control, type);

			ftpDropManager.setFTPManager(ftpManager);

			return ftpDropManager;
		}

		return null;
	}

	@Deprecated
	public static FTPDropManager create(Control c, int type, String ftpHost, String ftpPort, String ftpUser,
					String ftpPassword) {
		// Always builds an FTP manager; the host, port, user and password are passed as strings to
		// the constructor.
		IFTPManager ftpManager = ServiceHelper.getEclipseContext().get(IFTPManager.class);
		FTPDropManager ftpDropManager = new FTPDropManager(c, type, ftpHost, ftpPort, ftpUser, ftpPassword);

		ftpDropManager.setFTPManager(ftpManager);

		return ftpDropManager;
	}

	@Deprecated
	public static DropManager create(Control c, int op, Transfer[] trans,
					int mode, int type) {
		if (mode == MODE_LOCAL) {
			// Passes operations and transfers in directly; the local manager also receives the
			// mode, while the FTP one does not.
			return new LocalDropManager(c, op, trans, mode, type);
		} else if (mode == MODE_FTP) {
			IFTPManager ftpManager = ServiceHelper.getEclipseContext().get(IFTPManager.class);
			FTPDropManager ftpDropManager = new FTPDropManager(c, op, trans,
							type);
			ftpDropManager.setFTPManager(ftpManager);
			return ftpDropManager;
		}
		return null;
	}

}
