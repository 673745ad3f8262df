/*
 * Lays out a tab's content: an icon in a padded left panel and a text label to its right. The
 * panels are disabled and no part takes focus, so it only displays; the getters hand out the icon
 * panel, image and label so a caller can fill them for each tab.
 */
package com.zalralix.javabeans.sirius.tabbedpane;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.image.JImage;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class JIconAndTextInTab extends JPanel{
	
	private JPanel iconPanel;
	private JImage icon;
	private JLabel text;
	
	public JPanel getIconPanel(){
		return iconPanel;
	}
	
	public JImage getIcon(){
		return icon;
	}
	
	public JLabel getText(){
		return text;
	}
	
	public JIconAndTextInTab(){
		super();
		initComponents();
	}
	
	private void initComponents(){

		iconPanel = new JPanel();
		icon = new JImage();
		text=new JLabel();
		CellConstraints cc=new CellConstraints();
		
		setEnabled(false);
		setFocusable(false);
		setOpaque(false);
		setRequestFocusEnabled(false);
		setVerifyInputWhenFocusTarget(false);
		setBorder(null);
		// Column 1 takes the icon's preferred width and column 2 grows; row 1 is a fixed 3 pixel
		// gap that the icon skips by sitting in row 2, while the label spans both rows.
		setLayout(new FormLayout("pref, pref:grow", "fill:3px, fill:pref:grow"));

		//======== iconPanel ========
		
		{
			iconPanel.setEnabled(false);
			iconPanel.setFocusable(false);
			iconPanel.setOpaque(false);
			iconPanel.setRequestFocusEnabled(false);
			iconPanel.setVerifyInputWhenFocusTarget(false);
			// The empty border adds 2 pixels below and right of the icon, keeping it off the
			// label.
			iconPanel.setBorder(new EmptyBorder(0, 0, 2, 2));
			iconPanel.setLayout(new FormLayout("pref", "pref:grow"));

			//---- icon ----
			icon.setVerifyInputWhenFocusTarget(false);
			icon.setRequestFocusEnabled(false);
			icon.setFocusable(false);
			icon.setInheritsPopupMenu(false);
			icon.setBorder(null);
			icon.setOpaque(false);
			iconPanel.add(icon, cc.xywh(1, 1, 1, 1, CellConstraints.RIGHT, CellConstraints.CENTER));
		}
		add(iconPanel, cc.xy(1, 2));

		//---- text ----
		text.setText("Tab label");
		text.setHorizontalAlignment(SwingConstants.CENTER);
		text.setHorizontalTextPosition(SwingConstants.CENTER);
		text.setVerifyInputWhenFocusTarget(false);
		text.setRequestFocusEnabled(false);
		text.setFocusable(false);
		text.setInheritsPopupMenu(false);
		text.setMinimumSize(new Dimension(80, 15));
		text.setBorder(null);
		add(text, cc.xywh(2, 1, 1, 2, CellConstraints.LEFT, CellConstraints.DEFAULT));
	}
}
