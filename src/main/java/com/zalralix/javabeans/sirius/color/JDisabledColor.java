/*
 * Builds a fixed set of disabled Swing components, most with a grey foreground, white background
 * and light grey borders, and exposes them through getters so their colours and borders can be
 * read. The constructor calls initComponents once, which creates every field, configures each
 * component and stacks all eighteen in one column of panel1. Fields are assigned only there, so
 * before initComponents runs every getter would return null, and afterwards each getter returns
 * the same live instance on every call.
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
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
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
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableModel;

/**
 * <A NAME="top">
 * This component is used for deducing the disabled color of components 
 * </A>
 */
public class JDisabledColor {
	/**
	 * Holds all eighteen components, one per odd FormLayout row; the even rows between them are
	 * gaps.
	 */
	private JPanel panel1;
	private JTextField disabledTextField;
	private JTextArea disabledTextArea;
	private JTextPane disabledTextPane;
	private JEditorPane disabledEditorPane;
	private JPasswordField disabledPasswordField;
	private JComboBox disabledEditableComboBox;
	private JComboBox disabledCombobox;
	private JSpinner disabledSpinner;
	private JList disabledList;
	private JTable disabledTable;
	/**
	 * Styled like disabledTable except for its near-white background, to show the look of a
	 * highlighted current row.
	 */
	private JTable disabledTableCurrentRow;
	private JTree disabledTree;
	private JPanel disabledPanel;
	private JTabbedPane disabledTabbedPane;
	private JScrollPane disabledScrollPane;
	private JSplitPane disabledSplitPane;
	private JToolBar disabledToolbar;
	private JButton disabledButton;

	/**
	 * initComponents must run here because the getters read the fields and nothing else assigns
	 * them.
	 */
	public JDisabledColor() {
		super();
		initComponents();
	}

	/**
	 * Each getter returns the component itself, so any change a caller makes is seen by every
	 * other caller.
	 */
	public JTextField       	getDisabledTextField() {return disabledTextField;}
	public JTextArea        	getDisabledTextArea() {return disabledTextArea;}
	public JTextPane        	getDisabledTextPane() {return disabledTextPane;}
	public JEditorPane      	getDisabledEditorPane() {return disabledEditorPane;}
	public JPasswordField   	getDisabledPasswordField() {return disabledPasswordField;}
	public JComboBox   	getDisabledEditableComboBox() {return disabledEditableComboBox;}
	public JComboBox        	getDisabledCombobox() {return disabledCombobox;}
	public JList            	getDisabledList() {return disabledList;}
	public JTable           	getDisabledTable() {return disabledTable;}
	public JTree            	getDisabledTree() {return disabledTree;}
	public JPanel           	getDisabledPanel() {return disabledPanel;}
	public JTabbedPane      	getDisabledTabbedPane() {return disabledTabbedPane;}
	public JScrollPane      	getDisabledScrollPane() {return disabledScrollPane;}
	public JSplitPane       	getDisabledSplitPane() {return disabledSplitPane;}
	public JToolBar         	getDisabledToolbar() {return disabledToolbar;}
	public JButton          	getDisabledButton() {return disabledButton;}
	public JTable           	getDisabledTableCurrentRow() {return disabledTableCurrentRow;}

