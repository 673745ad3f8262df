/*
 * Three expansion states; value() returns the constant's name and fromValue parses it back with
 * valueOf, which throws on unknown text.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LibraryExpansionState.
 */
@XmlType(name = "LibraryExpansionState")
@XmlEnum
public enum LibraryExpansionState {

    VISIBLY_EXPANDED,
    INVISIBLY_EXPANDED,
    COLLAPSED;

    public String value() {
        return name();
    }

    public static LibraryExpansionState fromValue(final String v) {
        return valueOf(v);
    }

}
