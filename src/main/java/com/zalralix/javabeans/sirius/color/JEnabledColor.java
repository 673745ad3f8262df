/*
 * Builds one Swing panel that holds a sample of each common component in its enabled state, each
 * given fixed colors, borders and text, and hands those components out through getters. The
 * constructor runs initComponents once. That method first creates every component, then sets up
 * each one and places it in a one-column JGoodies FormLayout. Components sit on odd rows only, and
 * the even rows act as line gaps. Each getter returns the instance created there, so callers can
 * read back the colors and borders set here; panel1 itself has no getter.
 */
package com.zalralix.javabeans.sirius.color;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableModel;

public class JEnabledColor {
	/**
	 * Container for every other component; its 43 row specs are declared in initComponents.
	 */
	private JPanel panel1;

	private JTextField enabledTextField;
	private JTextArea enabledTextArea;
	private JTextPane enabledTextPane;
	private JEditorPane enabledEditorPane;
	private JPasswordField enabledPasswordField;
	private JComboBox enabledEditableComboBox;
	private JComboBox enabledCombobox;
	private JSpinner enabledSpinner;
	private JList enabledList;
	private JTable enabledTable;
	/**
	 * Same kind of table as enabledTable; it differs only in its lighter background and its cell
	 * text.
	 */
	private JTable enabledTableCurrentRow;
	private JTree enabledTree;
	private JPanel enabledPanel;
	private JTabbedPane enabledTabbedPane;
	private JScrollPane enabledScrollPane;
	private JSplitPane enabledSplitPane;
	private JToolBar enabledToolbar;
	private JButton enabledButton;
	private JMenuBar enabledMenuBar;
	private JMenu enabledMenu;
	private JSeparator enabledSeparator;
	/**
	 * A plain JPanel with a gray line border and no layout manager, not an actual combo box popup.
	 */
	private JPanel enabledComboBoxPopup;

	/**
	 * Each field is still null until initComponents runs, so the constructor must call it before
	 * any getter can return a component.
	 */
	public JEnabledColor() { 
		initComponents();
	}

	public JTextField getEnabledTextField() {
		return enabledTextField;
	}

	public JTextArea getEnabledTextArea() {
		return enabledTextArea;
	}

	public JTextPane getEnabledTextPane() {
		return enabledTextPane;
	}

	public JEditorPane getEnabledEditorPane() {
		return enabledEditorPane;
	}

	public JPasswordField getEnabledPasswordField() {
		return enabledPasswordField;
	}

	public JComboBox getEnabledEditableComboBox() {
		return enabledEditableComboBox;
	}

	public JComboBox getEnabledCombobox() {
		return enabledCombobox;
	}

	public JList getEnabledList() {
		return enabledList;
	}

	public JTable getEnabledTable() {
		return enabledTable;
	}

	public JTree getEnabledTree() {
		return enabledTree;
	}

	public JPanel getEnabledPanel() {
		return enabledPanel;
	}

	public JTabbedPane getEnabledTabbedPane() {
		return enabledTabbedPane;
	}

	public JScrollPane getEnabledScrollPane() {
		return enabledScrollPane;
	}

	public JSplitPane getEnabledSplitPane() {
		return enabledSplitPane;
	}

	public JToolBar getEnabledToolbar() {
		return enabledToolbar;
	}

	public JButton getEnabledButton() {
		return enabledButton;
	}

	public JMenuBar getEnabledMenuBar() {
		return enabledMenuBar;
	}

	public JMenu getEnabledMenu() {
		return enabledMenu;
	}

	public JTable getEnabledTableCurrentRow() {
		return enabledTableCurrentRow;
	}

	public JSpinner getEnabledSpinner() {
		return enabledSpinner;
	}

	public JSeparator getEnabledSeparator() {
		return enabledSeparator;
	}

