package com.zalralix.client.report;

import static org.junit.Assert.assertEquals;

import com.zalralix.client.local.MTextFactory;

import org.junit.Test;

/**
 * The drill-down trail of the report navigation: each history entry keeps the trail it was run with.
 */
public class MNavigationModelTest {

	/** Back, then a drill-down, then Back again shows the trail the entry had, not the drill-down. */
	@Test
	public void drillingDownAfterBackKeepsTheEntrysTrail() {
		final MNavigationModel model = new MNavigationModel(MTextFactory.getUnlocalizingMText(), null, null, null, null);
		model.performRunAction(item("A"), MNavigationModel.RUNNEWREPORT);
		model.performRunAction(item("B"), MNavigationModel.DRILLDOWN);
		model.performRunAction(item("C"), MNavigationModel.DRILLDOWN);
		model.getBackAction().actionPerformed(null);
		model.performRunAction(item("D"), MNavigationModel.DRILLDOWN);
		model.getBackAction().actionPerformed(null);
		assertEquals(2, model.getDrillDownStackLength());
		assertEquals("B", model.getDrillDownStackTitleAt(1));
	}

	private static MHistoryItem item(final String title) {
		return new MHistoryItem(title) {
			@Override
			public void run(final int maxDataLines) {
			}

			@Override
			public void printDebug() {
			}
		};
	}
}
