/*
 * Checks that MJLinkListener, on a text field marked WideText, joins the field's own tooltip and
 * the first legal link's tooltip without stacking the link text again on later updates. The link
 * list and link field are reflection proxies that answer only the one call each needs and return
 * null for every other method.
 */
package com.zalralix.client.link;

import static org.junit.Assert.assertEquals;

import com.zalralix.api.link.MLinkCommand;
import com.zalralix.api.link.MLinkList;
import com.zalralix.client.local.MTextFactory;

import java.lang.reflect.Proxy;

import javax.swing.JTextField;

import org.junit.Test;

public class MJLinkListenerTest {

	/** With WideText, the field's own tooltip gets the link tooltip once, however often the mouse moves. */
	@Test
	public void wideTextTooltipDoesNotGrowOnRepeatedUpdates() {
		final MLinkCommand command = new MLinkCommand() {
			@Override public void openLink() {}
			@Override public String getWindowTitle() { return null; }
			@Override public String getInternalName() { return null; }
			@Override public boolean isMDXLDialog() { return false; }
			@Override public String getTooltip() { return "Go"; }
			@Override public boolean isLegal() { return true; }
		};
		// Only getFirstLegalLink answers, with the command above, so that command is the only link
		// the listener can be given.
		final MLinkList links = (MLinkList)Proxy.newProxyInstance( MLinkList.class.getClassLoader(), new Class<?>[] { MLinkList.class },
			( proxy, method, args ) -> method.getName().equals( "getFirstLegalLink" ) ? command : null );
		// Only isLinkAlwaysShown answers, with true; every other method of this proxy returns
		// null.
		final MLinkField linkField = (MLinkField)Proxy.newProxyInstance( MLinkField.class.getClassLoader(), new Class<?>[] { MLinkField.class },
			( proxy, method, args ) -> method.getName().equals( "isLinkAlwaysShown" ) ? Boolean.TRUE : null );
		final JTextField textField = new JTextField( "Customer" );
		textField.setToolTipText( "Field" );
		textField.putClientProperty( "WideText", Boolean.TRUE );
		final MJLinkListener listener = new MJLinkListener( textField, links, linkField, MTextFactory.getUnlocalizingMText() );
		// Two calls stand for two mouse moves. The second must not append Go to the tooltip the
		// first one already built.
		listener.updateTooltip( null );
		listener.updateTooltip( null );
		// The field's own text comes first, then a line break, then the link tooltip once.
		assertEquals( "<html>Field<br>Go</html>", textField.getToolTipText() );
	}
}
