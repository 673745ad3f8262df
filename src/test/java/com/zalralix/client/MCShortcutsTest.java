package com.zalralix.client;

import com.zalralix.util.MInternalError;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class MCShortcutsTest {

	@Test
	public void removingAnUnknownListenerFailsTheAssertion() {
		final MShortcuts shortcuts = MCShortcuts.makeInstance();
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
		assertEquals(1, calls[0]);
		try {
			shortcuts.removeListener(listener);
			fail("removing an unknown listener must fail");
		} catch (MInternalError e) {
			// expected
		}
	}
}
