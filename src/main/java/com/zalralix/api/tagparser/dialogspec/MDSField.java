package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MParserException;

/**
 * Database field spec. Here is an example:
 *
 * <pre>
 *
 * JobPane spec:
 *    
 *    <field name="no" usage="primarykey" optional="false">
 *        <edittext />
 *        <datatype>INTEGER</datatype>
 *        <label id="JobHead.job_no.2" text="Job" />
 *        <help id="JobHead.job_no.tooltip.2" text="Identification of the job" />
 *        <linkable relation="joboperation" name="job_no" mode="SELECT" />
 *        <foreignfield name="no" />
 *    </field>
 * 
 *    
 * JobHead spec:
 *    
 *    <field name="copy_from" usage="normal" optional="false">
 *        <lov pool="SearchCopyFromJobList">
 *            <matrix pane="DateLocationPane"/>
 *            <matrix pane="ExportLocationPane"/>
 *            <matrix pane="JobRestrictionPane"/>
 *        </lov>
 *        <datatype>INTEGER</datatype>
 *        <label id="JobHead.copy_from.2" text="Copy from"/>
 *    </field>
 * 
 *    <field name="main_material_costings" usage="normal" optional="false">
 *        <checkbox boolean="y/n"/>
 *        <datatype>varchar</datatype>
 *        <label id="JobHead.main_material_costings.1" text="Main material costings"/>
 *        <list lstexblank="n"/>
 *    </field>
 *

 * JobView spec:
 *    
 *    <field name="no" usage="primarykey" optional="false" multiline="true">
 *        <foreignfield name="no" />
 *        <lov pool="JobViewLovPool">
 *            <matrix pane="JobPane" simpleFilterDefaultValue="15">
 *                <column name=""/>
 *            </matrix>
 *        </lov>
 *    </field>
 * 
 *
 </pre>
 */
public final class MDSField extends MDSFieldOrVariable {

	/**
	 * True if this field is (part of) the primary key. The default value is false.
	 */
	private final MBooleanTagAttribute key = addBooleanAttr("key", false);

	MDSField(MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid, MDSDialog dialog, MDSPaneSpec pane, int index) {
		super(elementRegistry, typeid, dialog, pane, index);
	}


	MDSField(MIdTagValue name, MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid, MDSDialog dialog, MDSPaneSpec pane, int index) {
		super(name, elementRegistry, typeid, dialog, pane, index);
	}

	/**
	 * Rejects key fields that have the multiline attribute set to true.
	 */
	@Override
	void validate(IMParserError error) throws MParserException {
		super.validate(error);
		if((key.isDefined()) && (getKey() && isMultilineAttrSet() && super.getMultiline())) {
			// The field name is appended only when the tag has one.
			error.semError("Only non key " + getDescText() + " are allowed to have the multiline attribute set to true" +
					(hasName() ? " (field: " + getName() + ")" : ""));
		}
	}


	@Override
	String getDescText() {
		return "database field";
	}

	public boolean getKey() {
		return key.getBooleanValue().get();
	}

	/*-------------------------------------------------------------------*
	  ----------------------- CONTROL NUMBERS ---------------------------
	  *-------------------------------------------------------------------*/

	private boolean LineNoControl = false;

	/**
	 * This is a one-way switch; nothing in this class clears the flag again.
	 */
	void setLineNoControl() {
		this.LineNoControl = true;
	}

	@Override
	public boolean isLineNoControl() {
		return this.LineNoControl;
	}

	/*-------------------------------------------------------------------*
	  ---------------------- DERIVED ATTRIBUTES -------------------------
	  *-------------------------------------------------------------------*/

	@Override
	public boolean getMultiline() {
		// A key field is never reported as multiline, whatever its multiline attribute says.
		return !getKey() && super.getMultiline();
	}


	/*-------------------------------------------------------------------*
	  ----------------------------- MISC --------------------------------
	  *-------------------------------------------------------------------*/

	@Override
	public String toString() {
		// The prefix marks the dump as a database field, as opposed to a variable.
		return "Field:\n" + super.toString();
	}

}
