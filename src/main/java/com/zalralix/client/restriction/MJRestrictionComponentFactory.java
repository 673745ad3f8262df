/*
 * Builds the Swing components that edit and render restriction table cells: a combo box, a check
 * box, a text editor and a text renderer. The editors are hooked to the dialog's edit menu for
 * focus and selection tracking, given debug listeners and flagged as living inside a table. The
 * combo box and check box are wrapped in anonymous table-field adapters. The text fields are
 * returned directly after being bound to MJTextRestrictionDocument as either editor or renderer.
 */
package com.zalralix.client.restriction;

import com.zalralix.api.MRestrictionHandler;
import com.zalralix.client.table.MJTableTextFieldNoFavorites;
import com.zalralix.util.MDebugJCheckbox;
import com.zalralix.util.MDebugJComboBox;
import com.zalralix.util.MDebugJTextField;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.widgets.MJComboBox;
import com.zalralix.widgets.MJTableCheckBoxField;
import com.zalralix.widgets.MJTableComboBoxField;
import com.zalralix.widgets.MJTableTextField;
import com.zalralix.widgets.StdEditMenu;

import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public abstract class MJRestrictionComponentFactory {

	public static MJTableComboBoxField createComboBox(final StdEditMenu dialogEditMenu)
	{
		final MJComboBox comboBox = new MJComboBox(true, true);
		// We want comboBox editors to popup by Space
		comboBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("SPACE"), "togglePopup");
		comboBox.putClientProperty("autocomplete", Boolean.TRUE);
		dialogEditMenu.listenOnFocus(comboBox);
		dialogEditMenu.listenOnTextFieldSelection(comboBox);
		MDebugJComboBox.addDebugListeners(comboBox);
		MJGuiClientProperties.setZalralixUIIsInTable(comboBox, true);

		// Both accessors return the same combo box, so no separate container wraps the editor
		// component; the check-box adapter below follows the same pattern.
		return new MJTableComboBoxField() {
			@Override
			public MJComboBox getJComponent()
			{
				return comboBox;
			}

			@Override
			public MJComboBox getContainer()
			{
				return comboBox;
			}
		};
	}


	public static MJTableCheckBoxField createCheckBox(final StdEditMenu dialogEditMenu)
	{
		final JCheckBox checkBox = new JCheckBox();
		dialogEditMenu.listenOnFocus(checkBox);
		MDebugJCheckbox.addDebugListeners(checkBox);
		MJGuiClientProperties.setZalralixUIIsInTable(checkBox, true);

		return new MJTableCheckBoxField() {
			@Override
			public JCheckBox getJComponent()
			{
				return checkBox;
			}

			@Override
			public JCheckBox getContainer()
			{
				return checkBox;
			}
		};
	}

	/**
	 * Used only by the editor path; the renderer builds its own plain field without this key
	 * handling.
	 */
	private static MJTableTextFieldNoFavorites createJTextField()
	{
		final MJTableTextFieldNoFavorites textField = new MJTableTextFieldNoFavorites() {
			@Override
			protected boolean processKeyBinding(final KeyStroke ks, final KeyEvent e, final int condition, final boolean pressed)
			{
				// A key that arrives while the field is unfocused is swallowed, except F5, F6 and
				// menu-shortcut keys. If the field is visible and attached, it asks for focus and
				// replays the same binding on a later event-queue turn if focus has moved by then.
				if (!this.hasFocus() && e.getKeyCode() != KeyEvent.VK_F6 && e.getKeyCode() != KeyEvent.VK_F5 && !MJGuiUtils.isMenuShortcutKeyMask(e)) {
					// The focus request is skipped for a hidden or detached field, but the key is
					// still reported as handled below.
					if (this.isVisible() && this.getParent() != null) {
						this.requestFocusInWindow();
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run()
							{
								// The binding is replayed only if focus really arrived; otherwise
								// the key stays dropped. Because the replay runs with focus, it
								// goes to the super call and cannot queue itself again.
								if (hasFocus()) {
									processKeyBinding(ks, e, condition, pressed);
								}
							}
						});
					}

					// Returning true tells Swing the binding was handled, so ancestor components
					// do not act on a key meant for this field.
					return true;
				} else {
					return super.processKeyBinding(ks, e, condition, pressed);
				}

			}
		};
		MDebugJTextField.addDebugListeners(textField);

		return textField;
	}


	/**
	 * Each call builds a new field. The restriction and criterion index are bound to it through
	 * MJTextRestrictionDocument, so one editor serves one criterion of one text restriction.
	 */
	public static MJTableTextField<?, ?> createTextFieldEditor(final MRestrictionHandler.TextRestriction textRestriction, final int textCriterionNo, final StdEditMenu dialogEditMenu)
	{
		final MJTableTextFieldNoFavorites textEditorField = createJTextField();
		dialogEditMenu.listenOnFocus(textEditorField);
		dialogEditMenu.listenOnMJTextFieldSelection(textEditorField);
		MJTextRestrictionDocument.associateTextFieldEditor(textEditorField, textRestriction, textCriterionNo);
		MJGuiClientProperties.setZalralixUIIsInTable(textEditorField, true);

		return textEditorField;
	}

	/**
	 * Unlike the editor, the renderer gets no edit-menu or debug listeners and is bound as a
	 * renderer rather than to a specific restriction.
	 */
	public static MJTableTextField<?, ?> createTextFieldRenderer()
	{
		final MJTableTextFieldNoFavorites mjTextField = new MJTableTextFieldNoFavorites(false, false, false) {
		};
		MJTextRestrictionDocument.associateTextFieldRenderer(mjTextField);
		MJGuiClientProperties.setZalralixUIIsInTable(mjTextField, true);

		return mjTextField;
	}


}
