/*
 * Checks that type-ahead in an autocompleting MJComboBox skips a null item.
 */
package com.zalralix.widgets;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Type-ahead in an autocompleting combo box.
 */
public class MJComboBoxTest {

	@Test
	public void typeAheadPassesOverAnEmptyItem() throws Exception {
		final MJComboBox[] comboBox = new MJComboBox[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// The null at index 1 lies between the selected "Alpha" and the only item starting
				// with b.
				comboBox[0] = new MJComboBox(new Object[] { "Alpha", null, "Beta" }, true, true);
				comboBox[0].setSelectedIndex(0);
				// Typing 'b' while "Alpha" is selected must pass over index 1 and land on "Beta"
				// at index 2.
				comboBox[0].keyTyped(new KeyEvent(comboBox[0].getEditor().getEditorComponent(), KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'b'));
			}
		});
		// The selection moves in a later event-dispatch pass.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				assertEquals("Beta", comboBox[0].getSelectedItem());
			}
		});
	}
}
