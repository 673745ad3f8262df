package com.zalralix.client.portal.separateJVMApplet;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shown in place of a window applet that cannot reach the login session, because it runs in a
 * Java VM of its own or the page has no login applet.
 */
public class JSeparateJVMApplet extends JPanel {

	public JSeparateJVMApplet() {
		initComponents();
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		messageLabel = new JLabel();

		//======== this ========
		setBackground(Color.white);
		setLayout(new BorderLayout());

		//---- messageLabel ----
		messageLabel.setText("<html><center>This window cannot be shown, because it was not loaded in the Java VM of the Zalralix portal.<br>"
				+ "Please close the browser and log on to the portal again.</center></html>");
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(messageLabel, BorderLayout.CENTER);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JLabel messageLabel;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
