/*
 * A mutable width and height pair, such as a page's paper size.
 */
package com.zalralix.api.report.outputparser;

public class MSize {
	private double height = 0.0;
	private double width = 0.0;
	
	public MSize (double width, double height) {
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Grows this size in place to the larger of each dimension.
	 */
	public void max(MSize s) {
		height = Math.max(height, s.getHeight());
		width = Math.max(width, s.getWidth());
	}
	
	public double getWidth() {
		return width;
	}
	
	public double getHeight() {
		return height;
	}
}
