/*
 * Builds the bare down-arrow button of the spinner, set up like the up button but with its own
 * three images and the arrow pinned to the top.
 */
package com.zalralix.javabeans.sirius.spinner;

import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class JPreviousButton extends JButton{

	public JPreviousButton() {
		super(); 
		initComponents();
	}
	
	private void initComponents(){ 
		// A missing image makes getResource return null, and the ImageIcon constructor then
		// throws, so the button cannot be created.
		setIcon(new ImageIcon(getClass().getResource("/images/SpinnerDownArrowIcon.png")));
		
		setPressedIcon(new ImageIcon(getClass().getResource("/images/SpinnerDownArrowPressedIcon.png")));
		setDisabledIcon(new ImageIcon(getClass().getResource("/images/SpinnerDownArrowDisabledIcon.png")));
		setFocusable(false);
		setFocusPainted(false);
		
		setDisabledSelectedIcon(null);
		setBorderPainted(false);
		setBorder(new EmptyBorder(0, 1, 0, 1));
		setContentAreaFilled(false);
		setDefaultCapable(false);
		setMargin(new Insets(0, 0, 0, 0));
		setRequestFocusEnabled(false);
        setVerticalAlignment(SwingConstants.TOP);
        setVerticalTextPosition(SwingConstants.TOP);
		setIconTextGap(0);
	}
}
