/*
 * Pairs the on-page shape of a piece of text with its string and with the marker that MSelection
 * selects and deselects.
 */
package com.zalralix.client.report.output;

import com.zalralix.api.report.outputparser.MSelected;

import java.awt.Shape;

public class MSelectableText {
	public Shape shape;
	public String string;
	public MSelected selected;

	public MSelectableText(Shape shape, String string, MSelected selected){
		this.shape = shape;
		this.string = string;
		this.selected = selected;
	}
}
