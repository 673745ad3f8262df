/*
 * Card pane that stacks its groups vertically at one common width. draw first sizes every group
 * and the pane, then creates the card layout from those bounds and draws the groups from top to
 * bottom.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.tagparser.MRealTagAttribute;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;
import com.zalralix.util.MDebugUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

public final class MSLDualPane extends MSLCardPane {

	private final MRealTagAttribute widthfactor = addRealAttr(false, "widthfactor");

	MSLDualPane(MDSPaneSpec dspane) {
		super(dspane);
		setNamelessAttr(widthfactor);
	}

	/**
	 * An undefined width factor means 1.0, the unscaled default width.
	 */
	public double getWidthFactor() {
		if (widthfactor.isUndefined()) {
			return 1.0;
		} else {
			return widthfactor.getRealValue().get();
		}
	}

	private List<?> Groups = null; // of type MSLGroup

	void setGroups(List<?> groups) {
		Groups = groups;
	}

	int getGroupCount() {
		return Groups.size();
	}

	MSLGroup getGroup(int index) {
		return (MSLGroup)Groups.get(index);
	}

	/** set by <code>draw()</code> */
	private Rectangle bounds;

	/**
	 * Only valid after draw has computed the bounds.
	 */
	Dimension getSize() {
		MDebugUtils.rt_assert (bounds != null, "bounds != null");
		return bounds.getSize();
	}

	/**
	 * Calculates the sizes of the groups and the bounds of the pane
	 * before drawing the groups.
	 */
	@Override
	public void draw(MSLCardPane.CardDrawCallback card, MFavorites.PaneFavorites pane) {

		// calculate sizes and bounds of groups
		int nGroups = getGroupCount();
		// The first group's spacing is applied to every group, so setGroups must have supplied at
		// least one group before drawing.
		Dimension spacing = getGroup(0).getInnerArraySpacing();
		float emWidth = MSLLayoutMetrics.getEmWidth(MSLLayoutMetrics.CPTextStyle);
		// Width in pixels, truncated: e.g. a factor of 1.5 with a default em width of 40 and an em
		// width of 7.5 gives 450.
		int width = (int) (getWidthFactor() * MSLLayoutMetrics.CPDualDefaultEmWidth * emWidth);
		
		int totalwidth  = width  + MSLLayoutMetrics.CardPaneExtra.width;
		// Height starts with the gaps between groups plus the pane extra, e.g. three groups with
		// spacing 10 give 20 before the extra; the loop then adds each group's height.
		int totalheight = ((nGroups - 1) * spacing.height) + MSLLayoutMetrics.CardPaneExtra.height;
		for (int i = 0; i < nGroups; i++) {
			MSLGroup group = getGroup(i);
			group.setArraySpacing(spacing);
			group.setWidth(width);
			group.calcInfo(); // calculate size of group
			int height = group.getHeight();
			totalheight += height;
		}
		
		bounds = new Rectangle(0, 0, totalwidth, totalheight);

		MSLCardPane.BoxLayoutCallback cardlayout = card.createCardLayout(bounds, MSLLayoutMetrics.CPScrollUnitIncH, MSLLayoutMetrics.CPScrollUnitIncV);
		Point p = new Point(MSLLayoutMetrics.CardPaneInnerPos);
		for (int i = 0; i < nGroups; i++) {
			MSLGroup group = getGroup(i);
			group.draw(cardlayout, p, pane);
			// Each following group starts below the previous one by its height plus the same
			// spacing that was counted in the total height.
			p.y += group.getHeight() + spacing.height;
		}
	}

	@Override
	public String toString() {
		String text = "  WidthFactor: " + getWidthFactor() + "\n";
		for (int i = 0; i < getGroupCount(); i++) {
			text += getGroup(i).toString();
		}
		return text;
	}

}
