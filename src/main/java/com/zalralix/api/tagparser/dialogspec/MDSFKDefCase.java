/*
 * Represents one case inside a switch: a Standard case carries the value to compare against and a
 * Default case carries none. Both hold an ordered list of child definitions that the enclosing
 * switch searches.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MDataValue;

import java.util.List;

/**
 * Typical tag: <sqlvaluecase value="2">
 */
abstract class MDSFKDefCase extends MDSTag {
	MDSFKDefCase(MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
		super(elementRegistry, typeid);
	}


	/*-------------------------------------------------------------------*
	  ------------------------- CHILD OBJECTS ---------------------------
	  *-------------------------------------------------------------------*/


	private List<?> fcs = null;

	/**
	 * Keeps the given list itself, not a copy; the count and element methods fail until it is set.
	 */
	void setFKDefCommons(List<?> fcs) {
		this.fcs = fcs;
	}

	public int getFKDefCommonCount() {
		return fcs.size();
	}

	/**
	 * Casts each element to MDSFKDefCommon, so the children can be plain definitions or nested
	 * switches.
	 */
	public MDSFKDefCommon getFKDefCommon(int i) {
		return (MDSFKDefCommon)fcs.get(i);
	}


	/*-------------------------------------------------------------------*
	  ----------------------------- MISC --------------------------------
	  *-------------------------------------------------------------------*/

	final static public class Standard extends MDSFKDefCase {
		private final MDataValueTagAttribute value = addDataValueAttr(true, "value");
		Standard(MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
			super(elementRegistry, typeid);
			setNameLessDataValueAttr(value);
		}
		public MDataValue getValue() {
			return value.getDataValue().get();
		}
	}


	final static public class Default extends MDSFKDefCase {
		Default(MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
			super(elementRegistry, typeid);
		}
	}


}
