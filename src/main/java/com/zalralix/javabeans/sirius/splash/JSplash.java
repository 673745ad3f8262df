/*
 * Shows the splash as an undecorated, non-resizable frame whose only content is an MJSplashImage,
 * sized to it by pack; both constructors run the same setup.
 */
package com.zalralix.javabeans.sirius.splash;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GraphicsConfiguration;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class JSplash extends JFrame {
	
		private MJSplashImage splashImage;
	
	public MJSplashImage getSplashImage(){
		return splashImage;
	}
	
	public JSplash(){
		super();
		initComponents();
	}

	public JSplash(GraphicsConfiguration graphicsConfiguration) {
		super(graphicsConfiguration);
		initComponents();
	}

	private void initComponents(){
		splashImage = new MJSplashImage();
		setIconImage(new ImageIcon(getClass().getResource("/images/ZalralixIcon32.png")).getImage());
		// Must come before pack: once pack makes the frame displayable, setUndecorated throws.
		setUndecorated(true);
		setTitle("Zalralix");
		setLocationByPlatform(true);
		setBackground(new Color(255, 255, 255, 172));
		setResizable(false);
		setName("splashScreen");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(splashImage, BorderLayout.CENTER);
		pack();
		// Runs after pack so the final size is used when centering; with no owner the window
		// centers on the screen.
		setLocationRelativeTo(getOwner());
	}
}
