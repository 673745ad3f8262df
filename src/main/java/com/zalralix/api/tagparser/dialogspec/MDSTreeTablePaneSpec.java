/*
 * Table pane shown as a tree. Validation finds the foreign-key definition flagged as the parent
 * reference and turns it into parallel lists: the child fields and the fields they point to, plus
 * an optional highlight field. getParentFieldAt and getParentKeyReferenceAt with the same index
 * form one parent link.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.client.local.MText;
import com.zalralix.util.IMParserError;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MParserException;

import java.util.ArrayList;

public class MDSTreeTablePaneSpec extends MDSTablePaneSpec {
	MDSFKDef parentReference= null;
	MDSField highlightField = null;
	private ArrayList<MDSField> parentFields = new ArrayList<MDSField>();
	private ArrayList<MDSField> parentFieldReferences = new ArrayList<MDSField>();

	/**
	 * Only top-level plain definitions are scanned, not those inside switches, and if several are
	 * flagged the last one wins. The highlight field is null when the definition names none or the
	 * name matches no field here. Both sides of each pair are looked up in this same pane. At the
	 * first missing name an error is reported, and pairs added before it stay in the lists. A pane
	 * with no parent reference is also reported as an error.
	 */
	@Override
	void validate(IMParserError error, IMParserWarning warning) throws MParserException {
		super.validate(error, warning);
		for (int i = 0; i < getFKDefCommonCount(); i++) {
			final MDSFKDefCommon def = getFKDefCommon(i);
			if (def instanceof MDSFKDef) {
				final MDSFKDef fkDef = (MDSFKDef) def;
				if (fkDef.isParentReference()) {
					this.parentReference= fkDef;
					final String isHighlights = fkDef.getIsHighlightFieldName();
					if (isHighlights != null) {
						this.highlightField = getField(isHighlights);
					}
				}
			}
		}
		if (null != this.parentReference) {
			for (int j = 0; j < this.parentReference.getFKDefFieldOrVariableCount(); j++) {
				MDSFKDefFieldOrVariable fkDefFieldOrVariable = this.parentReference.getFKDefFieldOrVariable(j);
				String name = fkDefFieldOrVariable.getName();
				MDSField field = getField(name);
				if (field == null) {
					error.semError("Parent reference : Table pane \"" + getRelationName() + "\" contains no field named \""
							+ name + "\"");
					return;
				}
				this.parentFields.add(field);

				MDSField fkField = getField(fkDefFieldOrVariable.getFKField());
				if (fkField == null) {
					error.semError("Parent reference : Missing field reference for field " + name);
					return;
				}
				this.parentFieldReferences.add(fkField);
			}
		} else {
			error.semError("Missing parent reference for treetable pane");
		}
	}

	public int getParentFieldCount() {
		return this.parentFields.size();
	}

	public MDSField getParentFieldAt(int index) {
		return this.parentFields.get(index);
	}

	public MDSField getParentKeyReferenceAt(int index) {
		return this.parentFieldReferences.get(index);
	}

	public MDSField getIsHighlightField() {
		return this.highlightField;
	}

	MDSTreeTablePaneSpec(MEnumTypeList enumTypes, MEnumFieldTypeTagValue layoutNameTypeEnum, MDSDialog dlgSpec, MText mtext) {
		super(enumTypes, layoutNameTypeEnum, dlgSpec, mtext);
	}

}
