/*
 * Attaches Swing listeners to a component that print its focus, property and value events to
 * System.err, but only while MLogger reports the "gui:dialog" category as logged.
 * addDebugListeners always adds focus and property listeners, then checks the component's type to
 * add item, action, document or row-selection listeners too. Each listener builds a message and
 * passes it to log, which MDebugCellEditor also calls. The category is checked at each event, so
 * listeners added while logging is off start printing once it is switched on.
 */
package com.zalralix.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * Writes the focus, property and value events of a component to the debug log while the category
 * "gui:dialog" is logged.
 */
public class MDebugJComponent {
	static final String CATEGORY = "gui:dialog";

	/**
	 * The source is named by class and hex identity hash, so two instances of one class stay apart
	 * in the log.
	 */
	static void log(final Object source, final String message) {
		if (MLogger.isLogging(CATEGORY)) {
			System.err.println(CATEGORY + ": " + source.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(source)) + " " + message);
		}
	}

	/**
	 * Adds listeners that log the focus and property changes of component, and the changes of its
	 * value when it is a button, combo box, text component or table.
	 */
	public static void addDebugListeners(final JComponent component) {
		component.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(final FocusEvent e) {
				log(component, "focus gained" + (e.isTemporary() ? " (temporary)" : ""));
			}

			@Override
			public void focusLost(final FocusEvent e) {
				log(component, "focus lost" + (e.isTemporary() ? " (temporary)" : ""));
			}
		});
		component.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				log(component, "property " + evt.getPropertyName() + ": " + evt.getOldValue() + " -> " + evt.getNewValue());
			}
		});
		// These checks are separate ifs, not else-ifs, so a component matching several types gets
		// each matching listener.
		if (component instanceof AbstractButton) {
			((AbstractButton)component).addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(final ItemEvent e) {
					log(component, "item " + (e.getStateChange() == ItemEvent.SELECTED ? "selected" : "deselected"));
				}
			});
		}
		if (component instanceof JComboBox) {
			((JComboBox)component).addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					log(component, "action " + e.getActionCommand() + ", selected " + ((JComboBox)component).getSelectedItem());
				}
			});
		}
		// The listener sits on the current document; if setDocument later replaces it, edits to
		// the new document go unlogged.
		if (component instanceof JTextComponent) {
			((JTextComponent)component).getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(final DocumentEvent e) {
					log(component, "text inserted at " + e.getOffset() + ", length " + e.getLength());
				}

				@Override
				public void removeUpdate(final DocumentEvent e) {
					log(component, "text removed at " + e.getOffset() + ", length " + e.getLength());
				}

				// Attribute changes carry no text edit, so they are not logged.
				@Override
				public void changedUpdate(final DocumentEvent e) {
				}
			});
		}
		if (component instanceof JTable) {
			((JTable)component).getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					// First and last index give the changed range, which may be wider than the
					// rows now selected.
					log(component, "row selection " + e.getFirstIndex() + ".." + e.getLastIndex() + (e.getValueIsAdjusting() ? " (adjusting)" : ""));
				}
			});
		}
	}
}
