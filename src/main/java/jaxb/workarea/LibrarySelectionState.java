/*
 * Two selection flags; value() yields the constant's name and fromValue maps it back through
 * valueOf, which throws on any other string.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LibrarySelectionState.
 */
@XmlType(name = "LibrarySelectionState")
@XmlEnum
public enum LibrarySelectionState {

    IS_SELECTED,
    NOT_SELECTED;

    public String value() {
        return name();
    }

    public static LibrarySelectionState fromValue(final String v) {
        return valueOf(v);
    }

}
