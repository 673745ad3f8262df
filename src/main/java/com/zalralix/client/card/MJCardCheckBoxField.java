/*
 * Binds a Swing check box to a boolean card field in both directions. Model value changes set the
 * selection, user changes are written back through setValue, and the model's closed state drives
 * enabled. The inValuePropertyChanged flag stops a model-driven setSelected from firing the change
 * listener and pushing the same value back.
 */
package com.zalralix.client.card;

import com.zalralix.api.MCardField;
import com.zalralix.api.MField;
import com.zalralix.api.MMSLDialog;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugJCheckbox;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MJIsland;
import com.zalralix.widgets.field.MJCheckBoxField;

import java.awt.event.FocusAdapter;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MJCardCheckBoxField extends MJCheckBoxField implements MJCardField {

	/**
	 * Client property key under which the card field is stored on the component, readable through
	 * getClientProperty.
	 */
	private static final String ApiModelProperty = "apiModel";

	public MJCardCheckBoxField(final MCardField.MBoolean booleanCardField, final MMSLDialog dialog, final FocusAdapter fAdapter) {
		MDebugUtils.rt_assert(booleanCardField != null);
		MDebugUtils.rt_assert(dialog != null);
		MDebugUtils.rt_assert(fAdapter != null);

		putClientProperty(ApiModelProperty, booleanCardField);

		addFocusListener(fAdapter);

		booleanCardField.addValueListener(new MCardField.ValueChangeListener() {
			@Override
			public void valuePropertyChanged() {
				try {
					// Asserts this listener is not re-entered, which would mean setting the
					// selection caused another model value change.
					MDebugUtils.rt_assert(!inValuePropertyChanged);
					inValuePropertyChanged = true;
					setSelected(booleanCardField.getValue());
				} finally {
					inValuePropertyChanged = false;
				}
			}
		});

		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(final ChangeEvent e) {
				// ChangeListener fires on every button-model state change, not only selection, so
				// setValue may receive an unchanged value; changes that came from the model are
				// skipped here.
				if (!inValuePropertyChanged) {
					final Object source = e.getSource();
					MDebugUtils.rt_assert(source != null);
					if (source instanceof JCheckBox) {
						try {
							booleanCardField.setValue(((JCheckBox) source).isSelected());
						} catch (final NotLoggedInException nlie) {
							// Both failures are reported to MClientGlobals and not rethrown, so
							// the selection is not reverted here.
							MClientGlobals.caughtException(nlie);
						} catch (final MExternalError mee) {
							MClientGlobals.caughtException(mee);
						}
					}
				}
			}
		});

		booleanCardField.addClosedListener(new MField.ClosedChangeListener() {
			@Override
			public void closedPropertyChanged() {
				setEnabled(!booleanCardField.isClosed());
			}
		});

		// set initial state:
		setSelected(booleanCardField.getValue());
		setEnabled(!booleanCardField.isClosed());
		MDebugJCheckbox.addDebugListeners(this);
	}

	public Integer getPreferredWidth() {
		return getPreferredSize().width;
	}

	/**
	 * Field initializers run before the constructor body, so this is already false when the
	 * listeners above are registered.
	 */
	private boolean inValuePropertyChanged = false;

	@Override
	public boolean requestFocusInWindow() {
		MJIsland.openIsland(this); // needed for tab into a field located in an island
		return super.requestFocusInWindow();
	}

	@Override
	public void requestFocus() {
		MJIsland.openIsland(this); // needed for tab into a field located in an island
		super.requestFocus();
	}
}
