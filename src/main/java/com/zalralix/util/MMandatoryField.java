package com.zalralix.util;

/**
 * A field that can be mandatory and that knows whether it is empty. A mandatory field that is
 * empty is not accepted.
 */
public interface MMandatoryField {

	/** Get true if a value must be entered in the field */
	public boolean isMandatory();

	/** Get true if the field holds no value */
	public boolean isEmpty();

	/** Interface for interest in the mandatory and empty state of a field */
	public static interface MandatoryChangeListener {
		/** The mandatory state has changed; read it through isMandatory. */
		public void mandatoryChanged();

		/** The empty state has changed; read it through isEmpty. */
		public void emptyChanged();
	}

	/** Add an interest for mandatory and empty state changes */
	public void addMandatoryListener( MandatoryChangeListener l );

	/** Remove an interest. */
	public void removeMandatoryListener( MandatoryChangeListener l );
}
