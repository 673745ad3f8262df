/*
 * Holds graphics nodes in order and passes draw and initialize to each of them in turn.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;

import java.awt.Graphics2D;
import java.util.Vector;

@SuppressWarnings("serial")
public class MDrawTreeNodeList extends Vector<MDrawTreeGraphicsNode>{
	public void draw(Graphics2D surface, Graphics2D scaledSurface){
		// Nodes are drawn in index order, so later entries paint over earlier ones.
		for (int i = 0; i < size(); i++){
			get(i).draw(surface,scaledSurface);
		}
	}

	void initialize(MReportRenderer.MImageHandler imageHandler, MLinkVector linkHandler,MSelectableTexts mSelectableTexts, MToolTips toolTips) {
		for (int i = 0; i < size(); i++){
			get(i).initialize(imageHandler,linkHandler, mSelectableTexts, toolTips);
		}
	}

}
