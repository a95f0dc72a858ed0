/*
 * Builds a fixed catalogue of icon locations for this bundle as platform plugin URI strings,
 * computed once when the class is initialized. Each public constant passes a bundle-relative path
 * to the private helper, which prefixes it with the shared platform URI field. Static initializers
 * run in textual order, so that field must stay declared above every constant that uses it; moved
 * below, the helper would read null and the constants would start with "null". Only strings are
 * produced, so nothing here checks that a file exists.
 */
package com.calvetro.commons;

public class GPROSharedImages {

	/**
	 * Public and not final, so other code can reassign it, but that changes none of the constants
	 * below, because each was built from the value held during class initialization. The value
	 * ends with a slash, which the helper relies on because it adds no separator.
	 */
	public static String platformURI = "platform:/plugin/com.calvetro.commons/";
	
	/**
	 * Each constant is the plugin prefix plus a path relative to the bundle root. For example,
	 * "icons/package.png" becomes "platform:/plugin/com.calvetro.commons/icons/package.png".
	 */
	public static final String PROJECT_DESC = getImageURI("icons/package.png");
	/**
	 * The constants from here on follow the pattern shown above, and a path may repeat across
	 * constants: FASTA_DESC and SEQUENCE_DESC both resolve to the same sequence.png URI.
	 */
	public static final String SEARCH_DESC = getImageURI("icons/magnifier.png");
	public static final String ACROBAT_DESC = getImageURI("icons/acrobat.png");
	public static final String FOLDER_DESC = getImageURI("icons/folder.png");
	public static final String FOLDERLINK_DESC = getImageURI("icons/folderlink.png");
	public static final String HTML_DESC = getImageURI("icons/text-html.png");
	public static final String PACKAGE_DESC = getImageURI("icons/package-x-generic.png");
	public static final String FILE_DESCRIPTOR = getImageURI("icons/text-x-generic.png");
	public static final String FILEEDIT_DESCRIPTOR = getImageURI("icons/document_edit.png");
	public static final String FASTA_DESC = getImageURI("icons/sequence.png");
	public static final String ALIGNMENT_DESC = getImageURI("icons/alignment.png");
	public static final String SEQUENCE_DESC = getImageURI("icons/sequence.png");
	public static final String SEQUENCEICON_DESC = getImageURI("icons/sequence_icon.png");
	public static final String REFRESH_DESC= getImageURI("icons/arrow_refresh.png");
	public static final String FIND_DESC= getImageURI("icons/find.png");
	public static final String TABLE_DESC= getImageURI("icons/table.png");
	public static final String MULTISELECTION_DESC= getImageURI("icons/multiselection.png");
	public static final String SPLIT_DESC= getImageURI("icons/split.png");
	public static final String JOIN_DESC= getImageURI("icons/join.png");
	public static final String EDIT_DESC= getImageURI("icons/edit.png");
	
	public static final String WORD_DESC= getImageURI("icons/page_word.png");
	public static final String CODE_DESC= getImageURI("icons/page_code.png");
	
	public static final String CUT_DESC = getImageURI("icons/cut.png");
	public static final String COPY_DESC = getImageURI("icons/page_copy.png");
	public static final String PASTE_DESC = getImageURI("icons/page_paste.png");
	/**
	 * The only entry that names a JPEG rather than a PNG; the helper keeps the extension as given,
	 * so the path must match the file name exactly.
	 */
	public static final String EXCELICON_DESC = getImageURI("icons/excel_icon.jpeg");
	
	public static final String OPENWITH_DESC = getImageURI("icons/openwith.png");
	public static final String THUMBNAILS_DESC = getImageURI("icons/thumbnails.png");
	public static final String DELETE_DESC = getImageURI("icons/delete.png");
	public static final String DEFAULT_DESC = getImageURI("icons/default.png");
	public static final String DEFAULTEDITOR_DESC = getImageURI("icons/default_editor.png");
	public static final String FTP_DESC = getImageURI("icons/ftp.png");
	
	public static final String ARROWLEFT_DESC = getImageURI("icons/arrow_left.png");
	public static final String ARROWRIGHT_DESC = getImageURI("icons/arrow_right.png");
	public static final String ARROWUP_DESC = getImageURI("icons/arrow_up.png");
	public static final String ARROWDOWN_DESC = getImageURI("icons/arrow_down.png");
	public static final String ACCEPT_DESC = getImageURI("icons/accept.png");
	public static final String CANCEL_DESC = getImageURI("icons/cancel.png");
	
	
	public static final String GENBANK_DESC = getImageURI("icons/genbank.png");
	public static final String IMAGEFILE_DESC = getImageURI("icons/imagefile.png");
	public static final String SQUARERED_DESC = getImageURI("icons/square_red.png");
	public static final String SQUAREGREEN_DESC = getImageURI("icons/square_green.png");

