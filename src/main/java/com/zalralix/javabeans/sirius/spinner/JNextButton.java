/*
 * Builds a bare up-arrow button for a spinner: border, fill, focus and margins are all turned off
 * so only the icon paints, with its own images for the pressed and disabled states.
 */
package com.zalralix.javabeans.sirius.spinner;

import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class JNextButton extends JButton{

	public JNextButton() {
		super(); 
		initComponents();
	}
	
	private void initComponents(){
		setBorder(new EmptyBorder(0, 1, 0, 1));
		setBorderPainted(false);
		setContentAreaFilled(false);
		setDefaultCapable(false);
		setFocusable(false);
		setFocusPainted(false);
		setMargin(new Insets(0, 0, 0, 0));
		setRequestFocusEnabled(false);
		setIcon(new ImageIcon(getClass().getResource("/images/SpinnerUpArrowIcon.png")));
		setPressedIcon(new ImageIcon(getClass().getResource("/images/SpinnerUpArrowPressedIcon.png")));
		setDisabledSelectedIcon(null);
		setDisabledIcon(new ImageIcon(getClass().getResource("/images/SpinnerUpArrowDisabledIcon.png")));
        // Bottom alignment keeps the arrow on the lower edge of whatever height the button is
        // given.
        setVerticalAlignment(SwingConstants.BOTTOM);
        setVerticalTextPosition(SwingConstants.BOTTOM);		
		setIconTextGap(0);		
	}
	
}
