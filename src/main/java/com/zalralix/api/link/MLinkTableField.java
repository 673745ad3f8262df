package com.zalralix.api.link;

import com.zalralix.api.MTableField;

/**
 *
 * MLinkField extends the MTableField by functionality to access links within the linked field
 *
 *
 */
public interface MLinkTableField extends MTableField {
	/**
	 * Gets a linkListelement for an absolute rowNumber
	 * @param factory A factory that creates the link commands
	 * @param rowNumber absolute row number
	 * @return an linkList element.
	 */
	public MLinkList getLinkList(MLinkCommandFactory factory, int rowNumber);
}
