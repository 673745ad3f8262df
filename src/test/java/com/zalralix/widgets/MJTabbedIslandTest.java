package com.zalralix.widgets;

import static org.junit.Assert.assertEquals;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The upper island of a report: its tabs are rebuilt from the island list whenever the island
 * opens or closes.
 */
public class MJTabbedIslandTest {

	@Test
	public void aRemovedTabStaysRemovedWhenTheIslandCloses() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				final MCIslandOpenCloseModel model = new MCIslandOpenCloseModel();
				final MJTabbedIsland island = new MJTabbedIsland(model);
				island.addTab("Columns", new JPanel());
				island.addTab("Rows", new JPanel());
				island.removeTabAt(0);
				model.close();
				assertEquals(1, island.getTabCount());
				assertEquals("Rows", island.getTitleAt(0));
			}
		});
	}
}
