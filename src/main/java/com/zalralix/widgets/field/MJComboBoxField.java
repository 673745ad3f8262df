/*
 * Link-aware combo box, built with MJComboboxLink's constructor that takes no model, that sets an
 * "autocomplete" client property on itself and returns itself as both component and container.
 */
package com.zalralix.widgets.field;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.util.MJField;

public class MJComboBoxField extends MJComboboxLink implements MJField<MJComboBoxField, MJComboBoxField> {

	public MJComboBoxField(boolean isUsingURLHighlight, MPreferences pref) {
		super(isUsingURLHighlight,pref);
		useAutocompletion();
	}

	private void useAutocompletion() {
		putClientProperty("autocomplete", Boolean.TRUE);
	}

	@Override
	public MJComboBoxField getJComponent() {
		return this;
	}

	@Override
	public MJComboBoxField getContainer() {
		return this;
	}
}
