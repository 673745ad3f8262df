/*
 * Builds the panel shown when a report cannot be opened because some of its fields are not known.
 * The panel has a wrapped message at the top, a scrolling one-column table of field names in the
 * middle, and two more wrapped messages below. The constructor lays everything out once through
 * initComponents. Callers then fill the table through getUnknownFieldsTable. Colours and fonts
 * come from the look-and-feel's OptionPane keys, so the panel matches the option pane dialog it
 * sits in. Each text area gets literal '#'-marked text and a JMTextMethod key.
 */
package com.zalralix.client.report.alerts;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.zalralix.client.local.JLocalizedTextArea;
import com.zalralix.client.local.JMTextMethod;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

public class MJOpenFailedMessage extends JPanel {
	
	public MJOpenFailedMessage() {
		super();
		this.initComponents();
	}
	
	/**
	 * Returns the table created during construction, so it is never null once the constructor has
	 * run. Callers pass the field names to it through setUnknownFields.
	 */
	public MJUnknownFieldsTable getUnknownFieldsTable() {
		return this.unknownFieldsTable;
	}

	/*
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		// All components are created before any layout or add call, because the add calls further
		// down need real instances.
		this.reportOpenFailedLabel1 = new JLocalizedTextArea();
		this.unknownFieldsTableScrollPane = new JScrollPane();
		this.unknownFieldsTable = new MJUnknownFieldsTable();
		this.reportOpenFailedLabel2 = new JLocalizedTextArea();
		this.reportOpenFailedLabel3 = new JLocalizedTextArea();
		CellConstraints cc = new CellConstraints();
		
		//======== this ========
		this.setBackground(UIManager.getColor("OptionPane.background"));
		// The panel and every child take their colours from the same OptionPane keys, so the
		// message reads as part of the dialog and not as a separate box.
		this.setForeground(UIManager.getColor("OptionPane.foreground"));
		this.setBorder(null);
		// Three columns: an unrelated gap, a filling column with grow weight 1 that takes all
		// extra width, and a label gap. Seven rows: message, gap, table row (the only row with
		// grow weight 1, so it absorbs extra height), gap, message, a wider gap, and a top-aligned
		// last message.
		this.setLayout(new FormLayout(
				new ColumnSpec[] {
						FormFactory.UNRELATED_GAP_COLSPEC,
						new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
						FormFactory.LABEL_COMPONENT_GAP_COLSPEC
				},
				new RowSpec[] {
						new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 0),
						FormFactory.LINE_GAP_ROWSPEC,
						new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1),
						FormFactory.LINE_GAP_ROWSPEC,
						new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 0),
						FormFactory.UNRELATED_GAP_ROWSPEC,
						new RowSpec(RowSpec.TOP, Sizes.DEFAULT, 0)
				}));
		
		//---- reportOpenFailedLabel1 ----
		this.reportOpenFailedLabel1.setText("#Cannot open or upgrade report as one or more fields:#");
		this.reportOpenFailedLabel1.setFont(UIManager.getFont("OptionPane.messageFont"));
		this.reportOpenFailedLabel1.setBackground(UIManager.getColor("OptionPane.background"));
		this.reportOpenFailedLabel1.setForeground(UIManager.getColor("OptionPane.foreground"));
		this.reportOpenFailedLabel1.setDisabledTextColor(UIManager.getColor("OptionPane.background"));
		this.reportOpenFailedLabel1.setDragEnabled(false);
		this.reportOpenFailedLabel1.setEditable(false);
		// Non-opaque, so the panel background shows through the text area instead of the area
		// painting its own.
		this.reportOpenFailedLabel1.setOpaque(false);
		// Word wrapping together with 32 columns makes the area report a preferred width of about
		// 32 character columns. Longer text then wraps onto more lines instead of widening the
		// dialog.
		this.reportOpenFailedLabel1.setLineWrap(true);
		this.reportOpenFailedLabel1.setWrapStyleWord(true);
		this.reportOpenFailedLabel1.setBorder(null);
		this.reportOpenFailedLabel1.setTabSize(2);
		this.reportOpenFailedLabel1.setColumns(32);
		this.reportOpenFailedLabel1.setTextMethod(new JMTextMethod("ReportOpenFailure1"));
		// Spans all three columns, gap columns included, so the message starts at the panel edge
		// while the table below stays indented.
		this.add(this.reportOpenFailedLabel1, cc.xywh(1, 1, 3, 1));
		
		//======== unknownFieldsTableScrollPane ========
		this.unknownFieldsTableScrollPane.setBorder(null);
		this.unknownFieldsTableScrollPane.setBackground(UIManager.getColor("OptionPane.background"));
		// The scroll pane has no border and uses the dialog background, so the table blends into
		// the panel around it.
		this.unknownFieldsTableScrollPane.setAutoscrolls(true);
		
		//---- unknownFieldsTable ----
		this.unknownFieldsTable.setBackground(UIManager.getColor("OptionPane.background"));
		this.unknownFieldsTable.setBorder(null);
		this.unknownFieldsTable.setShowHorizontalLines(false);
		this.unknownFieldsTable.setShowVerticalLines(false);
		// Allows column selection and a single contiguous range of rows, so the user can select a
		// block of names.
		this.unknownFieldsTable.setColumnSelectionAllowed(true);
		this.unknownFieldsTable.setFont(UIManager.getFont("OptionPane.messageFont"));
		this.unknownFieldsTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// With only one column, this setting makes that column fill the whole viewport width.
		this.unknownFieldsTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		this.unknownFieldsTableScrollPane.setViewportView(this.unknownFieldsTable);
		
		// Only the middle column and the growing row, so the table keeps the side gaps and takes
		// any extra height.
		this.add(this.unknownFieldsTableScrollPane, cc.xy(2, 3));
		
		//---- reportOpenFailedLabel2 ----
		this.reportOpenFailedLabel2.setText("#are not known.#");
		this.reportOpenFailedLabel2.setFont(UIManager.getFont("OptionPane.messageFont"));
		this.reportOpenFailedLabel2.setBackground(UIManager.getColor("OptionPane.background"));
		this.reportOpenFailedLabel2.setForeground(UIManager.getColor("OptionPane.foreground"));
		this.reportOpenFailedLabel2.setDisabledTextColor(UIManager.getColor("OptionPane.background"));
		this.reportOpenFailedLabel2.setDragEnabled(false);
		this.reportOpenFailedLabel2.setEditable(false);
		this.reportOpenFailedLabel2.setOpaque(false);
		this.reportOpenFailedLabel2.setLineWrap(true);
		this.reportOpenFailedLabel2.setWrapStyleWord(true);
		this.reportOpenFailedLabel2.setBorder(null);
		this.reportOpenFailedLabel2.setTabSize(2);
		this.reportOpenFailedLabel2.setColumns(32);
		this.reportOpenFailedLabel2.setTextMethod(new JMTextMethod("ReportOpenFailure2"));
		// Row 5 sits directly under the table, so this message continues the sentence that the
		// first message begins.
		this.add(this.reportOpenFailedLabel2, cc.xywh(1, 5, 3, 1));
		
		//---- reportOpenFailedLabel3 ----
		this.reportOpenFailedLabel3.setText("#You may want to export this report "+
				"using \"Organize My Reports...\", fix the references "+
				"to the unknown fields in the report and then reimport "+
				"the report again");
		this.reportOpenFailedLabel3.setFont(UIManager.getFont("OptionPane.messageFont"));
		this.reportOpenFailedLabel3.setBackground(UIManager.getColor("OptionPane.background"));
		this.reportOpenFailedLabel3.setForeground(UIManager.getColor("OptionPane.foreground"));
		this.reportOpenFailedLabel3.setEditable(false);
		this.reportOpenFailedLabel3.setDragEnabled(false);
		this.reportOpenFailedLabel3.setBorder(null);
		this.reportOpenFailedLabel3.setDisabledTextColor(UIManager.getColor("OptionPane.background"));
		this.reportOpenFailedLabel3.setOpaque(false);
		this.reportOpenFailedLabel3.setLineWrap(true);
		this.reportOpenFailedLabel3.setWrapStyleWord(true);
		this.reportOpenFailedLabel3.setTabSize(2);
		this.reportOpenFailedLabel3.setColumns(32);
		this.reportOpenFailedLabel3.setTextMethod(new JMTextMethod("ReportOpenFailure3"));
		// Row 7 is top-aligned and follows the wider gap, so any extra height stays below this
		// last message.
		this.add(this.reportOpenFailedLabel3, cc.xywh(1, 7, 3, 1));
	}

	/**
	 * Each component field is assigned once in initComponents and kept for the panel's lifetime.
	 */
	private JLocalizedTextArea reportOpenFailedLabel1;
	private JScrollPane unknownFieldsTableScrollPane;
	private MJUnknownFieldsTable unknownFieldsTable;
	private JLocalizedTextArea reportOpenFailedLabel2;
	private JLocalizedTextArea reportOpenFailedLabel3;
}
