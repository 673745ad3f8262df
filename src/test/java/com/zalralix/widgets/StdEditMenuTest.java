/*
 * Opens a frame with one text field wired to a StdEditMenu and checks how the cut, copy, paste and
 * select-all actions enable as the field's editability and selection change. setUp must create the
 * shortcuts before the menu, and it must wait until the field really owns the focus, because the
 * menu follows the focused component. Each change runs on the event thread; MJEventUtil then waits
 * for the queue to go idle, so the enabling updates have run before the assertions.
 */
package com.zalralix.widgets;

import com.zalralix.client.MCShortcuts;
import com.zalralix.client.card.MJCardTextLabel;
import com.zalralix.util.MJEventUtil;

import java.awt.BorderLayout;
import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.JTextField;

import junit.framework.TestCase;

/**
 * The edit actions follow the focused text field: cut and paste need an editable field, copy
 * and cut a selection, and select all is off once everything is selected.
 */
public class StdEditMenuTest extends TestCase {

	private JFrame frame;
	private JTextField field;
	private StdEditMenu menu;

	@Override
	protected void setUp() throws Exception {
		// The edit actions take their accelerators from the shortcuts, which the program makes at its start.
		MCShortcuts.makeInstance();
		EventQueue.invokeAndWait(() -> {
			frame = new JFrame();
			field = new JTextField("some text");
			frame.add(field);
			frame.pack();
			menu = new StdEditMenu(frame.getRootPane(), "Undo", "Redo", "Cut", "Copy", "Paste", "Delete", "Select all", null, null, null);
			// Registers the field for both focus and selection changes, the two kinds of event the
			// assertions depend on.
			menu.listenOnFocus(field);
			menu.listenOnTextFieldSelection(field);
			frame.setVisible(true);
			field.requestFocusInWindow();
		});
		// Focus arrives asynchronously, so this polls up to 100 times at 50 ms, about five
		// seconds, before failing.
		for (int i = 0; i < 100 && !field.isFocusOwner(); i++) {
			Thread.sleep(50);
		}
		assertTrue("the text field gets no focus", field.isFocusOwner());
	}

	@Override
	protected void tearDown() throws Exception {
		// The frame is disposed on the event thread, so each test starts with a new frame from
		// setUp.
		EventQueue.invokeAndWait(() -> frame.dispose());
	}

	/** Selects start..end in the field and waits for the actions' enabling to follow. */
	private void select(final boolean editable, final int start, final int end) throws Exception {
		EventQueue.invokeAndWait(() -> {
			field.setEditable(editable);
			field.select(start, end);
		});
		MJEventUtil.invokeLastWhenIdleAndWait(() -> { });
	}

	public void testCutAndPasteNeedEditableField() throws Exception {
		select(true, 0, 4);
		assertTrue(menu.getCutAction().isEnabled());
		assertTrue(menu.getCopyAction().isEnabled());
		assertTrue(menu.getPasteAction().isEnabled());

		// With 1..4 selected in a read-only field, copy still works on the selection, while cut
		// and paste, which change the text, are off.
		select(false, 1, 4);
		assertFalse(menu.getCutAction().isEnabled());
		assertTrue(menu.getCopyAction().isEnabled());
		assertFalse(menu.getPasteAction().isEnabled());
	}

	public void testSelectAllOffWhenAllSelected() throws Exception {
		select(true, 0, 2);
		assertTrue(menu.getSelectAllAction().isEnabled());
		// All 9 characters of "some text" are selected, so select all has nothing left to add.
		select(true, 0, field.getText().length());
		assertFalse(menu.getSelectAllAction().isEnabled());
		assertTrue(menu.getCopyAction().isEnabled());
	}

	public void testCopyFollowsCardLabelSelection() throws Exception {
		final MJCardTextLabel label = MJCardTextLabel.createCardTextLabel("label text");
		EventQueue.invokeAndWait(() -> {
			frame.add(label, BorderLayout.SOUTH);
			frame.pack();
			menu.listenOnLabelSelection(label);
			label.requestFocusInWindow();
		});
		// Same focus wait as in setUp, now for the card label added below the field.
		for (int i = 0; i < 100 && !label.isFocusOwner(); i++) {
			Thread.sleep(50);
		}
		assertTrue("the label gets no focus", label.isFocusOwner());
		MJEventUtil.invokeLastWhenIdleAndWait(() -> { });
		// The label has focus but no selection yet, so copy is off.
		assertFalse(menu.getCopyAction().isEnabled());
		EventQueue.invokeAndWait(() -> label.select(0, 5));
		MJEventUtil.invokeLastWhenIdleAndWait(() -> { });
		assertTrue(menu.getCopyAction().isEnabled());
	}
}
