/*
 * Lays out a transparent, non-interactive panel holding one JImage with the splash picture, and
 * hands that JImage out through its getter so callers can reach it.
 */
package com.zalralix.javabeans.sirius.splash;

import com.zalralix.javabeans.image.JImage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class JSplashImage extends JPanel{
	
	private JImage spashImage;
	
	public JImage getSpashImage(){
		return spashImage;
	}
	
	public JSplashImage(){
		super();
		initComponents();
	}

	private void initComponents(){
		spashImage = new JImage();
		this.setVerifyInputWhenFocusTarget(false);
		this.setRequestFocusEnabled(false);
		this.setFocusable(false);
		this.setEnabled(false);
		this.setBackground(new Color(255, 255, 255, 0));
		this.setDoubleBuffered(false);
		this.setOpaque(false);
				
		// The first column and row are fixed at 570 and 325 pixels; the zero-size trailing entries
		// with tiny weights take any extra space, so the image cell keeps that size when the panel
		// grows.
		this.setLayout(new GridBagLayout());
		((GridBagLayout) this.getLayout()).columnWidths = new int[] {570, 0};
		((GridBagLayout) this.getLayout()).rowHeights = new int[] {325, 0};
		((GridBagLayout)this. getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
		((GridBagLayout)this. getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

		//---- spashImage ----
		spashImage.setIcon(new ImageIcon(getClass().getResource("/images/SPLASH.png")));
		spashImage.setBackground(new Color(255, 255, 255, 0));
		spashImage.setOpaque(false);
		spashImage.setDoubleBuffered(false);

		// BOTH fill stretches the image over its whole fixed cell.
		add(spashImage, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}
}
