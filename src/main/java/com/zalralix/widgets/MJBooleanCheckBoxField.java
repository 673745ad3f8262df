/*
 * Binds a check box two ways to a boolean value field: field changes set the selection, and
 * selection changes write back to the field. The shared inListener flag stops each update from
 * echoing back through the other listener, and the constructor finally copies the field's current
 * value into the box.
 */
package com.zalralix.widgets;

import com.zalralix.util.MInternalError;
import com.zalralix.util.MMandatoryField;
import com.zalralix.widgets.field.MJCheckBoxField;
import com.zalralix.widgets.models.MBooleanField;
import com.zalralix.widgets.models.MForeignKeyField;
import com.zalralix.widgets.models.MValueField;
import com.zalralix.widgets.models.MValueFieldGUIException;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class MJBooleanCheckBoxField extends MJCheckBoxField {

	/**
	 * @param booleanField the boolean value shown and edited by this check box
	 */
	public MJBooleanCheckBoxField(final MBooleanField booleanField, final MForeignKeyField foreignKeyField, final MMandatoryField mandatoryField) {
		super();
		if (booleanField == null) {
			throw new IllegalArgumentException("'booleanField' is == null");
		}
		// Inside the anonymous listeners this refers to the listener, so the check box is reached
		// through this local.
		final MJBooleanCheckBoxField thisObj = this;
		booleanField.addValueChangedListener(new MValueField.ValueChangeListener() {

			@Override
			public void valueChanged() {
				if (!inListener) {
					try {
						inListener = true;
						thisObj.setSelected(booleanField.toGUIBoolean());
					} catch (final MValueFieldGUIException e) {
						// A failed conversion of the field's value to a GUI boolean is rethrown as
						// MInternalError.
						throw new MInternalError(e);
					} finally {
						inListener = false;
					}
				}
			}

		});
		addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(final ChangeEvent e) {
				if (!inListener) {
					try {
						inListener = true;
						// If writing the field fires valueChanged, the flag set above makes that
						// listener skip it.
						booleanField.setGUIBoolean(thisObj.isSelected());
					} finally {
						inListener = false;
					}
				}
			}

		});
		addFocusListener(MJScrollFocusListener.getScrollFocusListener());
		try {
			setSelected(booleanField.toGUIBoolean());
		} catch (final MValueFieldGUIException e) {
			throw new MInternalError(e);
		}
	}

	/**
	 * Java runs this initializer right after super(), so it is false before the listeners are
	 * registered.
	 */
	private boolean inListener = false;
}
