/*
 * Stacks one island view per island in the selector model, top to bottom. The field and
 * criterion-group columns are given common widths so rows line up across islands. A filler takes
 * leftover height. As the Scrollable view, it asks for at least 750 pixels of width and scrolls 10
 * pixels per step.
 */
package com.zalralix.widgets.criteriaselector;

import com.zalralix.widgets.MJPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.Scrollable;

public class MJCriterionSelector extends MJPanel implements Scrollable {

	private final MCCriterionSelectorModel model;
	private final GridBagLayout gridBag;
	private final ArrayList<MJCriterionIsland> islands;

	public MJCriterionSelector(final MCCriterionSelectorModel model) {
		super(new GridBagLayout());
		this.gridBag = (GridBagLayout) getLayout();
		this.model = model;
		this.islands = new ArrayList<MJCriterionIsland>();
		createGUI();
	}

	private void createGUI() {
		final GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.EAST;
		c.weightx = 1.0d;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.insets = new Insets(10, 10, 0, 0);
		// Lower bounds for the shared column widths. Example: islands reporting field widths 120
		// and 170 give 170, and group widths of at most 300 give 480.
		int maxFieldPanelWith = 150;
		int maxCriterionGroupWith = 480;
		for (int i = 0; i < this.model.getIslandCount(); i++) {
			// Every island is measured before any widths are set, because the shared maximum is
			// only known after the full pass.
			final MJCriterionIsland island = new MJCriterionIsland(this.model.getIsland(i));
			maxFieldPanelWith = Math.max(island.getPreferredFieldPanelWidth(), maxFieldPanelWith);
			maxCriterionGroupWith = Math.max(island.getPreferredCriterionGroupWidth(), maxCriterionGroupWith);
			this.islands.add(island);
		}
		for (int i = 0; i < this.islands.size(); i++) {
			final MJCriterionIsland island = this.islands.get(i);
			// All islands get the widest columns, so their rows line up.
			island.setPreferredFieldPanelWidth(maxFieldPanelWith);
			island.setPreferredCriterionGroupWidth(maxCriterionGroupWith);
			this.gridBag.addLayoutComponent(island, c);
			add(island);
		}
		// The filler alone has weighty 1, so it absorbs extra height and keeps the islands at the
		// top.
		final MJPanel fillerPanel = new MJPanel();
		fillerPanel.setOpaque(false);
		c.weighty = 1.0d;
		this.gridBag.addLayoutComponent(fillerPanel, c);
		add(fillerPanel);
	}

	public MCCriterionSelectorModel getModel() {
		return this.model;
	}

	@Override
	public Dimension getPreferredSize() {
		final Dimension size = super.getPreferredSize();
		// Only the width is raised. Example: a computed 600 becomes 750, while 900 stays 900.
		final int MIN_WIDTH = 750;
		if (size.width < MIN_WIDTH) {
			size.width = MIN_WIDTH;
		}
		return size;
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	@Override
	public int getScrollableUnitIncrement(final Rectangle visibleRect, final int orientation, final int direction) {
		// Both increments are a fixed 10 pixels, whatever the orientation or direction.
		return 10;
	}

	@Override
	public int getScrollableBlockIncrement(final Rectangle visibleRect, final int orientation, final int direction) {
		return 10;
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		// Returning false for both directions keeps the preferred size, so the scroll pane shows
		// scrollbars instead of squeezing the view.
		return false;
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	int getIslandCount() {
		return this.islands.size();
	}

	public MJCriterionIsland getIsland(final int i) {
		return this.islands.get(i);
	}
}
