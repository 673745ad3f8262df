/*
 * Positional list of link parameter values, exposed through MLinkParameterValues.
 */
package com.zalralix.api.link;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;

import java.util.List;
import java.util.Vector;

public class MCLinkParameterValues implements MLinkParameterValues {
    private List<MDataValue> parameters = new Vector<MDataValue>();

    /**
     * Keeps the caller's list as given, so later changes to it show through getValue and size.
     */
    MCLinkParameterValues(List<MDataValue> parameters) {
        this.parameters = parameters;
    }

    @Override
    public MDataValue getValue(int index) {
        // The index must be in 0..size()-1; the list's own bounds check applies.
        return this.parameters.get(index);
    }
    
    @Override
    public MFieldTypeTagValue getType(int index) {
		// Only values are stored, so no type is available for any index.
		return null;
	}

    @Override
    public int size() {
        return this.parameters.size();
    }
}
