/*
 * Defines the three named divider states, whose XML form is the constant name itself, converted
 * both ways by name.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DividerState")
@XmlEnum
public enum DividerState
{
    ANCHORED_MIN,
    UNANCHORED,
    ANCHORED_MAX;

    public String value() {
        return name();
    }

    public static DividerState fromValue(String v) {
        return valueOf(v);
    }

}
