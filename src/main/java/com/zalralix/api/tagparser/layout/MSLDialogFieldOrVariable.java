/*
 * Shared base for dialog fields and variables that holds the boolean attributes mandatory, ronew,
 * roupdate and zerosuppression. The closed and mandatory queries read these attributes. validate
 * runs the superclass checks and then hands the attributes, the spec object from
 * getDSFieldOrVariable and fieldInfo to MSLUtil, which may raise ronew or roupdate.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MParserException;

public abstract class MSLDialogFieldOrVariable extends MSLFieldOrVariable {
	MSLDialogFieldOrVariable() {}

	MSLDialogFieldOrVariable(MIdTagValue idValue) {
		super(idValue);
	}

	/**
	 * With only ronew true the element is closed in new mode but isClosed still returns false.
	 */
	@Override
	public final boolean isClosed() {
		// field is closed if RONew & ROUpdate are both true.
		return getRONew() && getROUpdate();
	}

	@Override
	public final boolean isMandatory() {
		return getMandatory();
	}

	public final boolean isClosedInNew() {
		return getRONew();
	}

	public boolean isClosedInUpdate() {
		return getROUpdate();
	}

	public final boolean getMandatory() {
		return mandatory.getBooleanValue().get();
	}

	public final boolean getRONew() {
		return ronew.getBooleanValue().get();
	}

	public final boolean getROUpdate() {
		return roupdate.getBooleanValue().get();
	}

	@Override
	public boolean getZeroSuppression() {
		return zerosuppression.getBooleanValue().get();
	}

	@Override
	public String toString() {
		String res = "";
		res += super.toString();
		res += "  Mandatory: " + getMandatory() + "\n";
		res += "  RONew    : " + getRONew() + "\n";
		res += "  ROUpdate : " + getROUpdate() + "\n";
		return res;
	}

	@Override
	public final void validate(IMParserError e, MFieldInfo fieldInfo) throws MParserException {
		// If the superclass check throws, the dialog-specific validation below is skipped.
		super.validate(e, fieldInfo);
		try {
			MSLUtil.validateDialogFieldOrVariable(e, getDSFieldOrVariable(), getDescText() + " " + getData(), mandatory,
					ronew, roupdate, zerosuppression, just, fieldInfo);
		} catch (MFieldInfo.SeenOpenNewException openNewException) {
			ronew.setValue(true);
		} catch (MFieldInfo.SeenOpenUpdateException openUpdateException) {
			roupdate.setValue(true);
		}
	}

	/**
	 * Instance field initializers run after the superclass constructor, so these four
	 * addBooleanAttr calls come after any attributes the superclass adds.
	 */
	private final MBooleanTagAttribute mandatory = addBooleanAttr("mandatory",
			false);
	private final MBooleanTagAttribute ronew = addBooleanAttr("ronew", false);
	private final MBooleanTagAttribute roupdate = addBooleanAttr("roupdate",
			false);
	private final MBooleanTagAttribute zerosuppression = addBooleanAttr("zerosuppression", false);
}
