/*
 * Builds an always-on-top Swing window with buttons labelled Connect, Preferences, Open, Needs
 * Save, Forced Quit, Quit and Disconnect, text fields for preference and open values, and a
 * read-only results area. The constructor lays out every component once with a JGoodies
 * FormLayout. The window attaches no listeners itself. Other code uses the getters to register
 * actions, read the entered text and write results.
 */
package com.zalralix.client.workspaceclient.implementation.simulatedconnection;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class JSimulatedConnection extends JFrame
{
	/**
	 * All component fields are assigned here, so once construction finishes no getter returns
	 * null.
	 */
	public JSimulatedConnection()
	{
		initComponents();
	}

	public JButton getConnectButton()
	{
		return connectButton;
	}

	public JButton getOpenButton()
	{
		return openButton;
	}

	public JTextField getOpenAnalyzerReportId()
	{
		return openAnalyzerReportId;
	}

	public JButton getDisconnectButton()
	{
		return disconnectButton;
	}

	public JButton getQuitButton()
	{
		return quitButton;
	}

	public JTextArea getResultsTextArea()
	{
		return resultsTextArea;
	}

	public JTextField getOpenAnalyzerTemplateId()
	{
		return openAnalyzerTemplateId;
	}

	public JButton getUpdatePreferencesButton()
	{
		return updatePreferencesButton;
	}

	public JTextField getUpdatePreferencesDateFormat()
	{
		return updatePreferencesDateFormat;
	}

	public JTextField getUpdatePreferencesTimeFormat()
	{
		return updatePreferencesTimeFormat;
	}

	/**
	 * This returns a text field, while the preference is a single char, so a caller must pick one
	 * character and handle empty text.
	 */
	public JTextField getUpdatePreferencesDecimalSymbol()
	{
		return updatePreferencesDecimalSymbol;
	}

	/**
	 * The field holds free text, so a caller that converts it to a number must handle input such
	 * as an empty string or letters.
	 */
	public JTextField getUpdatePreferencesNoOfDecimals()
	{
		return updatePreferencesNoOfDecimals;
	}

	public JTextField getUpdatePreferencesThousandSeparator()
	{
		return updatePreferencesThousandSeparator;
	}

	public JButton getNeedsSaveButton()
	{
		return needsSaveButton;
	}

	public JButton getForcedQuitButton()
	{
		return forcedQuitButton;
	}

	/**
	 * Creates every component, then configures the frame and places each component into a grid
	 * cell. Each add call carries explicit cell constraints, so the order of the calls does not
	 * decide placement.
	 */
	private void initComponents()
	{
		connectButton = new JButton();
		updatePreferencesButton = new JButton();
		label4 = new JLabel();
		updatePreferencesDateFormat = new JTextField();
		label5 = new JLabel();
		updatePreferencesTimeFormat = new JTextField();
		label6 = new JLabel();
		updatePreferencesDecimalSymbol = new JTextField();
		label7 = new JLabel();
		updatePreferencesNoOfDecimals = new JTextField();
		label8 = new JLabel();
		updatePreferencesThousandSeparator = new JTextField();
		openButton = new JButton();
		label1 = new JLabel();
		openAnalyzerReportId = new JTextField();
		label3 = new JLabel();
		openAnalyzerTemplateId = new JTextField();
		needsSaveButton = new JButton();
		forcedQuitButton = new JButton();
		quitButton = new JButton();
		disconnectButton = new JButton();
		label2 = new JLabel();
		scrollPane1 = new JScrollPane();
		resultsTextArea = new JTextArea();
		// The same CellConstraints object is reused for every add call, and each xy or xywh call
		// sets it to the target cell just before the add.
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setTitle("Simulated Workspace client connection");
		// Closing disposes only this window and does not exit the JVM.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		Container contentPane = getContentPane();
		// Eleven columns alternate gaps (odd numbers) with content (even numbers): 2 holds
		// buttons, 4 labels, 6 fields, and 8 and 10 the template id label and field. Only column
		// 10 has grow weight 1. Of the 27 rows, the even ones hold content; line gaps keep
		// preference rows 4 to 12 close, and unrelated gaps separate the button rows. Row 26 alone
		// grows, giving extra height to the results area.
		contentPane.setLayout(new FormLayout(
				new ColumnSpec[] {
						FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
						FormFactory.DEFAULT_COLSPEC,
						FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
						FormFactory.DEFAULT_COLSPEC,
						FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
						FormFactory.DEFAULT_COLSPEC,
						FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
						FormFactory.DEFAULT_COLSPEC,
						FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
						new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
						FormFactory.LABEL_COMPONENT_GAP_COLSPEC
				},
				new RowSpec[] {
						FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.LINE_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.LINE_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.LINE_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.LINE_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.LINE_GAP_ROWSPEC,
						new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1),
						FormFactory.RELATED_GAP_ROWSPEC
				}));

		//---- connectButton ----
		connectButton.setText("Connect");
		contentPane.add(connectButton, cc.xy(2, 2));

		//---- updatePreferencesButton ----
		updatePreferencesButton.setText("Preferences");
		// The Preferences button shares row 4 with the first preference field, and the other
		// fields stack below it in rows 6 to 12.
		contentPane.add(updatePreferencesButton, cc.xy(2, 4));

		//---- label4 ----
		label4.setText("Date format:");
		contentPane.add(label4, cc.xy(4, 4));
		contentPane.add(updatePreferencesDateFormat, cc.xy(6, 4));

		//---- label5 ----
		label5.setText("Time format:");
		contentPane.add(label5, cc.xy(4, 6));
		contentPane.add(updatePreferencesTimeFormat, cc.xy(6, 6));

		//---- label6 ----
		label6.setText("Decimal symbol:");
		contentPane.add(label6, cc.xy(4, 8));
		contentPane.add(updatePreferencesDecimalSymbol, cc.xy(6, 8));

		//---- label7 ----
		label7.setText("No of decimals:");
		contentPane.add(label7, cc.xy(4, 10));
		contentPane.add(updatePreferencesNoOfDecimals, cc.xy(6, 10));

		//---- label8 ----
		label8.setText("Thousand separator:");
		contentPane.add(label8, cc.xy(4, 12));
		contentPane.add(updatePreferencesThousandSeparator, cc.xy(6, 12));

		//---- openButton ----
		openButton.setText("Open");
		contentPane.add(openButton, cc.xy(2, 14));

		//---- label1 ----
		label1.setText("Analyzer report id:");
		contentPane.add(label1, cc.xy(4, 14));

		//---- openAnalyzerReportId ----
		openAnalyzerReportId.setColumns(16);
		// Column 6 takes the widest preferred width among its components, so this 16-column field
		// also sets the width of the preference fields above it, which fill the column.
		contentPane.add(openAnalyzerReportId, cc.xy(6, 14));

		//---- label3 ----
		label3.setText("template id:");
		contentPane.add(label3, cc.xy(8, 14));

		//---- openAnalyzerTemplateId ----
		openAnalyzerTemplateId.setColumns(16);
		// Column 10 is the growing column, so this field widens when the frame is resized.
		contentPane.add(openAnalyzerTemplateId, cc.xy(10, 14));

		//---- needsSaveButton ----
		needsSaveButton.setText("Needs Save");
		contentPane.add(needsSaveButton, cc.xy(2, 16));

		//---- forcedQuitButton ----
		forcedQuitButton.setText("Forced Quit");
		contentPane.add(forcedQuitButton, cc.xy(2, 18));

		//---- quitButton ----
		quitButton.setText("Quit");
		contentPane.add(quitButton, cc.xy(2, 20));

		//---- disconnectButton ----
		disconnectButton.setText("Disconnect");
		contentPane.add(disconnectButton, cc.xy(2, 22));

		//---- label2 ----
		label2.setText("Results:");
		contentPane.add(label2, cc.xy(2, 24));

		//======== scrollPane1 ========
		{

			//---- resultsTextArea ----
			resultsTextArea.setRows(20);
			// With line wrap on, the text area tracks the viewport width and long results break at
			// word boundaries without scrolling sideways, while 20 rows set its preferred height.
			resultsTextArea.setLineWrap(true);
			resultsTextArea.setTabSize(2);
			resultsTextArea.setWrapStyleWord(true);
			resultsTextArea.setEditable(false);
			scrollPane1.setViewportView(resultsTextArea);
		}
		// xywh(2, 26, 9, 1) spans columns 2 through 10 in row 26, so the results area takes all
		// extra width and height.
		contentPane.add(scrollPane1, cc.xywh(2, 26, 9, 1));
		// pack fixes the final size before centring. Window.getOwner is null for a frame created
		// without an owner, so the window centres on the screen.
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Each field is assigned once in initComponents, so each getter returns the same instance for
	 * the frame's lifetime.
	 */
	private JButton connectButton;
	private JButton updatePreferencesButton;
	private JLabel label4;
	private JTextField updatePreferencesDateFormat;
	private JLabel label5;
	private JTextField updatePreferencesTimeFormat;
	private JLabel label6;
	private JTextField updatePreferencesDecimalSymbol;
	private JLabel label7;
	private JTextField updatePreferencesNoOfDecimals;
	private JLabel label8;
	private JTextField updatePreferencesThousandSeparator;
	private JButton openButton;
	private JLabel label1;
	private JTextField openAnalyzerReportId;
	private JLabel label3;
	private JTextField openAnalyzerTemplateId;
	private JButton needsSaveButton;
	private JButton forcedQuitButton;
	private JButton quitButton;
	private JButton disconnectButton;
	private JLabel label2;
	private JScrollPane scrollPane1;
	private JTextArea resultsTextArea;
}
