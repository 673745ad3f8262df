package com.zalralix.util;

/**
 * The known logging categories (read from the resource /logcategories.txt). {@link MLogger} tells
 * it each category that the code asks about, so that missing ones can be reported.
 */
public interface MDebugLoggerCategories {

	void addCategory(String category);

}
