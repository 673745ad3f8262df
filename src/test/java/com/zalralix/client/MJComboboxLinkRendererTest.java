/*
 * Prepares MJComboboxLinkRenderer first with a link list and then with null. It checks that the
 * text field afterwards has no MJLinkListener and no HAS_LINK property set to true.
 */
package com.zalralix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zalralix.api.link.MLinkList;
import com.zalralix.client.link.MJLinkListener;
import com.zalralix.widgets.MJVerifiedTextFieldTest;

import java.awt.event.MouseListener;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;

public class MJComboboxLinkRendererTest {

	/** A row without links, rendered after a row with links, neither opens nor underlines the old links. */
	@Test
	public void nullListClearsLinksOfEarlierRow() {
		// A dynamic proxy of MLinkList answers TRUE to hasLinks and null to every other method,
		// standing for a row with links.
		final MLinkList links = (MLinkList)Proxy.newProxyInstance( MLinkList.class.getClassLoader(), new Class<?>[] { MLinkList.class },
			( proxy, method, args ) -> method.getName().equals( "hasLinks" ) ? Boolean.TRUE : null );
		final MJComboboxLinkRenderer renderer = new MJComboboxLinkRenderer( null, null, null, false, true, MJVerifiedTextFieldTest.preferences );
		renderer.prepareLinkRenderer( links );
		// The null call must undo what the first call set up on the shared field.
		renderer.prepareLinkRenderer( null );
		final MJTextFieldNoFavoritesLink field = renderer.getTextFieldNoFavoritesLink();
		// Only link listeners are counted; other mouse listeners on the field are ignored.
		assertEquals( 0, Arrays.stream( field.getListeners( MouseListener.class ) ).filter( l -> l instanceof MJLinkListener ).count() );
		assertNotEquals( Boolean.TRUE, field.getClientProperty( MJLinkListener.HAS_LINK ) );
	}
}
