/*
 * Wraps one enum constant written in a dialog spec as a data value: the constructor looks up the
 * enum type by name in an MEnumTypeList, finds the literal's index in that type and builds an
 * MProperEnumDataValue from both. The shared UNDEF instance carries no value, and get, toString
 * and createMDataValue all refuse it with an MInternalError.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MProperEnumDataValue;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MInternalError;

public final class MDataValueTagValue extends MTagValue {

    public static final MDataValueTagValue UNDEF = new MDataValueTagValue();

    private final MProperEnumDataValue value;

    private MDataValueTagValue() {
        super(true);
        value = null;
    }

    MDataValueTagValue(IMParserError error, MEnumTypeList fieldTypes, String type, String valueS) throws Exception {
        super();
        final MEnumFieldTypeTagValue enumType = fieldTypes.getEnumType(type);
        if (enumType == null) {
            error.semError("Illegal field type name: '" + type + "'.\nOnly enum types are allowed.");
        }
        // getIndex gives the literal's position from 0, or -1 when it is absent; for literals
        // ("a","b") and valueS "b" the index is 1.
        final int index = enumType.getIndex(valueS);
        if (index == -1) {
            error.semError("Illegal enum value (" + valueS + ") for type " + type + ".");
        }
        value = MProperEnumDataValue.create(index, enumType);
    }

    public MDataValue get() {
        if (isUndefined()) {
            throw new MInternalError("MDataValueTagValue.get called for undefined value");
        }
        return value;
    }

    @Override
    public String toString() {
        if (isUndefined()) {
            throw new MInternalError("MDataValueTagValue.get called for undefined value");
        }
        return "Enum: " + value;
    }

    @Override
    public boolean isLinkParameterType() {
        return true;
    }

    @Override
    public MDataValue createMDataValue(MNamedEnvironment environment) {
        return get();
    }
}
