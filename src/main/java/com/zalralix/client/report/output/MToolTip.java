/*
 * Pairs a shape on the page with the tooltip text shown over it.
 */
package com.zalralix.client.report.output;

import java.awt.Shape;

public class MToolTip {
	public Shape shape;
	public String string;
	
	public MToolTip(Shape shape, String string){
		this.shape = shape;
		this.string = string;
	}
}
