/*
 * Common read-only view of a layout field or variable: its data text, open, closed and mandatory
 * flags, display options and the link to its dialog-spec counterpart.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MParserException;

public interface IMSLFieldOrVariable {
	public String getData();

	/**
	 * Checks the entry against per-field bookkeeping and reports problems through err.
	 */
	public void validate(IMParserError err, MFieldInfo fieldInfo) throws MParserException;

	public boolean isField();

	public boolean isVariable();

	public boolean isClosed();

	public boolean isClosedInNew();

	public boolean isClosedInUpdate();

	public boolean isMandatory();

	public boolean getZeroSuppression();

	public String getDescText();

	public MDSFieldOrVariable getDSFieldOrVariable();

	public boolean isVisualizeAsTime();

	public boolean isMultiline();
}
