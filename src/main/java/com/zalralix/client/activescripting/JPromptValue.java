/*
 * Builds a one-row prompt dialog: a label on the left and a placeholder component on the right
 * that takes all spare width. Both constructors pass the owner to the superclass and then run
 * initComponents, so the getters never return null afterwards. MJPromptValue sets the label text
 * and puts the real input component into the placeholder.
 */
package com.zalralix.client.activescripting;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.zalralix.client.search.favorites.MJApplicationModalDialogWithDisposeAction;
import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;

import java.awt.Container;

import javax.annotation.Nonnull;
import javax.swing.JLabel;

public class JPromptValue extends MJApplicationModalDialogWithDisposeAction {
	private JLabel promptValueLabel;
	private JComponentPlaceHolder promptValueField;

	public JPromptValue(@Nonnull MINonNullFrameReference owner) {
		super(owner);
		initComponents();
	}

	public JPromptValue(@Nonnull MINonNullDialogReference owner) {
		super(owner);
		initComponents();
	}

	public JLabel getPromptValueLabel() {
		return promptValueLabel;
	}

	public JComponentPlaceHolder getPromptValueField() {
		return promptValueField;
	}

	private void initComponents() {
		promptValueLabel = new JLabel();
		promptValueField = new JComponentPlaceHolder();

		CellConstraints cc = new CellConstraints();

		// The window close control does not hide or dispose the dialog by itself.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setDialogContentsPanelEnabled(true);
		Container dialogContentsPanel = getDialogContentsPanel();
		// Three columns: the label at preferred width, a standard related gap, and a fill column
		// with grow weight 1 that absorbs extra width; one row at default height.
		dialogContentsPanel.setLayout(new FormLayout(
				new ColumnSpec[] {
						FormFactory.DEFAULT_COLSPEC,
						FormFactory.RELATED_GAP_COLSPEC,
						new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1) },
				RowSpec.decodeSpecs("fill:default")));
		promptValueLabel.setText("#Label#");
		dialogContentsPanel.add(promptValueLabel, cc.xy(1, 1));
		promptValueField.getPlaceHolder();
		dialogContentsPanel.add(promptValueField, cc.xy(3, 1));
		// Packing first gives the dialog its final size, so centring on the owner uses that size.
		pack();
		setLocationRelativeTo(getOwner());
	}
}