	public static final String WORKFLOW_DESC = getImageURI("icons/workflow_16.png");
	public static final String PROCESS_DESC = getImageURI("icons/process.png");
	public static final String HELP_DESC = getImageURI("icons/help-icon-16.png");
	public static final String LOG_DESC = getImageURI("icons/log-icon-16.png");
	public static final String ERROR_DESC = getImageURI("icons/sign-error-icon.png");
	
	public static final String WARNNING_RED_DESC = getImageURI("icons/Button-warning-icon.png");
	public static final String WARNNING_YELLOW_DESC = getImageURI("icons/alart-yellow.png");
	public static final String LOG_WARNNING_DESC = getImageURI("icons/File-warning-icon.png");
	
	/**
	 * The process and file status variants pair with images by suffix; for example,
	 * PROCESS_ERROR_DESC resolves to
	 * platform:/plugin/com.calvetro.commons/icons/process-error-16.png.
	 */
	public static final String PROCESS_OK_DESC = getImageURI("icons/process-ok.png");
	public static final String PROCESS_WARN_DESC = getImageURI("icons/process-warning.png");
	public static final String PROCESS_ERROR_DESC = getImageURI("icons/process-error-16.png");
	
	public static final String PROCESS_INFO_DESC = getImageURI("icons/process-info-icon-16.png");
	public static final String FILE_ERROR_DESC = getImageURI("icons/Delete-file-icon.png");
	public static final String FILE_WARNING_DESC = getImageURI("icons/file-warning-yellow-16.png");
	public static final String FILE_OK_DESC = getImageURI("icons/File-complete-icon.png");
	public static final String FILE_INFO_DESC = getImageURI("icons/File-info-icon.png");
	
	public static final String RUNNING_DESC = getImageURI("icons/running-16.png");
	
	public static final String MAPPING_DESC = getImageURI("icons/mapping2.png");
	public static final String JOINFOLDERS_DESC = getImageURI("icons/join_folders.png");
	public static final String JOINFASTAFOLDER_DESC = getImageURI("icons/join_fasta_folder.png");
	public static final String JOINXMLFOLDER_DESC = getImageURI("icons/join_xml_folder.png");
	public static final String JOINFASTAFILE_DESC = getImageURI("icons/join_fasta_file.png");
	public static final String JOINXMLFILE_DESC = getImageURI("icons/join_xml_file.png");
		
	public static final String CHECKENABLED_DESC = getImageURI("icons/checked.png");
	public static final String CHECKDISABLED_DESC = getImageURI("icons/unchecked.png");
	
	/**
	 * Colour swatch images sit one folder deeper, under icons/colors, so their relative paths
	 * carry that extra folder; COLOR_BLACK, for example, becomes
	 * platform:/plugin/com.calvetro.commons/icons/colors/black.png.
	 */
	public static final String COLOR_BLACK = getImageURI("icons/colors/black.png");
	public static final String COLOR_GRAY77 = getImageURI("icons/colors/gray77.png");
	public static final String COLOR_GRAY127 = getImageURI("icons/colors/gray191.png");
	public static final String COLOR_GRAY191 = getImageURI("icons/colors/gray191_light.png");
	
	public static final String COLOR_WHITE = getImageURI("icons/colors/white.png");
	public static final String COLOR_YELLOW = getImageURI("icons/colors/yellow_ligth.png");
	public static final String COLOR_ORANGE = getImageURI("icons/colors/orange_ligth.png");
	public static final String COLOR_PINK = getImageURI("icons/colors/pink.png");
	
	public static final String COLOR_RED = getImageURI("icons/colors/red_light.png");
	public static final String COLOR_MAGENTA = getImageURI("icons/colors/magenta_light.png");
	public static final String COLOR_BROWN = getImageURI("icons/colors/brown_light.png");
	public static final String COLOR_PURPLE = getImageURI("icons/colors/purple_light.png");
	
	public static final String COLOR_BLUE_LIGHT = getImageURI("icons/colors/blue_light_plus.png");
	public static final String COLOR_BLUE = getImageURI("icons/colors/blue_light.png");
	public static final String COLOR_GREEN_LIGHT = getImageURI("icons/colors/green_light_plus.png");
	public static final String COLOR_GREEN = getImageURI("icons/colors/green_light.png");
	
	/**
	 * Built from the same prefix; like every constant here it is public static final, so callers
	 * read a ready string and never call the helper themselves.
	 */
	public static final String GPROImage = getImageURI("icons/GPROImage.png");
	
	
	/**
	 * Joins prefix and relative path by plain concatenation, with no separator, normalisation or
	 * encoding, so the relative path must not start with a slash or the result would hold a double
	 * slash; a null argument yields a string ending in "null".
	 */
	private static String getImageURI(String retlativePath) {
		return platformURI +  retlativePath;
	}

}
