package com.zalralix.client.report.output;

/**
 * The zoom factor of a report's pages. One instance is shared by the drawn parts of a page, so a
 * change of the zoom reaches all of them.
 */
public class MZoomFactor {
	private double zoomFactor;

	public MZoomFactor(final double zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	public double getZoomFactor() {
		return this.zoomFactor;
	}

	public void setZoomFactor(final double zoomFactor) {
		this.zoomFactor = zoomFactor;
	}
}
