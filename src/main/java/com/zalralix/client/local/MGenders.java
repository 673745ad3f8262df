/*
 * Holds the ordered gender names of a translation file, read by zero-based index, and joins them
 * with commas for display.
 */
package com.zalralix.client.local;

public final class MGenders {
	private final String[] genders;

	MGenders(String[] genders) {
		this.genders = genders;
	}

	public int getCount() {
		return genders.length;
	}

	public String get(int genderIndex) {
		return genders[genderIndex];
	}

	@Override
	public String toString() {
		// Names {"m","f"} give "m, f"; an empty array gives "".
		String genderText = "";
		boolean first = true;
		for(int j = 0; j < getCount(); j++) {
			if(!first) {
				genderText += ", ";
			} else {
				first = false;
			}
			genderText += get(j);
		}
		return genderText;
	}
}
