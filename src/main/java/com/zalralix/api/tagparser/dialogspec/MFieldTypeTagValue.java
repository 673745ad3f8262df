/*
 * Base for field type tag values: each subclass builds an empty data value and turns strings from
 * app calls, search results and GUI input into data values. The defaults here pass search results
 * to app-call parsing and drop the multi-line flag before calling the three-argument GUI parser.
 * They also report no URL highlight and no multi-line display. A GUI string counts as empty when
 * it is null or only whitespace.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.plugin.MPluginDialog;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.types.MStringFieldType;

public abstract class MFieldTypeTagValue extends MTagValue implements MStringFieldType, MPluginDialog.MPluginType {

	/**
	 * Shared placeholder used by MFieldTypeTagAttribute as its value before one is set. Its data
	 * methods throw MInternalError.
	 */
	public static final MFieldTypeTagValue UNDEF = new MUndefFieldTypeTagValue();

	/**
	 * Called by the undefined placeholder subclasses. It passes true to the MTagValue constructor.
	 */
	MFieldTypeTagValue(boolean undefined) {
		super(true);
	}

	/**
	 * Used by the concrete types through MSimpleFieldTypeTagValue(String).
	 */
	MFieldTypeTagValue() {}

	public MFieldValue createEmptyFieldValue() {
		return createEmptyDataValue();
	}

	public abstract MDataValue createEmptyDataValue();

	public abstract MDataValue parseAppCallString(String appCallString, MText text) throws MDataValueFormatException;

	public MDataValue parseSearchResultString(String searchString, MText text) throws MDataValueFormatException {
		// By default search strings parse the same way as app-call strings. The integer and real
		// types override this.
		return parseAppCallString(searchString, text);
	}

	/**
	 * The multi-line display flag is dropped here; only string types use it.
	 */
	public MDataValue parseGUIString(String guiString, boolean multiLineDisplay, MPreferences prefs, boolean asTime) throws MDataValueFormatException {
		return parseGUIString(guiString, prefs, asTime);
	}

	public abstract MDataValue parseGUIString(String guiString, MPreferences prefs, boolean asTime) throws MDataValueFormatException;

	public abstract String getPrintName();

	public boolean isUsingURLHighlight() {
		return false;
	}

	public boolean isEmptyGUIString(String inputString, MPreferences prefs) {
		// For example "  " counts as empty. The integer, real, string and undefined types override
		// this to return false.
		return ((inputString == null) || (inputString.trim().length() == 0));
	}

	public boolean isMultiline() {
		return false;
	}

}
