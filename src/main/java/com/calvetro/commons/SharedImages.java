/*
 * Loads the plug-in's icon files once, when the class is initialized, and exposes them as shared
 * static constants for the user interface. Each entry passes a bundle-relative path to
 * getImageDescriptor to get a JFace ImageDescriptor. Most entries keep that descriptor beside the
 * Image created from it, so code that needs a descriptor (such as JFace actions) and code that
 * needs a ready Image (widgets, labels) draw on the same file. Static fields initialize in textual
 * order, so every Image here is created the first time any member of the class is touched.
 * getResource is a separate path: it opens a raw byte stream through a platform:/plugin URL
 * instead of building an image.
 */
package com.calvetro.commons;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Every member is static and is read as SharedImages.NAME, so the class acts as one process-wide
 * registry rather than something callers instantiate.
 */
public class SharedImages {

	/**
	 * Each icon comes as a pair. The descriptor is a lightweight recipe that can be handed to APIs
	 * expecting an ImageDescriptor, while the Image beside it is created once from that descriptor
	 * and reused. The Image is an operating-system resource shared by every caller, so no caller
	 * may dispose it, or every other widget showing it would lose its icon.
	 */
	public static final ImageDescriptor FOLDER_LEFT_DESC = getImageDescriptor("icons/folder-left.png");
	/**
	 * createImage runs during class initialization. If the file cannot be read, the no-argument
	 * createImage returns JFace's default placeholder image rather than null, so these constants
	 * are not null.
	 */
	public static final Image FOLDER_LEFT = FOLDER_LEFT_DESC.createImage();

	public static final ImageDescriptor FOLDER_RIGHT_DESC = getImageDescriptor("icons/folder-right.png");
	public static final Image FOLDER_RIGHT = FOLDER_RIGHT_DESC.createImage();

	public static final ImageDescriptor FILE_DOWNLOAD_DESC = getImageDescriptor("icons/file-download.png");
	public static final Image FILE_DOWNLOAD = FILE_DOWNLOAD_DESC.createImage();

	public static final ImageDescriptor PACKAGE_DOWNLOAD_DESC = getImageDescriptor("icons/package-download.png");
	public static final Image PACKAGE_DOWNLOAD = PACKAGE_DOWNLOAD_DESC.createImage();

	public static final ImageDescriptor LOGOUT_DESC = getImageDescriptor("icons/logout.png");
	public static final Image LOGOUT = LOGOUT_DESC.createImage();

	/**
	 * PROJECT loads icons/package.png, a different file from the icons/package-x-generic.png that
	 * PACKAGE below uses, so these are two different constants and not aliases.
	 */
	public static final ImageDescriptor PROJECT_DESC = getImageDescriptor("icons/package.png");
	public static final Image PROJECT = PROJECT_DESC.createImage();

	public static final ImageDescriptor SEARCH_DESC = getImageDescriptor("icons/magnifier.png");
	public static final Image SEARCH = SEARCH_DESC.createImage();

	public static final ImageDescriptor ACROBAT_DESC = getImageDescriptor("icons/acrobat.png");
	public static final Image ACROBAT = ACROBAT_DESC.createImage();

	public static final ImageDescriptor FOLDER_DESC = getImageDescriptor("icons/folder.png");
	public static final Image FOLDER = FOLDER_DESC.createImage();

	public static final ImageDescriptor FOLDERLINK_DESC = getImageDescriptor("icons/folderlink.png");
	public static final Image FOLDERLINK = FOLDERLINK_DESC.createImage();

	public static final ImageDescriptor HTML_DESC = getImageDescriptor("icons/text-html.png");
	public static final Image HTML = HTML_DESC.createImage();

	public static final ImageDescriptor PACKAGE_DESC = getImageDescriptor("icons/package-x-generic.png");
	public static final Image PACKAGE = PACKAGE_DESC.createImage();

	/**
	 * This pair uses the _DESCRIPTOR suffix instead of _DESC, as does FILEEDIT_DESCRIPTOR below,
	 * so callers must use the names exactly as written.
	 */
	public static final ImageDescriptor FILE_DESCRIPTOR = getImageDescriptor("icons/text-x-generic.png");
	public static final Image FILE = FILE_DESCRIPTOR.createImage();

	public static final ImageDescriptor FILEEDIT_DESCRIPTOR = getImageDescriptor("icons/document_edit.png");
	public static final Image FILEEDIT = FILEEDIT_DESCRIPTOR.createImage();

