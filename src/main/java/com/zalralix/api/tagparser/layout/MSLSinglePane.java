/*
 * Lays out a card pane holding one vertical stack of boxes. draw first computes the pane size from
 * the boxes' dimensions and fixed extras and asks the callback for a card layout of that size. It
 * then draws each box at full pane width, one below the other. The computed bounds are kept for
 * getSize, so getSize needs draw to have run.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;
import com.zalralix.util.MDebugUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

public final class MSLSinglePane extends MSLCardPane {
	MSLSinglePane(MDSPaneSpec spec) {
		super(spec);
	}

	private List<?> Boxes = null;

	void setBoxes(List<?> Boxes) {
		this.Boxes = Boxes;
	}

	int getBoxCount() {
		return Boxes.size();
	}

	MSLBox getBox(int i) {
		return (MSLBox) Boxes.get(i);
	}

	private Rectangle bounds;

	Dimension getSize() {
		// bounds is set only by draw, so calling this earlier fails the runtime assertion.
		MDebugUtils.rt_assert(bounds != null, "bounds != null");
		return bounds.getSize();
	}

	@Override
	public void draw(CardDrawCallback cb, MFavorites.PaneFavorites favorites) {
		// get needed size
		int spaceHeight = getBoxCount() > 0 ? getBox(0).getArraySpacing().width : 0;
		int width = MSLLayoutMetrics.CardPaneExtra.width;
		// Height counts n-1 gaps. Example: boxes of height 20, 30 and 40 with a gap of 5 and an
		// extra height of 10 give 10 + 10 + 90 = 110.
		int height = MSLLayoutMetrics.CardPaneExtra.height + (getBoxCount() - 1) * spaceHeight;
		int maxWidth = 0;
		for(int i = 0; i < getBoxCount(); ++i) {
			MSLDimens dims = getBox(i).getDimens();
			maxWidth = Math.max(maxWidth, dims.x.naturalSize);
			height += dims.y;
		}
		width += maxWidth;
		bounds = new Rectangle(0, 0, width, height);

		BoxLayoutCallback boxCallback = cb.createCardLayout(bounds, MSLLayoutMetrics.CPScrollUnitIncH, MSLLayoutMetrics.CPScrollUnitIncV);

		// draw boxes
		Point curPos = new Point(MSLLayoutMetrics.CardPaneInnerPos);
		for(int i = 0; i < getBoxCount(); ++i) {
			MSLBox box = getBox(i);
			// Every box gets the widest natural width, so narrower boxes are drawn wider than
			// their natural size.
			Rectangle rect = new Rectangle(curPos.x, curPos.y, maxWidth, box.getDimens().y);
			box.draw(boxCallback, rect, favorites);
			curPos.y += rect.height + spaceHeight;
		}
	}

	@Override
	public String toString() {
		String T = "";
		for(int i = 0; i < getBoxCount(); ++i) {
			T += getBox(i).toString();
		}
		return T;
	}

}
