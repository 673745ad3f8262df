/*
 * Turns mouse input on the print content panel into link activation, rubber-band text selection
 * and cursor changes. A left press clears the selection, records the anchor point and looks up a
 * link there. Dragging and releasing rebuild the selection from the rectangle between the anchor
 * and the pointer, while a release on the pressed link hands that link to the link handler
 * instead. Moving the pointer over a link shows a hand cursor. The selection, selectable texts and
 * zoom factor are shared objects passed in by the caller.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;

public class MPrintMouseHandler extends MouseAdapter implements MouseMotionListener {
	// Start point of the text selection
	private double textSelectionX;
	private double textSelectionY;
	
	/**
	 * Link found at the last left press, or empty when there was none; mouseReleased checks it to
	 * tell a click on a link from a text selection.
	 */
	private String url = "";
	private MLinkVector links;
	private MSelectableTexts texts;
	private MReportRenderer.MLinkHandler linkHandler;
	private MSelection selected;
	private MJPrintContentPanel panel;
	private MZoomFactor zoomFactor;

	public MPrintMouseHandler(MLinkVector links, MSelectableTexts texts, MReportRenderer.MLinkHandler linkHandler, MSelection selected, MZoomFactor zoomFactor, MJPrintContentPanel panel){
		this.links = links;
		this.linkHandler = linkHandler;
		this.texts = texts;
		this.selected = selected;
		this.zoomFactor = zoomFactor;
		this.panel = panel;
	}

	@Override
	public void mousePressed(MouseEvent event){
		if (event.getButton() == MouseEvent.BUTTON1) {
			selected.clear();
			textSelectionX = event.getX();
			textSelectionY = event.getY();
			url = links.getLink(textSelectionX, textSelectionY, zoomFactor);
		}
		// Runs for every button, so any click gives the panel keyboard focus.
		panel.requestFocusInWindow();
	}

	@Override
	public void mouseReleased(MouseEvent event){
		if (event.getButton() == MouseEvent.BUTTON1) {
			selected.clear();
			double x = event.getX();
			double y = event.getY();
			
			// A link is followed only when the press found one and the release position yields it
			// again; any other release is treated as the end of a selection.
			if (url != "" && url == links.getLink(x, y, zoomFactor)){
				//No text selection here, the mouse is simply pressed over a link.
				linkHandler.handleLink(panel, url);
			} else{
				double x1;
				double x2;
				
				// Orders the anchor and pointer so the rectangle has non-negative width and
				// height; for example, a press at x=10 and a release at x=4 give x1=4 and x2=10.
				if (x > textSelectionX){
					x1 = textSelectionX;
					x2 = x;
				} else{
					x1 = x;
					x2 = textSelectionX;
				}
				
				double y1;
				double y2;
				if (y > textSelectionY){
					y1 = textSelectionY;
					y2 = y;
				} else{
					y1 = y;
					y2 = textSelectionY;
				}
	
				//Find out which texts the rectangle has selected
				Rectangle2D.Double rect = new Rectangle2D.Double(x1, y1, x2 - x1 + 1, y2 - y1 + 1);
				// The rectangle adds 1 to each side, so a release without movement still covers a
				// 1x1 area and can select the text under the pointer.
				texts.selectTexts(rect, selected, panel, zoomFactor);
				selected.repaint();
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent event){
		// Drags have no button check and rebuild the selection from scratch on each event, using
		// the anchor set by the last left press.
		selected.clear();

		double x = event.getX();
		double y = event.getY();
		double x1;
		double x2;
		
		if (x > textSelectionX){
			x1 = textSelectionX;
			x2 = x;
		} else{
			x1 = x;
			x2 = textSelectionX;
		}
		
		double y1;
		double y2;
		if (y > textSelectionY){
			y1 = textSelectionY;
			y2 = y;
		} else{
			y1 = y;
			y2 = textSelectionY;
		}

		//Find out which texts the rectangle has selected
		Rectangle2D.Double rect = new Rectangle2D.Double(x1, y1, x2 - x1, y2 - y1);
		// Unlike mouseReleased, this rectangle has no +1, so a zero-length drag gives an empty
		// area.
		texts.selectTexts(rect, selected, panel, zoomFactor);
		selected.repaint();
	}
	
	@Override
	public void mouseMoved(MouseEvent event){
		double x = event.getX();
		double y = event.getY();
		// Any non-empty link under the pointer switches the whole window's cursor to a hand.
		if (links.getLink(x, y, zoomFactor) != "")
			panel.getTopLevelAncestor().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		else
			panel.getTopLevelAncestor().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	@Override
	public void mouseExited(MouseEvent event){
		// Restores the default cursor so that a hand set over a link does not stay after the
		// pointer leaves the panel.
		panel.getTopLevelAncestor().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
