/*
 * Specification for a page number. The current page round-trips through strings, and only whole
 * numbers from 1 to the page count are accepted.
 */
package com.zalralix.client.report.output;

public class MJInputDialogSpecificationPage implements MJInputDialogSpecification {
	private int page;
	private static final String title = "Goto page ...";
	private static final String inputText = "Page number";
	private int noOfPages = 1;
	@Override
	public void setString(String str) {
		// Integer.valueOf throws on non-numeric text, so callers run verifyField first.
		page = Integer.valueOf(str);
	}

	@Override
	public String getString() {
		return Integer.toString(page);
	}

	public void setCurrentPage(int page) {
		this.page = page;
	}

	public void setNumberOfPages(int noOfPages) {
		this.noOfPages = noOfPages;
	}

	public int getCurrentPage(){
		return page;
	}
	@Override
	public boolean verifyField(String str) {
		try {
			int newPageNo = Integer.valueOf(str);
			// With 5 pages, "0" and "6" fail, and "1" through "5" pass.
			if (newPageNo < 1 || newPageNo > noOfPages) return false;
			return true;
		}catch (NumberFormatException e){
			return false;
		}
	}
	@Override
	public String getTitle() {return title;}

	@Override
	public String getInputText() {return inputText;}
}
