/*
 * Holds the dialog type given for a tag attribute. A value arrives as a named id, as a nameless id
 * or through the package-private setter, and each id is looked up case-insensitively with
 * MDialogTypeTagValue.parseType. A name that matches no dialog type is reported and leaves the
 * stored value as it was.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MEnumTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;

class MDialogTypeTagAttribute extends MEnumTagAttribute {

    /**
     * Starts as UNDEF, so getValue returns UNDEF rather than null when the attribute is never set.
     */
    private MDialogTypeTagValue Value = MDialogTypeTagValue.UNDEF;

    MDialogTypeTagAttribute(boolean mandatory, String name) {
        super(mandatory, name);
    }

    void setValue(MDialogTypeTagValue dtv) {
        Value = dtv;
    }

    @Override
    public void setValue(IMParserError error, MTagValue value) throws Exception {
        if (value instanceof MIdTagValue) {
            final MDialogTypeTagValue dialogType = MDialogTypeTagValue.parseType(((MIdTagValue) value).get());
            // parseType returns the UNDEF singleton for a name it does not know; this check
            // catches that case, as does the identity check against UNDEF in setNamelessIdValue.
            if (!dialogType.isUndefined()) {
                Value = dialogType;
            } else {
                attrError(error, value, "a dialog type");
            }
        } else {
            attrError(error, value, "a dialog type");
        }
    }

    @Override
    public void setNamelessIdValue(IMParserError error, MIdTagValue value)
            throws Exception {
        //try to interpret the value as a dialog type
        final MDialogTypeTagValue dialogType = MDialogTypeTagValue.parseType(value.get());
        if (dialogType != MDialogTypeTagValue.UNDEF) {
            Value = dialogType;
        } else {
            attrNamelessError(error, value);
        }
    }

    @Override
    public MTagValue getValue() {
        return Value;
    }

    MDialogTypeTagValue getDialogTypeValue() {
        return Value;
    }

    @Override
    public String toString() {
        return super.toString() + ": dialog type value: "
                + getDialogTypeValue();
    }
}