	public JPanel getEnabledComboBoxPopup(){
		return enabledComboBoxPopup;
	}
	/**
	 * Every field is assigned before any of them is set up, so the layout block below can refer to
	 * any component. Row r in the layout holds the component added with constraints.xy(1, r).
	 * Adding a component means adding a row spec pair and using the next odd row.
	 */
	private void initComponents() {
		// ------------ Enabled Components::begin -------------------------------
		// JFormDesigner - Component initialization - DO NOT MODIFY THIS MARK
		panel1 = new JPanel();
		enabledTextField = new JTextField();
		enabledTextArea = new JTextArea();
		enabledTextPane = new JTextPane();
		enabledEditorPane = new JEditorPane();
		enabledPasswordField = new JPasswordField();
		enabledEditableComboBox = new JComboBox<>();
		enabledCombobox = new JComboBox<>();
		enabledSpinner = new JSpinner();
		enabledList = new JList<>();
		enabledTable = new JTable();
		enabledTableCurrentRow = new JTable();
		enabledTree = new JTree();
		enabledPanel = new JPanel();
		enabledTabbedPane = new JTabbedPane();
		enabledScrollPane = new JScrollPane();
		enabledSplitPane = new JSplitPane();
		enabledToolbar = new JToolBar();
		enabledButton = new JButton();
		enabledMenuBar = new JMenuBar();
		enabledMenu = new JMenu();
		enabledSeparator = new JSeparator();
		enabledComboBoxPopup = new JPanel();
		// One CellConstraints is reused for every add; each xy call sets it to the target cell
		// just before that component is added.
		CellConstraints constraints = new CellConstraints();

		//======== panel1 ========
		{
			// The single "default:grow" column takes all extra width. Row 29 (the scroll pane) is
			// the only row with grow weight 1, so it gets all extra height. Rows 25 and 43 use
			// FILL with weight 0, so their panels stretch to the row height but never grow.
			panel1.setLayout(new FormLayout(
				ColumnSpec.decodeSpecs("default:grow"),
				new RowSpec[] {
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 0),
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1),
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 0)
				}));

			//---- enabledTextfield ----
			enabledTextField.setText("enabled textfield");
			// A 1px gray (204,204,204) outer line around a 1px white inner line gives a 2px edge
			// whose inner part blends into the white background.
			enabledTextField.setBorder(new CompoundBorder(
				new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)),
				new MatteBorder(1, 1, 1, 1, Color.white)));
			enabledTextField.setBackground(Color.white);
			// Runs after setText, because the range 1..10 needs at least ten characters; "enabled
			// textfield" has 17, so characters 1 through 9 appear selected.
			enabledTextField.setSelectionStart(1);
			enabledTextField.setSelectionEnd(10);
			// Row 1 is the first content row; row 2 is a line gap.
			panel1.add(enabledTextField, constraints.xy(1, 1));

			//---- enabledTextarea ----
			enabledTextArea.setBorder(new CompoundBorder(
				new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)),
				new MatteBorder(1, 1, 1, 1, Color.white)));
			// Same compound border and white background as the text field, so the text components
			// look alike.
			enabledTextArea.setBackground(Color.white);
			enabledTextArea.setText("enabled textarea");
			panel1.add(enabledTextArea, constraints.xy(1, 3));

			//---- enabledTextpane ----
			enabledTextPane.setBorder(new CompoundBorder(
				new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)),
				new MatteBorder(1, 1, 1, 1, Color.white)));
			enabledTextPane.setBackground(Color.white);
			enabledTextPane.setText("enabled textpane");
			panel1.add(enabledTextPane, constraints.xy(1, 5));

			//---- enabledEditorpane ----
			enabledEditorPane.setBorder(new CompoundBorder(
				new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)),
				new MatteBorder(1, 1, 1, 1, Color.white)));
			// Sets the background before the text; neither call depends on the other.
			enabledEditorPane.setBackground(Color.white);
			enabledEditorPane.setText("enabled editorpane");
			panel1.add(enabledEditorPane, constraints.xy(1, 7));

			//---- enabledPasswordField ----
			enabledPasswordField.setText("enabled password field");
			// Same two-line border as the other text components; the field shows its text masked,
			// not in plain form.
			enabledPasswordField.setBorder(new CompoundBorder(
				new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)),
				new MatteBorder(1, 1, 1, 1, Color.white)));
			enabledPasswordField.setBackground(Color.white);
			panel1.add(enabledPasswordField, constraints.xy(1, 9));

			//---- enabledEditableComboBox ----
			enabledEditableComboBox.setEditable(true);
			// One item, and the combo box is editable, so that item also appears in the editor
			// field.
			enabledEditableComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
				"enabled editable combobox"
			}));
			// The combo boxes get only the gray outer line, without the inner white line used on
			// the text components.
			enabledEditableComboBox.setBorder(new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)));
			enabledEditableComboBox.setBackground(Color.white);
			panel1.add(enabledEditableComboBox, constraints.xy(1, 11));

			//---- enabledCombobox ----
			enabledCombobox.setModel(new DefaultComboBoxModel<>(new String[] {
				"enabled combobox"
			}));
			// Not editable, so this shows the selected item in the renderer instead of an editor.
			enabledCombobox.setBorder(new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)));
			enabledCombobox.setBackground(Color.white);
			panel1.add(enabledCombobox, constraints.xy(1, 13));

			//---- enabledSpinner ----
			enabledSpinner.setBorder(null);
			// A null border removes the spinner's look-and-feel border, so it is drawn without an
			// edge.
			panel1.add(enabledSpinner, constraints.xy(1, 15));

			//---- enabledList ----
			enabledList.setModel(new AbstractListModel() {
				// The fixed array of four strings backs the model, so valid indices are 0 to 3.
				String[] values = {
					"enabled list 1",
					"enabled list 2",
					"enabled list 3",
					"enabled list 4"
				};
				@Override
				public int getSize() { return values.length; }
				@Override
				public Object getElementAt(int i) { return values[i]; }
			});
			enabledList.setBorder(null);
			panel1.add(enabledList, constraints.xy(1, 17));

			//---- enabledTable ----
			enabledTable.setModel(new DefaultTableModel(
				new Object[][] {
					{"enabled table", "enabled table"},
					{"enabled table", "enabled table"},
				},
				new String[] {
					null, null
				}
			));
			// The grid color (221,221,221) matches the separator foreground set further down.
			enabledTable.setGridColor(new Color(221, 221, 221));
			enabledTable.setBackground(new Color(237, 237, 237));
			// Zero spacing makes adjacent cells touch with no gap between them.
			enabledTable.setIntercellSpacing(new Dimension(0, 0));
			panel1.add(enabledTable, constraints.xy(1, 19));

			//---- enabledTableCurrentRow ----
			enabledTableCurrentRow.setModel(new DefaultTableModel(
				new Object[][] {
					{"enabled table current row", "enabled table current row"},
					{"enabled table current row", "enabled table current row"},
				},
				new String[] {
					null, null
				}
			));
			enabledTableCurrentRow.setGridColor(new Color(221, 221, 221));
			// A background of (252,252,252) against enabledTable's (237,237,237) is the only
			// visual difference between the two tables.
			enabledTableCurrentRow.setBackground(new Color(252, 252, 252));
			enabledTableCurrentRow.setIntercellSpacing(new Dimension(0, 0));
			panel1.add(enabledTableCurrentRow, constraints.xy(1, 21));

			//---- enabledTree ----
			enabledTree.setBorder(null);
			panel1.add(enabledTree, constraints.xy(1, 23));

			//======== enabledPanel ========
			{
				// BorderLayout is set but nothing is added, so the panel shows only its white
				// fill, stretched by its FILL row.
				enabledPanel.setBackground(Color.white);
				enabledPanel.setBorder(null);
				enabledPanel.setLayout(new BorderLayout());
			}
			panel1.add(enabledPanel, constraints.xy(1, 25));

			//======== enabledTabbedPane ========
			{
				// No tabs are added, so only the background and the missing border affect its
				// look.
				enabledTabbedPane.setBackground(Color.white);
				enabledTabbedPane.setBorder(null);
			}
			panel1.add(enabledTabbedPane, constraints.xy(1, 27));

			//======== enabledScrollPane ========
			{
				// The scroll pane has no view; the gray line matches the combo box borders, and
				// its row is the one that absorbs extra height.
				enabledScrollPane.setBorder(new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)));
				enabledScrollPane.setBackground(Color.white);
			}
			panel1.add(enabledScrollPane, constraints.xy(1, 29));

			//======== enabledSplitPane ========
			{
				enabledSplitPane.setBackground(Color.white);
				enabledSplitPane.setBorder(null);
				// A 6px divider; the split pane gets no child components here.
				enabledSplitPane.setDividerSize(6);
			}
			panel1.add(enabledSplitPane, constraints.xy(1, 31));

			//======== enabledToolbar ========
			{
				enabledToolbar.setBorder(null);
				enabledToolbar.setBackground(Color.white);
			}
			// The toolbar stays empty, so its size comes from the look and feel.
			panel1.add(enabledToolbar, constraints.xy(1, 33));

			//---- enabledButton ----
			enabledButton.setText("enabled button");
			// The button keeps its default border and background, unlike most components above.
			panel1.add(enabledButton, constraints.xy(1, 35));

			//======== enabledMenuBar ========
			{
				enabledMenuBar.setBorder(null);
			}
			// The menu bar is empty; enabledMenu is added to panel1 on its own row, not to this
			// bar.
			panel1.add(enabledMenuBar, constraints.xy(1, 37));

			//---- enabledMenu ----
			enabledMenu.setText("text");
			enabledMenu.setBorder(null);
			panel1.add(enabledMenu, constraints.xy(1, 39));

			//---- enabledSeparator ----
			enabledSeparator.setBackground(Color.white);
			// The foreground sets the line color of the separator; the white background sits under
			// it.
			enabledSeparator.setForeground(new Color(221, 221, 221));
			panel1.add(enabledSeparator, constraints.xy(1, 41));

			//======== enabledComboBoxPopup ========
			{
				enabledComboBoxPopup.setBorder(LineBorder.createGrayLineBorder());
				// With a null layout, anything added to this panel would need explicit bounds to
				// be seen.
				enabledComboBoxPopup.setLayout(null);
			}
			// Row 43 is the last row spec, so appending another component needs a new gap and
			// content row first.
			panel1.add(enabledComboBoxPopup, constraints.xy(1, 43));
		}
		// JFormDesigner - End of component initialization


		//---- Enabled Components::end ----



	}



}
