/*
 * Describes how text is drawn: font, colour, alignment and a time display flag. Alignment is a
 * commons-lang Enum with exactly three constants. A constant is looked up by name through the
 * library's static helpers or mapped from a parsed MJustTypeTagValue.
 */
package com.zalralix.api;

import com.zalralix.api.tagparser.layout.MJustTypeTagValue;
import com.zalralix.util.MInternalError;

import java.awt.Color;
import java.awt.Font;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface MTextLayout {

	public static final class Alignment extends org.apache.commons.lang.enums.Enum {

		/**
		 * Private, so LEFT, CENTER and RIGHT are the only instances, each registered under its
		 * name by the commons-lang constructor.
		 */
		private Alignment(String pName) {
			super(pName);
		}

		public static final Alignment LEFT = new Alignment("LEFT");
		public static final Alignment CENTER = new Alignment("CENTER");
		public static final Alignment RIGHT = new Alignment("RIGHT");

		public static Alignment getEnum(String pName) {
			return (Alignment) getEnum(Alignment.class,
					pName);
		}

		public static Map<?, ?> getEnumMap() {
			return getEnumMap(Alignment.class);
		}

		public static List<?> getEnumList() {
			return getEnumList(Alignment.class);
		}

		public static Iterator<?> iterator() {
			return iterator(Alignment.class);
		}

		/**
		 * Package-private mapping that calls equals on pJust, so a null argument throws
		 * NullPointerException. Any value besides LEFT, CENTER or RIGHT throws MInternalError
		 * naming that value.
		 */
		static Alignment getEnum(MJustTypeTagValue pJust) {
			if (pJust.equals(MJustTypeTagValue.LEFT)) {
				return LEFT;
			} else if (pJust.equals(MJustTypeTagValue.CENTER)) {
				return CENTER;
			} else if (pJust.equals(MJustTypeTagValue.RIGHT)) {
				return RIGHT;
			} else {
				throw new MInternalError("Unknown MJustTypeTagValue value <" + pJust + ">");
			}
		}

	}

	Font getFont();

	Color getColor();

	Alignment getAlignment();

	boolean isVisualizeAsTime();

}
