/*
 * Runs a modal dialog in which the user builds one filter criterion by choosing an operator,
 * typing one or two values and reading the resulting criterion string in a read-only result field.
 * Each constructor lays out either a string form, with wildcard and escaped-character buttons, or
 * a plainer form for every other field type, then parses the incoming criterion to preset the
 * operator and text fields. Every edit or operator change runs updateFields, which rebuilds
 * restrictionExpr from the text, records validInput and writes either the expression's GUI string
 * or a type-specific error text into the result field. openDialog shows the dialog and then hands
 * back that result, or "" after Cancel, a window close or invalid input. The static helpers escape
 * or unescape ? and * when the user switches between pattern operators and range operators.
 */
package com.zalralix.client.restriction;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.api.MCRestrictionHandler;
import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel;
import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CStringRestriction;
import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CTextRestriction;
import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CTextRestriction.ClosedIntervalRestrictionExpr;
import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CTextRestriction.EmptyRestrictionExpr;
import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CTextRestriction.GERestrictionExpr;
import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CTextRestriction.GTRestrictionExpr;
import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CTextRestriction.LERestrictionExpr;
import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CTextRestriction.LTRestrictionExpr;
import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CTextRestriction.LeftOpenIntervalRestrictionExpr;
import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CTextRestriction.LikeRestrictionExpr;
import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CTextRestriction.NotRestrictionExpr;
import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CTextRestriction.RightOpenIntervalRestrictionExpr;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MEmptyDataValue;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.util.MClientUtil;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJImageUtil;
import com.zalralix.util.MJIsland;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.MJComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.im.InputContext;
import java.util.Vector;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 *
 * This is the user interface used to build an advanced filter.
 *
 */
public class MJRestrictionCellBuilder extends MJRestrictionCellBuilderCommonInitializerBase {

	/**
	 * Current expression. initializeFields first sets it from the parsed criterion, updateFields
	 * replaces it on every change, and setResultText renders it.
	 */
	private MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.RestrictionExpr restrictionExpr;

	/**
	 *
	 * If the MJRestrictionCellBuilder object is created the field is true.
	 * If cancel button is pressed or the window is closed the value is changed to false.
	 */
	public boolean isOkPressed = true;

	/** The field takes the value false if input is invalid (not ok for the datavalue). */
	private boolean validInput = true;

	/**
	 * Localized operator texts. The combo model holds these same strings and updateFields compares
	 * the selection with equals in a fixed order, so if two texts were equal only the earlier
	 * branch could ever run.
	 */
	final String OPERATOR_EQUALS;
	final String OPERATOR_FROM;
	final String OPERATOR_TO;
	final String OPERATOR_BETWEEN;
	final String OPERATOR_DIFFERENT_FROM;
	final String OPERATOR_IS_EMPTY;
	final String OPERATOR_GREATER_THAN;
	final String OPERATOR_LESS_THAN;

	final String WILDCARD_ONE;
	final String WILDCARD_ANY;

	private final JScrollPane scrollpane = new JScrollPane();

	private final JButton cancelButton = new JButton();
	private final JButton okButton = new JButton();

	/**
	 * The wildcard buttons insert a bare ? or *, while the special buttons insert the
	 * backslash-escaped forms; see registerSpecialButtonListeners.
	 */
	private final JButton wildcardOneButton = new JButton("?");
	private final JButton wildcardAnyButton = new JButton("*");
	private final JButton specialAnyButton = new JButton("*");
	private final JButton specialOneButton = new JButton("?");
	private final JButton specialBSButton = new JButton("\\");

	private final JLabel labelWildcardOne = new JLabel();
	private final JLabel labelWildcardAny = new JLabel();
	private final JLabel labelResult = new JLabel();

	private final JComboBox operatorComboBox = new MJComboBox(true, true);
	private final JTextField textField1 = new JTextField();
	private final JTextField textField2 = new JTextField();
	private final JTextField resultTextField = new JTextField();

	/**
	 * Kept as fields and created in registerFieldListeners; one TextFieldListener instance serves
	 * both text documents.
	 */
	private OperatorComboboxAction operatorComboboxAction;
	private TextFieldListener textFieldListener;

