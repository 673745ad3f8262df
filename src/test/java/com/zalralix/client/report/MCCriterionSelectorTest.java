/*
 * Builds an island with a dynamic criterion group at index 0 and a field group at index 1, then
 * runs it through MCCriterionSelector.getData. It checks that the entries come out as
 * dynamicfield, then field.
 */
package com.zalralix.client.report;

import static org.junit.Assert.assertEquals;

import com.zalralix.widgets.criteriaselector.MCCriterionGroupModel;
import com.zalralix.widgets.criteriaselector.MCCriterionIslandModel;
import com.zalralix.widgets.criteriaselector.MCCriterionSelectorModel;
import com.zalralix.widgets.criteriaselector.MCDynamicCriterionGroupModel;
import com.zalralix.widgets.criteriaselector.TestData;
import com.zalralix.ws.mswsr.EntryType;
import com.zalralix.ws.mswsr.EntrydeftypeType;
import com.zalralix.ws.mswsr.FielddefType;

import org.junit.Test;

/**
 * create pairs saved entries with the setup's entry definitions by position, so getData must keep
 * the island's order.
 */
public class MCCriterionSelectorTest {

	@Test
	public void dynamicEntryKeepsItsPlaceBeforeStaticOne() {
		final MCCriterionIslandModel island = new MCCriterionIslandModel("Island", "island", true, TestData.getEnvironment());
		island.addElement(0, new MCDynamicCriterionGroupModel(TestData.getRoot(), null, null, TestData.getEnvironment()));
		// A blank FielddefType is enough, since the test looks only at the entry type.
		island.addElement(1, new MCCriterionGroupModel(new MCFieldDefinition(new FielddefType(), null), TestData.getOperators(), TestData.getEnvironment()));
		final MCCriterionSelectorModel model = new MCCriterionSelectorModel();
		model.addIsland(island);

		// The single island gives the first entry group. Its entries must follow the element
		// indices, 0 then 1.
		final EntryType[] entries = MCCriterionSelector.getData(model).getEntrygroup()[0].getEntry();

		assertEquals(EntrydeftypeType.dynamicfield, entries[0].getEntrytype());
		assertEquals(EntrydeftypeType.field, entries[1].getEntrytype());
	}
}
