/*
 * Closed set of scale-type values, NATURAL and FILLBOX, plus the UNDEF sentinel. parseType maps a
 * name to one of them by a case-insensitive search of the registered list.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MTagValue;

import java.util.ArrayList;

public final class MScaleTypeTagValue extends MTagValue {
    public final static MScaleTypeTagValue UNDEF = new MScaleTypeTagValue();

    private MScaleTypeTagValue() {
        super(true);
        PrintString = "undefined";
    }

    /**
     * Must be declared before NATURAL and FILLBOX, because static fields initialize in source
     * order and addValue would otherwise add to a null list. UNDEF is never added, so no name can
     * match it.
     */
    final static ArrayList<MScaleTypeTagValue> values = new ArrayList<MScaleTypeTagValue>();

    private static MScaleTypeTagValue addValue(String printString) {
        final MScaleTypeTagValue value = new MScaleTypeTagValue(printString);
        values.add(value);
        return value;
    }

    public final static MScaleTypeTagValue NATURAL = addValue("natural");
    public final static MScaleTypeTagValue FILLBOX = addValue("fillbox");

    private final String PrintString;

    private MScaleTypeTagValue(final String printString) {
        PrintString = printString;
    }

    /**
     * Linear, case-insensitive scan: "FillBox" yields FILLBOX, and an unknown name such as
     * "stretch" yields UNDEF.
     */
    static MScaleTypeTagValue parseType(String name) {
        for (int i = 0; i < values.size(); i++) {
            final MScaleTypeTagValue val = values.get(i);
            if (val.PrintString.equalsIgnoreCase(name)) {
                return val;
            }
        }
        return UNDEF;
    }

    @Override
    public String toString() {
        return "Scale: " + PrintString;
    }
}
