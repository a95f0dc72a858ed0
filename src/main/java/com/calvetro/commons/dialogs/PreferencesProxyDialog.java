/*
 * Shows a JFace title-area dialog where the user picks one of four proxy modes with radio buttons:
 * none, system, manual host, port and credentials, or an automatic .pac URL. The choice is stored
 * through ProxyManager. createDialogArea builds the widgets, wires listeners that enable only the
 * chosen mode's fields, creates the ProxyManager from the UserManager and loads the stored
 * settings into the widgets; create then sets the titles and runs validate. On OK, validate checks
 * the selected mode and saveSettings writes it, and either failing keeps the dialog open with an
 * error. The widget fields and proxyManager are filled by createDialogArea, which must therefore
 * run before any other method reads them.
 */
package com.calvetro.commons.dialogs;

import com.calvetro.users.UserManager;
import com.calvetro.utils.PreferenceManager;
import com.calvetro.utils.ProxyManager;

import java.util.Map;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PreferencesProxyDialog extends TitleAreaDialog {

	/**
	 * Used both as the title-area heading and as the shell's window text.
	 */
	private final String TITLE = "Proxy connection settings";
	
	/**
	 * The four radio buttons share one parent composite, so SWT lets only one of them be selected
	 * at a time.
	 */
	private Button buttonConfigNone;
	private Button buttonConfigSystem;
	private Button buttonConfigManual;
	private Button buttonConfigAuto;
	private Text textHTTPHost;
	private Text textHTTPPort;
	private Text textFTPHost;
	private Text textFTPPort;
	private Text textUser;
	private Text textPassword;
	private Text textAuto;

	/**
	 * Null until createDialogArea runs; loadSettings and saveSettings both call it.
	 */
	private ProxyManager proxyManager;

	/**
	 * Stays null when the one-argument constructor is used, and is then passed as null to
	 * ProxyManager.
	 */
	private UserManager userManager;

	/**
	 * For debugging: run as a stand alone java application
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Builds a bare display and shell, opens the dialog without a UserManager and then runs
		// the SWT event loop until the shell is disposed.
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());

		PreferencesProxyDialog dialog = new PreferencesProxyDialog(shell);
		dialog.open();
		shell.setText("Proxy test");
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	/**
	 * Leaves userManager null.
	 */
	public PreferencesProxyDialog(Shell parentShell) {
		super(parentShell);
	}

	public PreferencesProxyDialog(Shell parentShell, UserManager userManager) {
		super(parentShell);
		this.userManager = userManager;
	}
	
	@Override
	public void create() {
		
		// super.create builds the dialog area through createDialogArea, so the widgets exist
		// before the titles are set and validate reads the radio selections.
		super.create();
		
		// title and message
		setTitle(TITLE);
		// Calling validate here shows an error at once when the loaded settings are incomplete;
		// its result is ignored because nothing is saved yet.
		setMessage("Set your proxy connection settings");
		getShell().setText(TITLE);
		
		// validate content
		validate();
	}
	
	/**
	 * JFace calls this one-argument form; it forwards to the overload with the stored userManager.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		return createDialogArea(parent, userManager);
	}

	/**
	 * Builds the widgets and the ProxyManager; JFace reaches it through createDialogArea(parent)
	 * with the dialog's UserManager, which may be null.
	 */
	protected Control createDialogArea(Composite parent, UserManager userManager) {
		// The superclass's dialog area is returned as a Composite, which is what the cast relies
		// on.
		Composite compositeParent = (Composite) super.createDialogArea(parent);
		compositeParent.setLayout(new GridLayout());

		// composite
		Composite composite = new Composite(compositeParent, SWT.NULL);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// no proxy
		buttonConfigNone = new Button(composite, SWT.RADIO);
		buttonConfigNone.setText("Without proxy");
		GridData layoutData = new GridData();
		buttonConfigNone.setLayoutData(layoutData);

		// use system settings
		buttonConfigSystem = new Button(composite, SWT.RADIO);
		buttonConfigSystem.setText("Use system proxy settings");
		layoutData = new GridData();
		buttonConfigSystem.setLayoutData(layoutData);

		// manual settings
		buttonConfigManual = new Button(composite, SWT.RADIO);
		buttonConfigManual.setText("Manual configuration:");
		layoutData = new GridData();
		buttonConfigManual.setLayoutData(layoutData);

		// The manual fields sit under their radio button, indented by 40 pixels.
		Composite compositeManual = createManualComposite(composite);
		layoutData = new GridData();
		layoutData.horizontalIndent = 40;
		compositeManual.setLayoutData(layoutData);

		// automatic settings
		buttonConfigAuto = new Button(composite, SWT.RADIO);
		buttonConfigAuto
				.setText("URL for automatic proxy configuration (.pac):");

		// The .pac URL field is indented like the manual block so it reads as part of the auto
		// option.
		textAuto = new Text(composite, SWT.BORDER | SWT.SINGLE);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalIndent = 40;
		textAuto.setLayoutData(layoutData);

		// listeners
		addListeners();

		// load settings
		proxyManager = new ProxyManager(userManager);
		// Must follow the creation of proxyManager, because the manual and auto branches of
		// loadSettings call it.
		loadSettings();

		return compositeParent;
	}

	/**
	 * Lays the manual fields out in a four-column grid of label, field, label, field. The User and
	 * Password rows fill their last two cells with a spanning spacer, so each following label
	 * starts a new row.
	 */
	private Composite createManualComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout(4, false);
		composite.setLayout(layout);

		//
		// HTTP
		//
		Label labelHTTPHost = new Label(composite, SWT.NULL);
		labelHTTPHost.setText("HTTP host:");
		GridData layoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		labelHTTPHost.setLayoutData(layoutData);

		textHTTPHost = new Text(composite, SWT.BORDER | SWT.SINGLE);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		textHTTPHost.setLayoutData(layoutData);

		Label labelHTTPPort = new Label(composite, SWT.NULL);
		labelHTTPPort.setText("HTTP port:");
		layoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		labelHTTPPort.setLayoutData(layoutData);

		textHTTPPort = new Text(composite, SWT.BORDER | SWT.SINGLE);
		layoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		layoutData.widthHint = 40;
		textHTTPPort.setLayoutData(layoutData);

		//
		// Credentials
		//
		Label labelUser = new Label(composite, SWT.NULL);
		labelUser.setText("User:");
		layoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		labelUser.setLayoutData(layoutData);

		textUser = new Text(composite, SWT.BORDER | SWT.SINGLE);
		layoutData = new GridData();
		layoutData.widthHint = 200;
		textUser.setLayoutData(layoutData);

		// Fills the two columns left after the user field, so Password begins its own row.
		Label spacer = new Label(composite, SWT.NULL);
		layoutData = new GridData();
		layoutData.horizontalSpan = 2;
		spacer.setLayoutData(layoutData);

		Label labelPassword = new Label(composite, SWT.NULL);
		labelPassword.setText("Password:");
		layoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		labelPassword.setLayoutData(layoutData);

		textPassword = new Text(composite, SWT.BORDER | SWT.SINGLE
				| SWT.PASSWORD);
		layoutData = new GridData();
		layoutData.widthHint = 200;
		textPassword.setLayoutData(layoutData);

		spacer = new Label(composite, SWT.NULL);
		layoutData = new GridData();
		layoutData.horizontalSpan = 2;
		spacer.setLayoutData(layoutData);

		//
		// FTP
		//
		Label labelFTPHost = new Label(composite, SWT.NULL);
		labelFTPHost.setText("FTP host:");
		layoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		labelFTPHost.setLayoutData(layoutData);

		textFTPHost = new Text(composite, SWT.BORDER | SWT.SINGLE);
		layoutData = new GridData();
		layoutData.widthHint = 200;
		textFTPHost.setLayoutData(layoutData);

		Label labelFTPPort = new Label(composite, SWT.NULL);
		labelFTPPort.setText("FTP port:");
		layoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		labelFTPPort.setLayoutData(layoutData);

		textFTPPort = new Text(composite, SWT.BORDER | SWT.SINGLE);
		layoutData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		layoutData.widthHint = 40;
		textFTPPort.setLayoutData(layoutData);

		return composite;
	}

	/**
	 * Validation runs before saving, so nothing is written from incomplete fields; super.okPressed
	 * closes the dialog only when both steps succeed.
	 */
	@Override
	protected void okPressed() {
		
		if (!validate()) {
			return;
		}
		
		// Settings that could not be saved keep the dialog open with the error shown.
		if (!saveSettings()) {
			return;
		}
		super.okPressed();
	}

	/**
	 * Covers all six manual text fields, so the FTP and credential fields are switched together
	 * with the HTTP ones.
	 */
	private void enableManualOptions(boolean state) {
		textHTTPHost.setEnabled(state);
		textHTTPPort.setEnabled(state);
		textUser.setEnabled(state);
		textPassword.setEnabled(state);
		textFTPHost.setEnabled(state);
		textFTPPort.setEnabled(state);
	}

	private void enableAutoOptions(boolean state) {
		textAuto.setEnabled(state);
	}

	/**
	 * Each radio enables the fields of its own mode and disables the rest; None and System both
	 * disable every field.
	 */
	private void addListeners() {
		buttonConfigNone.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				enableManualOptions(false);
				enableAutoOptions(false);
			}
		});

		buttonConfigSystem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				enableManualOptions(false);
				enableAutoOptions(false);
			}
		});

		buttonConfigManual.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				enableManualOptions(true);
				enableAutoOptions(false);
			}
		});

		buttonConfigAuto.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				enableManualOptions(false);
				enableAutoOptions(true);
			}
		});
	}

	/**
	 * Clears any earlier message, then checks only the selected mode. The first failing check sets
	 * its message and returns false. Only the HTTP host and port are required in manual mode; the
	 * FTP and credential fields are not checked.
	 */
	private boolean validate() {

		setErrorMessage(null);

		// manual options
		if (buttonConfigManual.getSelection()) {
			if ((textHTTPHost.getText() == null)
					|| (textHTTPHost.getText().length() == 0)) {
				setErrorMessage("Host cannot be null");
				return false;
			}
			if ((textHTTPPort.getText() == null)
					|| (textHTTPPort.getText().length() == 0)) {
				setErrorMessage("Port cannot be null");
				return false;
			}
			try {
				// parseInt throws for text such as "80a" or a number beyond the int range, and
				// that lands in the same message below. For example "8080" passes, while "80" and
				// "65501" fail the range test.
				int portNumber = Integer.parseInt(textHTTPPort.getText());
				// Ports up to 80 and above 65500 are rejected.
				if ((portNumber <= 80) || (portNumber > 65500)) {
					setErrorMessage("Invalid port number");
					return false;
				}
			} catch (Exception ex) {
				setErrorMessage("Invalid port number");
				return false;
			}
		}

		// auto options
		if (buttonConfigAuto.getSelection()) {
			// The URL is only checked for being non-empty; its form is not parsed.
			if ((textAuto.getText() == null)
					|| (textAuto.getText().length() == 0)) {
				setErrorMessage("Invalid URL");
				return false;
			}
		}

		return true;
	}

	/**
	 * Starts with every field disabled, then enables fields in the manual and auto branches
	 * directly, because setSelection on an SWT button sends no selection event to the listeners.
	 * Any failure reading the preference falls back to the System radio.
	 */
	private void loadSettings() {
		enableManualOptions(false);
		enableAutoOptions(false);

		try {

			// load proxy type
			String proxyType = PreferenceManager.getInstance().get(
					"proxy_type",
					"");
			// An empty or unrecognised type, including the "" default, falls through to the final
			// else and selects System.
			if (proxyType.equals("proxy_type_none")) {

				//
				// no proxy
				//
				buttonConfigNone.setSelection(true);

			} else if (proxyType.equals("proxy_type_system")) {

				//
				// use system settings
				//
				buttonConfigSystem.setSelection(true);

			} else if (proxyType.equals("proxy_type_manual")) {

				//
				// use manual settings
				//
				buttonConfigManual.setSelection(true);
				enableManualOptions(true);

				try {
					// load settings
					Map<String, String> proxySettings = proxyManager
							.getProxyManualSettings();

					// get settings
					String proxyHTTPHost = proxySettings
							.get("proxy_http_host");
					String proxyHTTPPort = proxySettings
							.get("proxy_http_port");
					String proxyFTPHost = proxySettings
							.get("proxy_ftp_host");
					String proxyFTPPort = proxySettings
							.get("proxy_ftp_port");
					// User and password are written only when present and non-empty, while the
					// host and port values are written as returned.
					String proxyUser = proxySettings
							.get("proxy_user");
					String proxyPassword = proxySettings
							.get("proxy_password");

					// set settings
					textHTTPHost.setText(proxyHTTPHost);
					textHTTPPort.setText(proxyHTTPPort);
					textFTPHost.setText(proxyFTPHost);
					textFTPPort.setText(proxyFTPPort);
					if ((proxyUser != null) && (proxyUser.length() > 0)) {
						textUser.setText(proxyUser);
					}
					if ((proxyPassword != null)
							&& (proxyPassword.length() > 0)) {
						textPassword.setText(proxyPassword);
					}

				} catch (Exception ex) {
					// On failure the manual radio stays selected and the fields filled so far are
					// kept.
					ex.printStackTrace();
				}

			} else
			if (proxyType.equals("proxy_type_auto")) {

				//
				// use auto settings
				//
				buttonConfigAuto.setSelection(true);
				// Failures reading the URL are ignored, leaving the auto radio selected with an
				// empty field.
				enableAutoOptions(true);

				try {
					// load settings
					String proxyUrl = proxyManager.getProxyAutoSettings();

					// set settings
					if ((proxyUrl != null) && (proxyUrl.length()) > 0) {
						textAuto.setText(proxyUrl);
					}

				} catch (Exception ex) {
					// nothing to do
				}

			} else {

				//
				// default is use system settings
				//
				buttonConfigSystem.setSelection(true);
			}

		} catch (Exception ex) {

			//
			// default is use system settings
			//
			buttonConfigSystem.setSelection(true);
		}

	}

	/**
	 * Returns false, with the error shown, when ProxyManager fails to store or apply the settings.
	 */
	private boolean saveSettings() {
		// Saves only the selected mode; if no radio is selected, nothing is written and true is
		// returned.
		try {

			// save proxy type
			if (buttonConfigNone.getSelection()) {
				//
				// no proxy
				//
				proxyManager.setProxyNone();

			} else if (buttonConfigSystem.getSelection()) {

				//
				// use system settings
				//
				proxyManager.setProxySystem();

			} else if (buttonConfigManual.getSelection()) {

				//
				// use manual settings
				//
				proxyManager.setProxyManual(textHTTPHost.getText(),
						textHTTPPort.getText(), textFTPHost.getText(),
						textFTPPort.getText(), textUser.getText(),
						textPassword.getText());
				// Manual settings are stored and then applied; the other modes only call their
				// setter.
				proxyManager.applyProxyManualSettings();

			} else if (buttonConfigAuto.getSelection()) {

				//
				// use auto settings
				//
				proxyManager.setProxyAuto(textAuto.getText());

			}

		} catch (Exception ex) {
			// The exception's message is appended so the user sees why saving failed, and
			// returning false keeps the dialog open.
			setErrorMessage("Proxy settings could not be saved: " + ex.getMessage());
			return false;
		}
		return true;
	}
}
