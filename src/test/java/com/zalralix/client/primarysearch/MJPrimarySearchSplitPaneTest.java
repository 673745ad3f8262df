/*
 * Checks that MJPrimarySearchSplitPane is open once it has read the user settings and been
 * revealed at find size. Its dialog is a proxy whose saved setting says the search pane is
 * maximized.
 */
package com.zalralix.client.primarysearch;

import com.zalralix.api.MDBDialog;

import java.lang.reflect.Proxy;

import javax.swing.JPanel;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MJPrimarySearchSplitPaneTest {

	/** A search pane saved as maximized opens when it is revealed, instead of staying closed. */
	@Test
	public void maximizedSettingOpensTheRevealedSearchPane() {
		// Every other method answers false, 0 or null by return type, because a proxy returning
		// null for a primitive return type would throw.
		final MDBDialog dialog = (MDBDialog)Proxy.newProxyInstance(MDBDialog.class.getClassLoader(),
				new Class<?>[] { MDBDialog.class }, (proxy, method, args) -> {
					if (method.getName().equals("isSearchPaneMaximized")) {
						return Boolean.TRUE;
					}
					final Class<?> type = method.getReturnType();
					return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
				});
		final MJPrimarySearchSplitPane pane = new MJPrimarySearchSplitPane(dialog);
		pane.setLeftComponent(new JPanel());
		pane.setRightComponent(new JPanel());
		// Sizing and laying out first gives the pane real bounds before the saved size is applied.
		pane.setSize(800, 400);
		pane.doLayout();
		pane.setSearchPaneSizeFromUserSettings();
		pane.revealSearchPaneAtFindSizeIf();
		assertTrue(pane.isOpen());
	}
}