	/**
	 * FASTA and SEQUENCE below load the same file but are two separate descriptors and two
	 * separate Image objects, so comparing them with == gives false.
	 */
	public static final ImageDescriptor FASTA_DESC = getImageDescriptor("icons/sequence.png");
	public static final Image FASTA = FASTA_DESC.createImage();

	public static final ImageDescriptor ALIGNMENT_DESC = getImageDescriptor("icons/alignment.png");
	public static final Image ALIGNMENT = ALIGNMENT_DESC.createImage();

	public static final ImageDescriptor SEQUENCE_DESC = getImageDescriptor("icons/sequence.png");
	public static final Image SEQUENCE = SEQUENCE_DESC.createImage();

	public static final ImageDescriptor SEQUENCEICON_DESC = getImageDescriptor("icons/sequence_icon.png");
	public static final Image SEQUENCEICON = SEQUENCEICON_DESC.createImage();

	public static final ImageDescriptor REFRESH_DESC = getImageDescriptor("icons/arrow_refresh.png");
	public static final Image REFRESH = REFRESH_DESC.createImage();

	public static final ImageDescriptor FIND_DESC = getImageDescriptor("icons/find.png");
	public static final Image FIND = FIND_DESC.createImage();

	public static final ImageDescriptor TABLE_DESC = getImageDescriptor("icons/table.png");
	public static final Image TABLE = TABLE_DESC.createImage();

	public static final ImageDescriptor MULTISELECTION_DESC = getImageDescriptor("icons/multiselection.png");
	public static final Image MULTISELECTION = MULTISELECTION_DESC.createImage();

	public static final ImageDescriptor SPLIT_DESC = getImageDescriptor("icons/split.png");
	public static final Image SPLIT = SPLIT_DESC.createImage();

	public static final ImageDescriptor JOIN_DESC = getImageDescriptor("icons/join.png");
	public static final Image JOIN = JOIN_DESC.createImage();

	public static final ImageDescriptor EDIT_DESC = getImageDescriptor("icons/edit.png");
	public static final Image EDIT = EDIT_DESC.createImage();

	public static final ImageDescriptor WORD_DESC = getImageDescriptor("icons/page_word.png");
	public static final Image WORD = WORD_DESC.createImage();

	public static final ImageDescriptor CODE_DESC = getImageDescriptor("icons/page_code.png");
	public static final Image CODE = CODE_DESC.createImage();

	public static final ImageDescriptor CUT_DESC = getImageDescriptor("icons/cut.png");
	public static final Image CUT = CUT_DESC.createImage();

	public static final ImageDescriptor COPY_DESC = getImageDescriptor("icons/page_copy.png");
	public static final Image COPY = COPY_DESC.createImage();

	public static final ImageDescriptor PASTE_DESC = getImageDescriptor("icons/page_paste.png");
	public static final Image PASTE = PASTE_DESC.createImage();

	/**
	 * Unlike the other icons here, this one is a JPEG. The path must match the file name in the
	 * bundle exactly, extension included, or the placeholder image is shown instead.
	 */
	public static final ImageDescriptor EXCELICON_DESC = getImageDescriptor("icons/excel_icon.jpeg");
	public static final Image EXCELICON = EXCELICON_DESC.createImage();

	public static final ImageDescriptor OPENWITH_DESC = getImageDescriptor("icons/openwith.png");
	public static final Image OPENWITH = OPENWITH_DESC.createImage();

	public static final ImageDescriptor THUMBNAILS_DESC = getImageDescriptor("icons/thumbnails.png");
	public static final Image THUMBNAILS = THUMBNAILS_DESC.createImage();

	public static final ImageDescriptor DELETE_DESC = getImageDescriptor("icons/delete.png");
	public static final Image DELETE = DELETE_DESC.createImage();

	public static final ImageDescriptor DEFAULT_DESC = getImageDescriptor("icons/default.png");
	public static final Image DEFAULT = DEFAULT_DESC.createImage();

	public static final ImageDescriptor DEFAULTEDITOR_DESC = getImageDescriptor("icons/default_editor.png");
	public static final Image DEFAULTEDITOR = DEFAULTEDITOR_DESC.createImage();

	public static final ImageDescriptor FTP_DESC = getImageDescriptor("icons/ftp.png");
	public static final Image FTP = FTP_DESC.createImage();

	public static final ImageDescriptor ARROWLEFT_DESC = getImageDescriptor("icons/arrow_left.png");
	public static final Image ARROWLEFT = ARROWLEFT_DESC.createImage();

