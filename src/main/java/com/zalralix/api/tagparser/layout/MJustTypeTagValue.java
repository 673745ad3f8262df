/*
 * Justification values for tag parsing, one shared instance per kind: LEFT, CENTER and RIGHT sit
 * in a static list that parseType searches, toAlignment turns them into 0, 1 or 2, and UNDEF
 * stands for text that matched none of them.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.MInternalError;

import java.util.ArrayList;

public final class MJustTypeTagValue extends MTagValue {

	public final static MJustTypeTagValue UNDEF = new MJustTypeTagValue();
	/**
	 * Declared after UNDEF and before the addValue calls because static fields initialize in
	 * textual order: the list must exist before LEFT is built, and UNDEF never enters it.
	 */
	static final ArrayList<MJustTypeTagValue> values = new ArrayList<MJustTypeTagValue>();
	public final static MJustTypeTagValue LEFT = addValue("left");
	public final static MJustTypeTagValue CENTER = addValue("center");
	public final static MJustTypeTagValue RIGHT = addValue("right");
	private final String PrintString;

	private static MJustTypeTagValue addValue(String name) {
		MJustTypeTagValue JustType = new MJustTypeTagValue(name);
		values.add(JustType);
		return JustType;
	}

	private MJustTypeTagValue(String name) {
		PrintString = name;
	}

	private MJustTypeTagValue() {
		super(true);
		PrintString = "undefined";
	}

	/**
	 * The match ignores case, so "Center" yields CENTER; any other text, null included, yields
	 * UNDEF.
	 */
	static MJustTypeTagValue parseType(String s) {
		for (int i = 0; i < values.size(); i++) {
			MJustTypeTagValue j = values.get(i);
			if (j.PrintString.equalsIgnoreCase(s)) {
				return j;
			}
		}
		return UNDEF;
	}

	public int toAlignment() {
		int JavaAlignment = 0;
		if (this == LEFT) {
			JavaAlignment = 0;
		} else if (this == CENTER) {
			JavaAlignment = 1;
		} else if (this == RIGHT) {
			JavaAlignment = 2;
		} else {
			// UNDEF ends up here, so callers must handle UNDEF before asking for an alignment.
			throw new MInternalError("Illegal justification type (" + this + ")");
		}
		return JavaAlignment;
	}

	@Override
	public String toString() {
		return "Justification: " + PrintString;
	}
}
