/*
 * Represents one enumeration field type, a name plus a mutable list of literals, and turns it into
 * enum data values for the kernel, GUI and plugin APIs. Kernel indexes count literals from 0,
 * while GUI indexes reserve 0 for the empty value, so getLiteral, getLiteralCount and
 * createAPIDataValue shift by one. Changes made through updateLiterals, addLiteral and
 * changeLiteral notify the registered GUI listeners later, through MJEventUtil.invokeWhenIdle. The
 * empty and not-yet-created values are created lazily and then shared.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.MEnumType;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MEmptyEnumDataValue;
import com.zalralix.api.dialogdata.datavalue.MEnumDataValue;
import com.zalralix.api.dialogdata.datavalue.MIntegerDataValue;
import com.zalralix.api.dialogdata.datavalue.MNotYetCreatedEnumDataValue;
import com.zalralix.api.dialogdata.datavalue.MProperEnumDataValue;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.local.MText;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MStringList;
import com.zalralix.widgets.models.MEnumerationField;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.values.MEnumerationFieldValue;
import com.zalralix.widgets.models.values.MStringFieldValue;

import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

public final class MEnumFieldTypeTagValue extends MFieldTypeTagValue implements MEnumType {
    /**
     * Created on first request and then reused, so every empty value of this type is the same
     * instance.
     */
    private MEmptyEnumDataValue EMPTY;
    private MNotYetCreatedEnumDataValue NOT_YET_CREATED;

    public MEmptyEnumDataValue getEmptyInstance() {
        if (EMPTY == null) {
            EMPTY = MEmptyEnumDataValue.create(this);
        }
        return EMPTY;
    }

    public MNotYetCreatedEnumDataValue getNotYetCreatedInstance() {
        if (NOT_YET_CREATED == null) {
            NOT_YET_CREATED = MNotYetCreatedEnumDataValue.create(this);
        }
        return NOT_YET_CREATED;
    }

    @Override
    public MDataValue createEmptyDataValue() {
        return getEmptyInstance();
    }

    public MDataValue createDefaultDataValue() {
        return MEnumDataValue.createDefault(this);
    }

    @Override
    public MDataValue parseAppCallString(String valueS, MText text) throws MDataValueFormatException {
        return MEnumDataValue.parseAppCallString(valueS, this, text);
    }

    @Override
    public MDataValue parseSearchResultString(String valueS, MText text) throws MDataValueFormatException {
        return MEnumDataValue.parseSearchResultString(valueS, this, text);
    }

    @Override
    public MDataValue parseGUIString(String valueS, MPreferences prefs, boolean asTime) throws MDataValueFormatException {
        return MEnumDataValue.parseGUIString(valueS, this, prefs, asTime);
    }

    /**
     * The integer value is taken as a kernel index counted from 0, not as a GUI index.
     */
    public MEnumDataValue convert(MIntegerDataValue value) {
        return MProperEnumDataValue.create(value.integerValue(), this);
    }

    // fields: instance data:

    private final String name;
    /**
     * The list passed to the constructor is kept and changed in place, not copied, so the caller's
     * MStringList changes along with this type.
     */
    private final MStringList literals;

    MEnumFieldTypeTagValue(String nameIn, MStringList literalsIn) {
        name = nameIn;
        literals = literalsIn;
    }

    public void updateLiterals(MStringList literalsIn) {
        // Clears and refills the same list instead of replacing it; if literalsIn is this very
        // list, clear empties it first and the type is left with no literals.
        literals.clear();
        for (final Iterator iterator = literalsIn.iterator(); iterator.hasNext();) {
            final String literal = (String) iterator.next();
            literals.add(literal);
        }

        // The notification is deferred through MJEventUtil.invokeWhenIdle and fires once for the
        // whole replacement, not once per literal.
        MJEventUtil.invokeWhenIdle(new Runnable() {
            public void run() {
                listeners.fireChanged();
            }
        });
    }

    public void addLiteral(String literal) {
        // Appends at the end, so the kernel index of every existing literal stays the same.
        literals.add(literal);
        MJEventUtil.invokeWhenIdle(new Runnable() {
            public void run() {
                listeners.fireChanged();
            }
        });
    }

    public String getName() {
        return name;
    }

    /**
     * Returns number of values in this enum type
     */
    public int getValueCount() {
        return literals.size();
    }

    /**
     * Return enum value with index <tt>number</tt>.
     * The first index number is 0!
     * There no "..-1,0" ("empty value") first as in the GUI index.
     */
    public String getValue(int number) {
        // With literals ("a","b"), getValue(0) is "a", the same string the GUI method
        // getLiteral(1) returns.
        return literals.get(number);
    }

    void changeLiteral(int index, String newLiteral) {
        String oldLiteral = literals.get(index);
        literals.set(index, newLiteral);
        // StringUtils.equals counts two nulls as equal, so listeners are notified only when the
        // literal really differs, including a change to or from null.
        if (!StringUtils.equals(oldLiteral, newLiteral)) {
            MJEventUtil.invokeWhenIdle(new Runnable() {
                public void run() {
                    listeners.fireChanged();
                }
            });
        }
    }

    /**
     * Return index for enum value <tt>value</tt>.
     * If value was not found -1 is returned.
     */
    public int getIndex(String value) {
        return literals.indexOf(value);
    }

    @Override
    public boolean equals(Object o) {
        // Types compare by name and by their literals in order, so two instances built from the
        // same data are equal; a null argument fails the instanceof check and gives false.
        if (!(o instanceof MEnumFieldTypeTagValue)) {
            return false;
        }
        final MEnumFieldTypeTagValue et2 = (MEnumFieldTypeTagValue) o;
        final String typeName1 = getName();
        final String typeName2 = et2.getName();
        if (!typeName1.equals(typeName2)) {
            return false;
        }
        final int valueCount1 = getValueCount();
        final int valueCount2 = et2.getValueCount();
        if (valueCount1 != valueCount2) {
            return false;
        }
        for (int i = 0; i < valueCount1; i++) {
            final String val1 = getValue(i);
            final String val2 = et2.getValue(i);
            // Literals are compared position by position and case-sensitively, so ("a","b") and
            // ("b","a") are different types.
            if (!val1.equals(val2)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getPrintName() {
        return name;
    }

    @Override
    public String toString() {
        String res = "  Type: " + name + "\n";
        for (int i = 0; i < getValueCount(); i++) {
            res += "    " + getValue(i) + "\n";
        }
        return res;
    }

    /** {@inheritDoc} */
    public String getTypeName() {
        return getName();
    }

    /** {@inheritDoc} */
    public int getLiteralCount() {
        return getValueCount() + 1; //the first literal is always "", hence the +1
    }

    /** {@inheritDoc} */
    public String getLiteral(int index) {
        // GUI index 0 maps to the empty string and every other index n to literal n-1; with
        // literals ("red","green"), getLiteral(2) returns "green".
        return (index == 0) ? "" : getValue(index - 1);
    }

    //END: MEnumType implementation

    /**
     * Return MEnumDataValue for GUI enum value with index <tt>value</tt>.
     * The first index number is 0 ("=empty value")
     */
    public MEnumDataValue createAPIDataValue(int value) {
        // GUI index 0 gives the shared empty instance, and GUI index 2 becomes kernel index 1, the
        // second literal.
        return (value == 0) ? getEmptyInstance() : MProperEnumDataValue.create((value - 1), this);
    }


    /**
     * The Fire callback casts each listener, so only GuiIntAndStringChangeListener instances may
     * be registered, which the parameter type of the add method enforces.
     */
    private final MListenerSupport listeners = new MListenerSupport(new MListenerSupport.Fire() {
        public void changed(Object listener) {
            ((MEnumerationField.GuiIntAndStringChangeListener) listener).guiIntAndStringChanged();
        }
    });

    public void addGuiIntAndStringChangeListener(MEnumerationField.GuiIntAndStringChangeListener listener) {
        listeners.addListener(listener);
    }

    public void removeGuiIntAndStringChangeListener(MEnumerationField.GuiIntAndStringChangeListener listener) {
        listeners.removeListener(listener);
    }

    public MStringFieldValue createEmptyStringFieldValue() {
        return getEmptyInstance();
    }

    public MFieldValue fromKernelString(String valueS, MText text) throws MDataValueFormatException {
        return parseAppCallString(valueS, text);
    }

    public MStringFieldValue fromGUIString(String valueS, MPreferences prefs) throws MDataValueFormatException {
        return parseGUIString(valueS, prefs, false);
    }

    public MEnumerationFieldValue fromGUIInt(int guiInt) {
        // guiInt counts the empty value as 0, unlike fromKernelInt, which passes its index
        // straight through.
        return createAPIDataValue(guiInt);
    }

    public int getGUIIntCount() {
        // Counts the empty entry too, so a type with 3 literals offers 4 GUI indexes, 0 to 3.
        return getLiteralCount();
    }

    public String toGUIString(int guiInt) {
        return getLiteral(guiInt);
    }

    public MEnumerationFieldValue fromGUIStringToEnumerationFieldValue(String s, MPreferences prefs) throws MDataValueFormatException {
        // Passes false for asTime as fromGUIString does, but types the result as an enumeration
        // field value.
        return MEnumDataValue.parseGUIString(s, this, prefs, false);
    }

    public MEnumerationFieldValue fromKernelStringToEnumerationFieldValue(String valueS, MText text) throws MDataValueFormatException {
        return MEnumDataValue.parseAppCallString(valueS, this, text);
    }

    public MEnumerationFieldValue fromKernelInt(int kernelInt) {
        // kernelInt is a kernel index counted from 0, with no empty entry.
        return MProperEnumDataValue.create(kernelInt, this);
    }

    @Override
    public boolean isEmptyGUIString(String guiString, MPreferences preferences) {
        // Null, the empty string and a single space count as empty here.
        return guiString == null || "".equals(guiString) || " ".equals(guiString);
    }
}
