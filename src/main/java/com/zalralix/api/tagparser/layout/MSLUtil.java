/*
 * Checks how a layout places dialog-spec fields and variables, and reports each conflict through
 * the IMParserError's semError. The three validate...FieldOrVariable entry points cover dialogs,
 * parameter dialogs and search windows. Each one first records the name with
 * fieldInfo.seenInLayout and fills in a default justification. The dialog and parameter-dialog
 * ones then compare the spec's mandatory and read-write flags with the layout's mandatory and
 * read-only attributes, report still-open names back to fieldInfo, and finish with the
 * zero-suppression check. Colour, RGB and text-length checks are separate calls, and the nested
 * classes hold title kinds and numeric pairs and triples converted from tag values.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MIntegerTagAttribute;
import com.zalralix.api.tagparser.MIntegerTagValue;
import com.zalralix.api.tagparser.MPairTagValue;
import com.zalralix.api.tagparser.MRealTagValue;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.api.tagparser.MTripleTagAttribute;
import com.zalralix.api.tagparser.MTripleTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MParserException;

public abstract class MSLUtil {
	static final int MAX_STRING_LENGTH = 255;
	static final int MAX_DECIMAL_LENGTH = 3;
	
	private MSLUtil() {	
	}
	
	/**
	 * Fills in justification only when the layout left it undefined: REAL and AMOUNT fields become
	 * RIGHT, and every other type, INTEGER included, becomes LEFT. The types are compared by
	 * reference against the MSimpleFieldTypeTagValue constants.
	 */
	private static void setDefaultJustificationIfNeeded(MDSFieldOrVariable FieldOrVar,
			MJustTypeTagAttribute justification)
	{
		if (justification.isUndefined()) {
			MFieldTypeTagValue type = FieldOrVar.getType();
			if ((type == MSimpleFieldTypeTagValue.REAL) || (type == MSimpleFieldTypeTagValue.AMOUNT)) {
				justification.setValue(MJustTypeTagValue.RIGHT);
			} else {
				justification.setValue(MJustTypeTagValue.LEFT);
			}
		}
	}
		
	/**
	 * Defining both color and rgb is reported, but the rgb components are still range-checked
	 * afterwards. Each of the three components is checked on its own, so one triple can yield up
	 * to three range errors if semError returns.
	 */
	static void validateColorRgb(IMParserError errorHandler, String name,
			MColorTypeTagAttribute colorAttr,
			MTripleTagAttribute rgbAttr) throws MParserException 
	{
		if ((!colorAttr.isUndefined()) && (!rgbAttr.isUndefined())) {
			errorHandler.semError(
				"Both color and rgb attributes are defined for "+name);
		}
		if (!rgbAttr.isUndefined()) {
			// Integer components are widened to double, and any other component type throws
			// MInternalError from tagValue2Double.
			DoubleTriple rgb = new DoubleTriple(rgbAttr.getTripleValue());
			validateRgbValue(errorHandler, name, rgb.v1);
			validateRgbValue(errorHandler, name, rgb.v2);
			validateRgbValue(errorHandler, name, rgb.v3);
		}
	}

	private static void validateRgbValue(IMParserError errorHandler, String name,
			double v) throws MParserException
	{
		// The bounds are inclusive: 0 and 100 pass, while -0.5 and 100.5 are reported.
		if ((v<0.0)||(v>100.0)) {
			errorHandler.semError(
				"RGB value in "+name+" is not between 0 and 100");
		}
	}
 
	
	/**
	 * Nothing happens when textlength is absent. When it is present it is allowed only on STRING
	 * fields, and the MAX_STRING_LENGTH limit is inclusive: 255 passes and 256 is reported.
	 */
	static void validateTextLength(IMParserError errorHandler, String name,
			MIntegerTagAttribute textLengthAttr, MDSFieldOrVariable fieldOrVariable) 
			throws MParserException
	{
		MFieldTypeTagValue type = fieldOrVariable.getType();
		if (!textLengthAttr.isUndefined()) {
			if (type != MSimpleFieldTypeTagValue.STRING) {
				errorHandler.semError("textlength attribute defined for non-string "+name);
			} else {
				int len = textLengthAttr.getIntegerValue().get();
				if (len > MAX_STRING_LENGTH) {
					errorHandler.semError("textlength for "+name+" has value "+len+
							"; max "+ MAX_STRING_LENGTH+ " allowed");
				}
			}
		} 
	}
	
	/**
	 * Only BOOLEAN (checkbox) fields are checked. A checkbox that the spec already marks mandatory
	 * is reported whatever the layout says; otherwise the layout making it mandatory is reported,
	 * so at most one of the two messages is issued per call.
	 */
	private static void checkCheckboxAndPopup(IMParserError errorHandler,
			MDSFieldOrVariable FieldOrVar, String name, boolean layoutMandatory)
			throws MParserException
	{		
		boolean mand = FieldOrVar.getMandatory();
		if (FieldOrVar.getType() == MSimpleFieldTypeTagValue.BOOLEAN) {
			if (mand) {
				errorHandler.semError("Error in dialog specification for checkbox "+
					name+": "+ name + " is mandatory");
			} else if (layoutMandatory) {
				errorHandler.semError("Checkbox "+name+" must not be made mandatory");
			} 
		}				
	}
		
	private static void validateFieldOrVariableAux(IMParserError errorHandler,
			MDSFieldOrVariable FieldOrVar, String name, 
			boolean mand, boolean ro, boolean layoutMandatory, boolean layoutReadOnly,
			MJustTypeTagAttribute justification,
			MFieldInfo fieldInfo) throws MParserException
	{
		checkCheckboxAndPopup(errorHandler, FieldOrVar, name, layoutMandatory);
		// ro comes from the caller. For dialogs it is true only when the spec makes the field
		// read-only in both New and Update, and for parameter dialogs when the spec does not make
		// it read-write.
		if (ro && !mand && layoutMandatory) {
			errorHandler.semError("Attempt to make closed optional\n"+name+" mandatory");
		}
		// This test is independent of the previous one, so both errors can be reported for one
		// field. For dialogs layoutReadOnly is true only when the layout closes the field in both
		// states.
		if (layoutReadOnly && layoutMandatory) {
			errorHandler.semError("Attempt to both close "+name+"\nand make it mandatory");
		}
	}
	
	/**
	 * Zero suppression is accepted only on INTEGER, REAL and AMOUNT fields, and then only when the
	 * layout's mandatory attribute is false; the mandatory test reads that layout attribute, not
	 * the spec's mandatory flag. Example: a mandatory AMOUNT field with zero suppression is
	 * reported, and a STRING field is reported for its type whatever its mandatory setting.
	 */
	private static void checkZeroSuppression(IMParserError errorHandler,
			MDSFieldOrVariable FieldOrVar, String name, 
			MBooleanTagAttribute mandAttr, MBooleanTagAttribute zeroSuppressionAttr) 
			throws MParserException
	{
		boolean zeroSup = zeroSuppressionAttr.getBooleanValue().get();
		MFieldTypeTagValue type = FieldOrVar.getType();
		if (zeroSup) {
			if ((type != MSimpleFieldTypeTagValue.INTEGER) &&
			    (type != MSimpleFieldTypeTagValue.REAL) &&
				(type != MSimpleFieldTypeTagValue.AMOUNT)) {
					errorHandler.semError("The "+name+" is of type "+type.getPrintName()+
										  " and therefore cannot use zero suppression.");
			} else {
				if (mandAttr.getBooleanValue().get()) {
					errorHandler.semError("The "+name+" is mandatory"+
										  " and therefore cannot use zero suppression.");
				}
			}
		}
	}
 	
	/**
	 * Order matters: the name is recorded with seenInLayout and the justification is defaulted
	 * before any check, so both happen even when later steps report errors. The MFieldInfo
	 * exceptions in the throws clause propagate from the fieldInfo calls.
	 */
	static void validateDialogFieldOrVariable(IMParserError errorHandler,
			MDSFieldOrVariable FieldOrVar, String name, 
			MBooleanTagAttribute mandatoryAttr, MBooleanTagAttribute roNewAttr,
			MBooleanTagAttribute roUpdateAttr,MBooleanTagAttribute zeroSuppressionAttr,
			MJustTypeTagAttribute justification, 
			MFieldInfo fieldInfo) throws MParserException,
					MFieldInfo.SeenOpenNewException, MFieldInfo.SeenOpenUpdateException
	{
		fieldInfo.seenInLayout(name);
		setDefaultJustificationIfNeeded(FieldOrVar, justification);
		boolean mand = FieldOrVar.getMandatory();
		// switchableRONew and switchableROUpdate are true where the spec makes the field read-only
		// in that state.
		boolean switchableRONew = !FieldOrVar.getRWNew();
		boolean switchableROUpdate = !FieldOrVar.getRWUpdate();
		
		// if access is read-only both in new and update ro=true
		boolean ro = switchableRONew && switchableROUpdate;
		
		boolean layoutMandatory = mandatoryAttr.getBooleanValue().get();
		boolean layoutRONew = roNewAttr.getBooleanValue().get();
		boolean layoutROUpdate = roUpdateAttr.getBooleanValue().get();
		// Counts as read-only only when it is made read-only in both the New and the Update state.
		validateFieldOrVariableAux(errorHandler, FieldOrVar, name, mand, ro, 
			layoutMandatory, layoutRONew && layoutROUpdate, 
			justification, fieldInfo);
		// A semi-closed field is writable in the spec in exactly one of New and Update. If the
		// layout makes it mandatory and closes it in just that writable state while leaving the
		// other open, this is reported; the mand branch only picks the wording. Example: the spec
		// is writable in New and read-only in Update (switchableRONew=false,
		// switchableROUpdate=true), and the layout has roNew=true and roUpdate=false, which gives
		// the New-state error.
		if (layoutMandatory) {
			if (mand) {
				// This is the semi-closed case: writable in New, read-only in Update, and closed
				// only in New.
				if ((!switchableRONew)&&switchableROUpdate && layoutRONew &&!layoutROUpdate) 
				{
					errorHandler.semError("Attempt to close semi-closed mandatory "+name+
						"\nby closing it in the New state");
				} else
					if (switchableRONew && (!switchableROUpdate) && !layoutRONew && layoutROUpdate) 
				{
						errorHandler.semError("Attempt to close semi-closed mandatory "+name+
								"\nby closing it in the Update state");
				}
				
			} else {
				if ((!switchableRONew)&&switchableROUpdate && layoutRONew && !layoutROUpdate) {
					errorHandler.semError("Attempt to make mandatory and close semi-closed "+name+
							"\nby closing it in the New state");
				} else if (switchableRONew&&(!switchableROUpdate) && !layoutRONew && layoutROUpdate) {
					errorHandler.semError("Attempt to make mandatory and close semi-closed "+name+
							"\nby closing it in the Update state");
				}
				
			}
		}
		// Is false only for a field that is writable in New and not closed there. That field is
		// then reported to fieldInfo as open in New, and the Update state is handled the same way.
		boolean nw = switchableRONew || layoutRONew;
		boolean up = switchableROUpdate || layoutROUpdate;
		if (!nw) fieldInfo.seenOpenInNewState(name);
		if (!up) fieldInfo.seenOpenInUpdateState(name);
		// Runs last, after the open-state reports to fieldInfo.
		checkZeroSuppression(errorHandler,FieldOrVar, name, mandatoryAttr, zeroSuppressionAttr);
	}


	/**
	 * Follows the same flow as the dialog check but with a single state. The spec's one read-write
	 * flag and the layout's one read-only attribute replace the New/Update pairs, and there are no
	 * semi-closed checks.
	 */
	static void validateParamDialogFieldOrVariable(IMParserError errorHandler,
			MDSFieldOrVariable FieldOrVar, String name, 
			MBooleanTagAttribute mandatoryAttr, MBooleanTagAttribute readOnlyAttr, 
			MBooleanTagAttribute zeroSuppressionAttr,
			MJustTypeTagAttribute justification, 
			MFieldInfo fieldInfo) throws MParserException,
					MFieldInfo.SeenOpenException
	{
		fieldInfo.seenInLayout(name);
		setDefaultJustificationIfNeeded(FieldOrVar, justification);
		boolean mand = FieldOrVar.getMandatory();
		boolean ro = !FieldOrVar.getReadWrite();
		validateFieldOrVariableAux(errorHandler, FieldOrVar, name, mand, ro, 
			mandatoryAttr.getBooleanValue().get(), readOnlyAttr.getBooleanValue().get(), 
			justification, fieldInfo);
		// Mirrors the dialog case: only a writable field that is not explicitly closed is reported
		// through seenOpen.
		boolean closed = ro || readOnlyAttr.getBooleanValue().get();
		if (!closed) fieldInfo.seenOpen(name);
		checkZeroSuppression(errorHandler,FieldOrVar, name, mandatoryAttr, zeroSuppressionAttr);
	}


	/**
	 * Search-window fields get only the layout registration and the default justification; no
	 * mandatory, read-only or zero-suppression checks apply.
	 */
	static void validateSearchWinFieldOrVariable(IMParserError errorHandler,
			MDSFieldOrVariable FieldOrVar, String name, 
			MJustTypeTagAttribute justification, 
			MFieldInfo fieldInfo) throws MParserException
	{
		fieldInfo.seenInLayout(name);
		setDefaultJustificationIfNeeded(FieldOrVar, justification);
	}
	
	/**
	 * A kind of object used to compute the value of dialog titles. These are either a fixed string
	 * or dependent on a field or variable value. In the latter case, the title is computed as
	 * <background text> + <value of the field or variable>.
	 */
	public abstract static class DynamicTitle {}
	
	/**
	 * A subclass of Dynamictitle used when the title is \"static\", i.e. not dependent on a field
	 * of variable value.
	 */
	public static final class FixedDynamicTitle extends DynamicTitle {
		private final String titleString;
		
		public String getTitleString() { return titleString; }
		
		FixedDynamicTitle(String titleString) 
		{ this.titleString = titleString;	}
	}
	
	/**
	 * A subclass of Dynamictitle where the title is the name of a field.
	 */
	public static final class FieldDynamicTitle extends DynamicTitle {
		private final String fieldName;
		
		public String getFieldName() { return fieldName; }
		
		FieldDynamicTitle(String fieldName) 
		{ this.fieldName = fieldName;	}
	}
	
	/**
	 * A subclass of Dynamictitle where the title is the name of a variable.
	 */
	public static final class VariableDynamicTitle extends DynamicTitle {
		private final String variableName;
		
		public String getVariableName() { return variableName; }
		
		VariableDynamicTitle(String variableName) 
		{ this.variableName = variableName;	}
	}
	
	/**
	 * Accepts only an MIntegerTagValue; any other value, a real included, raises MInternalError
	 * naming the component and the offending value.
	 */
	private static int tagValue2Int(MTagValue tv, String what) {
		if (tv instanceof MIntegerTagValue) {
			return ((MIntegerTagValue) tv).get();
		} else {
			throw new MInternalError(what+" should be int; value='"
				+tv+"'");
		}
	}

	/**
	 * A pair of int:s
	 */
	public static final class IntPair {
		public final int v1;
		public final int v2;
		
		/**
		 * Both components must be integer tag values: a pair (3, 4) gives v1=3 and v2=4, while (3,
		 * 4.5) throws MInternalError.
		 */
		IntPair(MPairTagValue pairTv) {
			v1 = tagValue2Int(pairTv.get1st(), "First component of pair");
			v2 = tagValue2Int(pairTv.get2nd(), "Second component of pair");
		}
	}
	
	/**
	 * Reals pass through and integers are widened, so 50 becomes 50.0, while anything else raises
	 * MInternalError. The second if acts as an else-if because the first branch returns.
	 */
	private static double tagValue2Double(MTagValue tv, String what) {
		if (tv instanceof MRealTagValue) {
			return ((MRealTagValue) tv).get();
		} if (tv instanceof MIntegerTagValue) {
			return ((MIntegerTagValue) tv).get();
		} else {
			throw new MInternalError(what+" should be int or double; value='"
				+tv+"'");
		}
	}

	/**
	 * A triple of doubles (or int:s) specifying RGB values.
	 */
	public static final class DoubleTriple {
		public final double v1;
		public final double v2;
		public final double v3;
		
		/**
		 * The components are converted in order, and the first non-numeric one throws, so no
		 * triple is built.
		 */
		DoubleTriple(MTripleTagValue pairTv) {
			v1 = tagValue2Double(pairTv.get1st(), "First component of triple");
			v2 = tagValue2Double(pairTv.get2nd(), "Second component of triple");
			v3 = tagValue2Double(pairTv.get3rd(), "Third component of triple");
		}
	}
}
