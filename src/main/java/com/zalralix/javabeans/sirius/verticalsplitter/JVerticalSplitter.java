/*
 * Builds a thin vertical divider strip from four side-by-side pieces: three flat grey panels and
 * one gradient panel. A FormLayout gives them columns of 1, 2, 2 and 1 pixels, so the strip is 6
 * pixels wide. Its single row is "fill:default:grow", which stretches every piece to the full
 * height of the splitter. The constructor calls initComponents once, and that call creates, styles
 * and places all four pieces.
 */
package com.zalralix.javabeans.sirius.verticalsplitter;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * @class JVerticalSplitter
 */
public class JVerticalSplitter
    extends JPanel
{
	
	public JVerticalSplitter() {
		initComponents();
	}
	
	private void initComponents() {
		panel1 = new JPanel();
		panel3 = new JPanel();
		gradientPanel1 = new JGradientPanel();
		panel2 = new JPanel();

		//======== this ========
		CellConstraints cc = new CellConstraints();
		// The column widths are fixed in pixels, so the preferred sizes set below do not affect
		// the width of a column; they only feed the "default" row height.
		setLayout(new FormLayout(
				"1px, 2px, 2px, 1px",
				// rows
				"fill:default:grow"));

		//======== panel1 ========
		{
			panel1.setBackground(new Color(170, 170, 170));
			panel1.setLayout(null);

			{ // compute preferred size
				// The preferred size is the furthest right and bottom edge of any child, plus the
				// right and bottom insets. panel1 has no children here, so the loop does not run
				// and the result is just those insets.
				Dimension preferredSize = new Dimension();
				for(int i = 0; i < panel1.getComponentCount(); i++) {
					Rectangle bounds = panel1.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = panel1.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				// Setting the minimum size to the same value makes FormLayout's "default" size,
				// which can fall back to the minimum size when space is short, resolve to the same
				// size either way.
				panel1.setMinimumSize(preferredSize);
				panel1.setPreferredSize(preferredSize);
			}
		}
		add(panel1, cc.xy(1, 1));

		//======== panel3 ========
		{
			// panel3 is the lightest of the flat shades and sits between the dark outer column and
			// the gradient.
			panel3.setBackground(new Color(238, 238, 238));
			panel3.setLayout(null);

			{ // compute preferred size
				Dimension preferredSize = new Dimension();
				for(int i = 0; i < panel3.getComponentCount(); i++) {
					Rectangle bounds = panel3.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = panel3.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				panel3.setMinimumSize(preferredSize);
				panel3.setPreferredSize(preferredSize);
			}
		}
		add(panel3,
		    cc.xy(2, 1));

		//---- gradientPanel1 ----
		gradientPanel1.setBackground2(new Color(195, 195, 195));
		gradientPanel1.setBackground(new Color(224, 224, 224));
		// The gradient runs between the background colour and background2; the number passed here
		// is handed to JGradientPanel as it stands.
		gradientPanel1.setDirection(3);
		add(gradientPanel1,
		    cc.xy(3, 1));

		//======== panel2 ========
		{
			// panel2 is the darkest shade and closes the strip on the right, mirroring panel1 on
			// the left.
			panel2.setBackground(new Color(150, 150, 150));
			panel2.setLayout(null);

			{ // compute preferred size
				Dimension preferredSize = new Dimension();
				for(int i = 0; i < panel2.getComponentCount(); i++) {
					Rectangle bounds = panel2.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = panel2.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				panel2.setMinimumSize(preferredSize);
				panel2.setPreferredSize(preferredSize);
			}
		}
		add(panel2, cc.xy(4, 1));
	}
	
	/**
	 * These fields are assigned only in initComponents; the layout keeps the components alive.
	 */
	private JPanel panel1;
	private JPanel panel3;
	private JGradientPanel gradientPanel1;
	private JPanel panel2;
}
