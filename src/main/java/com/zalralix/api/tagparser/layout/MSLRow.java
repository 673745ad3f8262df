/*
 * Holds the boxes of one layout row; setBoxes must run before any count or box access, because the
 * list starts out null.
 */
package com.zalralix.api.tagparser.layout;

import java.util.List;

final class MSLRow extends MSLTag {

	private List<?> Boxes = null;

	void setBoxes(List<?> Boxes) {
		this.Boxes = Boxes;
	}

	int getBoxCount() {
		return Boxes.size();
	}

	MSLBox getBox(int i) {
		return (MSLBox) Boxes.get(i);
	}

	@Override
	public String toString() {
		// Each box's text is appended in order after the header.
		String T = "Row:\n";
		for(int i = 0; i < getBoxCount(); ++i) {
			T += getBox(i).toString();
		}
		return T;
	}

}
