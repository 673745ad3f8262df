package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;
import com.zalralix.util.MStringList;
import com.zalralix.util.MStringUtil;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the list of legal values for every existing enumeration field type.
 */
public class MEnumTypeList {
    /**
     * This is the size each new literal list is created with.
     */
    private static final int averageNoOfLiterals = 3;

    /**
     * Maps enum types to MEnumFieldTypeTagValue.
     * Keys are Strings, values are MEnumFieldTypeTagValue instances.
     */
    private final Map<String, MEnumFieldTypeTagValue> enumTypes = new HashMap<String, MEnumFieldTypeTagValue>();

    private MEnumTypeList() {
        super();
    }

    /**
     * Simple add/put of MEnumFieldTypeTagValue into enumTypes map.
     */
    private Object simpleAdd(MEnumFieldTypeTagValue put) {
        // Keys are lowercased, so type names differ from each other only when they differ ignoring
        // case. This returns the entry it replaced, or null.
        return enumTypes.put(MStringUtil.cachedToDanishLowerCase(put.getName()), put);
    }

    /**
     * An immutable version number. setEnumVersion installs a new object, so a reference obtained
     * earlier keeps its old number.
     */
    public static class MEnumVersion {
        private final long version;

        MEnumVersion(long number) {
            version = number;
        }

        public long get() {
            return version;
        }
    }

    // instance data:

    private MEnumVersion enumVersion = new MEnumVersion(0);

    public MEnumVersion getEnumVersion() {
        return enumVersion;
    }

    public void setEnumVersion(long version) {
        enumVersion = new MEnumVersion(version);
    }

    /**
     * Get the named Enum Type
     */
    public MEnumFieldTypeTagValue getEnumType(String type) {
        return enumTypes.get(MStringUtil.cachedToDanishLowerCase(type));
    }

    //BEGIN: Used to update enum value list

    public void reread(MAppCall app) throws NotLoggedInException, MExternalError {
        app.getEnumTypeList(this);
    }

    /**
     * Add an enum value, creating the enum type if it does not exist yet.
     */
    public void addEnum(String type, String value) {
        // A new type is created holding just this value. An existing type gets the value appended.
        MEnumFieldTypeTagValue ft = getEnumType(type);
        if (ft == null) {
            MStringList literals = new MStringList(averageNoOfLiterals);
            literals.add(value);
            ft = new MEnumFieldTypeTagValue(type, literals);
            simpleAdd(ft);
        } else {
            ft.addLiteral(value);
        }
    }

    /**
     * Change an enum value of an existing enum type.
     */
    public void changeEnum(String type, int index, String newValue) {
        MEnumFieldTypeTagValue ft = getEnumType(type);
        // An unknown type, or an index at or beyond the literal count, is ignored silently.
        if (ft != null && index < ft.getValueCount()) {
            ft.changeLiteral(index, newValue);
        }
    }
    //END: Process to update enum value list

    // EnumAux collects the literals of one enum type before adding or updating the type.
    private abstract class EnumAux {
        final MStringList literals = new MStringList(averageNoOfLiterals);
        final void addLiteral(String enumval) {
            literals.add(enumval);
        }

        abstract void addOrUpdateEnumType();
    }

    private final class OldEnumAux extends EnumAux {
        private final MEnumFieldTypeTagValue et;

        OldEnumAux(MEnumFieldTypeTagValue oldEnum) {
            super();
            et = oldEnum;
        }

        @Override
        void addOrUpdateEnumType() {
            // Replaces the existing type's literals in place, so objects already holding this type
            // see the new list.
            et.updateLiterals(literals);
        }
    }

    private final class NewEnumAux extends EnumAux {
        private final String name;

        NewEnumAux(String typeName) {
            super();
            name = typeName;
        }

        @Override
        void addOrUpdateEnumType() {
            // The collected list becomes the new type's own list, without a copy.
            final MEnumFieldTypeTagValue newEnum = new MEnumFieldTypeTagValue(name, literals);
            enumTypes.put(MStringUtil.cachedToDanishLowerCase(name), newEnum);
        }
    }

    private EnumAux createEnumAux(String type) {
        final MEnumFieldTypeTagValue et = getEnumType(type);
        if (et == null) {
            return new NewEnumAux(type);
        } else {
            return new OldEnumAux(et);
        }
    }

    private static final int EOF = -1;
    private static final int NL = (int) '\n';
    private static final int TAB = (int) '\t';

    /**
     * Parse a "file" containing information about enum types' legal values.
     * If "enumList" is null a new list is created, otherwise "enumList" is updated.
     * The first line holds a client id, the second line the version number;
     * every further line holds a type name followed by its tab-separated literals.
     */
    public static MEnumTypeList parse(Reader r, MEnumTypeList enumList) throws IOException, MParserException {
        final MParserReader in = new MParserReader(r);
        MEnumTypeList theEnumList;
        if (enumList == null) {
            theEnumList = new MEnumTypeList();
        } else {
            theEnumList = enumList;
        }
        int lineno = 1;
        // Each pass of this loop reads exactly one line.
        while (true) {
            boolean nl = false;
            boolean newAux = true;
            EnumAux aux = null;
            while (!nl) {
                final StringBuilder typeOrVal = new StringBuilder();
                boolean endOfField = false;
                while (!endOfField) {
                    final int c = in.read();
                    if (c == EOF) {
                        // End of input is accepted only at the start of a line. Input whose last
                        // line lacks a newline throws.
                        if (newAux && typeOrVal.length() <= 0) {
                            return theEnumList;
                        }
                        throw new MParserException("The last line (" + lineno + ") is not terminated by a newline:" + in.getLastLines(lineno));
                    }
                    if (c != NL && c != TAB) {
                        typeOrVal.append((char) c);
                        continue;
                    }
                    endOfField = true;
                    final String str = typeOrVal.toString();
                    // Lines 1 and 2 must have a single field, and a tab in them throws. The client
                    // id on line 1 is not stored. Neither line creates an aux.
                    if (lineno == 1) {
                        if (c != NL) {
                            throw new MParserException("The first line must contain a new client id only:" + in.getLastLines(lineno));
                        }
                    } else if (lineno == 2) {
                        if (c != NL) {
                            throw new MParserException("The second line must contain the version number only:" + in.getLastLines(lineno));
                        }
                        try {
                            theEnumList.setEnumVersion(Long.parseLong(str));
                        } catch (final Exception e) {
                            throw new MParserException("Unexpected enumeration type version number: '" + str + "':" + in.getLastLines(lineno));
                        }
                    } else if (newAux) {
                        // On lines 3 and later, the first field names the type and every later
                        // field is a literal.
                        aux = theEnumList.createEnumAux(str);
                        newAux = false;
                    } else {
                        aux.addLiteral(str);
                    }
                    if (c == NL) {
                        lineno++;
                        nl = true;
                    }
                }
            }
            // This is null only for the two header lines.
            if (aux != null) {
                aux.addOrUpdateEnumType();
            }
        }
    }

    public static MEnumTypeList createEmptyEnumTypeList() {
        return new MEnumTypeList();
    }

    //For debugging:
    @Override
    public String toString() {
        String res = "Enumeration types for version " + enumVersion.get() + ":\n";
        for (final String key : enumTypes.keySet()) {
            res += enumTypes.get(key);
        }
        return res;
    }
}
