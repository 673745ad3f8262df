package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDialogTypeTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MParserException;

/**
 * Per-field bookkeeping while a layout is parsed. It records whether the field appeared in the
 * layout and counts its open occurrences per window state.
 */
class MFieldInfo {
	private MDSDialog dialog;

	MFieldInfo(final IMParserError err, final MDSDialog dialog) {
		this.dialog = dialog;
		this.err = err;
	}

	private IMParserError err;

	// Is in Layout

	private boolean theIsInLayout = false; // Has been seen in layout element

	/**
	 * In a search dialog, every use after the first is reported through semError. In other dialog
	 * types, repeats only set the flag again.
	 */
	void seenInLayout(final String fieldName) throws MParserException {
		if (theIsInLayout && this.dialog.getType() == MDialogTypeTagValue.SEARCH) {
			this.err.semError("Repeated use of " + fieldName + " is not allowed in a search window");
		}
		theIsInLayout = true;
	}

	boolean isInLayout() {
		return theIsInLayout;
	}

	// Open in New window

	private int openInNewStateCount = 0; // Saved number of WS element with field in 'New' state

	/**
	 * The count is incremented before the check, so the second call throws and every later call
	 * throws too. hasBeenSeenOpenInNewState stays true after the first call.
	 */
	void seenOpenInNewState(final String fieldName) throws SeenOpenNewException {
		++openInNewStateCount;
		if (openInNewStateCount > 1) {
			throw new SeenOpenNewException("More than one open occurrence of " + fieldName + " in New state");
		}
	}

	boolean hasBeenSeenOpenInNewState() {
		return openInNewStateCount > 0;
	}

	/**
	 * A checked exception, so callers must decide how a duplicate open occurrence is reported.
	 */
	static final class SeenOpenNewException extends Exception {
		SeenOpenNewException(final String errorMess) {
			super(errorMess);
		}
	}

	// Open in Update window

	private int openInUpdateStateCount = 0; // Saved number of WS element with field in 'Update' state

	/**
	 * Same rule as the New state, counted separately, so a field may be open once in New and once
	 * in Update.
	 */
	void seenOpenInUpdateState(final String fieldName) throws SeenOpenUpdateException {
		++openInUpdateStateCount;
		if (openInUpdateStateCount > 1) {
			throw new SeenOpenUpdateException("More than one open occurrence of " + fieldName + " in Update state");
		}
	}

	boolean hasBeenSeenOpenInUpdateState() {
		return openInUpdateStateCount > 0;
	}

	static final class SeenOpenUpdateException extends Exception {
		SeenOpenUpdateException(final String errorMess) {
			super(errorMess);
		}
	}

	// Open unspecified. Check only if it has been seen open.

	private int openCount = 0; // Saved number of WS element with field specified open=true

	/**
	 * Counts occurrences declared open without a state, separately from the New and Update
	 * counters.
	 */
	void seenOpen(final String fieldName) throws SeenOpenException {
		++openCount;
		if (openCount > 1) {
			throw new SeenOpenException("More than one open occurrence of " + fieldName);
		}
	}

	boolean hasBeenSeenOpen() {
		return openCount > 0;
	}

	static final class SeenOpenException extends Exception {
		SeenOpenException(final String errorMess) {
			super(errorMess);
		}
	}
}
