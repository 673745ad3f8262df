/*
 * Sets up a borderless, unfilled toggle button that shows one image when unselected and another
 * when selected. Its tooltip is handled by a JDictionary that is given this button,
 * JToggleButton's setToolTipText method, the key ToolTipShowHideRowHeightBar and ampersand
 * stripping.
 */
package com.zalralix.client.table;

import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class JShowHideRowHeightBarButton extends JToggleButton
{
	private JDictionary showHideRowHeightButtonToolTipDictionary;

	public JShowHideRowHeightBarButton()
	{
		initComponents();
	}

	private void initComponents()
	{
		showHideRowHeightButtonToolTipDictionary = new JDictionary();

		// The unselected icon is the show image. The selected icon set below is the hide image.
		setIcon(new ImageIcon(getClass().getResource("/images/ShowRowHeightBar.png"))); // $NON-NLS-1$
		setFocusable(false);
		setFocusPainted(false);
		setVerifyInputWhenFocusTarget(false);
		setRequestFocusEnabled(false);
		setBorder(null);
		setContentAreaFilled(false);
		setBorderPainted(false);
		setSelectedIcon(new ImageIcon(getClass().getResource("/images/HideRowHeightBar.png"))); // $NON-NLS-1$

		// The target object, the method, the text key and the stripping flag are all set on the
		// same dictionary.
		showHideRowHeightButtonToolTipDictionary.setObject(this);
		showHideRowHeightButtonToolTipDictionary.setMethod(new JMethod("javax.swing.JToggleButton", "setToolTipText")); // $NON-NLS-1$ // $NON-NLS-2$
		showHideRowHeightButtonToolTipDictionary.setTextMethod(new JMTextMethod("ToolTipShowHideRowHeightBar")); // $NON-NLS-1$
		showHideRowHeightButtonToolTipDictionary.setStripAmpersands(true);
	}
}
