/*
 * Builds the combobox link renderer with no original list cell renderer, so every list index, not
 * only the closed combobox position, is drawn with the shared link text field; one constructor
 * leaves the link list null, the other passes it through.
 */
package com.zalralix.client;

import com.zalralix.api.link.MLinkList;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.link.MLinkField;

import javax.swing.JComboBox;

public class MJComboboxLinkTracer extends MJComboboxLinkRenderer {

	public MJComboboxLinkTracer(final JComboBox cb, final MLinkField field, final boolean isUsingURLHighlight, final boolean isUsedAsTableCellTracer, final MPreferences preferences) {
		super(cb, field, null, isUsingURLHighlight, isUsedAsTableCellTracer, preferences);
	}

	public MJComboboxLinkTracer(final JComboBox cb, final MLinkField field, final MLinkList linkList, final boolean isUsingURLHighlight, final boolean isUsedAsTableCellTracer,
			final MPreferences preferences) {
		super(cb, field, null, linkList, isUsingURLHighlight, isUsedAsTableCellTracer, preferences);
	}

}
