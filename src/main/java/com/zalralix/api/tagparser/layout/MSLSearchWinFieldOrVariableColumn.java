/*
 * Base class for search-window columns. After the general column checks, validate adds
 * search-window checks that use the description text and data name as a label. The closed and
 * zero-suppression flags are fixed at false. The closed-in-new, closed-in-update and mandatory
 * queries report an illegal call through rt_assert before returning false.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MParserException;

public abstract class MSLSearchWinFieldOrVariableColumn extends MSLFieldOrVariableColumn {
	@Override
	public void validate(IMParserError err, MFieldInfo fi) throws MParserException {
		super.validate(err, fi);
		// The label passed on is the description text, a space, then the data value, so messages
		// name the kind of column and its data.
		MSLUtil.validateSearchWinFieldOrVariable(err, getDSFieldOrVariable(), getDescText() + " " + getData(), just, fi);
	}

	MSLSearchWinFieldOrVariableColumn() {
	}

	MSLSearchWinFieldOrVariableColumn(MIdTagValue name) {
		super(name);
	}

	MSLSearchWinFieldOrVariableColumn(MStringTagValue titleValue, MIdTagValue dataValue) {
		super(titleValue, dataValue);
	}

	// search windows cannot have zero suppression.
	@Override
	public final boolean isClosed() {
		return false;
	}

	@Override
	public boolean getZeroSuppression() {
		return false;
	}

	// reports a call of a method that must not be used for a search window
	private static void illegalCall() {
		MDebugUtils.rt_assert(false, "This method should not be called for a search window");
		return;
	}

	public final boolean isClosedInNew() {
		// The report comes first; the return value is used only if rt_assert lets execution
		// continue.
		illegalCall();
		return isClosed();
	}

	public boolean isClosedInUpdate() {
		illegalCall();
		return isClosed();
	}

	@Override
	public boolean isMandatory() {
		illegalCall();
		return false;
	}
}
