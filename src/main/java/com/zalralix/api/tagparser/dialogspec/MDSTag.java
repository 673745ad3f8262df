/*
 * Base for dialog-spec tags that adds factory helpers for the attribute kinds dialog specs use,
 * plus one nameless data-value attribute. Each helper creates the attribute, appends it to the
 * attribute list inherited from MTag and returns it, so the subclass can keep it in a field.
 * Field-type attributes also receive the enum type list and the layout enum given at construction.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MLinkTagAttribute;
import com.zalralix.api.tagparser.MTag;
import com.zalralix.api.tagparser.MTagAttribute;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;

abstract class MDSTag extends MTag {

	MDSTag(MEnumTypeList enumTypes, MEnumFieldTypeTagValue layoutNameTypeEnum) {
		super();
		this.enumTypeList = enumTypes;
		this.layoutNameTypeEnum = layoutNameTypeEnum;
	}

	protected final MFieldTypeTagAttribute addFieldTypeAttr(boolean mandatory, String name) {
		final MFieldTypeTagAttribute a = new MFieldTypeTagAttribute(mandatory, name, this.enumTypeList, this.layoutNameTypeEnum);
		super.attributes.add(a);
		return a;
	}

	protected final MDialogTypeTagAttribute addDialogTypeAttr(boolean mandatory, String name) {
		final MDialogTypeTagAttribute a = new MDialogTypeTagAttribute(mandatory, name);
		super.attributes.add(a);
		return a;
	}

	protected final MDataValueTagAttribute addDataValueAttr(boolean mandatory, String name) {
		final MDataValueTagAttribute a = new MDataValueTagAttribute(mandatory, name);
		super.attributes.add(a);
		return a;
	}

	protected final MLinkTagAttribute addLinkAttr(boolean mandatory, String name) {
		final MLinkTagAttribute a = new MLinkTagAttribute(mandatory, name);
		super.attributes.add(a);
		return a;
	}

	// Nameless attribute of type data value:
	private MDataValueTagAttribute NameLessDataValueAttr = null;

	/**
	 * Only one nameless data-value attribute is kept; a later call replaces the earlier one.
	 */
	protected final void setNameLessDataValueAttr(MDataValueTagAttribute attr) {
		this.NameLessDataValueAttr = attr;
	}

	/**
	 * Data-value tag values go to the registered nameless data-value attribute; when none is set,
	 * a semantic error is reported and null is returned. All other values use the MTag lookup.
	 */
	@Override
	protected final MTagAttribute lookupNamelessAttr(IMParserError handler, MTagValue tagValue) throws Exception {
		if (tagValue instanceof MDataValueTagValue) {
			if (this.NameLessDataValueAttr == null) {
				handler.semError("No nameless data value attribute (value \"" + tagValue + "\") defined for this tag");
				return null;
			} else {
				return this.NameLessDataValueAttr;
			}
		} else {
			return super.lookupNamelessAttr(handler, tagValue);
		}
	}

	private final MEnumTypeList enumTypeList;
	private final MEnumFieldTypeTagValue layoutNameTypeEnum;
}
