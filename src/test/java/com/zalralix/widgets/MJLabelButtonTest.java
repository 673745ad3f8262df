/*
 * Checks that an MJLabelButton, after its action is replaced, takes its enabled state from the new
 * action.
 */
package com.zalralix.widgets;

import static org.junit.Assert.assertFalse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A label button that swaps its action, as the header of a collapsible panel does.
 */
public class MJLabelButtonTest {

	/**
	 * An action that does nothing, so only its name and enabled state matter.
	 */
	private static class NoAction extends AbstractAction {
		NoAction(final String name) {
			super(name);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
		}
	}

	@Test
	public void followsTheEnabledStateOfItsNewAction() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				final NoAction close = new NoAction("Close");
				final MJLabelButton button = new MJLabelButton(close, true, false);
				final NoAction open = new NoAction("Open");
				button.setAction(open);
				// The action is disabled only after it was set, so the button must be listening to
				// it to follow the change; "Close" stays enabled.
				open.setEnabled(false);
				assertFalse(button.isEnabled());
			}
		});
	}
}
