/*
 * Declares the structure-level tree node, which builds a Swing component from selection, link,
 * data and zoom handlers and takes an image handler in initialize.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;

import javax.swing.JComponent;

public abstract class MDrawTreeStructureNode {

	public abstract JComponent draw(MSelection selection, MReportRenderer.MLinkHandler linkHandler, MDataHandler dataHandler, MZoomFactor zoomFactor);
	public abstract void initialize(MReportRenderer.MImageHandler imageHandler);
}
