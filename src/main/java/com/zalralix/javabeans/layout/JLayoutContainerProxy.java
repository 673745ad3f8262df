package com.zalralix.javabeans.layout;

import javax.swing.JComponent;

/**
 * Defines nothing beyond JComponent; its use comes from the layout and children it is given.
 */
public class JLayoutContainerProxy extends JComponent {
	// Holds the layout that JLayeredPaneWithLayoutProxy delegates its sizing and layout to
}
