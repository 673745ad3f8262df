package jaxb.workarea;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SplitPaneOrientation.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SplitPaneOrientation">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="HORIZONTAL"/>
 *     &lt;enumeration value="VERTICAL"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "SplitPaneOrientation")
@XmlEnum
public enum SplitPaneOrientation {

    HORIZONTAL,
    VERTICAL;

    /**
     * The XML value is the constant's name, so renaming a constant changes the text written and
     * read.
     */
    public String value() {
        return name();
    }

    /**
     * The match is case-sensitive. Unknown text throws IllegalArgumentException and null throws
     * NullPointerException, as Enum.valueOf does.
     */
    public static SplitPaneOrientation fromValue(String v) {
        return valueOf(v);
    }

}
