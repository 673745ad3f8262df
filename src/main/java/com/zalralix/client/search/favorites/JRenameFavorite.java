/*
 * Lays out a modal dialog for renaming a favorite: a read-only label showing the old name sits
 * above an editable field for the new name, and that field has an edit popup menu. The two
 * constructors differ only in the owner reference passed up, and both then run the same
 * initComponents. The getters expose the two name components and the popup; this class itself
 * never fills in the old name or reads the new one. Five JDictionary objects each pair a target
 * with a text key and the name of a setter on the target's class.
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
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class JRenameFavorite
	extends MJApplicationModalDialogWithDisposeAction
{

	private JLocalizedLabel oldFavoriteNameLabel;
	/**
	 * This is a plain JLabel, so the old name is displayed but cannot be edited.
	 */
	private JLabel oldFavoriteNameTextField;
	private JLocalizedLabel newFavoriteNameLabel;
	private JTextField newFavoriteNameTextField;
	private JEditPopupMenu newFavoriteNameTextFieldPopupMenu;

	private JDictionary renameFavoriteWindowTitle;
	private JDictionary oldFavoriteName;
	private JDictionary oldFavoriteNameToolTip;
	private JDictionary newFavoriteName;
	private JDictionary newFavoriteNameToolTip;

	public JRenameFavorite(@Nonnull MINonNullFrameReference owner)
	{
		super(owner);
		initComponents();
	}

	public JRenameFavorite(@Nonnull MINonNullDialogReference owner)
	{
		super(owner);
		initComponents();
	}

	public JLabel getOldFavoriteNameTextField()
	{
		return oldFavoriteNameTextField;
	}

	public JTextField getNewFavoriteNameTextField()
	{
		return newFavoriteNameTextField;
	}

	public JEditPopupMenu getNewFavoriteNameTextFieldPopupMenu()
	{
		return newFavoriteNameTextFieldPopupMenu;
	}

	private void initComponents()
	{
		oldFavoriteNameLabel = new JLocalizedLabel();
		oldFavoriteNameTextField = new JLabel();
		newFavoriteNameLabel = new JLocalizedLabel();
		newFavoriteNameTextField = new JTextField();
		newFavoriteNameTextFieldPopupMenu = new JEditPopupMenu();

		renameFavoriteWindowTitle = new JDictionary();
		oldFavoriteName = new JDictionary();
		oldFavoriteNameToolTip = new JDictionary();
		newFavoriteName = new JDictionary();
		newFavoriteNameToolTip = new JDictionary();
		CellConstraints cc = new CellConstraints();
		//======== this ========
		setTitle("Rename Favorite");
		setModal(true);
		// Swing itself neither hides nor disposes the dialog when its close control is used.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		//======== dialogContentsPanel ========
		{
			setDialogContentsPanelEnabled(true);
			Container dialogContentsPanel = getDialogContentsPanel();
			// Column 1 holds left-aligned labels at their default width, and column 2 is the
			// standard label gap. Column 3 holds the fields, based on the smaller of their default
			// width and 64 pixels, and takes all extra width. Rows 1 and 3 hold the two lines. Row
			// 5 is empty, bottom-aligned and takes all extra height, so the two lines stay at the
			// top when the dialog grows.
			dialogContentsPanel.setLayout(new FormLayout(
				new ColumnSpec[] {
					new ColumnSpec(ColumnSpec.LEFT, Sizes.DEFAULT, 0),
					FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
					new ColumnSpec("min(default;64px):grow")
			},
				new RowSpec[] {
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC,
					new RowSpec(RowSpec.BOTTOM, Sizes.DEFAULT, 1)
			}));

			//---- oldFavoriteNameLabel ----
			oldFavoriteNameLabel.setText("#Old Name:#");
			// cc.xy(column, row) uses the 1-based cells of the layout above, so odd columns and
			// rows hold content and even ones are gaps.
			dialogContentsPanel.add(oldFavoriteNameLabel, cc.xy(1, 1));
			dialogContentsPanel.add(oldFavoriteNameTextField, cc.xy(3, 1));

			//---- newFavoriteNameLabel ----
			newFavoriteNameLabel.setText("#New Name:#");
			dialogContentsPanel.add(newFavoriteNameLabel, cc.xy(1, 3));

			//---- newFavoriteNameTextField ----
			newFavoriteNameTextField.setComponentPopupMenu(newFavoriteNameTextFieldPopupMenu);
			// Twenty columns sets the field's preferred width, which pack() then uses to size the
			// dialog.
			newFavoriteNameTextField.setColumns(20);
			dialogContentsPanel.add(newFavoriteNameTextField, cc.xy(3, 3));
		}
		// pack() runs after every component is added so the size fits them all. Centering on the
		// owner comes after pack() because it needs the final size.
		pack();
		setLocationRelativeTo(getOwner());
		//---- renameFavoriteWindowTitle ----
		renameFavoriteWindowTitle.setObject(this);
		renameFavoriteWindowTitle.setTextMethod(new JMTextMethod("RenameFavoriteWindow"));
		renameFavoriteWindowTitle.setMethod(new JMethod("com.zalralix.client.search.favorites.MJApplicationModalDialogWithDisposeAction", "setTitle"));

		//---- oldFavoriteName ----
		oldFavoriteName.setObject(oldFavoriteNameLabel);
		oldFavoriteName.setTextMethod(new JMTextMethod("FavoriteOldName"));
		oldFavoriteName.setMethod(new JMethod("com.zalralix.client.local.JLocalizedLabel", "setText"));

		//---- oldFavoriteNameToolTip ----
		oldFavoriteNameToolTip.setObject(oldFavoriteNameTextField);
		oldFavoriteNameToolTip.setTextMethod(new JMTextMethod("FavoriteOldNameToolTip"));
		oldFavoriteNameToolTip.setMethod(new JMethod("javax.swing.JLabel", "setToolTipText"));

		//---- newFavoriteName ----
		newFavoriteName.setObject(newFavoriteNameLabel);
		newFavoriteName.setTextMethod(new JMTextMethod("FavoriteNewName"));
		newFavoriteName.setMethod(new JMethod("com.zalralix.client.local.JLocalizedLabel", "setText"));

		//---- newFavoriteNameToolTip ----
		newFavoriteNameToolTip.setObject(newFavoriteNameTextField);
		newFavoriteNameToolTip.setTextMethod(new JMTextMethod("FavoriteNewNameToolTip"));
		newFavoriteNameToolTip.setMethod(new JMethod("javax.swing.JTextField", "setToolTipText"));

	}

}
