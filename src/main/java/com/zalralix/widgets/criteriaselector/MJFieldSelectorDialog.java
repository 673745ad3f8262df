/*
 * Modal dialog that lets the user pick one field node from a search tree. Each getSelectedField
 * call clears the previous result and builds a new tree model and option pane for the given root.
 * It then shows the dialog and returns the node the listeners stored, or null. The OK button or a
 * double-click on a field node stores the tree's current field selection. Cancel, or a selection
 * that is not a field, leaves the result null.
 */
package com.zalralix.widgets.criteriaselector;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.client.local.MText;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogWithDisposeAction;
import com.zalralix.util.MJOptionPane;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.MCSearchTreeModel;
import com.zalralix.widgets.MCStdEditMenu;
import com.zalralix.widgets.MJSearchTree;
import com.zalralix.widgets.MStdEditMenu;
import com.zalralix.widgets.columnselector.MCReportSearchTreeModel;
import com.zalralix.widgets.columnselector.MJReportSearchTree;
import com.zalralix.widgets.columnselector.MTreeNode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.annotation.Nonnull;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class MJFieldSelectorDialog extends MJDialogWithDisposeAction implements MFieldSelector {

	private final MZalralixIni zalralixIni;
	private final MIAlertPreferences alertPreferences;
	private final MText mtext;
	private MJOptionPane optionPane;
	private MCReportSearchTreeModel searchTreeModel;
	private MJReportSearchTree searchTree;
	/**
	 * Holds the result of the current getSelectedField call and is reset to null at its start.
	 */
	private MTreeNode selectedField = null;
	private final MStdEditMenu stdEditMenu;
	
	/**
	 * Creates a modal field selector dialog with OK and Cancel buttons.
	 * @param owner the parent frame of the dialog
	 * @param zalralixIni the current Zalralix Ini file
	 * @param alertPreferences alert preferences
	 * @param mtext localized texts
	 */
	public MJFieldSelectorDialog(@Nonnull final MINonNullFrameReference owner, final MZalralixIni zalralixIni, final MIAlertPreferences alertPreferences,
			final MText mtext) {
		super(owner, mtext.AddField(), true);
		this.zalralixIni = zalralixIni;
		this.alertPreferences = alertPreferences;
		this.mtext = mtext;
		// Created once here and shared with every tree that createGUI builds later.
		this.stdEditMenu = new MCStdEditMenu(this, mtext);
	}

	/**
	 * Creates a modal field selector dialog with OK and Cancel buttons.
	 * @param owner the parent dialog of the dialog
	 * @param zalralixIni the current Zalralix Ini file
	 * @param alertPreferences alert preferences
	 * @param mtext localized texts
	 */
	public MJFieldSelectorDialog(@Nonnull final MINonNullDialogReference owner, final MZalralixIni zalralixIni, final MIAlertPreferences alertPreferences,
			final MText mtext) {
		super(owner, mtext.AddField(), true);
		this.zalralixIni = zalralixIni;
		this.alertPreferences = alertPreferences;
		this.mtext = mtext;
		this.stdEditMenu = new MCStdEditMenu(this, mtext);
	}

	/**
	 * Rebuilt on each getSelectedField call, so every call gets a new tree model rooted at
	 * rootNode and a new option pane.
	 */
	private void createGUI(final MTreeNode rootNode) {

		this.searchTreeModel = new MCReportSearchTreeModel(rootNode, this.zalralixIni, this.alertPreferences, this.mtext);
		this.searchTree = new MJReportSearchTree(this.searchTreeModel, this.stdEditMenu);
		// Single selection means getSelectedFieldInTree only ever has to read one path.
		this.searchTree.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		this.searchTree.getTree().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent event) {
				// A double-click on a field node acts like OK. Setting the pane's value fires the
				// value listener below, which closes the dialog. A double-click on a non-field
				// node leaves the dialog open.
				if (event.getClickCount() == 2) {
					MJFieldSelectorDialog.this.selectedField = MJFieldSelectorDialog.this.getSelectedFieldInTree();
					if (MJFieldSelectorDialog.this.selectedField != null) {
						MJFieldSelectorDialog.this.optionPane.setValue(new Integer(0));
					}
				}
			}
		});
		final Object[] panel = {this.searchTree};
		final String[] options = {this.mtext.OKButton(), this.mtext.CancelButton()};
		// With a custom options array, pressing a button sets the pane's value to that option's
		// String. options[0], the OK text, is the initial default button.
		this.optionPane = new MJOptionPane(panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
		this.optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent e) {
				final String prop = e.getPropertyName();
				// Reacts only while the dialog is shown, only to this pane and only to value
				// changes.
				if (MJFieldSelectorDialog.this.isVisible() && (e.getSource() == MJFieldSelectorDialog.this.optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY))) {
					final Object value = MJFieldSelectorDialog.this.optionPane.getValue();
					// A null value, or any value other than Integer 0 or the OK text, skips the
					// selection update. The dialog still closes, so the result stays whatever was
					// stored before.
					if (value != null) {
						if (value instanceof Integer) {
							final int i = ((Integer) value).intValue();
							if (i == 0) {
								MJFieldSelectorDialog.this.selectedField = MJFieldSelectorDialog.this.getSelectedFieldInTree();
							}
						} else if ((value instanceof String) && ((String) value).equals(options[0])) {
							MJFieldSelectorDialog.this.selectedField = MJFieldSelectorDialog.this.getSelectedFieldInTree();
						}
					}
					setVisibleClosing();
				}
			}
		});
		setContentPane(this.optionPane);
	}

	/**
	 * Returns null when nothing is selected or the selected node is not a field.
	 */
	private MTreeNode getSelectedFieldInTree() {
		final TreePath selectedPath = this.searchTree.getTree().getSelectionPath();
		if (selectedPath != null) {
			final MTreeNode selectedField = (MTreeNode) selectedPath.getLastPathComponent();
			if (selectedField.isField()) {
				return selectedField;
			}
		}
		return null;
	}

	@Override
	public MTreeNode getSelectedField(final MTreeNode rootNode) throws MJDialog.MJDialogForciblyClosed {
		// Clearing first makes a cancelled dialog return null instead of an earlier result.
		this.selectedField = null;
		createGUI(rootNode);
		pack();
		MJWindowUtil.centerWindow(this);
		setVisibleShowing();
		// Returns whatever the listeners stored in selectedField by the time setVisibleShowing
		// returns.
		return this.selectedField;
	}

	/**
	 * Precondition: getSelectedField must already have built the tree, and selectedField must
	 * belong to the current tree model.
	 */
	void setSelectedField(final MTreeNode selectedField) {
		final MCSearchTreeModel model = getSearchTreeModel();
		final TreePath selctionPath = new TreePath(model.getTreeModel().getPathToRoot(selectedField));
		this.searchTree.getTree().setSelectionPath(selctionPath);
	}

	/**
	 * Like getSearchTree, this only works after getSelectedField has run createGUI, since
	 * searchTree starts null.
	 */
	public MCSearchTreeModel getSearchTreeModel() {
		return this.searchTree.getModel();
	}

	public MJSearchTree getSearchTree() {
		return this.searchTree;
	}

	MJOptionPane getOptionPane() {
		return this.optionPane;
	}
}
