/*
 * Field-or-variable entry of the variable kind: it describes itself as "variable", is never a
 * line-number control field, and prefixes its base text with a label.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MIdTagValue;

public final class MDSVariable extends MDSFieldOrVariable {

	MDSVariable(MEnumTypeList enumTypes, MEnumFieldTypeTagValue layoutNameTypeEnum, MDSDialog dialogSpec, MDSPaneSpec paneSpec, int absoluteIndex) {
		super(enumTypes, layoutNameTypeEnum, dialogSpec, paneSpec, absoluteIndex);
	}

	MDSVariable(MIdTagValue name, MEnumTypeList enumTypes, MEnumFieldTypeTagValue layoutNameTypeEnum, MDSDialog dialogSpec, MDSPaneSpec paneSpec, int absoluteIndex) {
		super(name, enumTypes, layoutNameTypeEnum, dialogSpec, paneSpec, absoluteIndex);
	}

	@Override
	String getDescText() {
		return "variable";
	}

	@Override
	public boolean isLineNoControl() {
		return false;
	}

	@Override
	public String toString() {
		return "Variable:\n" + super.toString();
	}

}
