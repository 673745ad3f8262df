/*
 * A string field that reformats its own text whenever preferences change and then notifies
 * format-change listeners. Every constructor registers the field as a preferences listener through
 * init, and disableAllListenersOnStaticObjects removes that registration. On a preference change,
 * valueChanged parses the current GUI string and writes back its formatted form before firing. GUI
 * strings are trimmed before they are parsed.
 */
package com.zalralix.widgets.models.implementations;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.local.MText;
import com.zalralix.util.MFormattedField;
import com.zalralix.util.MMultiListenerSupport;
import com.zalralix.widgets.models.MForeignKeyField;
import com.zalralix.widgets.models.types.MStringFieldType;
import com.zalralix.widgets.models.values.MStringFieldValue;

public abstract class MCFormattedField extends MCStringField implements MFormattedField, MPreferences.PreferencesListener {
	/**
	 * One Fire instance, created on first use, is shared by all formatted fields and is also
	 * passed as the key when format listeners are added, removed and fired.
	 */
	private static MMultiListenerSupport.Fire<?> fire;
	private static MMultiListenerSupport.Fire<?> getFire() {
		if(fire == null) {
			fire = new MMultiListenerSupport.Fire<MFormattedField.FormatChangeListener>() {
				@Override
				public void changed(final MFormattedField.FormatChangeListener listener) {
					listener.formatChanged();
				};
			};
		}
		return fire;
	}

	public MCFormattedField(
		final MText mText,
		final MPreferences preferences,
		final MStringFieldType stringFieldType,
		final MStringFieldValue initialValue,
		final MForeignKeyField.ForeignKeySearch foreignKeySearch
	) {
		super(mText, preferences, stringFieldType, initialValue, foreignKeySearch);
		init();
	}

	public MCFormattedField(
		final MText mText,
		final MPreferences preferences,
		final MStringFieldType stringFieldType,
		final MStringFieldValue initialValue
	) {
		super(mText, preferences, stringFieldType, initialValue);
		init();
	}

	public MCFormattedField(
		final MText mText,
		final MPreferences preferences,
		final MStringFieldType stringFieldType
	) {
		super(mText, preferences, stringFieldType);
		init();
	}

	private void init() {
		getPreferences().addPreferencesListener(this);
	}

	@Override
	public void disableAllListenersOnStaticObjects() {
		// The preferences registration made in init is removed here; without this step the shared
		// preferences object would keep this field reachable and keep reformatting it.
		getPreferences().removePreferencesListener(this);
		super.disableAllListenersOnStaticObjects();
	}

	@Override
	public void valueChanged() {
		// Called on preference changes, so the text is re-rendered with the new settings and the
		// format-change listeners are told.
		format();
		fireChanged(getFire());
	}

	@Override
	public MStringFieldValue fromGUIString(final String guiString) throws MDataValueFormatException {
		if(guiString == null) {
			throw new IllegalArgumentException("'guiString' is == null");
		}
		// Trimming means input such as " 12 " is parsed as "12".
		return super.fromGUIString(guiString.trim());
	}

	@Override
	public void addFormatChangedListener(final FormatChangeListener formatChangeListener) {
		addListener(getFire(), formatChangeListener);
	}

	@Override
	public void removeFormatChangedListener(final FormatChangeListener formatChangeListener) {
		removeListener(getFire(), formatChangeListener);
	}

	@Override
	public void format() {
		try {
			// Round trip: the current text is parsed and then rendered with the current
			// preferences and false as the second argument, and the result is written back with
			// events fired; text that fails to parse is left unchanged.
			final MStringFieldValue formattedFieldValue = fromGUIString(getGUIString());
			setGUIString(formattedFieldValue.toGUIString(getPreferences(), false), true);
		}
		catch(final MDataValueFormatException e) {
			// Text that cannot be parsed is left as it is
		}
	}
}
