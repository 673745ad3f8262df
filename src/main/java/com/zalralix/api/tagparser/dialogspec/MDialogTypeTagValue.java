/*
 * Defines the fixed set of dialog types as singletons. Each one is added to the static values list
 * as its field is initialised, while UNDEF is kept out of that list. parseType scans the list
 * case-insensitively and falls back to UNDEF, and toString prints the stored name.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MTagValue;

import java.util.ArrayList;

public final class MDialogTypeTagValue extends MTagValue {

    public static final MDialogTypeTagValue UNDEF = new MDialogTypeTagValue();

    private MDialogTypeTagValue() {
        super(true);
        PrintString = "undefined";
    }

    /**
     * Static initialisers run in textual order, so this list must be declared before the addValue
     * calls below; otherwise it would still be null when they run.
     */
    static final ArrayList<MDialogTypeTagValue> values = new ArrayList<MDialogTypeTagValue>();

    private static MDialogTypeTagValue addValue(String name) {
        final MDialogTypeTagValue tmp = new MDialogTypeTagValue(name);
        values.add(tmp);
        return tmp;
    }

    public static final MDialogTypeTagValue CARD        = addValue("card");
    public static final MDialogTypeTagValue TABLE       = addValue("table");
    public static final MDialogTypeTagValue CARDTABLE   = addValue("cardtable");
    public static final MDialogTypeTagValue CARDCARD    = addValue("cardcard");
    public static final MDialogTypeTagValue CARDTREETABLE = addValue("cardtreetable");
    public static final MDialogTypeTagValue PARAMETER   = addValue("parameter");
    public static final MDialogTypeTagValue SEARCH      = addValue("search");
    public static final MDialogTypeTagValue STANDALONE  = addValue("standalone");

    private final String PrintString;

    private MDialogTypeTagValue(String printstring) {
        PrintString = printstring;
    }

    static MDialogTypeTagValue parseType(String name) {
        for (int i = 0; i < values.size(); i++) {
            final MDialogTypeTagValue value = values.get(i);
            // equalsIgnoreCase makes "Card" and "CARD" both resolve to CARD, and a null name
            // matches nothing and yields UNDEF.
            if (value.PrintString.equalsIgnoreCase(name)) {
                return value;
            }
        }
        return UNDEF;
    }

    @Override
    public String toString() {
        return "DialogType: " + PrintString;
    }


}
