package com.zalralix.util;

/**
 * Model (document or combo box model) of a field that can show links.
 */
public interface MLinkFieldModel {

	/** Get true if the link of the field should always be shown, not only when the mouse is over it */
	public boolean isLinkAlwaysShown();
}
