/*
 * Holds the value of a tag attribute that accepts only a data value; setValue stores an
 * MDataValueTagValue, and getValue, getDataValue and toString read it back.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MTagAttribute;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;

public final class MDataValueTagAttribute extends MTagAttribute {

    /**
     * Stays null until setValue receives an MDataValueTagValue, so toString then ends in "null".
     */
    private MDataValueTagValue value;

    MDataValueTagAttribute(boolean mandatory, String name) {
        super(mandatory, name);
    }


    @Override
    public void setValue(IMParserError error, MTagValue value) throws Exception {
        if (value instanceof MDataValueTagValue) {
            this.value = (MDataValueTagValue) value;
        } else {
            // Any other kind of value, a plain id included, is reported through attrError and the
            // field is not assigned.
            attrError(error, value, "a data value");
        }
    }

    @Override
    public MTagValue getValue() {
        return this.value;
    }

    MDataValueTagValue getDataValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return super.toString() + ": data value: "
                + getDataValue();
    }
}
