/*
 * Adapts a web-service field definition, with an optional search definition, to the widget
 * field-definition interface. Each getter reads the field definition and falls back to an empty
 * string, false, true or null when it is absent.
 */
package com.zalralix.client.report;

import com.zalralix.widgets.columnselector.MFieldDefinition;
import com.zalralix.ws.mswsr.FielddefType;
import com.zalralix.ws.mswsr.SearchdefType;
import com.zalralix.ws.mswsr.SearchfieldmapType;

public class MCFieldDefinition implements MFieldDefinition {
	private final FielddefType fieldDef;
	private final SearchdefType searchDef;
	MCFieldDefinition(FielddefType fieldDef, SearchdefType searchDef) {
		this.fieldDef = fieldDef;
		this.searchDef = searchDef;
	}

	@Override
	public String getFieldName() {
		// The search field name is found by matching this field's qualified id against each map
		// entry's target id and returning that entry's search id; no match gives an empty string.
		if (searchDef != null) {
			SearchfieldmapType[] searchfieldmap = searchDef.getSearchfieldmap();
			for (int i = 0; i < searchfieldmap.length; i++) {
				if (getName().equals(searchfieldmap[i].getTargetqualifiedid()))
					return searchfieldmap[i].getSearchqualifiedid();
			}
		}
		return "";
	}

	@Override
	public String getRelationName() {
		if (searchDef != null) {
			return searchDef.getRelationid();
		}
		return "";
	}

	@Override
	public String getType() {
		if (fieldDef != null)
			return fieldDef.getType();
		return "";
	}

	@Override
	public String getTitle() {
		if (fieldDef != null)
			return fieldDef.getTitle();
		return "";
	}

	@Override
	public String getName() {
		if (fieldDef != null)
			return fieldDef.getQualifiedfieldid();
		return "";
	}

	@Override
	public boolean isMandatory() {
		if (fieldDef != null)
			return fieldDef.isMandatory();
		return false;
	}

	@Override
	public boolean isClonable() {
		// Cloning follows the field's range flag; without a field definition, cloning is allowed.
		if (fieldDef != null)
			return fieldDef.isRange();
		return true;
	}

	@Override
	public String getDescription() {
		if (fieldDef != null)
			return fieldDef.getDescription();
		return null;
	}

}
