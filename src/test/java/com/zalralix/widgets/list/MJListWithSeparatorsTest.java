package com.zalralix.widgets.list;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MJListWithSeparatorsTest {

	/** Separators set on a measured list make it taller at once. */
	@Test
	public void settingSeparatorsRemeasuresRows() {
		final MJListWithSeparators list = new MJListWithSeparators( new Object[] { "a", "b", "c" } );
		final int heightBefore = list.getPreferredSize().height;
		list.setListSeparatorModel( new MJListWithSeparators.MJDefaultListSeparatorModel( new int[] { 0 } ) );
		assertTrue( list.getPreferredSize().height > heightBefore );
	}
}
