/*
 * Builds the controls of an HTTP POST test: a size from 1 to 1024, set with a slider or typed in a
 * text field, a unit from three radio buttons of which only one can be selected, a flush option, a
 * test button and a progress bar. The panel only lays out these controls and hands them out
 * through getters; it adds no listeners, so keeping the slider and text field in step and running
 * the test is up to the code that uses it. The controls start at size 1, unit KB, flush off.
 */
package com.zalralix.testapplet;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSlider;

/**
 * The controls of TestAppletForHTTPPost: the size to post (slider and text field), its unit
 * (bytes, KB or MB), whether to flush after each write, the test button and the progress bar.
 */
public class TestAppletForHTTPPostControlPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private JLabel sizeLabel;
	/**
	 * The slider and the text field both start at 1 but nothing here links them, so changing one
	 * does not change the other.
	 */
	private JSlider HTTPPOSTSizeSlider;
	private JFormattedTextField HTTPPOSTSizeTextField;
	private JRadioButton bytesRadioButton;
	private JRadioButton KBRadioButton;
	private JRadioButton MBRadioButton;
	private JCheckBox HTTPPOSTFlushCheckBox;
	private JButton HTTPPOSTTestButton;
	/**
	 * Holds the progress bar in the progress row; it has its own getter alongside the bar's.
	 */
	private JPanel HTTPPOSTProgressPanel;
	private JProgressBar HTTPPOSTProgressBar;

	/**
	 * All controls are created in initComponents, so no getter returns null once the constructor
	 * has run.
	 */
	public TestAppletForHTTPPostControlPanel() {
		initComponents();
	}

	public JRadioButton getKBRadioButton() {
		return KBRadioButton;
	}

	public JRadioButton getMBRadioButton() {
		return MBRadioButton;
	}

	public JSlider getHTTPPOSTSizeSlider() {
		return HTTPPOSTSizeSlider;
	}

	public JFormattedTextField getHTTPPOSTSizeTextField() {
		return HTTPPOSTSizeTextField;
	}

	public JButton getHTTPPOSTTestButton() {
		return HTTPPOSTTestButton;
	}

	public JCheckBox getHTTPPOSTFlushCheckBox() {
		return HTTPPOSTFlushCheckBox;
	}

	public JPanel getHTTPPOSTProgressPanel() {
		return HTTPPOSTProgressPanel;
	}

	public JProgressBar getHTTPPOSTProgressBar() {
		return HTTPPOSTProgressBar;
	}

	/**
	 * Lays the controls out on a GridBagLayout of six columns and ten rows, with the controls in
	 * columns 1 to 3.
	 */
	private void initComponents() {
		// GEN-BEGIN:initComponents
		sizeLabel = new JLabel();
		HTTPPOSTSizeSlider = new JSlider();
		HTTPPOSTSizeTextField = new JFormattedTextField();
		bytesRadioButton = new JRadioButton();
		KBRadioButton = new JRadioButton();
		MBRadioButton = new JRadioButton();
		HTTPPOSTFlushCheckBox = new JCheckBox();
		HTTPPOSTTestButton = new JButton();
		HTTPPOSTProgressPanel = new JPanel();
		HTTPPOSTProgressBar = new JProgressBar();

		//======== this ========
		setOpaque(false);
		setLayout(new GridBagLayout());
		((GridBagLayout)getLayout()).columnWidths = new int[] { 0, 0, 0, 0, 0, 0 };
		((GridBagLayout)getLayout()).rowHeights = new int[] { 0, 0, 5, 0, 5, 0, 5, 0, 0, 0 };
		((GridBagLayout)getLayout()).columnWeights = new double[] { 1.0, 0.0, 0.0, 0.0, 1.0, 1.0E-4 };
		((GridBagLayout)getLayout()).rowWeights = new double[] { 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1.0E-4 };

		//---- sizeLabel ----
		sizeLabel.setText("Size of the HTTP POST:");
		add(sizeLabel, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		//---- HTTPPOSTSizeSlider ----
		HTTPPOSTSizeSlider.setMinimum(1);
		HTTPPOSTSizeSlider.setMaximum(1024);
		// The minimum of 1 keeps the slider from reaching zero; the text field below has no such
		// bound.
		HTTPPOSTSizeSlider.setValue(1);
		HTTPPOSTSizeSlider.setOpaque(false);
		add(HTTPPOSTSizeSlider, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));

		//---- HTTPPOSTSizeTextField ----
		HTTPPOSTSizeTextField.setColumns(6);
		// An Integer value makes the formatted field show and parse whole numbers.
		HTTPPOSTSizeTextField.setValue(1);
		add(HTTPPOSTSizeTextField, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		//---- bytesRadioButton ----
		bytesRadioButton.setText("Bytes");
		bytesRadioButton.setOpaque(false);
		add(bytesRadioButton, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

		//---- KBRadioButton ----
		KBRadioButton.setText("KB");
		// KB is the unit selected at start; the button group below deselects the other two when
		// one is picked.
		KBRadioButton.setSelected(true);
		KBRadioButton.setOpaque(false);
		add(KBRadioButton, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

		//---- MBRadioButton ----
		MBRadioButton.setText("MB");
		MBRadioButton.setOpaque(false);
		add(MBRadioButton, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		//---- HTTPPOSTFlushCheckBox ----
		HTTPPOSTFlushCheckBox.setText("Flush after each write");
		HTTPPOSTFlushCheckBox.setOpaque(false);
		add(HTTPPOSTFlushCheckBox, new GridBagConstraints(1, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

		//---- HTTPPOSTTestButton ----
		HTTPPOSTTestButton.setText("Test HTTP POST");
		add(HTTPPOSTTestButton, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		//======== HTTPPOSTProgressPanel ========
		HTTPPOSTProgressPanel.setOpaque(false);
		HTTPPOSTProgressPanel.setLayout(new BorderLayout());
		HTTPPOSTProgressBar.setMinimum(0);
		HTTPPOSTProgressBar.setMaximum(100);
		// With the string painted, the bar shows its progress between 0 and 100 as text.
		HTTPPOSTProgressBar.setStringPainted(true);
		HTTPPOSTProgressPanel.add(HTTPPOSTProgressBar, BorderLayout.CENTER);
		add(HTTPPOSTProgressPanel, new GridBagConstraints(1, 8, 3, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		//---- unitButtonGroup ----
		ButtonGroup unitButtonGroup = new ButtonGroup();
		unitButtonGroup.add(bytesRadioButton);
		unitButtonGroup.add(KBRadioButton);
		unitButtonGroup.add(MBRadioButton);
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}
}
