/*
 * Base for a field or variable in a parameter dialog. Its mandatory, readonly and zerosuppression
 * flags come from boolean tag attributes that default to false. Validation adds parameter-dialog
 * checks on top of the inherited ones, and the closed state follows readonly alone.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MParserException;

public abstract class MSLParamDialogFieldOrVariable extends MSLFieldOrVariable {

	@Override
	public void validate(final IMParserError err, final MFieldInfo fieldInfo) throws MParserException {
		super.validate(err, fieldInfo);
		// The description text plus the data labels this item in parser errors. A
		// SeenOpenException from the field info does not fail validation; it forces readonly to
		// true, so isClosed and isClosedInNew then report true.
		try {
			MSLUtil.validateParamDialogFieldOrVariable(err, getDSFieldOrVariable(),
					getDescText() + " " + getData(),
					this.mandatory, this.readonly,
					zerosuppression,
					this.just, fieldInfo);
		} catch(final MFieldInfo.SeenOpenException e) {
			this.readonly.setValue(true);
		}
	}

	private final MBooleanTagAttribute mandatory =  addBooleanAttr( "mandatory", false);
	private final MBooleanTagAttribute readonly =   addBooleanAttr( "readonly", false);
	private final MBooleanTagAttribute zerosuppression =   addBooleanAttr( "zerosuppression", false);

	MSLParamDialogFieldOrVariable() {
	}

	MSLParamDialogFieldOrVariable(final MIdTagValue idtagvalue) {
		super(idtagvalue);
	}

	// Public functions:

	public final boolean getMandatory() { return mandatory.getBooleanValue().get(); }

	public final boolean getReadOnly() {  return readonly.getBooleanValue().get(); }

	@Override
	public boolean getZeroSuppression() {  return zerosuppression.getBooleanValue().get(); }

	private static void illegalCall() { MDebugUtils.rt_assert(false, "This method should not be called for a parameter dialog"); }

	public final boolean  isClosedInNew() {
		return getReadOnly();
	}

	/**
	 * The update state does not apply to a parameter dialog, so this trips the runtime assertion
	 * and, if execution goes on, returns true.
	 */
	public final boolean  isClosedInUpdate() {
		illegalCall();
		return true;
	}

	@Override
	public boolean  isMandatory() { return getMandatory(); }

	@Override
	public final boolean isClosed() { return getReadOnly(); }

	@Override
	public String toString() {
		return super.toString()
				+"  Mandatory: " + getMandatory() +  "\n"
				+"  Readonly : " + getReadOnly() +   "\n";
	}
}
