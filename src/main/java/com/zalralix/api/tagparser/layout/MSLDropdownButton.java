/*
 * Layout tag for a dropdown button with an optional title and a button list that is set after
 * construction.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MStringTagAttribute;

public class MSLDropdownButton extends MSLTag {
	
	private final MStringTagAttribute title = addStringAttr(false, "title");
	private MSLButtons buttons;
	
	public String getTitle() {
		return title.getStringValue().get();
	}
	
	public boolean isTitleDefined() {
		return title.isDefined();
	}
	
	public void setButtons(MSLButtons buttonsP) {
		if (buttonsP == null) {
			throw new IllegalArgumentException("'buttons' must be != null");
		}
		buttons = buttonsP;
	}

	/**
	 * Requires setButtons to have been called first; size and hasActions instead report 0 and
	 * false while no buttons are set.
	 */
	public MSLAction getAction(int nr) {
		if (buttons == null) {
			throw new IllegalArgumentException("'buttons' must be != null");
		}
		return buttons.getAction(nr);
	}

	public int size() {
		return (buttons!=null)?buttons.size():0;
	}

	public boolean hasActions() {
		return (buttons!=null && buttons.hasActions());
	}
	
}