	public static final ImageDescriptor ARROWRIGHT_DESC = getImageDescriptor("icons/arrow_right.png");
	public static final Image ARROWRIGHT = ARROWRIGHT_DESC.createImage();

	public static final ImageDescriptor ARROWUP_DESC = getImageDescriptor("icons/arrow_up.png");
	public static final Image ARROWUP = ARROWUP_DESC.createImage();

	public static final ImageDescriptor ARROWDOWN_DESC = getImageDescriptor("icons/arrow_down.png");
	public static final Image ARROWDOWN = ARROWDOWN_DESC.createImage();

	public static final ImageDescriptor ACCEPT_DESC = getImageDescriptor("icons/accept.png");
	public static final Image ACCEPT = ACCEPT_DESC.createImage();

	public static final ImageDescriptor CANCEL_DESC = getImageDescriptor("icons/cancel.png");
	public static final Image CANCEL = CANCEL_DESC.createImage();

	public static final ImageDescriptor GENBANK_DESC = getImageDescriptor("icons/genbank.png");
	public static final Image GENBANK = GENBANK_DESC.createImage();

	public static final ImageDescriptor IMAGEFILE_DESC = getImageDescriptor("icons/imagefile.png");
	public static final Image IMAGEFILE = IMAGEFILE_DESC.createImage();

	public static final ImageDescriptor SQUARERED_DESC = getImageDescriptor("icons/square_red.png");
	public static final Image SQUARERED = SQUARERED_DESC.createImage();

	public static final ImageDescriptor SQUAREGREEN_DESC = getImageDescriptor("icons/square_green.png");
	public static final Image SQUAREGREEN = SQUAREGREEN_DESC.createImage();

	public static final ImageDescriptor WORKFLOW_DESC = getImageDescriptor("icons/workflow_16.png");
	public static final Image WORKFLOW = WORKFLOW_DESC.createImage();

	public static final ImageDescriptor PROCESS_DESC = getImageDescriptor("icons/process.png");
	public static final Image PROCESS = PROCESS_DESC.createImage();

	// Icon for help
	public static final ImageDescriptor HELP_DESC = getImageDescriptor("icons/help-icon-16.png");
	public static final Image HELP = HELP_DESC.createImage();

	// Icon for log
	public static final ImageDescriptor LOG_DESC = getImageDescriptor("icons/log-icon-16.png");
	public static final Image LOG = LOG_DESC.createImage();

	// Icon for Error
	public static final ImageDescriptor ERROR_DESC = getImageDescriptor("icons/sign-error-icon.png");
	public static final Image ERROR = ERROR_DESC.createImage();

	// Icon for Warnning
	public static final ImageDescriptor WARNNING_RED_DESC = getImageDescriptor("icons/Button-warning-icon.png");
	public static final Image WARNNING_RED = WARNNING_RED_DESC.createImage();

	public static final ImageDescriptor WARNNING_YELLOW_DESC = getImageDescriptor("icons/alart-yellow.png");
	public static final Image WARNNING_YELLOW = WARNNING_YELLOW_DESC.createImage();

	public static final ImageDescriptor LOG_WARNNING_DESC = getImageDescriptor("icons/File-warning-icon.png");
	public static final Image LOG_WARNNING = LOG_WARNNING_DESC.createImage();
	
	// Icon for Process
	public static final ImageDescriptor PROCESS_OK_DESC = getImageDescriptor("icons/process-ok.png");
	public static final Image PROCESS_OK = PROCESS_OK_DESC.createImage();

	public static final ImageDescriptor PROCESS_WARN_DESC = getImageDescriptor("icons/process-warning.png");
	public static final Image PROCESS_WARN = PROCESS_WARN_DESC.createImage();

	public static final ImageDescriptor PROCESS_ERROR_DESC = getImageDescriptor("icons/process-error-16.png");
	public static final Image PROCESS_ERROR = PROCESS_ERROR_DESC.createImage();

	public static final ImageDescriptor PROCESS_INFO_DESC = getImageDescriptor("icons/process-info-icon-16.png");
	public static final Image PROCESS_INFO = PROCESS_INFO_DESC.createImage();
	
	// File Status
	public static final ImageDescriptor FILE_ERROR_DESC = getImageDescriptor("icons/Delete-file-icon.png");
	public static final Image FILE_ERROR = FILE_ERROR_DESC.createImage();
	
