/*
 * Drives the real proxy dialog as a user would. The dialog opens without blocking, its private
 * widgets are reached by reflection, and Selection events are fired by hand. Each test starts with
 * an empty com/calvetro preference node, the node PreferenceManager writes to. Results are read
 * from the dialog's return code and error message, from JVM system properties and from a second
 * dialog that loads the stored settings again.
 */
package com.calvetro.commons.dialogs;

import static org.junit.jupiter.api.Assertions.*;

import com.calvetro.utils.PreferenceManager;
import com.calvetro.utils.ProxyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The proxy settings dialog as a user drives it: radios, fields and OK.
 */
class PreferencesProxyDialogTest {

	/**
	 * Names of the dialog's four radio button fields; select gives each of them a selection state
	 * so that exactly one is on.
	 */
	static final String[] RADIOS = { "buttonConfigNone", "buttonConfigSystem", "buttonConfigManual", "buttonConfigAuto" };

	@BeforeEach
	void clearPreferences() throws Exception {
		// Preferences.clear removes only this node's keys, not its child nodes, which is enough
		// because the proxy keys live directly in it.
		Preferences.userRoot().node("com/calvetro").clear();
	}

	/**
	 * Without setBlockOnOpen(false), open would run the event loop and not return until the dialog
	 * closed.
	 */
	static PreferencesProxyDialog open() {
		PreferencesProxyDialog dialog = new PreferencesProxyDialog(null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	@SuppressWarnings("unchecked")
	static <T> T widget(PreferencesProxyDialog dialog, String name) throws Exception {
		Field field = PreferencesProxyDialog.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(dialog);
	}

	/**
	 * setSelection fires no event in SWT, so all four states are set first and the chosen button
	 * is then notified, which runs the dialog's radio listener.
	 */
	static void select(PreferencesProxyDialog dialog, String radio) throws Exception {
		for (String name : RADIOS) {
			Button button = widget(dialog, name);
			button.setSelection(name.equals(radio));
		}
		((Button) widget(dialog, radio)).notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Arguments alternate field name and text; an odd count would throw
	 * ArrayIndexOutOfBoundsException when reading i + 1.
	 */
	static void type(PreferencesProxyDialog dialog, String... namesAndValues) throws Exception {
		for (int i = 0; i < namesAndValues.length; i += 2) {
			((Text) widget(dialog, namesAndValues[i])).setText(namesAndValues[i + 1]);
		}
	}

	/**
	 * Dialog.getButton is protected, hence the reflection; firing Selection on the OK button runs
	 * the same handler as a click.
	 */
	static void pressOk(PreferencesProxyDialog dialog) throws Exception {
		Method getButton = Dialog.class.getDeclaredMethod("getButton", int.class);
		getButton.setAccessible(true);
		((Button) getButton.invoke(dialog, IDialogConstants.OK_ID)).notifyListeners(SWT.Selection, new Event());
	}

	@Test
	void manualSettingsAreSavedAppliedAndLoadedAgain() throws Exception {
		PreferencesProxyDialog dialog = open();
		select(dialog, "buttonConfigManual");
		type(dialog, "textHTTPHost", "proxy.example.org", "textHTTPPort", "8080", "textFTPHost", "ftp.example.org",
				"textFTPPort", "2121", "textUser", "bob", "textPassword", "pw");
		pressOk(dialog);

		assertEquals(Window.OK, dialog.getReturnCode());
		// System properties are global to the JVM, so the proxy properties set here remain for any
		// later test in the same run.
		assertEquals("proxy.example.org", System.getProperty("http.proxyHost"));
		assertEquals("2121", System.getProperty("ftp.proxyPort"));
		PreferencesProxyDialog again = open();
		assertTrue(((Button) widget(again, "buttonConfigManual")).getSelection());
		Text host = widget(again, "textHTTPHost");
		assertTrue(host.isEnabled());
		assertEquals("proxy.example.org", host.getText());
		assertEquals("bob", ((Text) widget(again, "textUser")).getText());
		assertFalse(((Text) widget(again, "textAuto")).isEnabled());
		again.close();
	}

	@Test
	void otherModesAreSavedAndLoadedAgain() throws Exception {
		for (String radio : new String[] { "buttonConfigAuto", "buttonConfigNone", "buttonConfigSystem" }) {
			PreferencesProxyDialog dialog = open();
			select(dialog, radio);
			// textAuto is filled in every pass, but only the auto mode stores it; the later none
			// and system passes leave proxy_auto_url as the auto pass wrote it, which the final
			// assertion checks.
			type(dialog, "textAuto", "http://proxy.example.org/proxy.pac");
			pressOk(dialog);
			PreferencesProxyDialog again = open();
			assertTrue(((Button) widget(again, radio)).getSelection(), radio);
			assertFalse(((Text) widget(again, "textHTTPHost")).isEnabled());
			again.close();
		}
		assertEquals("http://proxy.example.org/proxy.pac", PreferenceManager.getInstance().get("proxy_auto_url", null));
	}

	@Test
	void invalidFormsStayOpenAndSaveNothing() throws Exception {
		PreferencesProxyDialog dialog = open();
		select(dialog, "buttonConfigManual");
		// Each case is host, port and expected error; "8080" is accepted in the first test, while
		// "80" is rejected here.
		String[][] cases = { { "", "8080", "Host cannot be null" }, { "proxy", "", "Port cannot be null" },
				{ "proxy", "abc", "Invalid port number" }, { "proxy", "70000", "Invalid port number" },
				{ "proxy", "80", "Invalid port number" } };
		for (String[] form : cases) {
			type(dialog, "textHTTPHost", form[0], "textHTTPPort", form[1]);
			pressOk(dialog);
			assertEquals(form[2], dialog.getErrorMessage());
		}
		select(dialog, "buttonConfigAuto");
		type(dialog, "textAuto", "");
		pressOk(dialog);
		assertEquals("Invalid URL", dialog.getErrorMessage());

		// a store that fails keeps the dialog open with the error shown
		Field manager = PreferencesProxyDialog.class.getDeclaredField("proxyManager");
		manager.setAccessible(true);
		// The ProxyManager constructor ignores its argument, so null is accepted; only
		// setProxyNone is overridden to fail.
		manager.set(dialog, new ProxyManager(null) {
			@Override
			public void setProxyNone() throws BackingStoreException {
				throw new BackingStoreException("store is read-only");
			}
		});
		select(dialog, "buttonConfigNone");
		pressOk(dialog);
		assertEquals("Proxy settings could not be saved: store is read-only", dialog.getErrorMessage());

		assertFalse(dialog.getShell().isDisposed());
		// Still null because none of the invalid forms and not the failing manager wrote
		// proxy_type, and clearPreferences removed any earlier value.
		assertNull(PreferenceManager.getInstance().get("proxy_type", null));
		dialog.close();
	}

}
