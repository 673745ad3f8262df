package com.zalralix.widgets;

import javax.swing.JMenu;

/**
 * This interface implements the configuration of one edit menu.
 */

public interface MStdEditMenu {
	
	/** setup the edit menu */
	abstract public void setupEditMenu(JMenu menu);
	
	/** setup the edit menu in a read only fashion */
	abstract public void setupReadOnlyEditMenu(JMenu menu);
	
	/** setup the edit menu in a copy only fashion */
	abstract public void setupCopyMenu(JMenu menu);

}
