/*
 * Builds the pressed-state counterpart of JComboBocArrowButton, with the same grid, the same
 * drop-down image and the same placement of the four gradient panels; only the colours differ.
 * Every gradient colour value is lower, and so darker, than the matching one in that class. The
 * top borders are grey (230) rather than white, which softens the highlight. All setup runs once
 * from the constructor, and nothing changes afterwards.
 */
package com.zalralix.javabeans.sirius.combobox;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.cellrenderer.JCellRenderer;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;
import com.zalralix.javabeans.image.JImage;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class JPressedComboBocArrowButton extends JCellRenderer {

	private JPanel				panel1;
	private JImage				image1;
	private JGradientPanel		gradientPanel1;
	private JGradientPanel		gradientPanel3;
	private JGradientPanel		gradientPanel2;
	private JGradientPanel		gradientPanel4;

	public JPressedComboBocArrowButton() {
		initComponents();
	}

	private void initComponents() {
		panel1 = new JPanel();
		image1 = new JImage();
		gradientPanel1 = new JGradientPanel();
		gradientPanel3 = new JGradientPanel();
		gradientPanel2 = new JGradientPanel();
		gradientPanel4 = new JGradientPanel();

		CellConstraints cc = new CellConstraints();

		//======== this ========
		setFocusable(false);
		// Disabling the component and removing it from focus handling keeps this graphic out of
		// keyboard traversal, matching the unpressed class.
		setEnabled(false);
		setVerifyInputWhenFocusTarget(false);
		setRequestFocusEnabled(false);
		setMinimumSize(new Dimension(15, 15));
		setBorder(new MatteBorder(0, 1, 0, 0, Color.lightGray));
		// The fourth column is fixed at 1px and forms the right strip; the other columns and rows
		// grow, which keeps the image centred as the size changes above the 15×15 minimum.
		setLayout(new FormLayout(
				"min:grow, center:min:grow, min:grow, 1px",
				"pref:grow, min:grow, min:grow, pref:grow"));

		//======== panel1 ========
		{
			panel1.setRequestFocusEnabled(false);
			panel1.setVerifyInputWhenFocusTarget(false);
			panel1.setFocusable(false);
			panel1.setEnabled(false);
			panel1.setBackground(new Color(255, 0, 51));
			// Since the panel is non-opaque, its red background is never filled, so only the image
			// is drawn over the gradients.
			panel1.setOpaque(false);
			panel1.setLayout(new FormLayout(
					"pref:grow",
					"pref:grow"));

			//---- image1 ----
			image1.setResource("images/Dropdown.gif");
			image1.setBackground(Color.red);
			image1.setOpaque(false);
			panel1.add(image1, cc.xy(1, 1));
		}
		// Adding the arrow first puts it on top in Swing's paint order, above gradientPanel1 and
		// gradientPanel2, which both overlap column 2.
		add(panel1, cc.xywh(2, 2, 1, 2));

		//======== gradientPanel1 ========
		{
			// For the upper body, the grey top line replaces the white highlight of the unpressed
			// version.
			gradientPanel1.setBorder(new MatteBorder(1, 0, 0, 0, new Color(230, 230, 230)));
			gradientPanel1.setBackground(new Color(248, 248, 248));
			gradientPanel1.setBackground2(new Color(220, 220, 220));
			gradientPanel1.setOpaque(false);
		}
		add(gradientPanel1, cc.xywh(1, 1, 3, 2));

		//======== gradientPanel3 ========
		{
			// The right strip's upper cell runs from 226 to 202, a steeper drop than the body
			// above.
			gradientPanel3.setBorder(new MatteBorder(1, 0, 0, 0, new Color(230, 230, 230)));
			gradientPanel3.setBackground(new Color(226, 226, 226));
			gradientPanel3.setBackground2(new Color(202, 202, 202));
			gradientPanel3.setOpaque(false);
		}
		add(gradientPanel3, cc.xywh(4, 1, 1, 2));

		//======== gradientPanel2 ========
		{
			// For the lower body, the colours climb from 182 to 237, so the dark band sits where
			// the two halves meet.
			gradientPanel2.setBackground(new Color(182, 182, 182));
			gradientPanel2.setBackground2(new Color(237, 237, 237));
			gradientPanel2.setOpaque(false);
			gradientPanel2.setBorder(new MatteBorder(0, 0, 1, 0, new Color(223, 216, 223)));
		}
		add(gradientPanel2, cc.xywh(1, 3, 3, 2));

		//======== gradientPanel4 ========
		{
			// The right strip's lower cell is the darkest panel; its bottom border is grey (196).
			gradientPanel4.setBackground(new Color(170, 170, 170));
			gradientPanel4.setBackground2(new Color(217, 208, 208));
			gradientPanel4.setOpaque(false);
			gradientPanel4.setBorder(new MatteBorder(0, 0, 1, 0, new Color(196, 196, 196)));
		}
		add(gradientPanel4, cc.xywh(4, 3, 1, 2));
	}

}
