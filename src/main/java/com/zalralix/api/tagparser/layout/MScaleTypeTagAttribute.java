/*
 * Enum-style tag attribute that accepts a scale type name, resolves it with
 * MScaleTypeTagValue.parseType and stores the match. Unknown names and non-identifier values are
 * reported instead of stored.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MEnumTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;

// Attribute holding a scale type
class MScaleTypeTagAttribute extends MEnumTagAttribute {
    /**
     * Starts as UNDEF and keeps its previous value whenever a set call reports an error.
     */
    private MScaleTypeTagValue Value = MScaleTypeTagValue.UNDEF;

    MScaleTypeTagAttribute(boolean required, String attrName) {
        super(required, attrName);
    }

    @Override
    public void setValue(IMParserError errorHandler, MTagValue tagValue)
            throws Exception {
        // Only identifier values can name a scale type; any other kind of value goes to attrError.
        if (tagValue instanceof MIdTagValue) {
            final MScaleTypeTagValue st = MScaleTypeTagValue
                    .parseType(((MIdTagValue) tagValue).get());
            if (st.isUndefined()) {
                attrError(errorHandler, tagValue, "a scale type");
            } else {
                Value = st;
            }
        } else {
            attrError(errorHandler, tagValue, "a scale type");
        }
    }

    /**
     * Uses the same lookup as setValue for an identifier passed in directly, but unknown names go
     * to attrNamelessError instead.
     */
    @Override
    public void setNamelessIdValue(IMParserError errorHandler,
            MIdTagValue tagValue) throws Exception {
        final MScaleTypeTagValue st = MScaleTypeTagValue
                .parseType(tagValue.get());
        if (st.isUndefined()) {
            attrNamelessError(errorHandler, tagValue);
        } else {
            Value = st;
        }
    }

    MScaleTypeTagValue getScaleTypeValue() {
        return Value;
    }

    @Override
    public MTagValue getValue() {
        return Value;
    }

    @Override
    public String toString() {
        return super.toString() + ": scale type value: " + getScaleTypeValue();
    }
}