	/**
	 * All components are created first so that the layout and styling steps below can refer to any
	 * of them; each is then styled and added at its own row.
	 */
	private void initComponents() {
		panel1 = new JPanel();
		disabledTextField = new JTextField();
		disabledTextArea = new JTextArea();
		disabledTextPane = new JTextPane();
		disabledEditorPane = new JEditorPane();
		disabledPasswordField = new JPasswordField();
		disabledEditableComboBox = new JComboBox();
		disabledCombobox = new JComboBox();
		disabledSpinner = new JSpinner();
		disabledList = new JList();
		disabledTable = new JTable();
		disabledTableCurrentRow = new JTable();
		disabledTree = new JTree();
		disabledPanel = new JPanel();
		disabledTabbedPane = new JTabbedPane();
		disabledScrollPane = new JScrollPane();
		disabledSplitPane = new JSplitPane();
		disabledToolbar = new JToolBar();
		disabledButton = new JButton();

		// A single constraints object serves every add, and each cc.xy(1, row) call sets column 1
		// and the target row just before that add.
		CellConstraints cc = new CellConstraints();

		// Thirty-five rows: odd rows 1 to 35 hold the eighteen components and even rows are line
		// gaps. The single column grows, so every component spans the full width. Row 25 fills its
		// cell but has weight 0.0; row 29, weight 1.0, is the only row that takes extra height.
		panel1.setLayout(new FormLayout(
				ColumnSpec.decodeSpecs("default:grow"),
				new RowSpec[] {
					/* 1  */ FormFactory.DEFAULT_ROWSPEC, /* 2 */ FormFactory.LINE_GAP_ROWSPEC, /* 3 */ FormFactory.DEFAULT_ROWSPEC, /* 4 */ FormFactory.LINE_GAP_ROWSPEC,
					/* 5  */ FormFactory.DEFAULT_ROWSPEC, /* 6 */ FormFactory.LINE_GAP_ROWSPEC, /* 7 */ FormFactory.DEFAULT_ROWSPEC, /* 8 */ FormFactory.LINE_GAP_ROWSPEC,
					/* 9  */ FormFactory.DEFAULT_ROWSPEC, /* 10*/ FormFactory.LINE_GAP_ROWSPEC, /* 11*/ FormFactory.DEFAULT_ROWSPEC, /* 12 */ FormFactory.LINE_GAP_ROWSPEC,
					/* 13 */ FormFactory.DEFAULT_ROWSPEC, /* 14*/ FormFactory.LINE_GAP_ROWSPEC, /* 15*/ FormFactory.DEFAULT_ROWSPEC, /* 16 */ FormFactory.LINE_GAP_ROWSPEC,
					/* 17 */ FormFactory.DEFAULT_ROWSPEC, /* 18*/ FormFactory.LINE_GAP_ROWSPEC, /* 19*/ FormFactory.DEFAULT_ROWSPEC, /* 20 */ FormFactory.LINE_GAP_ROWSPEC,
					/* 21 */ FormFactory.DEFAULT_ROWSPEC, /* 22*/ FormFactory.LINE_GAP_ROWSPEC, /* 23*/ FormFactory.DEFAULT_ROWSPEC, /* 24 */ FormFactory.LINE_GAP_ROWSPEC,
					/* 25 */ new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 0.0), /* 26*/ FormFactory.LINE_GAP_ROWSPEC, /* 27*/ FormFactory.DEFAULT_ROWSPEC, /* 28 */ FormFactory.LINE_GAP_ROWSPEC,
					/* 29 */ new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0), /* 30*/ FormFactory.LINE_GAP_ROWSPEC, /* 31*/ FormFactory.DEFAULT_ROWSPEC, /* 32 */ FormFactory.LINE_GAP_ROWSPEC,
					/* 33 */ FormFactory.DEFAULT_ROWSPEC, /* 34*/ FormFactory.LINE_GAP_ROWSPEC, /* 35*/ FormFactory.DEFAULT_ROWSPEC,
				}
				));

		disabledTextField.setText("disabled textfield");
		// Outer one-pixel grey line plus inner one-pixel white line gives a two-pixel frame with a
		// white inset; the other text components below use the same pair.
		disabledTextField.setBorder(new CompoundBorder(new MatteBorder(1,1,1,1,new Color(204,204,204)),new MatteBorder(1,1,1,1,Color.white)));
		disabledTextField.setBackground(Color.white);
		disabledTextField.setSelectionEnd(1);
		disabledTextField.setSelectionStart(10);
		// Disabling and then setting grey explicitly means getForeground reports grey whatever the
		// look and feel would use for disabled text.
		disabledTextField.setEnabled(false);
		disabledTextField.setForeground(Color.gray);
		panel1.add(disabledTextField,cc.xy(1,1));

		disabledTextArea.setBorder(new CompoundBorder(new MatteBorder(1,1,1,1,new Color(204,204,204)),new MatteBorder(1,1,1,1,Color.white)));
		disabledTextArea.setBackground(Color.white);
		disabledTextArea.setText("disabled textarea");
		disabledTextArea.setEnabled(false);
		disabledTextArea.setForeground(Color.gray);
		panel1.add(disabledTextArea,cc.xy(1,3));

		disabledTextPane.setBorder(new CompoundBorder(new MatteBorder(1,1,1,1,new Color(204,204,204)),new MatteBorder(1,1,1,1,Color.white)));
		disabledTextPane.setBackground(Color.white);
		disabledTextPane.setText("disabled textpane");
		disabledTextPane.setEnabled(false);
		disabledTextPane.setForeground(Color.gray);
		panel1.add(disabledTextPane,cc.xy(1,5));

		disabledEditorPane.setBorder(new CompoundBorder(new MatteBorder(1,1,1,1,new Color(204,204,204)),new MatteBorder(1,1,1,1,Color.white)));
		disabledEditorPane.setBackground(Color.white);
		disabledEditorPane.setText("disabled editorpane");
		disabledEditorPane.setEnabled(false);
		disabledEditorPane.setForeground(Color.gray);
		panel1.add(disabledEditorPane,cc.xy(1,7));

		disabledPasswordField.setText("disabled password field");
		disabledPasswordField.setBorder(new CompoundBorder(new MatteBorder(1,1,1,1,new Color(204,204,204)),new MatteBorder(1,1,1,1,Color.white)));
		disabledPasswordField.setBackground(Color.white);
		disabledPasswordField.setEnabled(false);
		disabledPasswordField.setForeground(Color.gray);
		panel1.add(disabledPasswordField,cc.xy(1,9));

		// DefaultComboBoxModel built from an array selects its first element, so "disabled
		// combobox" is the shown item without a separate setSelectedItem call.
		disabledEditableComboBox.setEditable(true);
		disabledEditableComboBox.setModel(new DefaultComboBoxModel(new String[] {
			"disabled combobox"
		}));
		// Unlike the text components, the combo boxes get only the grey line, with no inner white
		// line.
		disabledEditableComboBox.setBorder(new MatteBorder(1,1,1,1,new Color(204,204,204)));
		disabledEditableComboBox.setBackground(Color.white);
		disabledEditableComboBox.setEnabled(false);
		disabledEditableComboBox.setForeground(Color.gray);
		panel1.add(disabledEditableComboBox,cc.xy(1,11));

		disabledCombobox.setModel(new DefaultComboBoxModel(new String[] {
			"disabled combobox"
		}));
		disabledCombobox.setBorder(new MatteBorder(1,1,1,1,new Color(204,204,204)));
		disabledCombobox.setBackground(Color.white);
		disabledCombobox.setEnabled(false);
		disabledCombobox.setForeground(Color.gray);
		panel1.add(disabledCombobox,cc.xy(1,13));

		// Only the border is removed from the spinner; no enabled state or colours are set on it.
		disabledSpinner.setBorder(null);
		panel1.add(disabledSpinner,cc.xy(1,15));

		// Fixed four-entry model: getSize returns 4, and getElementAt indexes the array directly,
		// so an index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		disabledList.setModel(new AbstractListModel() {
			String[] values = {
					"disabled list 1",
					"disabled list 2",
					"disabled list 3",
					"disabled list 4"
			};
			public int getSize() { return values.length; }
			public Object getElementAt(int i) { return values[i]; }
		});
		disabledList.setBorder(null);
		disabledList.setEnabled(false);
		disabledList.setForeground(Color.gray);
		panel1.add(disabledList,cc.xy(1,17));

		// Two rows and two columns. With null column identifiers DefaultTableModel falls back to
		// the default names "A" and "B", and since the table is added directly rather than inside
		// a scroll pane, no header is shown.
		disabledTable.setModel(new DefaultTableModel(
				new Object[][] {
						{"disabled table", "enabled table"},
						{"disabled table", "enabled table"},
				},
				new String[] { null, null }
				));
		// Grid lines at (221,221,221) over a (237,237,237) background, with zero spacing between
		// cells.
		disabledTable.setGridColor(new Color(221,221,221));
		disabledTable.setBackground(new Color(237,237,237));
		disabledTable.setIntercellSpacing(new Dimension(0,0));
		disabledTable.setEnabled(false);
		disabledTable.setForeground(Color.gray);
		panel1.add(disabledTable,cc.xy(1,19));
		
		/* used for jtable with a current row highlighted */
		disabledTableCurrentRow.setModel(new DefaultTableModel(
				new Object[][] {
						{"disabled table", "enabled table"},
						{"disabled table", "enabled table"},
				},
				new String[] { null, null }
				));
		disabledTableCurrentRow.setGridColor(new Color(221,221,221));
		// Background (252,252,252) is the only setting that differs from disabledTable.
		disabledTableCurrentRow.setBackground(new Color(252,252,252));
		disabledTableCurrentRow.setIntercellSpacing(new Dimension(0,0));
		disabledTableCurrentRow.setEnabled(false);
		disabledTableCurrentRow.setForeground(Color.gray);
		panel1.add(disabledTableCurrentRow,cc.xy(1,21));
		
		disabledTree.setBorder(null);
		disabledTree.setEnabled(false);
		disabledTree.setForeground(Color.gray);
		panel1.add(disabledTree,cc.xy(1,23));

		// Empty panel with a BorderLayout; its row fills vertically but does not grow, so it keeps
		// its preferred height.
		disabledPanel.setBackground(Color.white);
		disabledPanel.setBorder(null);
		disabledPanel.setEnabled(false);
		disabledPanel.setForeground(Color.gray);
		disabledPanel.setLayout(new BorderLayout());
		panel1.add(disabledPanel,cc.xy(1,25));

		disabledTabbedPane.setBackground(Color.white);
		disabledTabbedPane.setBorder(null);
		disabledTabbedPane.setEnabled(false);
		disabledTabbedPane.setForeground(Color.gray);
		panel1.add(disabledTabbedPane,cc.xy(1,27));

		// Blue-grey line, (76,104,137), instead of the light grey used elsewhere; this pane sits
		// in row 29, the only growing row, so it absorbs spare height.
		disabledScrollPane.setBorder(new MatteBorder(1,1,1,1,new Color(76,104,137)));
		disabledScrollPane.setBackground(Color.white);
		disabledScrollPane.setEnabled(false);
		disabledScrollPane.setForeground(Color.gray);
		panel1.add(disabledScrollPane,cc.xy(1,29));

		disabledSplitPane.setBackground(Color.white);
		disabledSplitPane.setBorder(null);
		// Six-pixel divider; both sides keep the default children a new JSplitPane creates.
		disabledSplitPane.setDividerSize(6);
		disabledSplitPane.setEnabled(false);
		disabledSplitPane.setForeground(Color.gray);
		panel1.add(disabledSplitPane,cc.xy(1,31));

		// Toolbar is empty and borderless, styled like the other containers.
		disabledToolbar.setBorder(null);
		disabledToolbar.setBackground(Color.white);
		disabledToolbar.setEnabled(false);
		disabledToolbar.setForeground(Color.gray);
		panel1.add(disabledToolbar,cc.xy(1,33));

		// The button keeps its default border and background; only its text, enabled state and
		// foreground are set.
		disabledButton.setText("disabled button");
		disabledButton.setEnabled(false);
		disabledButton.setForeground(Color.gray);
		panel1.add(disabledButton,cc.xy(1,35));
	}
}
