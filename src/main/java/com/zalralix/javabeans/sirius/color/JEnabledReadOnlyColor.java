/*
 * Builds a one-column JGoodies form of Swing components styled with flat grey and white colors and
 * thin borders, as read-only-looking samples. The constructor runs initComponents, which first
 * creates every component, then configures each one and adds it to panel1 in its own odd-numbered
 * row, with line gaps on the even rows. Only the text area and password field are made
 * non-editable, and no component is disabled. Public getters hand out every component except
 * panel1, so callers can inspect or restyle them after construction.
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

public class JEnabledReadOnlyColor
{

   /**
    * Outer form container that holds every other component; no getter returns it.
    */
   private JPanel          panel1;
   private JTextField      readOnlyTextField;
   private JTextArea       readOnlyTextArea;
   private JTextPane       readOnlyTextPane;
   private JEditorPane     readOnlyEditorPane;
   private JPasswordField  readOnlyPasswordField;
   private JComboBox       readOnlyEditableComboBox;
   private JComboBox       readOnlyCombobox;
   private JSpinner        readOnlySpinner;
   private JList           readOnlyList;
   private JTable          readOnlyTable;
   private JTable          readOnlyTableCurrentRow;
   private JTree           readOnlyTree;
   private JPanel          readOnlyPanel;
   private JTabbedPane     readOnlyTabbedPane;
   private JScrollPane     readOnlyScrollPane;
   private JSplitPane      readOnlySplitPane;
   private JToolBar        readOnlyToolbar;
   private JButton         readOnlyButton;

   /**
    * All fields are assigned inside initComponents, so getters never return null once construction
    * finishes.
    */
   public JEnabledReadOnlyColor() {
      initComponents();
   }

   public JTextField getReadOnlyTextField() { return readOnlyTextField; }

   public JTextArea getReadOnlyTextArea() { return readOnlyTextArea; }

   public JTextPane getReadOnlyTextPane() { return readOnlyTextPane; }

   public JEditorPane getReadOnlyEditorPane() { return readOnlyEditorPane; }

   public JPasswordField getReadOnlyPasswordField() { return readOnlyPasswordField; }

   public JComboBox getReadOnlyEditableComboBox() { return readOnlyEditableComboBox; }

   public JComboBox getReadOnlyCombobox() { return readOnlyCombobox; }

   public JList getReadOnlyList() { return readOnlyList; }

   public JTable getReadOnlyTable() { return readOnlyTable; }

   public JTree getReadOnlyTree() { return readOnlyTree; }

   public JPanel getReadOnlyPanel() { return readOnlyPanel; }

   public JTabbedPane getReadOnlyTabbedPane() { return readOnlyTabbedPane; }

   public JScrollPane getReadOnlyScrollPane() { return readOnlyScrollPane; }

   public JSplitPane getReadOnlySplitPane() { return readOnlySplitPane; }

   public JToolBar getReadOnlyToolbar() { return readOnlyToolbar; }

   public JButton getReadOnlyButton() { return readOnlyButton; }

   public JTable getReadOnlyTableCurrentRow() { return readOnlyTableCurrentRow; }

   public JSpinner getReadOnlySpinner() { return readOnlySpinner; }

   /**
    * Creation comes first so that every field exists before the layout section adds it; each add
    * uses a column 1, row n constraint that matches the row specs below.
    */
   private void initComponents() {
      panel1 = new JPanel();
      readOnlyTextField = new JTextField();
      readOnlyTextArea = new JTextArea();
      readOnlyTextPane = new JTextPane();
      readOnlyEditorPane = new JEditorPane();
      readOnlyPasswordField = new JPasswordField();
      readOnlyEditableComboBox = new JComboBox();
      readOnlyCombobox = new JComboBox();
      readOnlySpinner = new JSpinner();
      readOnlyList = new JList();
      readOnlyTable = new JTable();
      readOnlyTableCurrentRow = new JTable();
      readOnlyTree = new JTree();
      readOnlyPanel = new JPanel();
      readOnlyTabbedPane = new JTabbedPane();
      readOnlyScrollPane = new JScrollPane();
      readOnlySplitPane = new JSplitPane();
      readOnlyToolbar = new JToolBar();
      readOnlyButton = new JButton();
      // Shared constraints object: each cc.xy(1, n) call re-targets it to column 1, row n just
      // before the add that uses it.
      CellConstraints cc = new CellConstraints();

      //======== panel1 ========
      {
         // 35 rows: entries 1 to 24 alternate content and line gap, row 25 holds readOnlyPanel
         // with fill and weight 0, and row 29 holds readOnlyScrollPane with fill and weight 1.
         // Since row 29 is the only row with a non-zero weight, all extra vertical space goes to
         // the scroll pane, while the default:grow column stretches every component to the full
         // width.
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
                  FormFactory.DEFAULT_ROWSPEC
               }));

         //---- readOnlyTextField ----
         readOnlyTextField.setText("Readonly textfield");
         // Outer 1-pixel line in 204 grey plus an inner 1-pixel line in the same 237 grey as the
         // background, so the visible frame is one pixel and the inner line acts as one pixel of
         // padding, two pixels per side in total.
         readOnlyTextField.setBorder(new javax.swing.border.CompoundBorder(new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)),
               new MatteBorder(1, 1, 1, 1, new Color(237, 237, 237))));
         // Matches the inner border color so the field and its padding read as one flat fill.
         readOnlyTextField.setBackground(new Color(237, 237, 237));
         readOnlyTextField.setSelectionEnd(1);
         readOnlyTextField.setSelectionStart(10);
         panel1.add(readOnlyTextField, cc.xy(1, 1));

         //---- readOnlyTextArea ----
         readOnlyTextArea.setBorder(new javax.swing.border.CompoundBorder(new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)),
               new MatteBorder(1, 1, 1, 1, new Color(237, 237, 237))));
         readOnlyTextArea.setBackground(new Color(237, 237, 237));
         readOnlyTextArea.setText("Readonly textarea");
         // Non-editable but still enabled, so the text can still take focus and be selected and
         // copied while typing is blocked.
         readOnlyTextArea.setEditable(false);
         panel1.add(readOnlyTextArea, cc.xy(1, 3));

         //---- readOnlyTextPane ----
         readOnlyTextPane.setBorder(new javax.swing.border.CompoundBorder(new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)),
               new MatteBorder(1, 1, 1, 1, new Color(237, 237, 237))));
         readOnlyTextPane.setBackground(new Color(237, 237, 237));
         readOnlyTextPane.setText("Readonly textpane");
         panel1.add(readOnlyTextPane, cc.xy(1, 5));

         //---- readOnlyEditorPane ----
         readOnlyEditorPane.setBorder(new javax.swing.border.CompoundBorder(new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)),
               new MatteBorder(1, 1, 1, 1, new Color(237, 237, 237))));
         readOnlyEditorPane.setBackground(new Color(237, 237, 237));
         readOnlyEditorPane.setText("Readonly editorpane");
         panel1.add(readOnlyEditorPane, cc.xy(1, 7));

         //---- readOnlyPasswordField ----
         readOnlyPasswordField.setText("Readonly password field");
         readOnlyPasswordField.setBorder(new javax.swing.border.CompoundBorder(new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)),
               new MatteBorder(1, 1, 1, 1, new Color(237, 237, 237))));
         readOnlyPasswordField.setBackground(new Color(237, 237, 237));
         // Stays enabled and masks its text with echo characters; setEditable(false) only blocks
         // changes.
         readOnlyPasswordField.setEditable(false);
         panel1.add(readOnlyPasswordField, cc.xy(1, 9));

         //---- readOnlyEditableComboBox ----
         readOnlyEditableComboBox.setEditable(true);
         // Editable combo: the single model entry shows in its text editor, which accepts typing.
         readOnlyEditableComboBox.setModel(new DefaultComboBoxModel(new String[] {
               "Readonly editable combobox"
         }));
         // Only a single 204 grey line here, without the inner padding line used on the text
         // components.
         readOnlyEditableComboBox.setBorder(new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)));
         readOnlyEditableComboBox.setBackground(new Color(237, 237, 237));
         panel1.add(readOnlyEditableComboBox, cc.xy(1, 11));

         //---- readOnlyCombobox ----
         readOnlyCombobox.setModel(new DefaultComboBoxModel(new String[] {
               "Readonly combobox"
         }));
         readOnlyCombobox.setBorder(new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)));
         readOnlyCombobox.setBackground(new Color(237, 237, 237));
         panel1.add(readOnlyCombobox, cc.xy(1, 13));

         //---- readOnlySpinner ----
         readOnlySpinner.setBorder(null);
         // The border was removed just above, so only this 237 background sets the spinner apart.
         readOnlySpinner.setBackground(new Color(237, 237, 237));
         panel1.add(readOnlySpinner, cc.xy(1, 15));

         //---- readOnlyList ----
         readOnlyList.setModel(new AbstractListModel() {

            // Fixed four-entry backing array: getSize reports 4, and an index outside 0 to 3
            // passed to getElementAt would throw ArrayIndexOutOfBoundsException.
            String[] values = new String[] { "Readonly list 1", "Readonly list 2", "Readonly list 3", "Readonly list 4" };

            @Override
            public int getSize() {
               return values.length;
            }

            @Override
            public Object getElementAt(int i) {
               return values[i];
            }
         });
         readOnlyList.setBorder(null);
         panel1.add(readOnlyList, cc.xy(1, 17));

         //---- readOnlyTable ----
         readOnlyTable.setBorder(null);
         // Two rows by two columns of the same text with null column identifiers; because the
         // table is added directly to panel1 rather than inside a scroll pane, no header row is
         // displayed.
         readOnlyTable.setModel(new DefaultTableModel(
               new Object[][] {
                     { "Readonly table", "Readonly table" },
                     { "Readonly table", "Readonly table" },
               },
               new String[] {
                     null, null
               }));
         // Grid lines use the same 204 grey as the text-component borders.
         readOnlyTable.setGridColor(new Color(204, 204, 204));
         readOnlyTable.setBackground(new Color(237, 237, 237));
         panel1.add(readOnlyTable, cc.xy(1, 19));

         //---- readOnlyTableCurrentRow ----
         readOnlyTableCurrentRow.setBorder(null);
         readOnlyTableCurrentRow.setModel(new DefaultTableModel(
               new Object[][] {
                     { "Readonly table current row", "Readonly table current row" },
                     { "Readonly table current row", "Readonly table current row" },
               },
               new String[] {
                     null, null
               }));
         readOnlyTableCurrentRow.setGridColor(new Color(204, 204, 204));
         // Near-white 252 background, lighter than readOnlyTable's 237, so the two stacked tables
         // show two different fills.
         readOnlyTableCurrentRow.setBackground(new Color(252, 252, 252));
         panel1.add(readOnlyTableCurrentRow, cc.xy(1, 21));

         //---- readOnlyTree ----
         readOnlyTree.setBorder(null);
         // Built with the no-argument JTree constructor, so it shows Swing's default sample tree;
         // only the border is changed.
         panel1.add(readOnlyTree, cc.xy(1, 23));

         //======== readOnlyPanel ========
         {
            // Has no children, so with a null border its BorderLayout preferred height is zero,
            // and its row 25 (fill, weight 0) gives it no extra space.
            readOnlyPanel.setBackground(Color.white);
            readOnlyPanel.setBorder(null);
            readOnlyPanel.setLayout(new BorderLayout());
         }
         panel1.add(readOnlyPanel, cc.xy(1, 25));

         //---- readOnlyTabbedPane ----
         readOnlyTabbedPane.setBackground(Color.white);
         readOnlyTabbedPane.setBorder(null);
         panel1.add(readOnlyTabbedPane, cc.xy(1, 27));

         //---- readOnlyScrollPane ----
         readOnlyScrollPane.setBorder(new MatteBorder(1, 1, 1, 1, new Color(204, 204, 204)));
         // No view is set, so the area is empty; it gets all extra height as the only component in
         // a weighted row.
         readOnlyScrollPane.setBackground(Color.white);
         panel1.add(readOnlyScrollPane, cc.xy(1, 29));

         //---- readOnlySplitPane ----
         readOnlySplitPane.setBackground(Color.white);
         readOnlySplitPane.setBorder(null);
         // The default JSplitPane constructor shows two placeholder buttons; only colors and
         // border change here.
         panel1.add(readOnlySplitPane, cc.xy(1, 31));

         //---- readOnlyToolbar ----
         readOnlyToolbar.setBorder(null);
         readOnlyToolbar.setBackground(Color.white);
         panel1.add(readOnlyToolbar, cc.xy(1, 33));

         //---- readOnlyButton ----
         readOnlyButton.setText("Readonly button");
         // The only component left with the look-and-feel's own colors and border.
         panel1.add(readOnlyButton, cc.xy(1, 35));
      }
   }
}
