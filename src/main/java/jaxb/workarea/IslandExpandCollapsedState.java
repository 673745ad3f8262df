package jaxb.workarea;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for IslandExpandCollapsedState: whether an island of a dialog card is shown
 * expanded or collapsed.
 */
@XmlType(name = "IslandExpandCollapsedState")
@XmlEnum
public enum IslandExpandCollapsedState {

	EXPANDED,
	COLLAPSED;

	public String value() {
		return name();
	}

	/**
	 * Throws IllegalArgumentException unless v exactly matches a constant name.
	 */
	public static IslandExpandCollapsedState fromValue(final String v) {
		return valueOf(v);
	}

}
