/*
 * Modal dialog asking for a favorite's name. A label and a 20-column text field with an edit popup
 * menu are placed in the inherited dialog contents panel, and then the dialog is packed and
 * centered on its owner. Two JDictionary objects then tie localized text keys to the field's
 * tooltip and to the dialog title. Each names its target as a class-name string and a method-name
 * string. Callers read the entered name through the text field getter.
 */
package com.zalralix.client.search.favorites;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JLocalizedLabel;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;

import java.awt.Container;

import javax.annotation.Nonnull;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class JAddFavorite extends MJApplicationModalDialogWithDisposeAction {

	// Public constructors
	public JAddFavorite() {
		initComponents();
	}
	
	public JAddFavorite(@Nonnull final MINonNullFrameReference reference) {
		super(reference);
		initComponents();
	}

	public JAddFavorite(@Nonnull final MINonNullDialogReference reference) {
		super(reference);
		initComponents();
	}
	
	public JTextField getFavoriteNameTextField() {
		return favoriteNameTextField;
	}
	public JEditPopupMenu getFavoriteNameTextFieldPopupMenu() {
		return favoriteNameTextFieldPopupMenu;
	}
	
	/**
	 * Order matters: components are added before pack so the computed size covers them, and
	 * setLocationRelativeTo follows pack so centering uses the final size.
	 */
	private void initComponents() {
		favoriteNameLabel = new JLocalizedLabel();
		favoriteNameTextField = new JTextField();
		favoriteNameTextFieldPopupMenu = new JEditPopupMenu();
		favoriteNewNameToolTip = new JDictionary();
		addFavoriteWindowTitle = new JDictionary();
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setModal(true);
		// The window's close button neither hides nor disposes this dialog by itself.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setDialogContentsPanelEnabled(true);
		Container contentPane = getDialogContentsPanel();
		// Three columns (label, gap, and a field with a 64-pixel minimum that takes extra width)
		// and three rows; the bottom-aligned third row takes the extra height and stays empty.
		contentPane.setLayout(new FormLayout(
			new ColumnSpec[] {
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec("min(default;64px):grow")
			},
			new RowSpec[] {
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.BOTTOM, Sizes.DEFAULT, 1f)
			}));

		//---- favoriteNameLabel ----
		favoriteNameLabel.setText("#Name#:");
		favoriteNameLabel.setTextMethod(new JMTextMethod("FavoriteName"));
		contentPane.add(favoriteNameLabel, cc.xy(1, 1));

		//---- favoriteNameTextField ----
		favoriteNameTextField.setComponentPopupMenu(favoriteNameTextFieldPopupMenu);
		// Twenty columns set the field's preferred width, which pack uses.
		favoriteNameTextField.setColumns(20);
		contentPane.add(favoriteNameTextField, cc.xy(3, 1));
		pack();
		setLocationRelativeTo(getOwner());

		//---- favoriteNewNameToolTip ----
		favoriteNewNameToolTip.setTextMethod(new JMTextMethod("FavoriteNewNameToolTip"));
		favoriteNewNameToolTip.setObject(favoriteNameTextField);
		// Class and method are given as strings, so they must stay in step with the actual class
		// and method names.
		favoriteNewNameToolTip.setMethod(new JMethod("javax.swing.JTextField", "setToolTipText"));

		//---- addFavoriteWindowTitle ----
		addFavoriteWindowTitle.setObject(this);
		addFavoriteWindowTitle.setMethod(new JMethod("com.zalralix.client.search.favorites.MJApplicationModalDialogWithDisposeAction", "setTitle"));
		addFavoriteWindowTitle.setTextMethod(new JMTextMethod("AddFavoriteWindow"));
	}

	private JLocalizedLabel favoriteNameLabel;
	private JTextField favoriteNameTextField;
	private JEditPopupMenu favoriteNameTextFieldPopupMenu;
	private JDictionary favoriteNewNameToolTip;
	private JDictionary addFavoriteWindowTitle;
}
