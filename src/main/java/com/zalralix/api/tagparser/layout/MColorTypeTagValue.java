/*
 * Fixed set of named colors for layout tags, each holding RGB components. The constants register
 * themselves in a static list, which parseType searches case-insensitively. A miss returns the
 * UNDEF sentinel, whose components are all zero.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MTagType;
import com.zalralix.api.tagparser.MTagValue;

import java.awt.Color;
import java.util.ArrayList;

/**
 * @stereotype final
 */
public final class MColorTypeTagValue extends MTagValue {
	/**
	 * Built by its own constructor and never added to the list, so it stands apart from the named
	 * colors; a lookup of "undefined" reaches it only as a miss.
	 */
	public final static MColorTypeTagValue UNDEF = new MColorTypeTagValue();

	private MColorTypeTagValue() {
		super(true);
		PrintString = "undefined";
		rc = 0;
		gc = 0;
		bc = 0;
	}

	/**
	 * @CheckInvariant PrintString != null
	 */
	final static ArrayList<MColorTypeTagValue> values = new ArrayList<MColorTypeTagValue>();

	/**
	 * The list must stay declared above these constants, because static initializers run in text
	 * order and addValue would otherwise find the list null.
	 */
	public static final MColorTypeTagValue BLACK = addValue("black", 0, 0, 0);
	public static final MColorTypeTagValue RED = addValue("red", 255, 0, 0);
	public static final MColorTypeTagValue GREEN = addValue("green", 0, 255, 0);
	public static final MColorTypeTagValue BLUE = addValue("blue", 0, 0, 255);
	public static final MColorTypeTagValue YELLOW = addValue("yellow", 255, 255, 0);
	public static final MColorTypeTagValue MAGENTA = addValue("magenta", 255, 0, 255);
	public static final MColorTypeTagValue CYAN = addValue("cyan", 0, 255, 255);
	public static final MColorTypeTagValue WHITE = addValue("white", 255, 255, 255);

	/**
	 * @invar PrintString != null
	 */
	private final String PrintString;

	private final int rc;
	private final int gc;
	private final int bc;

	private static MColorTypeTagValue addValue(String PrintString_, int rc, int gc, int bc)
	{
		MColorTypeTagValue newInstance
				= new MColorTypeTagValue(PrintString_, rc, gc, bc);
		values.add(newInstance);
		return newInstance;
	}

	private MColorTypeTagValue(String PrintString_, int rc_, int gc_, int bc_)
	{
		PrintString = PrintString_;
		rc = rc_;
		gc = gc_;
		bc = bc_;
	}

	/**
	 * @requires name != null
	 * @ensures parseType = mValue.PrintString such that PrintString.equalsIgnoreCase(name)
	 */
	public static MColorTypeTagValue parseType(String name)
	{
		// Linear scan in registration order, so "Red" and "RED" both return RED.
		for (int i = 0; i < values.size(); ++i) {
			final MColorTypeTagValue cmtv = values.get(i);
			if (cmtv.PrintString.equalsIgnoreCase(name)) {
				return cmtv;
			}
		}
		return UNDEF;
	}

	/** @ensures getColor() != null */
	public Color getColor()
	{
		// Builds a new Color on each call from the stored components.
		return new Color(rc, gc, bc);
	}

	@Override
	public boolean hasType(MTagType type) {
		return type instanceof MTagType.TTColor;
	}

	@Override
	public String toString() {
		return "Color: "+PrintString;
	}

}
