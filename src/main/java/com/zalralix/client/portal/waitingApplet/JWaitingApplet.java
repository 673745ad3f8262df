package com.zalralix.client.portal.waitingApplet;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shown in a window applet while it waits for the login to the portal to finish.
 */
public class JWaitingApplet extends JPanel {

	public JWaitingApplet() {
		initComponents();
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		messageLabel = new JLabel();

		//======== this ========
		setBackground(Color.white);
		setLayout(new BorderLayout());

		//---- messageLabel ----
		messageLabel.setText("Waiting for the logon to finish...");
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(messageLabel, BorderLayout.CENTER);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JLabel messageLabel;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
