/*
 * Shows a prompt dialog for one value and returns it as a string. The constructor stores the
 * component-and-field pair, places its component in the placeholder and installs OK and Cancel
 * behind the superclass action placeholders. When OK runs, the field's GUI value is converted into
 * the value field; Cancel leaves it null. promptValue reads value right after setVisibleShowing
 * returns, so the result depends on OK or Cancel having run before that call returns.
 */
package com.zalralix.client.activescripting;

import com.zalralix.client.MJAlerts;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MVerifiedField;
import com.zalralix.widgets.models.MBooleanField;
import com.zalralix.widgets.models.MEnumerationField;
import com.zalralix.widgets.models.MStringField;
import com.zalralix.widgets.models.MValueField;
import com.zalralix.widgets.models.MValueFieldGUIException;
import com.zalralix.widgets.models.implementations.MCFormattedField;
import com.zalralix.widgets.models.implementations.MCVerifiedField;

import java.awt.event.ActionEvent;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;

public class MJPromptValue extends JPromptValue {
	private final MJAlerts.MJComponentAndField componentAndField;
	/**
	 * Result of the last OK or Cancel; null until OK sets it, and Cancel resets it to null.
	 */
	private String value = null;

	private Action createOkAction() {
		return new AbstractAction("") {
			@Override
			public void actionPerformed(ActionEvent e) {
				MValueField field = componentAndField.getValueField();
				// Conversion depends on the field type, tested in this order: boolean,
				// enumeration, string, then anything else.
				if(field instanceof MBooleanField) {
					boolean b;
					// An unreadable boolean GUI value counts as false, so OK on a boolean field
					// always yields "true" or "false".
					try {
						b = ((MBooleanField)field).toGUIBoolean();
					} catch(MValueFieldGUIException guiException) {
						b = false;
					}
					value = b ? "true" : "false";
				} else if(field instanceof MEnumerationField) {
					value = ((MEnumerationField)field).toGUIString();
				} else if(field instanceof MStringField) {
					// format() runs before the GUI string is read, so the result reflects any
					// formatting it applies.
					if(field instanceof MCFormattedField) {
						((MCFormattedField)field).format();
					}
					value = ((MStringField)field).getGUIString();
				} else {
					// Unknown field types yield an empty string, which still differs from the null
					// that Cancel gives.
					value = "";
				}
				setVisibleClosing();
			}
		};
	}

	private Action createCancelAction() {
		return new AbstractAction("") {
			@Override
			public void actionPerformed(ActionEvent e) {
				setVisibleClosing();
				// Clearing value makes promptValue report a cancel as null.
				value = null;
			}
		};
	}

	/**
	 * validChanged re-reads the verified field's validity and enables OK only while it is valid.
	 */
	private static class MJPromptValueValidChangeListener implements MVerifiedField.ValidChangeListener {
		private final MCVerifiedField verifiedField;
		private final JButton OKButton;

		public MJPromptValueValidChangeListener(MCVerifiedField verifiedField, JButton OKButton) {
			this.verifiedField = verifiedField;
			this.OKButton = OKButton;
		}
		@Override
		public void validChanged() {
			OKButton.setEnabled(verifiedField.isValid());
		}
	}

	private void initComponents(String title, String prompt) {
		setTitle(title);
		getPromptValueLabel().setText(prompt);
		JComponent component = componentAndField.getComponent();
		MValueField field = componentAndField.getValueField();
		getPromptValueField().add(component);
		// Only verified fields gate the OK button; other field types never disable it here.
		if(field instanceof MCVerifiedField) {
			MCVerifiedField verifiedField = (MCVerifiedField)field;
			verifiedField.addValidListener(new MJPromptValueValidChangeListener(verifiedField, getOkButton()));
		}
		getOkActionPlaceHolder().setWrappedAction(createOkAction());
		getCancelActionPlaceHolder().setWrappedAction(createCancelAction());
	}

	public MJPromptValue(@Nonnull MINonNullDialogReference dialog, String title, String prompt, MJAlerts.MJComponentAndField componentAndField) {
		super(dialog);
		// componentAndField must be set before initComponents, which reads it.
		this.componentAndField = componentAndField;
		initComponents(title, prompt);
	}

	public MJPromptValue(@Nonnull MINonNullFrameReference frame, String title, String prompt, MJAlerts.MJComponentAndField componentAndField) {
		super(frame);
		this.componentAndField = componentAndField;
		initComponents(title, prompt);
	}

	public String promptValue() throws MJDialog.MJDialogForciblyClosed {
		// Pack again because initComponents added the field component after JPromptValue first
		// packed the dialog.
		pack();
		setVisibleShowing();
		return value;
	}
}
