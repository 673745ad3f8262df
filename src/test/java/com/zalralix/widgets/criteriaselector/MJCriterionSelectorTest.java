/*
 * Builds a selector model with two open islands, each holding one criterion group, with field
 * titles of very different lengths. It lays the selector out in a packed frame and checks that
 * both groups start at the same x. The positions are taken on the event thread and compared after
 * it returns.
 */
package com.zalralix.widgets.criteriaselector;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Islands of one criterion selector share their column widths, so their rows line up.
 */
public class MJCriterionSelectorTest {

	private static MCCriterionIslandModel createOpenIsland(final String fieldTitle) {
		final MCCriterionIslandModel island = new MCCriterionIslandModel("Island", "Island", true, TestData.getEnvironment());
		island.addElement(0, new MCCriterionGroupModel(new TestData.Field("name", fieldTitle), TestData.getOperators(), TestData.getEnvironment()));
		return island;
	}

	private static int groupX(final MJCriterionSelector selector, final int islandIndex) {
		final MJCriterionGroup group = selector.getIsland(islandIndex).getCriterionGroup(0);
		// The group's origin is converted into selector coordinates, so groups in different
		// islands compare directly.
		return SwingUtilities.convertPoint(group, new Point(0, 0), selector).x;
	}

	@Test
	public void groupsOfIslandsWithDifferentFieldTitlesLineUp() throws Exception {
		final MCCriterionSelectorModel model = new MCCriterionSelectorModel();
		model.addIsland(createOpenIsland("No."));
		// This title is long enough to need more than the field column's least width, while "No."
		// is not.
		model.addIsland(createOpenIsland("A field title far longer than the least width of the field column"));
		final int[] x = new int[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				final MJCriterionSelector selector = new MJCriterionSelector(model);
				final JFrame frame = new JFrame();
				try {
					frame.add(selector);
					frame.pack();
					x[0] = groupX(selector, 0);
					x[1] = groupX(selector, 1);
				} finally {
					// Disposed in finally so a failing lookup does not leave the frame behind.
					frame.dispose();
				}
			}
		});
		// Equal x holds only if the short-titled island takes the widths widened by the long
		// title, not widths of its own.
		assertEquals(x[1], x[0]);
	}
}
