/*
 * Supports abbot-driven Swing tests: setUp installs the Zalralix look and feel, and preferences
 * are built lazily from INI defaults with one unlocalizing text source. Nested helpers type text
 * at a caret offset, select list rows by control-clicking, and let a test thread block until a
 * watched window opens or closes.
 */
package com.zalralix.client.util;

import abbot.tester.JListLocation;
import abbot.tester.JListTester;
import abbot.tester.JTextComponentTester;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.preferences.MPreferencesFactory;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import junit.extensions.abbot.ComponentTestFixture;
import junit.framework.Assert;

/**
 * JUnit fixture for Swing tests. Each test runs under the Zalralix look and feel, and default
 * preferences are loaded on first use.
 */
public class GUITester extends ComponentTestFixture {

	/**
	 * Null until getPreferences first runs, then reused.
	 */
	private MPreferences preferences;

	final private MText mText = MTextFactory.getUnlocalizingMText();

	public GUITester(final String name) {
		super(name);
	}

	@Override
	protected void setUp() {
		try {
			UIManager.setLookAndFeel("com.zalralix.plaf.ZalralixLookAndFeel");
		} catch (final Exception e) {
			// Any failure to install the look and feel fails the test during setup.
			assertTrue(false);
		}

	}

	public MPreferences getPreferences() {
		if (preferences == null) {
			// load default
			preferences = MPreferencesFactory.createDefault(MZalralixIni.create(), getMText());
		}
		return preferences;
	}

	public MText getMText() {
		return mText;
	}

	public static class TextFieldTester extends JTextComponentTester {
		public void actionEnterText(final Component c, final String text, final int selectFrom) {
			final JTextComponent textField = (JTextComponent) c;
			actionClick(c);
			// The typed text is inserted at offset selectFrom, placed after the click.
			actionSetCaretPosition(c, selectFrom);
			actionKeyString(c, text);
		}
	}

	// Selects the given indices using control-clicks
	public static class MJListTester extends JListTester {
		public void actionSelectIndices(final Component c, final int[] indexes) {
			// Skipped for an empty list, where row 0 does not exist.
			if(((JList) c).getModel().getSize() > 0) {
				// click and control-click the first row to clear the selection
				final JListLocation location = new JListLocation(0);
				actionClick(c, location);
				// The plain click leaves only row 0 selected, and the control-click toggles it
				// off; a prior selection of rows 2 and 3 ends empty.
				actionKeyPress(KeyEvent.VK_CONTROL);

				actionClick(c, location);
				actionKeyRelease(KeyEvent.VK_CONTROL);
			}
			for (int i = 0; i < indexes.length; i++) {
				// Each control-click adds to the selection, so an index listed twice is toggled
				// back off.
				actionKeyPress(KeyEvent.VK_CONTROL);
				actionClick(c, new JListLocation(indexes[i]));
				actionKeyRelease(KeyEvent.VK_CONTROL);
			}
		}
	}

	public static class ModalDialogListener extends WindowAdapter {
		/**
		 * Both flags are set by window events and read by waiters under this monitor, and they
		 * never reset, so one listener covers one open and one close.
		 */
		private boolean dialogOpened = false;
		private boolean dialogClosed = false;

		public synchronized void awaitDialogOpened() {
			// Rechecking in a loop guards against spurious wakeups, and the method returns at once
			// if the window has already opened.
			while (!dialogOpened) {
				try {
					wait();
				} catch (final InterruptedException e) {
					Assert.assertTrue(false);
				}
			}
		}

		@Override
		public synchronized void windowOpened(final WindowEvent we) {
			dialogOpened = true;
			// Wakes waiters in both await methods; each rechecks its own flag.
			notifyAll();

		}

		public synchronized void awaitDialogClosed() {
			while (!dialogClosed) {
				try {
					wait();
				} catch (final InterruptedException e) {
					Assert.assertTrue(false);
				}
			}
		}

		@Override
		public synchronized void windowClosed(final WindowEvent we) {
			dialogClosed = true;
			notifyAll();

		}
	}
}
