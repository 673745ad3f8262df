/*
 * Builds a fixed, non-focusable toolbar holding a previous-search button followed by a next-search
 * button, both created in initComponents and returned by the getters.
 */
package com.zalralix.client.search.favorites;

import javax.swing.JToolBar;

public class JFavoritesToolBar extends JToolBar {

	private JPreviousSearchButton previousSearchButton;
	private JNextSearchButton nextSearchButton;

	//
	// Constructor
	//

	public JFavoritesToolBar() {
		initComponents();
	}

	//
	// Public methods
	//

	public JPreviousSearchButton getPreviousSearchButton() {
		return previousSearchButton;
	}

	public JNextSearchButton getNextSearchButton() {
		return nextSearchButton;
	}

	//
	// GUI initialization
	//

	private void initComponents() {
		// previousSearchButton
		previousSearchButton = new JPreviousSearchButton();
		// nextSearchButton
		nextSearchButton = new JNextSearchButton();

		//======== this ========
		setFloatable(false);
		// Rollover draws button borders on hover. The focus settings keep clicks on the bar from
		// pulling focus away from the component in use.
		setRollover(true);
		setVerifyInputWhenFocusTarget(false);
		setRequestFocusEnabled(false);
		setFocusable(false);

		//---- previousSearchButton ----

		add(previousSearchButton);

		//---- nextSearchButton ----

		add(nextSearchButton);
	}

}