	public static final ImageDescriptor FILE_WARNING_DESC = getImageDescriptor("icons/file-warning-yellow-16.png");
	public static final Image FILE_WARNING = FILE_WARNING_DESC.createImage();
	
	public static final ImageDescriptor FILE_OK_DESC = getImageDescriptor("icons/File-complete-icon.png");
	public static final Image FILE_OK = FILE_OK_DESC.createImage();
	
	public static final ImageDescriptor FILE_INFO_DESC = getImageDescriptor("icons/File-info-icon.png");
	public static final Image FILE_INFO = FILE_INFO_DESC.createImage();

	// Running
	public static final ImageDescriptor RUNNING_DESC = getImageDescriptor("icons/running-16.png");
	public static final Image RUNNING = RUNNING_DESC.createImage();

	public static final ImageDescriptor MAPPING_DESC = getImageDescriptor("icons/mapping2.png");
	public static final Image MAPPING = MAPPING_DESC.createImage();

	public static final ImageDescriptor JOINFOLDERS_DESC = getImageDescriptor("icons/join_folders.png");
	public static final Image JOINFOLDERS = JOINFOLDERS_DESC.createImage();

	public static final ImageDescriptor JOINFASTAFOLDER_DESC = getImageDescriptor("icons/join_fasta_folder.png");
	public static final Image JOINFASTAFOLDER = JOINFASTAFOLDER_DESC.createImage();

	public static final ImageDescriptor JOINXMLFOLDER_DESC = getImageDescriptor("icons/join_xml_folder.png");
	public static final Image JOINXMLFOLDER = JOINXMLFOLDER_DESC.createImage();

	public static final ImageDescriptor JOINFASTAFILE_DESC = getImageDescriptor("icons/join_fasta_file.png");
	public static final Image JOINFASTAFILE = JOINFASTAFILE_DESC.createImage();

	public static final ImageDescriptor JOINXMLFILE_DESC = getImageDescriptor("icons/join_xml_file.png");
	public static final Image JOINXMLFILE = JOINXMLFILE_DESC.createImage();

	public static final ImageDescriptor CHECKENABLED_DESC = getImageDescriptor("icons/checked.png");
	public static final Image CHECKENABLED = CHECKENABLED_DESC.createImage();

	public static final ImageDescriptor CHECKDISABLED_DESC = getImageDescriptor("icons/unchecked.png");
	public static final Image CHECKDISABLED = CHECKDISABLED_DESC.createImage();

	public static final ImageDescriptor ADD_ITEM_DESC = getImageDescriptor("icons/add_obj.png");
	public static final Image ADD_ITEM = ADD_ITEM_DESC.createImage();

	public static final ImageDescriptor REMOVE_ITEM_DESC = getImageDescriptor("icons/remove.png");
	public static final Image REMOVE_ITEM = REMOVE_ITEM_DESC.createImage();

	/**
	 * The disabled variants load their own files instead of being computed from REMOVE_ITEM and
	 * REMOVE_ALL, so changing an enabled icon leaves its disabled counterpart unchanged.
	 */
	public static final ImageDescriptor REMOVE_ITEM_DISABLED_DESC = getImageDescriptor("icons/remove_disabled.png");
	public static final Image REMOVE_ITEM_DISABLED = REMOVE_ITEM_DISABLED_DESC.createImage();

	public static final ImageDescriptor REMOVE_ALL_DESC = getImageDescriptor("icons/removeall.png");
	public static final Image REMOVE_ALL = REMOVE_ALL_DESC.createImage();

	public static final ImageDescriptor REMOVE_ALL_DISABLED_DESC = getImageDescriptor("icons/removeall_disabled.png");
	public static final Image REMOVE_ALL_DISABLED = REMOVE_ALL_DISABLED_DESC.createImage();

	public static final ImageDescriptor SELECT_ALL_DESC = getImageDescriptor("icons/check_all.png");
	public static final Image SELECT_ALL = SELECT_ALL_DESC.createImage();

	public static final ImageDescriptor SELECT_NONE_DESC = getImageDescriptor("icons/uncheck_all.png");
	public static final Image SELECT_NONE = SELECT_NONE_DESC.createImage();

	public static final ImageDescriptor VIEW_MENU_DESC = getImageDescriptor("icons/view_menu.png");
	public static final Image VIEW_MENU = VIEW_MENU_DESC.createImage();

