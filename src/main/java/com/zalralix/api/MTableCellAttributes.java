/*
 * Exposes a table cell's link list and whether the cell is closed and multiline.
 */
package com.zalralix.api;

import com.zalralix.api.link.MLinkList;

public interface MTableCellAttributes {

	MLinkList getLinkList();

	boolean isClosed();

	boolean isMultiline();

}
