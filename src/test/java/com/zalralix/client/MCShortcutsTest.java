/*
 * Checks MShortcuts as built by MCShortcuts in two ways. The first is listener bookkeeping through
 * add, notify and remove. The second is parsing shortcut XML into dialog and report shortcuts,
 * covering their key codes and iterators filtered by kind.
 */
package com.zalralix.client;

import com.zalralix.util.MInternalError;

import java.awt.event.KeyEvent;
import java.io.StringReader;
import java.util.Iterator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class MCShortcutsTest {

	@Test
	public void removingAnUnknownListenerFailsTheAssertion() {
		final MShortcuts shortcuts = MCShortcuts.makeInstance();
		// A one-element array lets the anonymous listener count its calls.
		final int[] calls = new int[1];
		final ChangeListener listener = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				calls[0]++;
			}
		};
		shortcuts.addListener(listener);
		shortcuts.shortcutsChanged();
		shortcuts.removeListener(listener);
		shortcuts.shortcutsChanged();
		// Only the notification sent while the listener was registered counts, 1 of the 2 sent.
		assertEquals(1, calls[0]);
		try {
			// Removing the same listener a second time is expected to throw MInternalError.
			shortcuts.removeListener(listener);
			fail("removing an unknown listener must fail");
		} catch (MInternalError e) {
			// expected
		}
	}

	@Test
	public void lowerCaseKeyBindsToItsLetterAndFilteredIteratorsStayExhausted() throws Exception {
		final MShortcuts shortcuts = MCShortcuts.parse(new StringReader(
				"<t:shortcuts xmlns:t=\"http://zalralix.com/types\">"
				+ "<shortcut Key=\"s\" CTRL=\"true\" Dialog=\"Customers\"/>"
				+ "<shortcut Key=\"R\" CTRL=\"true\" Report=\"Sales\"/>"
				+ "</t:shortcuts>"), null, null);
		final MShortcuts.Shortcut dialogShortcut = shortcuts.iteratorToAllDialogShortcuts().next();
		// Lower-case s must map to VK_S, the key code of the letter itself.
		assertEquals(KeyEvent.VK_S, dialogShortcut.getKeyStroke().getKeyCode());
		// One of the two filters meets the other kind last; asking again must not bring it back.
		for (final Iterator<MShortcuts.Shortcut> it : new Iterator[] {shortcuts.iteratorToAllDialogShortcuts(), shortcuts.iteratorToAllReportShortcuts()}) {
			// Each filtered iterator yields exactly its one shortcut. Calling hasNext twice checks
			// that an exhausted iterator keeps answering false.
			it.next();
			assertFalse(it.hasNext());
			assertFalse(it.hasNext());
		}
	}
}
