/*
 * Builds a fixed, non-interactive arrow graphic for a combo box: a drop-down image centred over
 * four gradient panels in a FormLayout grid of four columns and four rows. The constructor does
 * all the work through initComponents, and no field is read again afterwards, so the look is set
 * once at construction. Columns 1–3 form the body, split into an upper and a lower half. The 1px
 * fourth column forms a separate right-edge strip with its own upper and lower halves.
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

public class JComboBocArrowButton extends JCellRenderer {

	private JPanel				panel1;
	private JImage				image1;
	private JGradientPanel		gradientPanel1;
	private JGradientPanel		gradientPanel3;
	private JGradientPanel		gradientPanel2;
	private JGradientPanel		gradientPanel4;

	public JComboBocArrowButton() {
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

		// ---- this ----
		setFocusable(false);
		// All focus and enable flags are switched off, so the component neither takes keyboard
		// focus nor requests it on a click; panel1 repeats the same settings.
		setEnabled(false);
		setVerifyInputWhenFocusTarget(false);
		setRequestFocusEnabled(false);
		setMinimumSize(new Dimension(15, 15));
		// Draws a one-pixel light grey line on the left edge only.
		setBorder(new MatteBorder(0, 1, 0, 0, Color.lightGray));
		// Columns 1–3 share spare width, with column 2 centring the arrow, while column 4 stays
		// exactly 1px; rows 2–3 hold the arrow and rows 1 and 4 grow as padding.
		setLayout(new FormLayout("min:grow, center:min:grow, min:grow, 1px",
				"pref:grow, min:grow, min:grow, pref:grow"));

		// ======== panel1 ========
		{
			panel1.setRequestFocusEnabled(false);
			panel1.setVerifyInputWhenFocusTarget(false);
			panel1.setFocusable(false);
			panel1.setEnabled(false);
			panel1.setBackground(new Color(255, 0, 51));
			// Because it is not opaque, this JPanel does not fill its red background, and the
			// gradients behind it show through.
			panel1.setOpaque(false);
			panel1.setLayout(new FormLayout("pref:grow", "pref:grow"));

			// ---- image1 ----
			image1.setResource("images/Dropdown.gif");
			image1.setBackground(Color.red);
			image1.setOpaque(false);
			panel1.add(image1, cc.xy(1, 1));
		}
		// It is added before the gradient panels, so in Swing's z-order it sits above them where
		// they overlap, in column 2, rows 2–3.
		add(panel1, cc.xywh(2, 2, 1, 2));

		// ======== gradientPanel1 ========
		{
			gradientPanel1.setBorder(new MatteBorder(1, 0, 0, 0, Color.white));
			gradientPanel1.setBackground(new Color(253, 252, 253));
			gradientPanel1.setBackground2(new Color(241, 241, 241));
			gradientPanel1.setOpaque(false);
		}
		// This is the upper half of the body, spanning columns 1–3 and rows 1–2; its white top
		// border gives a one-pixel highlight.
		add(gradientPanel1, cc.xywh(1, 1, 3, 2));

		// ======== gradientPanel3 ========
		{
			gradientPanel3.setBorder(new MatteBorder(1, 0, 0, 0, Color.white));
			gradientPanel3.setBackground(new Color(230, 230, 230));
			gradientPanel3.setBackground2(new Color(220, 220, 220));
			gradientPanel3.setOpaque(false);
		}
		// It covers the same rows in the 1px column 4, using a darker colour pair.
		add(gradientPanel3, cc.xywh(4, 1, 1, 2));

		// ======== gradientPanel2 ========
		{
			gradientPanel2.setBackground(new Color(216, 216, 216));
			gradientPanel2.setBackground2(new Color(244, 244, 244));
			gradientPanel2.setOpaque(false);
			gradientPanel2.setBorder(new MatteBorder(0, 0, 1, 0, new Color(225, 218, 224)));
		}
		// This is the lower half of columns 1–3 (rows 3–4); its colours run from darker to
		// lighter, the reverse of gradientPanel1, and a one-pixel bottom border closes it.
		add(gradientPanel2, cc.xywh(1, 3, 3, 2));

		// ======== gradientPanel4 ========
		{
			gradientPanel4.setBackground(new Color(199, 199, 199));
			gradientPanel4.setBackground2(new Color(223, 223, 223));
			gradientPanel4.setOpaque(false);
			gradientPanel4.setBorder(new MatteBorder(0, 0, 1, 0, new Color(222, 222, 222)));
		}
		// This bottom cell of the 1px strip completes the 2×2 set of background panels around the
		// arrow.
		add(gradientPanel4, cc.xywh(4, 3, 1, 2));
	}

}
