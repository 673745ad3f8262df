package com.zalralix.widgets;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * A focused field inside a scroll pane is scrolled just into view.
 */
public class MJScrollFocusListenerTest {

	@Test
	public void focusedFieldBelowTheViewIsScrolledJustIntoView() throws Exception {
		EventQueue.invokeAndWait(() -> {
			final JPanel view = new JPanel(null);
			view.setPreferredSize(new Dimension(100, 1000));
			final JTextField field = new JTextField();
			field.setBounds(0, 300, 100, 20);
			view.add(field);
			final JScrollPane scrollPane = new JScrollPane(view);
			// a header puts the viewport 50 px below the scroll pane's top
			final JLabel header = new JLabel("header");
			header.setPreferredSize(new Dimension(100, 50));
			scrollPane.setColumnHeaderView(header);
			scrollPane.setSize(150, 200);
			scrollPane.doLayout();
			scrollPane.getViewport().doLayout();
			final int extent = scrollPane.getViewport().getExtentSize().height;
			MJScrollFocusListener.getScrollFocusListener().focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
			// the field's bottom meets the viewport's bottom
			assertEquals(320 - extent, scrollPane.getViewport().getViewPosition().y);
		});
	}
}
