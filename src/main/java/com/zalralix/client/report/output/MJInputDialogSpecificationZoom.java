/*
 * Specification for a zoom factor, stored as a fraction but shown and entered as a percentage.
 */
package com.zalralix.client.report.output;

public class MJInputDialogSpecificationZoom implements MJInputDialogSpecification {
	private double zoomFactor;
	private static final String title = "Zoom to ...";
	private static final String inputText = "Magnification";
	@Override
	public void setString(String str) {
		// The percent sign becomes a space, which Double.valueOf trims, so "150%" gives 1.5.
		zoomFactor = Double.valueOf(str.replace('%', ' ')) / 100;
	}

	@Override
	public String getString() {
		// The factor is cut to one decimal of a percent by integer division, so 1.2345 gives 1234,
		// then 123, shown as "123.0%".
		return Double.toString((int) (zoomFactor * 1000) / 10) + "%";
	}

	public void setCurrentZoom(double zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	public double getCurrentZoom(){
		return zoomFactor;
	}
	@Override
	public boolean verifyField(String str) {
		try {
			// Any parseable number above zero passes, with or without "%".
			return Double.valueOf(str.replace('%', ' ')).doubleValue() > 0;
		}catch(NumberFormatException e){
			return false;
		}
	}
	@Override
	public String getTitle() {return title;}

	@Override
	public String getInputText() {return inputText;}

}