	/**
	 * mText, type, value, preferences, alertPreferences and visualizeAsTime are not declared in
	 * this class, so they come from the base class constructor called first. The operator texts
	 * must be assigned before the setup methods run, because setMiscProperties builds the combo
	 * model from them.
	 */
	public MJRestrictionCellBuilder(@Nonnull MINonNullFrameReference framereference, String criterionValue, MFieldTypeTagValue fieldType, MPreferences prefs, MIAlertPreferences alertPreferences, boolean visualizeAsTime) {
		super(framereference, prefs.getMText(), criterionValue, fieldType, prefs, alertPreferences, visualizeAsTime);
		OPERATOR_EQUALS = mText.RCBEquals();
		OPERATOR_FROM = mText.RCBFrom();
		OPERATOR_TO = mText.RCBTo();
		OPERATOR_BETWEEN = mText.RCBBetween();
		OPERATOR_DIFFERENT_FROM = mText.RCBDifferentFrom();
		OPERATOR_GREATER_THAN = mText.RCBGreaterThan();
		OPERATOR_LESS_THAN = mText.RCBLessThan();
		OPERATOR_IS_EMPTY = mText.RCBEmpty();

		WILDCARD_ONE = mText.RCBMatchesOne();
		WILDCARD_ANY = mText.RCBMatchesAny();

		// center the button contents
		cancelButton.setVerticalAlignment(SwingConstants.CENTER);
		cancelButton.setHorizontalAlignment(SwingConstants.CENTER);
		wildcardOneButton.setVerticalAlignment(SwingConstants.CENTER);
		wildcardOneButton.setHorizontalAlignment(SwingConstants.CENTER);
		wildcardAnyButton.setVerticalAlignment(SwingConstants.CENTER);
		wildcardAnyButton.setHorizontalAlignment(SwingConstants.CENTER);
		specialAnyButton.setVerticalAlignment(SwingConstants.CENTER);
		specialAnyButton.setHorizontalAlignment(SwingConstants.CENTER);
		specialOneButton.setVerticalAlignment(SwingConstants.CENTER);
		specialOneButton.setHorizontalAlignment(SwingConstants.CENTER);
		specialBSButton.setVerticalAlignment(SwingConstants.CENTER);
		specialBSButton.setHorizontalAlignment(SwingConstants.CENTER);

		// Only the string type gets the wildcard layout; numbers, amounts, dates and every other
		// type get the plain layout.
		if (type == MSimpleFieldTypeTagValue.STRING) {
			setupStringGUI();
		}
		else {
			setupNumberGUI();
		}
		// Swing components are filled on the event dispatch thread. When the constructor runs on
		// another thread, the fill is queued, so the fields are still empty when the constructor
		// returns.
		if (SwingUtilities.isEventDispatchThread()) {
			initializeFields(value);
		}
		else {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					initializeFields(value);
				}
			});
		}
		scrollpane.setBorder(null);
	}

	/**
	 * Same steps as the frame-owned constructor, but with a dialog as owner; a change to one body
	 * has to be repeated in the other.
	 */
	public MJRestrictionCellBuilder(@Nonnull MINonNullDialogReference parentDialog, String criterionValue, MFieldTypeTagValue fieldType, MPreferences prefs, MIAlertPreferences alertPreferences, boolean visualizeAsTime) {
		super(parentDialog, prefs.getMText(), criterionValue, fieldType, prefs, alertPreferences, visualizeAsTime);
		OPERATOR_EQUALS = mText.RCBEquals();
		OPERATOR_FROM = mText.RCBFrom();
		OPERATOR_TO = mText.RCBTo();
		OPERATOR_BETWEEN = mText.RCBBetween();
		OPERATOR_DIFFERENT_FROM = mText.RCBDifferentFrom();
		OPERATOR_GREATER_THAN = mText.RCBGreaterThan();
		OPERATOR_LESS_THAN = mText.RCBLessThan();
		OPERATOR_IS_EMPTY = mText.RCBEmpty();

		WILDCARD_ONE = mText.RCBMatchesOne();
		WILDCARD_ANY = mText.RCBMatchesAny();

		// center the button contents
		cancelButton.setVerticalAlignment(SwingConstants.CENTER);
		cancelButton.setHorizontalAlignment(SwingConstants.CENTER);
		wildcardOneButton.setVerticalAlignment(SwingConstants.CENTER);
		wildcardOneButton.setHorizontalAlignment(SwingConstants.CENTER);
		wildcardAnyButton.setVerticalAlignment(SwingConstants.CENTER);
		wildcardAnyButton.setHorizontalAlignment(SwingConstants.CENTER);
		specialAnyButton.setVerticalAlignment(SwingConstants.CENTER);
		specialAnyButton.setHorizontalAlignment(SwingConstants.CENTER);
		specialOneButton.setVerticalAlignment(SwingConstants.CENTER);
		specialOneButton.setHorizontalAlignment(SwingConstants.CENTER);
		specialBSButton.setVerticalAlignment(SwingConstants.CENTER);
		specialBSButton.setHorizontalAlignment(SwingConstants.CENTER);

		if (type == MSimpleFieldTypeTagValue.STRING) {
			setupStringGUI();
		}
		else {
			setupNumberGUI();
		}
		if (SwingUtilities.isEventDispatchThread()) {
			initializeFields(value);
		}
		else {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					initializeFields(value);
				}
			});
		}
		scrollpane.setBorder(null);
	}

	/**
	 * The accessors return the live components, so text or selection set through them fires the
	 * same listeners that user input does.
	 */
	public JButton getCancelButton() {
		return cancelButton;
	}

	public JButton getOkButton() {
		return okButton;
	}

	public JComboBox getOperatorComboBox() {
		return operatorComboBox;
	}

	public JTextField getTextField1() {
		return textField1;
	}

	public JTextField getTextField2() {
		return textField2;
	}

	public JButton getSpecialAnyButton() {
		return specialAnyButton;
	}

	public JButton getSpecialBSButton() {
		return specialBSButton;
	}

	public JButton getSpecialOneButton() {
		return specialOneButton;
	}

	public JButton getWildcardAnyButton() {
		return wildcardAnyButton;
	}

	public JButton getWildcardOneButton() {
		return wildcardOneButton;
	}

	public JTextField getResultTextField() {
		return resultTextField;
	}

	/**
	 *
	 * Opens the dialog.  The method will return the restriction-string if a
	 * valid restriction is entered in the dialog and "OK" is pressed,
	 * or return "" if cancel is pressed, if the window is closed in a different manner
	 * or if the input is invalid.
	 *
	 * @return the restriction or "" if cancel is pressed.
	 *
	 * @throws com.zalralix.util.MJDialog.MJDialogForciblyClosed if the dialog is forcibly closed
	 */
	public String openDialog() throws MJDialog.MJDialogForciblyClosed {
		// After the dialog closes, isOkPressed is still true only if OK or the default button
		// closed it; getResult then also returns "" when the last parse failed.
		setVisibleShowing();
		if (isOkPressed) {
			return getResult();
		}
		else {
			return "";
		}
	}

	/**
	* Creates a RestrictionExpr from a criterionValue that can be used to initialize the MJRestrictionCellBuilder-dialog
	* @param fieldType The fieldType of the criterionValue
	* @param preferences Preferences for the cell
	* @param criterionValue A string representing a criterion
	* @return a RestrictionExpr representing criterionValue
	*/
	public static CRestrictionsModel.CRestrictionComponent.RestrictionExpr createRestrictionExpr(MFieldTypeTagValue fieldType, MPreferences preferences, String criterionValue, boolean visualizeAsTime) {
		// Parses at position 0. Any format error yields an EmptyRestrictionExpr, for which
		// initializeFields selects nothing and leaves both text fields empty.
		try {
			return CStringRestriction.parseCriterion(fieldType, preferences, 0, criterionValue, visualizeAsTime);
		}
		catch (MDataValueFormatException ex) {
			return new CRestrictionsModel.CRestrictionComponent.CTextRestriction.EmptyRestrictionExpr(0);
		}
	}

	/**
	* Creates a RestrictionValue from a criterionValue and records whether the input is valid
	* @param fieldType The fieldType of the criterionValue
	* @param preferences Preferences for the cell
	* @param criterionValue A string representing a criterion
	* @return a RestrictionValue representing criterionValue
	*/
	public CRestrictionsModel.CRestrictionComponent.CTextRestriction.RestrictionValue createRestrictionValue(MFieldTypeTagValue fieldType, MPreferences preferences, String criterionValue, boolean visualizeAsTime) {
		// Sets validInput as a side effect, so callers must read it right after this call and
		// before the next one. A failed parse still returns an empty value, so an expression can
		// always be built.
		try {
			validInput = true;
			return CTextRestriction.makeRestrictionValue(fieldType, preferences, criterionValue, 0, visualizeAsTime);
		}
		catch (MDataValueFormatException e) {
			validInput = false;
			return new CTextRestriction.RestrictionValue(preferences, MEmptyDataValue.EMPTY, visualizeAsTime);
		}
	}

	// ---------------------------- Private methods ---------------------------

	private void setupStringGUI() {
		// Columns 2, 4 and 6 hold the operator, first and second field; both islands span columns
		// 4 to 6, and the result label and field span columns 2 to 6. The layout strings and the
		// cc positions have to change together.
		FormLayout layout = new FormLayout("8dlu, 65dlu, 4dlu, 65dlu:grow, 4dlu, 53dlu:grow, 8dlu", "6dlu, pref, 6dlu, 60dlu, 6dlu, 40dlu, 10dlu, 15dlu, 3dlu, fill:default:grow, 6dlu");
		FormLayout subpane1Layout = new FormLayout("pref, 3dlu, 100dlu", "4dlu, pref, 4dlu, pref");
		FormLayout subpane2Layout = new FormLayout("pref, 8dlu, pref, 8dlu, pref", "4dlu, pref");
		FormLayout buttonLayout = new FormLayout("pref, 4dlu, pref", "fill:pref:grow");
		// First, create a panel with a layout.
		JPanel panel = new JPanel(layout);
		// An object that enables the addition of constraints.
		CellConstraints cc = new CellConstraints();
		panel.add(operatorComboBox, cc.xy(2, 2));
		panel.add(textField1, cc.xy(4, 2));
		panel.add(textField2, cc.xy(6, 2));

		MJIsland wildcardIsland = new MJIsland(mText.RCBWildcards(), MClientUtil.getDynamicUtil(), null);
		wildcardIsland.setLayout(new FormLayout("fill:pref:grow", "fill:pref:grow"));
		JPanel subpane1 = new JPanel(subpane1Layout);
		wildcardIsland.add(subpane1, cc.xy(1, 1));
		panel.add(wildcardIsland, cc.xyw(4, 4, 3));
		subpane1.add(wildcardOneButton, cc.xy(1, 2));
		subpane1.add(labelWildcardOne, cc.xy(3, 2));
		subpane1.add(wildcardAnyButton, cc.xy(1, 4));
		subpane1.add(labelWildcardAny, cc.xy(3, 4));
		wildcardIsland.setOpen(true, true);

		MJIsland specialIsland = new MJIsland(mText.RCBSpecialCharacters(), MClientUtil.getDynamicUtil(), null);
		specialIsland.setLayout(new FormLayout("fill:pref:grow", "fill:pref:grow"));
		JPanel subpane2 = new JPanel(subpane2Layout);
		specialIsland.add(subpane2, cc.xy(1, 1));
		panel.add(specialIsland, cc.xyw(4, 6, 3));
		subpane2.add(specialOneButton, cc.xy(1, 2));
		subpane2.add(specialAnyButton, cc.xy(3, 2));
		subpane2.add(specialBSButton, cc.xy(5, 2));
		specialIsland.setOpen(true, true);

		panel.add(labelResult, cc.xyw(2, 7, 5));
		panel.add(resultTextField, cc.xyw(2, 8, 5));
		JPanel buttonPanel = new JPanel(buttonLayout);
		panel.add(buttonPanel, cc.xyw(5, 10, 2, CellConstraints.RIGHT, CellConstraints.BOTTOM));
		buttonPanel.add(okButton, cc.xy(1, 1));
		buttonPanel.add(cancelButton, cc.xy(3, 1));
		// We now prepare the panel's islands:
		MJIsland.initializeIslands(panel);

		// setMiscProperties installs the combo model and setupOuterDialog packs the dialog, so the
		// packing step has to stay last, once every component is in place. Only textField1
		// receives the inserted wildcard characters.
		setTextInLabels();
		registerFieldListeners();
		registerSpecialButtonListeners(textField1);
		registerOkCancelButtonListeners();
		setSpecialButtonFocus();
		setMiscProperties();
		setupOuterDialog(panel);
	}

	/**
	 * No islands and no wildcard listeners here; updateFields still toggles the special buttons,
	 * which are simply not part of this layout.
	 */
	private void setupNumberGUI() {
		FormLayout layout = new FormLayout("8dlu, pref, 4dlu, pref:grow, 4dlu, pref:grow, 8dlu", "6dlu, pref, 6dlu, pref, pref, 6dlu, pref:grow, 6dlu");
		FormLayout buttonLayout = new FormLayout("pref, 4dlu, pref", "pref");
		JPanel panel = new JPanel(layout);
		CellConstraints cc = new CellConstraints();
		panel.add(operatorComboBox, cc.xy(2, 2));
		panel.add(textField1, cc.xy(4, 2));
		panel.add(textField2, cc.xy(6, 2));

		panel.add(labelResult, cc.xy(2, 4));
		panel.add(resultTextField, cc.xyw(2, 5, 5));
		JPanel buttonPanel = new JPanel(buttonLayout);
		panel.add(buttonPanel, cc.xyw(4, 7, 3, CellConstraints.RIGHT, CellConstraints.BOTTOM));
		buttonPanel.add(okButton, cc.xy(1, 1));
		buttonPanel.add(cancelButton, cc.xy(3, 1));

		setTextInLabels();
		registerFieldListeners();
		registerOkCancelButtonListeners();
		setMiscProperties();
		setupOuterDialog(panel);
	}

	private void setTextInLabels() {
		labelWildcardOne.setText(mText.RCBMatchesOne());
		labelWildcardAny.setText(mText.RCBMatchesAny());
		labelResult.setText(mText.RCBResult());
		okButton.setText(mText.OKButton());
		cancelButton.setText(mText.CancelButton());
	}

	private void registerFieldListeners() {
		// The combo action rewrites textField1 when the operator switches between pattern and
		// range kinds; any insert or remove in either field recomputes the result.
		operatorComboboxAction = new OperatorComboboxAction(this, textField1);
		operatorComboBox.addActionListener(operatorComboboxAction);
		textFieldListener = new TextFieldListener(this);
		textField1.getDocument().addDocumentListener(textFieldListener);
		textField2.getDocument().addDocumentListener(textFieldListener);
	}

	/**
	 * In the Java literals, "\\?" and "\\*" are two characters, a backslash and the symbol, and
	 * "\\\\" is two backslashes.
	 */
	private void registerSpecialButtonListeners(JTextComponent field) {
		wildcardOneButton.addActionListener(new WildcardAction("?", field));
		wildcardAnyButton.addActionListener(new WildcardAction("*", field));

		// The special buttons insert the character escaped by a backslash, so it is matched literally.
		specialOneButton.addActionListener(new WildcardAction("\\?", field));
		specialAnyButton.addActionListener(new WildcardAction("\\*", field));
		specialBSButton.addActionListener(new WildcardAction("\\\\", field));
	}

	private void registerOkCancelButtonListeners() {
		okButton.addActionListener(new OkButtonAction(this));
		cancelButton.addActionListener(new CancelButtonAction(this));
	}

	private void setSpecialButtonFocus() {
		// keep the focus in the text field when a button is clicked
		wildcardOneButton.setRequestFocusEnabled(false);
		wildcardAnyButton.setRequestFocusEnabled(false);
		specialOneButton.setRequestFocusEnabled(false);
		specialAnyButton.setRequestFocusEnabled(false);
		specialBSButton.setRequestFocusEnabled(false);
	}

	private void setMiscProperties() {
		// The model comes from createOperatorComboboxModel, and DefaultComboBoxModel selects its
		// first element, the equals text, when it is built from a non-empty vector. Because the
		// box is editable, a typed text that matches no operator runs none of the updateFields
		// branches and leaves restrictionExpr as it was.
		operatorComboBox.setModel(createOperatorComboboxModel());
		operatorComboBox.setEditable(true);
		operatorComboBox.putClientProperty("autocomplete", Boolean.TRUE);
		resultTextField.setEditable(false);
		// We set the result field's colors to those of a locked text field:
		Color bgColor = UIManager.getColor("TextField.closedBackground");
		if (bgColor != null) {
			// Copying into a plain, opaque Color means the value is no longer a UI resource that a
			// look-and-feel update would replace.
			resultTextField.setBackground(new Color(bgColor.getRGB()));
		}
		// Text field 1 is special: You're probably going to change it, so don't select it...
		textField1.putClientProperty("ZalralixTextFieldUI.dontSelectTextWhenFocusGained", Boolean.TRUE);

		// Use the Zalralix icon for the frame
		MJDialogUtil.createComponentReference(this).doToRoot(new MJDialogUtil.MJDoToRootAdapter<Object>() {
			// Only the frame case is overridden, so the icon is set only when the root of this
			// dialog is a frame.
			@Override
			public Object doToFrame(@Nonnull MINonNullFrameReference frameRef) {
				frameRef.get().setIconImage(MJImageUtil.loadImageIcon("/images/ZalralixIcon32.png").getImage());
				return null;
			}
		});
		// Closing through the window frame is treated exactly like Cancel.
		addWindowListener(new WindowHandler(this));
	}

	private void setupOuterDialog(JPanel panel) {
		// set position of dialog
		Dimension screenSize = getToolkit().getScreenSize();
		// Places the top-left corner at one quarter of the screen; for example, 1920 by 1080 gives
		// (480, 270).
		setLocation(screenSize.width / 4, screenSize.height / 4);
		setTitle(mText.RCBTitle());
		scrollpane.getViewport().add(panel);
		getContentPane().add(scrollpane);
		getRootPane().setDefaultButton(okButton);
		// Modality is set before showing, and pack runs after the scroll pane holding the panel
		// has been added, so the size fits the content.
		setModal(true);
		pack();
	}

	private void initializeFields(String criterionValue) {
		// Setting text below fires the document listener, which runs updateFields while the
		// previous operator is still selected; the final updateFields then recomputes for the
		// operator that ends up selected.
		restrictionExpr = createRestrictionExpr(type, preferences, criterionValue, visualizeAsTime);
		if (restrictionExpr instanceof LikeRestrictionExpr) {
			textField1.setText(restrictionExpr.toQueryGUIString());
			operatorComboBox.setSelectedItem(OPERATOR_EQUALS);
		}
		else if (restrictionExpr instanceof RightOpenIntervalRestrictionExpr) {
			// Keeps the text before "..", so a string such as "5.." gives "5".
			textField1.setText(restrictionExpr.toQueryGUIString().substring(0, restrictionExpr.toQueryGUIString().indexOf("..")));
			operatorComboBox.setSelectedItem(OPERATOR_FROM);
		}
		else if (restrictionExpr instanceof LeftOpenIntervalRestrictionExpr) {
			// Drops a three-character prefix in front of the value.
			textField1.setText(restrictionExpr.toQueryGUIString().substring(3));
			operatorComboBox.setSelectedItem(OPERATOR_TO);
		}
		else if (restrictionExpr instanceof ClosedIntervalRestrictionExpr) {
			String str = restrictionExpr.toQueryGUIString();
			// Assumes one character on each side of "..": for "3 .. 7", indexOf gives 2, so field
			// 1 gets substring(0, 1) = "3" and field 2 gets substring(5) = "7".
			textField1.setText(str.substring(0, (str.indexOf("..") - 1)));
			textField2.setText(str.substring((str.indexOf("..") + ("..".length()) + 1), str.length()));
			operatorComboBox.setSelectedItem(OPERATOR_BETWEEN);
		}
		else if (restrictionExpr instanceof GTRestrictionExpr) {
			// Drops a two-character operator prefix.
			textField1.setText(restrictionExpr.toQueryGUIString().substring(2));
			operatorComboBox.setSelectedItem(OPERATOR_GREATER_THAN);
		}
		else if (restrictionExpr instanceof GERestrictionExpr) {
			// Greater-or-equal reopens under the From operator, so updateFields rebuilds it as a
			// right-open interval; less-or-equal below is likewise rebuilt as a left-open
			// interval.
			textField1.setText(restrictionExpr.toQueryGUIString().substring(3));
			operatorComboBox.setSelectedItem(OPERATOR_FROM);
		}
		else if (restrictionExpr instanceof LTRestrictionExpr) {
			textField1.setText(restrictionExpr.toQueryGUIString().substring(2));
			operatorComboBox.setSelectedItem(OPERATOR_LESS_THAN);
		}
		else if (restrictionExpr instanceof LERestrictionExpr) {
			textField1.setText(restrictionExpr.toQueryGUIString().substring(3));
			operatorComboBox.setSelectedItem(OPERATOR_TO);
		}
		else if (restrictionExpr instanceof NotRestrictionExpr) {
			// Drops a three-character prefix before the negated pattern.
			textField1.setText(restrictionExpr.toQueryGUIString().substring(3));
			operatorComboBox.setSelectedItem(OPERATOR_DIFFERENT_FROM);
		}
		textField1.requestFocusInWindow();
		textField1.setCaretPosition(textField1.getDocument().getLength());
		// Also needed when the parse gave an empty expression or the operator did not change,
		// because in those cases no combo action recomputes anything.
		updateFields();
	}

	private DefaultComboBoxModel createOperatorComboboxModel() {
		// The order here is the order shown in the combo box, and the first entry becomes the
		// initial selection.
		Vector<String> operatorVector = new Vector<String>();
		operatorVector.add(OPERATOR_EQUALS);
		operatorVector.add(OPERATOR_DIFFERENT_FROM);
		operatorVector.add(OPERATOR_FROM);
		operatorVector.add(OPERATOR_TO);
		operatorVector.add(OPERATOR_BETWEEN);
		operatorVector.add(OPERATOR_LESS_THAN);
		operatorVector.add(OPERATOR_GREATER_THAN);
		operatorVector.add(OPERATOR_IS_EMPTY);
		return new DefaultComboBoxModel(operatorVector);
	}

	private void updateFields() {
		// Each branch enables the fields that the operator uses, turns the wildcard buttons on
		// only for the two pattern operators, and rebuilds restrictionExpr from the current text.
		String operator = (String) operatorComboBox.getSelectedItem();
		if (operator.equals(OPERATOR_EQUALS)) {
			enableOnlyTextField1();
			enableSpecialButtons(true);
			restrictionExpr = new LikeRestrictionExpr(0, createRestrictionValue(type, preferences, textField1.getText(), visualizeAsTime));
		}
		else if (operator.equals(OPERATOR_DIFFERENT_FROM)) {
			enableOnlyTextField1();
			enableSpecialButtons(true);
			restrictionExpr = new NotRestrictionExpr(0, new LikeRestrictionExpr(0, createRestrictionValue(type, preferences, textField1.getText(), visualizeAsTime)));
		}
		else if (operator.equals(OPERATOR_FROM)) {
			enableOnlyTextField1();
			enableSpecialButtons(false);
			restrictionExpr = new RightOpenIntervalRestrictionExpr(0, createRestrictionValue(type, preferences, textField1.getText(), visualizeAsTime));
		}
		else if (operator.equals(OPERATOR_TO)) {
			enableOnlyTextField1();
			enableSpecialButtons(false);
			restrictionExpr = new LeftOpenIntervalRestrictionExpr(0, createRestrictionValue(type, preferences, textField1.getText(), visualizeAsTime));
		}
		else if (operator.equals(OPERATOR_BETWEEN)) {
			textField1.setEnabled(true);
			textField2.setEnabled(true);
			textField1.setBackground(null);
			textField2.setBackground(null);
			enableSpecialButtons(false);
			// The second createRestrictionValue call overwrites validInput, so the lower bound's
			// result is saved first; the pair is valid only when both bounds are.
			CTextRestriction.RestrictionValue lowerValue = createRestrictionValue(type, preferences, textField1.getText(), visualizeAsTime);
			boolean lowerValid = validInput;
			CTextRestriction.RestrictionValue upperValue = createRestrictionValue(type, preferences, textField2.getText(), visualizeAsTime);
			validInput = validInput && lowerValid;
			restrictionExpr = new ClosedIntervalRestrictionExpr(0, lowerValue, upperValue);
		}
		else if (operator.equals(OPERATOR_LESS_THAN)) {
			enableOnlyTextField1();
			enableSpecialButtons(false);
			restrictionExpr = new LTRestrictionExpr(0, createRestrictionValue(type, preferences, textField1.getText(), visualizeAsTime));
		}
		else if (operator.equals(OPERATOR_GREATER_THAN)) {
			enableOnlyTextField1();
			enableSpecialButtons(false);
			restrictionExpr = new GTRestrictionExpr(0, createRestrictionValue(type, preferences, textField1.getText(), visualizeAsTime));
		}
		else if (operator.equals(OPERATOR_IS_EMPTY)) {
			// Both fields are disabled here, so the focus moves to the combo box and the
			// expression needs no value.
			disableField(textField1);
			disableField(textField2);
			enableSpecialButtons(false);
			operatorComboBox.requestFocusInWindow();
			restrictionExpr = new EmptyRestrictionExpr(0);
		}
		// Put the result in the "Results" field:
		setResultText();
	}

	private void enableOnlyTextField1() {
		textField1.setEnabled(true);
		textField1.setBackground(null);
		disableField(textField2);
	}

	/**
	 * Uses the look-and-feel's closed-field background when one is defined; otherwise null
	 * restores the default background.
	 */
	private static void disableField(JTextField theTextField) {
		theTextField.setEnabled(false);
		Color bgColor = UIManager.getColor("TextField.closedBackground");
		if (bgColor != null) {
			theTextField.setBackground(new Color(bgColor.getRGB()));
		}
		else {
			theTextField.setBackground(null);
		}
	}

	private void setResultText() {
		// When the input is invalid the error text depends on the field type: integer and real
		// share one message, amount and date each have their own, and every other type gets a
		// generic one.
		if (validInput) {
			resultTextField.setText(restrictionExpr.toQueryGUIString());
		}
		else if (type == MSimpleFieldTypeTagValue.INTEGER || type == MSimpleFieldTypeTagValue.REAL) {
			resultTextField.setText(mText.RCBInvalidInputNumber());
		}
		else if (type == MSimpleFieldTypeTagValue.AMOUNT) {
			resultTextField.setText(mText.RCBInvalidInputAmount());
		}
		else if (type == MSimpleFieldTypeTagValue.DATE) {
			resultTextField.setText(mText.RCBInvalidInputDate());
		}
		else {
			resultTextField.setText(mText.RCBInvalidInput());
		}
	}

	/**
	 * Also greys out the two descriptive labels, so the wildcard island looks inactive for range
	 * operators.
	 */
	private void enableSpecialButtons(boolean select) {
		wildcardOneButton.setEnabled(select);
		wildcardAnyButton.setEnabled(select);
		specialAnyButton.setEnabled(select);
		specialOneButton.setEnabled(select);
		specialBSButton.setEnabled(select);
		labelWildcardOne.setEnabled(select);
		labelWildcardAny.setEnabled(select);
	}

	private String getResult() {
		// Returns the displayed expression text; when invalid, the field holds an error message,
		// so "" is returned instead.
		if (validInput) {
			return resultTextField.getText();
		}
		else {
			return "";
		}
	}

	/**
	 * True when leaving equals, different-from or is-empty for a range or comparison operator,
	 * that is, when unescaped wildcards would lose their meaning.
	 */
	private boolean fromEQorDF(String oldOperator, String newOperator) {
		return ((oldOperator.equals(OPERATOR_EQUALS) || oldOperator.equals(OPERATOR_DIFFERENT_FROM) || oldOperator.equals(OPERATOR_IS_EMPTY)) && (newOperator.equals(OPERATOR_FROM) || newOperator.equals(OPERATOR_TO) || newOperator.equals(OPERATOR_BETWEEN) || newOperator.equals(OPERATOR_LESS_THAN) || newOperator.equals(OPERATOR_GREATER_THAN)));
	}

	/**
	 * True when moving from a range or comparison operator to equals or different-from; is-empty
	 * is not a source here, so switching from it to a pattern operator escapes nothing.
	 */
	private boolean toEQorDF(String oldOperator, String newOperator) {
		return ((oldOperator.equals(OPERATOR_FROM) || oldOperator.equals(OPERATOR_TO) || oldOperator.equals(OPERATOR_BETWEEN) || oldOperator.equals(OPERATOR_LESS_THAN) || oldOperator.equals(OPERATOR_GREATER_THAN)) && (newOperator.equals(OPERATOR_EQUALS) || newOperator.equals(OPERATOR_DIFFERENT_FROM)));
	}

	private boolean detectWildcards() {
		// Asks only when textField1 holds an unescaped ? or *. Confirming returns true; Cancel or
		// a forced close of the alert returns false, which keeps the old operator.
		if (containsWildcards(textField1.getText())) {
			try {
				MJAlerts alerts = new MJAlerts(alertPreferences, (MINonNullComponentReference) MJDialogUtil.createDialogReference(this));
				int okOrCancel = alerts.askUserOKCancel(mText.RCBWildcardAlert(textField1.getText()), MJAlerts.OK);
				if (okOrCancel != MJAlerts.OK) {
					return false;
				}
				else {
					return true;
				}
			}
			catch (MJDialog.MJDialogForciblyClosed ex) { // the window has been closed in some strange manner
				return false;
			}
		}
		else {
			return true;
		}
	}

	// ---------------------- Public static helper methods ----------------------

	/**
	 * This static method searches for the unescaped characters
	 * <ul>
	 * <li><b>?</b>, which denotes an arbitrary character and</li>
	 * <li><b>*</b>, which denotes an arbitrary number of characters.</li>
	 * </ul>
	 * If any of these are found the method returns true, otherwise false.
	 * @param str The String in which the search is done.
	 * @return true if any unescaped wildcards are found.
	 */
	public static boolean containsWildcards(String str) {
		int len = str.length();
		// Form feed serves as a harmless start value, so the first character never counts as
		// escaped. Only the one preceding character is checked: "a*b" gives true and "a\*b" gives
		// false.
		char previous = '\f';
		for (int i = 0; i < len; i++) {
			char current = str.charAt(i);
			if ((current == '*') && (previous != '\\')) {
				return true;
			}
			if ((current == '?') && (previous != '\\')) {
				return true;
			}
			previous = current;
		}
		return false;
	}

	/**
	* Filters the given String by removing unescaped ? and * characters
	* @param str The String to filter.
	* @return the filtered String.
	*/
	public static String removeWildcards(String str) {
		StringBuilder result = new StringBuilder();
		int len = str.length();
		char previous = '\f';
		char current;
		for (int i = 0; i < len; i++) {
			current = str.charAt(i);
			// Keeps a character unless it is an unescaped * or ?; for example, "a*b\?c" becomes
			// "ab\?c".
			if (((current != '*') || (previous == '\\')) && ((current != '?') || (previous == '\\'))) {
				result.append(current);
			}
			previous = current;
		}
		return result.toString();
	}

	/**
	 * Removes every backslash that directly precedes a *, a ? or another backslash,
	 * so that escaped * and ? characters become wildcards.
	 * @param str The String to change.
	 * @return the converted String.
	 */
	public static String convertSCToWC(String str) {
		StringBuilder result = new StringBuilder();
		int len = str.length();
		char current;
		char nexter;
		for (int i = 0; i < len; i++) {
			current = (str.charAt(i));
			if (i < (len - 1)) {
				nexter = str.charAt(i + 1);
			}
			else {
				nexter = '\f';
			}

			// Drops a backslash only when the next character is *, ? or a backslash. For
			// "a\*b\\c", the backslashes at indexes 1 and 4 are dropped and the one at index 5 is
			// kept, giving "a*b\c".
			if (!(((current == '\\') && (nexter == '*')) || ((current == '\\') && (nexter == '?')) || ((current == '\\') && (nexter == '\\')))) {
				result.append(current);
			}
		}
		return result.toString();
	}

	/**
	 * Searches for
	 * <ul>
	 * <li>*, indicating an arbitrary number of characters and</li>
	 * <li>?, indicating an arbitrary character.</li>
	 * </ul>
	 * The characters will be escaped making them lose their wildcard-meaning.
	 * @param str The String to change.
	 * @return the converted String.
	 */
	public static String convertWCToSC(String str) {
		StringBuilder result = new StringBuilder();
		int len = str.length();
		char current;
		for (int i = 0; i < len; i++) {
			current = str.charAt(i);
			// Escapes every * and ? whether or not a backslash already precedes it, and leaves
			// backslashes as they are; "5*" becomes "5\*".
			if ((current == '*') || (current == '?')) {
				result.append('\\').append(current);
			}
			else {
				result.append(current);
			}
		}
		return result.toString();
	}

	// ---------------------------- Inner classes ---------------------------

	// A private inner class for executing an action, when an item is selected in the operator combobox:
	private static class OperatorComboboxAction extends AbstractAction {
		private MJRestrictionCellBuilder builder;
		/**
		 * Matches no operator text, so the first selection always counts as a change but never
		 * triggers wildcard conversion.
		 */
		private String oldOperator = "DUMMY";
		private JTextComponent textField;

		OperatorComboboxAction(MJRestrictionCellBuilder builder, JTextComponent field) {
			this.builder = builder;
			this.textField = field;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			JComboBox box = (JComboBox) e.getSource();
			String newOperator = (String) box.getSelectedItem();
			if (!newOperator.equals(oldOperator)) {
				if (builder.fromEQorDF(oldOperator, newOperator)) {
					if (!builder.detectWildcards()) {
						// Restoring the old item fires this action again, and that nested call
						// does nothing because oldOperator has not yet been updated to the new
						// operator.
						box.setSelectedItem(oldOperator);
						// Return, but don't update the text fields:
						return;
					}
					else {
						// Unescaped wildcards are removed first, then escaped characters become
						// plain ones; for example, "a*\?" becomes "a\?" and then "a?". Each
						// setText fires the document listener.
						textField.setText(removeWildcards(textField.getText()));
						textField.setText(convertSCToWC(textField.getText()));
					}
				}
				else if (builder.toEQorDF(oldOperator, newOperator)) {
					textField.setText(convertWCToSC(textField.getText()));
				}
				// oldOperator is updated only after a switch succeeds, so a refused switch keeps
				// the previous value for comparison.
				builder.updateFields();
				oldOperator = newOperator;
			}
		}
	}

	private static class WildcardAction extends AbstractAction {

		final String wildcard;
		final JTextComponent field;

		WildcardAction(String wildcard, JTextComponent field) {
			this.wildcard = wildcard;
			this.field = field;
		}

		@Override
		public void actionPerformed(ActionEvent actionEvent) {

			// Close any input method-derived temporary composition.
			InputContext context = field.getInputContext();
			if (context != null) {
				context.endComposition();
			}

			// Deferred so that the button click finishes processing before the document changes.
			SwingUtilities.invokeLater(new Runnable() {
				private boolean run = true;

				@Override
				public void run() {
					final Window fieldWindow;
					final WindowAdapter closeListener;
					try {
						Component root = SwingUtilities.getRoot(field);
						if (root instanceof Window) {
							fieldWindow = (Window) root;
							// Clears the runnable's run flag if the window reports closed while
							// this listener is attached; the insertion happens only while the flag
							// is still set.
							closeListener = new WindowAdapter() {
								@Override
								public void windowClosed(WindowEvent evt) {
									fieldWindow.removeWindowListener(this);
									run = false;
								}
							};
							fieldWindow.addWindowListener(closeListener);
						}
						else {
							fieldWindow = null;
							closeListener = null;
						}

						// remove the selection
						if (run) {
							if (fieldWindow != null) {
								fieldWindow.removeWindowListener(closeListener);
							}
							// Removes the selection and then inserts at the caret, so the
							// character replaces the selected text; for "abc" with "b" selected,
							// pressing * gives "a*c".
							field.getDocument().remove(field.getSelectionStart(), field.getSelectionEnd() - field.getSelectionStart());
							// insert the wildcard
							field.getDocument().insertString(field.getCaretPosition(), wildcard, null);
						}
					}
					catch (BadLocationException ex) {
						// On an invalid selection or caret offset, the caret moves to the start
						// and nothing is inserted.
						field.setCaretPosition(0);
					}
				}
			});
		}
	}

	// A private inner class for executing an action, when the ok button is pressed:
	private static class OkButtonAction extends AbstractAction {

		MJRestrictionCellBuilder builder;

		OkButtonAction(MJRestrictionCellBuilder builder) {
			this.builder = builder;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Leaves isOkPressed true, so openDialog returns the result; the Enter key reaches
			// this action too, since OK is the root pane's default button.
			builder.setVisibleClosing();
			builder.disposeClosing();
		}
	}

	// A private inner class for executing an action, when the cancel button is pressed:
	private static class CancelButtonAction extends AbstractAction {

		MJRestrictionCellBuilder builder;

		CancelButtonAction(MJRestrictionCellBuilder builder) {
			this.builder = builder;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Cleared before closing, so openDialog returns "" when the dialog closes.
			builder.isOkPressed = false;
			builder.setVisibleClosing();
			builder.disposeClosing();
		}
	}

	// A private inner class for executing an action, when the content of one of the two text-fields change:
	private static class TextFieldListener implements DocumentListener {

		MJRestrictionCellBuilder builder;

		TextFieldListener(MJRestrictionCellBuilder builder) {
			this.builder = builder;
		}

		/**
		 * All three document notifications recompute the expression and the result text.
		 */
		@Override
		public void insertUpdate(DocumentEvent e) {
			builder.updateFields();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			builder.updateFields();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			builder.updateFields();
		}
	}

	private static class WindowHandler extends WindowAdapter {
		private MJRestrictionCellBuilder builder;

		WindowHandler(MJRestrictionCellBuilder builder) {
			this.builder = builder;
		}

		@Override
		public void windowClosing(WindowEvent evt) {
			// Same steps as Cancel, so closing the window also makes openDialog return "".
			builder.isOkPressed = false;
			builder.setVisibleClosing();
			builder.disposeClosing();
		}
	}
}
