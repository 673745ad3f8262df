package com.zalralix.client.link;

import com.zalralix.api.link.MLinkList;

/**
 * An MLinkField is a visual control that is filled with text and for which other controls may be linked (hyperlinked).
 */
public interface MLinkField {
	/**
	 * Used to specify, whether the link and tooltip should be applied.
	 * @param insideField whether the mouse is inside a link of the field
	 */
	public void setIsInsideField(boolean insideField);

	/** Get list of links linked to this field. */
	public MLinkList getLinkList();

	/** Determine, if a link exists on this field and should always be shown. */
	public boolean isLinkAlwaysShown();

	/** Set the links of the field and enable or disable its link listener accordingly. */
	public void enableDisableLinkListener(MLinkList linkList);

	/** Update the hyperlink listener of the field for the links. */
	public void enableHyperlinkListener(MLinkList linkList);

	/** Get true if the field is read-only. */
	public boolean isReadOnly();
}
