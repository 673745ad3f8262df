/*
 * The contract an input dialog uses to read, check and store its single value.
 */
package com.zalralix.client.report.output;

public interface MJInputDialogSpecification {
	void setString(String str);
	String getString();
	String getTitle();
	String getInputText();
	boolean verifyField(String str);
}
