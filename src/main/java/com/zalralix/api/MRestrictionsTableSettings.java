/*
 * Adds the field column width and the empty column width to the general table settings.
 */
package com.zalralix.api;

public interface MRestrictionsTableSettings extends MTableSettings {

	int getFieldColumnWidth();

	int getEmptyColumnWidth();
}
