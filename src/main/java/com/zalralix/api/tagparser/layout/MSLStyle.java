/*
 * Holds an immutable text style (font name, size, bold, italic, underline, justification, color)
 * and resolves it to a java.awt.Font once, at construction. Fonts come from a static cache shared
 * by every style and keyed by the mapped font name plus style bits and size, so equal settings
 * reuse one Font instance. merge derives a child style from this one, overriding only the tag
 * values that are defined, and deriveBoldFont goes through the same cache.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MBooleanTagValue;
import com.zalralix.api.tagparser.MIntegerTagValue;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.MTripleTagValue;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.MThisPlatform;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;

final public class MSLStyle {

	final public String fontName;
	final public int fontSize;
	final public boolean bold;
	final public boolean italic;
	final public boolean underline;
	final public MJustTypeTagValue justification;
	final public Color color;

	// map the font name to a Java logical font name when it starts with one of the known prefixes
	private static String mapFontName(final String fontName) {
		// Rows and prefixes are checked in array order and the first prefix match wins; a name
		// matching no prefix comes back unchanged.
		for (int i1 = 0; i1 < fontMap.length; i1++) {
			for (int i2 = 1; i2 < fontMap[i1].length; i2++) {
				if (fontName.startsWith(fontMap[i1][i2])) {
					return fontMap[i1][0];
				}
			}
		}
		return fontName;
	}

	// first entry of each row is the logical font name, the rest are lower-case name prefixes mapped to it
	private static final String[][] fontMap = new String[][] {
			{ "Serif", "times" },
			MThisPlatform.getThisPlatform().isMacOSX()
					? new String[] { "Monospaced", "courier" }
					: new String[] { "Monospaced", "courier", "lucida" }
	};

	private static final HashMap<String, Font> fonts = new HashMap<String, Font>();
	private static Font getFont(final String font, final int style, final int size) {
		// The name is lower-cased before mapping, so the prefixes in fontMap must be lower-case;
		// for example "Times New Roman" becomes "times new roman" and maps to "Serif".
		final String mapped = mapFontName(MStringUtil.cachedToDanishLowerCase(font));
		// Key example: "Serif" with Font.BOLD (1) and size 12 gives "Serif112".
		final String key = mapped + style + size;
		{
			final Font cached = fonts.get(key);
			if (cached != null) {
				return cached;
			}
		}
		final Font f = new Font(mapped, style, size);
		fonts.put(key, f);
		return f;
	}

	final private Font font;

	MSLStyle(final String fontName, final int fontSize, final boolean bold, final boolean italic, final boolean underline,
			final MJustTypeTagValue justification, final Color color) {
		this.fontName = fontName;
		this.fontSize = fontSize;
		this.bold = bold;
		this.italic = italic;
		this.underline = underline;
		this.justification = justification;
		this.color = color;

		// Optimization: cache the Font for a given style
		this.font = getFont(this.fontName, (this.bold ? Font.BOLD : Font.PLAIN) | (this.italic ? Font.ITALIC : Font.PLAIN),
				this.fontSize);
	}

	/**
	 * Copies every value of parent; the Font comes back from the shared cache under the same key,
	 * so both styles hold the same Font instance.
	 */
	MSLStyle(final MSLStyle parent) {
		this(parent.fontName, parent.fontSize, parent.bold, parent.italic, parent.underline, parent.justification,
				parent.color);
	}

	public Font getFont() {
		return this.font;
	}

	public MJustTypeTagValue getJustification() {
		return this.justification;
	}

	/**
	 * OR-ing in Font.BOLD keeps an already bold font bold and keeps italic; the name passes
	 * through the same lower-casing and mapping that styles use.
	 */
	public static Font deriveBoldFont(final Font f) {
		return getFont(f.getName(), f.getStyle() | Font.BOLD, f.getSize());
	}

	/**
	 * Justification is always taken from the argument, while every other value is inherited unless
	 * its tag value is defined.
	 */
	public MSLStyle merge(final MJustTypeTagValue justification,
			final MBooleanTagValue boldValue, final MBooleanTagValue italicValue, final MBooleanTagValue underlineValue,
			final MColorTypeTagValue colorValue, final MTripleTagValue rgbValue,
			final MStringTagValue fontNameValue,
			final MIntegerTagValue fontSizeValue) {

		boolean bb = this.bold;
		if (!boldValue.isUndefined()) {
			bb = boldValue == MBooleanTagValue.TRUE;
		}
		boolean bi = this.italic;
		if (!italicValue.isUndefined()) {
			bi = italicValue == MBooleanTagValue.TRUE;
		}
		boolean bu = this.underline;
		if (!underlineValue.isUndefined()) {
			bu = underlineValue == MBooleanTagValue.TRUE;
		}
		// A named color takes precedence over rgb; rgb components are percentages, so 50,100,0
		// becomes Color(0.5f, 1.0f, 0.0f), and a component outside 0..100 makes the Color
		// constructor throw IllegalArgumentException.
		Color bcol = this.color;
		if (!colorValue.isUndefined()) {
			bcol = colorValue.getColor();
		} else if (!rgbValue.isUndefined()) {
			final MSLUtil.DoubleTriple dt = new MSLUtil.DoubleTriple(rgbValue);
			bcol = new Color((float) dt.v1 / 100f, (float) dt.v2 / 100f, (float) dt.v3 / 100f);
		}
		String bfn = this.fontName;
		if (!fontNameValue.isUndefined()) {
			bfn = fontNameValue.get();
		}
		int bfs = this.fontSize;
		if (!fontSizeValue.isUndefined()) {
			// An explicit size passes through MJClientGUIUtils.adjustFontSize, while an inherited
			// size is used as is.
			bfs = MJClientGUIUtils.adjustFontSize(fontSizeValue.get());
		}
		return new MSLStyle(bfn, bfs, bb, bi, bu, justification, bcol);
	}

	@Override
	public String toString() {
		return "Style[" + this.fontName + "," + this.fontSize +
				(this.bold ? ",bold" : "") +
				(this.italic ? ",italic" : "") +
				(this.underline ? ",underline" : "") +
				"," + this.justification + "," + this.color + "]";
	}
}
