/*
 * Collects the selectable texts of a rendered page in the order they are added. It can select the
 * texts hit by a rectangle, select all of them, or flatten all of them into clipboard text. Shapes
 * are kept in unzoomed coordinates, so a rectangle in panel coordinates is first scaled down by
 * the zoom factor.
 */
package com.zalralix.client.report.output;

import com.zalralix.api.report.outputparser.MSelected;

import java.awt.Shape;
import java.awt.datatransfer.StringSelection;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

public class MSelectableTexts {
	private Vector<MSelectableText> selectableTexts = new Vector<MSelectableText>();

	public void addText(Shape shape, String string, MSelected selected){
		MSelectableText text = new MSelectableText(shape, string, selected);
		selectableTexts.add(text);
	}

	/**
	 * Adds every text whose shape intersects the rectangle; with zoom 2, a panel rectangle of
	 * (40,20,10,10) is tested as (20,10,5,5).
	 */
	public void selectTexts(Rectangle2D rectIn, MSelection selection, MJPrintContentPanel panel, MZoomFactor zoomFactor){
		selection.setPanel(panel);
		for (int i = 0; i < selectableTexts.size(); i++){
			MSelectableText text = selectableTexts.get(i);
			Rectangle2D rect = rectIn;
			double zf = zoomFactor.getZoomFactor();
			if (zf != 1.0){
				rect = new Rectangle2D.Double();
				rect.setFrame(rectIn.getX()/zf, rectIn.getY()/zf, rectIn.getWidth()/zf, rectIn.getHeight()/zf);
			}
			if (text.shape.intersects(rect))
				selection.add(text);
		}
	}

	public void selectAll(MSelection selection, MJPrintContentPanel panel){
		for (int i = 0; i < selectableTexts.size(); i++){
			selection.add(selectableTexts.get(i));
		}
		selection.setPanel(panel);
		selection.repaint();
	}

	public StringSelection getAll(){
		String string = "";
		double lastY = -1;
		
		for (int i = 0; i < selectableTexts.size(); i++){
			MSelectableText text = selectableTexts.get(i);

			// A change in a text's top edge starts a new line, and equal tops are joined with a
			// space; tops 10, 10 and 20 for "a", "b" and "c" give "a b\nc".
			double y = text.shape.getBounds2D().getMinY();

			if (lastY != -1 && lastY != y)
				string += "\n";
			else if (string != "")
				string += " ";

			string += text.string;
			lastY = y;
		}

		return new StringSelection(string);
	}

	public boolean empty(){
		return selectableTexts.size() == 0;
	}
	
	public int size(){
		return selectableTexts.size();
	}
}