	public static final ImageDescriptor RUN_EXC_DESC = getImageDescriptor("icons/run_exc.png");
	public static final Image RUN_EXC = RUN_EXC_DESC.createImage();

	// color icons
	public static final Image COLOR_BLACK = getImageDescriptor("icons/colors/black.png").createImage();
	/**
	 * Like COLOR_BLACK above, these swatches keep only the Image. Each descriptor is used for one
	 * createImage call and then dropped, so none of them can be passed where an ImageDescriptor is
	 * needed without loading the file again.
	 */
	public static final Image COLOR_GRAY77 = getImageDescriptor("icons/colors/gray77.png").createImage();
	public static final Image COLOR_GRAY127 = getImageDescriptor("icons/colors/gray191.png").createImage();
	public static final Image COLOR_GRAY191 = getImageDescriptor("icons/colors/gray191_light.png").createImage();
	public static final Image COLOR_WHITE = getImageDescriptor("icons/colors/white.png").createImage();

	public static final Image COLOR_YELLOW = getImageDescriptor("icons/colors/yellow_ligth.png").createImage();
	public static final Image COLOR_ORANGE = getImageDescriptor("icons/colors/orange_ligth.png").createImage();
	public static final Image COLOR_PINK = getImageDescriptor("icons/colors/pink.png").createImage();
	public static final Image COLOR_RED = getImageDescriptor("icons/colors/red_light.png").createImage();
	public static final Image COLOR_MAGENTA = getImageDescriptor("icons/colors/magenta_light.png").createImage();
	public static final Image COLOR_BROWN = getImageDescriptor("icons/colors/brown_light.png").createImage();
	public static final Image COLOR_PURPLE = getImageDescriptor("icons/colors/purple_light.png").createImage();

	public static final Image COLOR_BLUE_LIGHT = getImageDescriptor("icons/colors/blue_light_plus.png").createImage();
	public static final Image COLOR_BLUE = getImageDescriptor("icons/colors/blue_light.png").createImage();
	public static final Image COLOR_GREEN_LIGHT = getImageDescriptor("icons/colors/green_light_plus.png").createImage();
	public static final Image COLOR_GREEN = getImageDescriptor("icons/colors/green_light.png").createImage();

	/**
	 * Built the same way as the swatches, with no descriptor field. Its mixed-case name breaks the
	 * upper-case style of the other constants, so it must be referenced as written.
	 */
	public static final Image GPROImage = getImageDescriptor("icons/GPROImage.png").createImage();

	/**
	 * A mutable static flag, neither final nor an image. It starts false, and any code in the
	 * process can change it; the new value is seen by later reads of
	 * SharedImages.HIDE_GO_GRAPH_USAGE.
	 */
	public static boolean HIDE_GO_GRAPH_USAGE = false;

	/**
	 * Resolves path against the root of the bundle that loaded SharedImages, so "icons/folder.png"
	 * names that bundle's icons/folder.png entry. FileLocator.find returns null when no such entry
	 * exists, and ImageDescriptor.createFromURL turns a null URL into JFace's missing-image
	 * descriptor. A misspelled path therefore gives a placeholder icon instead of an exception
	 * during class initialization. The field initializers above may call this method even though
	 * it is declared after them, because it is static.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// FrameworkUtil.getBundle returns null when SharedImages was not loaded by an OSGi bundle,
		// so this lookup depends on running inside an OSGi framework.
		final Bundle bundle = FrameworkUtil.getBundle(SharedImages.class);
		final URL url = FileLocator.find(bundle, new Path(path), null);
		return ImageDescriptor.createFromURL(url);
	}

	/**
	 * Returns an open stream over a file in the com.calvetro.commons plug-in, or null on any
	 * IOException; the caller owns the stream and must close it. Unlike getImageDescriptor, it
	 * names the plug-in explicitly instead of asking OSGi which bundle loaded this class.
	 */
	public static InputStream getResource(String imageFileName) {

		try {
			// For example, "icons/folder.png" gives
			// platform:/plugin/com.calvetro.commons/icons/folder.png. Where no handler for the
			// platform scheme is registered, the URL constructor throws MalformedURLException, a
			// subclass of IOException, so that case also ends in the null return below.
			URL imageFileUrl = new URL("platform:/plugin/com.calvetro.commons/" + imageFileName);
			return imageFileUrl.openConnection().getInputStream();
		} catch (IOException e) {
			// Callers must check for null, because a missing file, an unknown scheme and a failed
			// read all look the same from outside.
			return null;
		}

	}

}
