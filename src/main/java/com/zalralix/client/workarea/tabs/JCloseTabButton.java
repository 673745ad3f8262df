/*
 * Builds the close control shown on a work-area tab: a borderless icon button paired with a
 * progress spinner. Both are handed to the JSwitcher base through setComponent1 and setComponent2
 * and are also added to its content panel. Clicking the button runs the JAbstractActionPlaceHolder
 * that getCloseTabButtonAction returns. A JDictionary binds the text key ToolTipClickToCloseTab to
 * the button's setToolTipText. Every field is created in initComponents, so the getter returns a
 * usable object once the constructor has run.
 */
package com.zalralix.client.workarea.tabs;

import com.zalralix.javabeans.placeholders.abstractaction.JAbstractActionPlaceHolder;
import com.zalralix.javabeans.switcher.JSwitcher;

public class JCloseTabButton extends JSwitcher {
	// Constructors
	// ====================================================================================================
	public JCloseTabButton()
	{
		super();
		initComponents();
	}

	// Public
	// ====================================================================================================
	public JAbstractActionPlaceHolder getCloseTabButtonAction() { return closeTabButtonAction; }

	// Private
	// ====================================================================================================
	private void initComponents()
	{
		tabSpinner = new com.zalralix.javabeans.spinner.MJDynamicProgressIndicator();
		closeTabButton = new javax.swing.JButton();
		closeTabButtonAction = new com.zalralix.javabeans.placeholders.abstractaction.JAbstractActionPlaceHolder();
		closeTabButtonTooltip = new com.zalralix.client.local.JDictionary();

		//======== this ========
		setBorder(new javax.swing.border.EmptyBorder(0, 0, 0, 4));
		setFocusable(false);
		setRequestFocusEnabled(false);
		setVerifyInputWhenFocusTarget(false);
		setEnabled(false);
		setOpaque(false);
		setComponent1(closeTabButton);
		setComponent2(tabSpinner);

		//======== contentPanel ========
		{
			java.awt.Container contentPanel = getContentPanel();

			//---- tabSpinner ----
			tabSpinner.setEnabled(false);
			tabSpinner.setRequestFocusEnabled(false);
			tabSpinner.setVerifyInputWhenFocusTarget(false);
			// Both children get this 7-pixel right padding on top of the 4-pixel right border of
			// this panel, so either child's content ends 11 pixels in from the panel's outer right
			// edge.
			tabSpinner.setBorder(new javax.swing.border.EmptyBorder(0, 0, 0, 7));
			tabSpinner.setOpaque(false);
			tabSpinner.setFocusable(false);
			contentPanel.add(tabSpinner, java.awt.BorderLayout.NORTH);

			//---- closeTabButton ----
			closeTabButton.setBorder(new javax.swing.border.EmptyBorder(0, 0, 0, 7));
			closeTabButton.setDefaultCapable(false);
			closeTabButton.setContentAreaFilled(false);
			closeTabButton.setBorderPainted(false);
			closeTabButton.setFocusPainted(false);
			closeTabButton.setFocusable(false);
			closeTabButton.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			closeTabButton.setIconTextGap(0);
			closeTabButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			closeTabButton.setRequestFocusEnabled(false);
			closeTabButton.setVerifyInputWhenFocusTarget(false);
			// setAction copies the action's icon onto the button at this moment, and the action
			// has no icon yet, so the explicit setIcon on the next line must come after it or the
			// icon would be lost.
			closeTabButton.setAction(closeTabButtonAction);
			// getResource returns null when the image is not on the classpath, and new ImageIcon
			// with a null URL throws NullPointerException, so a missing image fails construction.
			closeTabButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/CloseTabIcon.png")));
			contentPanel.add(closeTabButton, java.awt.BorderLayout.CENTER);
		}

		//---- closeTabButtonAction ----
		closeTabButtonAction.putValue("SmallIcon", new javax.swing.ImageIcon(getClass().getResource("/images/CloseTabIcon.png")));

		//---- closeTabButtonTooltip ----
		closeTabButtonTooltip.setObject(closeTabButton);
		// Class and method are named by strings, so the compiler does not check that JButton has
		// this setter.
		closeTabButtonTooltip.setMethod(new com.zalralix.client.local.JMethod("javax.swing.JButton", "setToolTipText"));
		closeTabButtonTooltip.setTextMethod(new com.zalralix.client.local.JMTextMethod("ToolTipClickToCloseTab"));
	}

	private com.zalralix.javabeans.spinner.MJDynamicProgressIndicator tabSpinner;
	private javax.swing.JButton closeTabButton;
	private com.zalralix.javabeans.placeholders.abstractaction.JAbstractActionPlaceHolder closeTabButtonAction;
	private com.zalralix.client.local.JDictionary closeTabButtonTooltip;
}
