/*
 * Holds an optional list of sort-field names; the no-argument constructor leaves it null, meaning
 * unspecified, and the pane then sorts by its key fields.
 */
package com.zalralix.api.tagparser.dialogspec;

import java.util.ArrayList;

public class MDSSortOrderFields {

	private final ArrayList<?> fields;

	MDSSortOrderFields() {
		this.fields = null;
	}

	MDSSortOrderFields(ArrayList<?> fields1) {
		this.fields = fields1;
	}

	public boolean unspecified() {
		return this.fields == null;
	}

	public int getCount() {
		return this.fields.size();
	}

	public String getFieldName(int index) {
		return (String) this.fields.get(index);
	}

}
