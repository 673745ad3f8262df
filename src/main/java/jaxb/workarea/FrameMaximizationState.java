package jaxb.workarea;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for FrameMaximizationState: the extended state of a frame, one value for each of
 * the frame states NORMAL, ICONIFIED, MAXIMIZED_HORIZ, MAXIMIZED_VERT and MAXIMIZED_BOTH.
 */
@XmlType(name = "FrameMaximizationState")
@XmlEnum
public enum FrameMaximizationState {

	NORMAL,
	ICONIFIED,
	MAXIMIZED_HORIZONTALLY,
	MAXIMIZED_VERTICALLY,
	MAXIMIZED_BOTH;

	public String value() {
		return name();
	}

	/**
	 * Throws IllegalArgumentException unless v exactly matches a constant name.
	 */
	public static FrameMaximizationState fromValue(final String v) {
		return valueOf(v);
	}

}
