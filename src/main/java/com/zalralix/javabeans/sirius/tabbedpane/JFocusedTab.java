/*
 * Draws a focused tab as a selected tab overlaid with a round focus marker in one FormLayout.
 */
package com.zalralix.javabeans.sirius.tabbedpane;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.cellrenderer.JCellRenderer;
import com.zalralix.javabeans.sirius.focus.JRoundFocus;

public class JFocusedTab extends JCellRenderer{
	
	private JRoundFocus roundFocus;
	private JSelectedTab selectedTab;
	
	public JSelectedTab getSelectedTab(){
		return selectedTab;
	}
	
	public JFocusedTab(){
		super();
		initComponents();
	}
	
	private void initComponents(){
		roundFocus = new JRoundFocus();
		selectedTab = new JSelectedTab();
		CellConstraints cc = new CellConstraints();
		
		this.setBorder(null);
		this.setOpaque(false);
		this.setLayout(new FormLayout("3px, default:grow, 3px", "5px, fill:default:grow, 6px"));
		// Added first, so it paints above the selected tab that fills all nine cells; its area
		// sits 3 pixels in from each side and 5 from the top, reaching the bottom.
		add(roundFocus, cc.xywh(2, 2, 1, 2));
		add(selectedTab, cc.xywh(1, 1, 3, 3));
		
		
	}
	
}
