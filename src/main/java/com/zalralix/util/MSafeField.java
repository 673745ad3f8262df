package com.zalralix.util;

/**
 * A field that can tell whether it may be used at this moment.
 */
public interface MSafeField {

	/** True if the field can be read and written now (e.g. its table has a current row). */
	boolean isSafeToUseAPIField();

}
