/*
 * Keeps tooltip areas and returns the text of the first one that contains a panel point after the
 * zoom is undone, or an empty string when none does.
 */
package com.zalralix.client.report.output;

import java.awt.geom.GeneralPath;
import java.util.Vector;

public class MToolTips extends Vector {

	public void addToolTip(GeneralPath path, String text){
		add(new MToolTip(path, text));
	}
	
	public String getText(double x, double y, MZoomFactor zoomFactor){
		for (int i = 0; i < size(); i++){
			MToolTip tip = (MToolTip)get(i);
			if (tip.shape.contains(x/zoomFactor.getZoomFactor(), y/zoomFactor.getZoomFactor()))
				return tip.string;
		}
		
		return "";
	}
}
