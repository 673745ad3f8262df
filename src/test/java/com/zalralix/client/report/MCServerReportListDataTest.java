package com.zalralix.client.report;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Setting a filter on a report list tells its listeners, as the report applet does with its list.
 */
public class MCServerReportListDataTest {

	@Test
	public void settingAFilterTellsTheListeners() {
		final MCServerReportListData list = new MCServerReportListData("Reports");
		final List<ChangeEvent> events = new ArrayList<ChangeEvent>();
		list.addListener(events::add);
		list.setFilter(element -> true);
		assertEquals(1, events.size());
		assertSame(list, events.get(0).getSource());
	}
}
