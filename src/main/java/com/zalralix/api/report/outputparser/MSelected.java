package com.zalralix.api.report.outputparser;

/**
 * Selection flag of one drawn text, shared by the text's draw leaf, which draws it inverted while
 * selected, and its selectable text, which the selection turns on and off.
 */
public class MSelected {
	private boolean selected = false;

	public boolean isSelected() {
		return selected;
	}

	public void select() {
		selected = true;
	}

	public void deSelect() {
		selected = false;
	}
}
