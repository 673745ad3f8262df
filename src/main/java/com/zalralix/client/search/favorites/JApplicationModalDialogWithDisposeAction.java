/*
 * Modal dialog shell in which a contents panel sits above a button row holding an extra-buttons
 * placeholder, OK and Cancel. Both buttons run close-dialog action placeholders that point at this
 * dialog, so performing either one hides the dialog while it is showing. Input-map adders are
 * configured to bind Enter to the OK action, and Escape and menu-shortcut+Period to the Cancel
 * action, in the focused window. The window-closing placeholder is given the Cancel action to
 * wrap. Getters expose the panel, buttons and actions so callers can add content and change
 * behaviour.
 */
package com.zalralix.client.search.favorites;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.javabeans.inputmap.JInputMapKeyStrokeAdder;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.javabeans.placeholders.abstractaction.JFrameOrDialogClosingAbstractActionPlaceHolder;
import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialogWithDisposeAction;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.annotation.Nonnull;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class JApplicationModalDialogWithDisposeAction extends MJDialogWithDisposeAction {

	// Public constructor
	public JApplicationModalDialogWithDisposeAction() {
		initComponents();
	}

	public JApplicationModalDialogWithDisposeAction(@Nonnull final MINonNullFrameReference reference) {
		super(reference);
		initComponents();
	}

	public JApplicationModalDialogWithDisposeAction(@Nonnull final MINonNullDialogReference reference) {
		super(reference);
		initComponents();
	}

	// Public methods
	public JCloseDialogLocalizedAbstractActionPlaceHolder getOkActionPlaceHolder() {
		return okActionPlaceHolder;
	}

	public JCloseDialogLocalizedAbstractActionPlaceHolder getCancelActionPlaceHolder() {
		return cancelActionPlaceHolder;
	}

	/**
	 * The bean info names this getter as the container delegate, so components added through a
	 * builder land in this panel.
	 */
	public JTransparentPanel getDialogContentsPanel() {
		return dialogContentsPanel;
	}

	public JButton getOkButton() {
		return okButton;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	public JComponentPlaceHolder getExtraButtonsPlaceHolder() {
		return extraButtonsPlaceHolder;
	}

	public JFrameOrDialogClosingAbstractActionPlaceHolder getCloseActionPlaceHolder() {
		return closeActionPlaceHolder;
	}

	/**
	 * Builds the components, lays them out, then packs and centers before wiring actions and
	 * keystrokes; pack comes after all components are added so the size fits them.
	 */
	private void initComponents() {
		dialogButtonsPanel = new JPanel();
		dialogContentsPanel = new JTransparentPanel();
		extraButtonsPlaceHolder = new JComponentPlaceHolder();
		okButton = new JButton();
		cancelButton = new JButton();
		okActionPlaceHolder = new JCloseDialogLocalizedAbstractActionPlaceHolder();
		cancelActionPlaceHolder = new JCloseDialogLocalizedAbstractActionPlaceHolder();
		cancelCMDPERIODKeyStrokeAdder = new JInputMapKeyStrokeAdder();
		cancelESCAPEKeyStrokeAdder = new JInputMapKeyStrokeAdder();
		okENTERKeyStrokeAdder = new JInputMapKeyStrokeAdder();
		closeActionPlaceHolder = new JFrameOrDialogClosingAbstractActionPlaceHolder();
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setModal(true);
		Container contentPane = getContentPane();
		contentPane.setLayout(new FormLayout(
			"default:grow",
			"fill:default:grow"));

		//======== dialogButtonsPanel ========
		{
			// Column 2 grows to take extra width and columns 4 and 6 are button columns; row 2
			// grows for content and row 4 holds the buttons.
			dialogButtonsPanel.setLayout(new FormLayout(
				new ColumnSpec[] {
					FormFactory.RELATED_GAP_COLSPEC,
					new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1f),
					FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
					FormFactory.BUTTON_COLSPEC,
					FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
					FormFactory.BUTTON_COLSPEC,
					FormFactory.RELATED_GAP_COLSPEC
				},
				new RowSpec[] {
					FormFactory.LINE_GAP_ROWSPEC,
					new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1f),
					FormFactory.UNRELATED_GAP_ROWSPEC,
					FormFactory.DEFAULT_ROWSPEC,
					FormFactory.LINE_GAP_ROWSPEC
				}));

			//======== dialogContentsPanel ========
			{
				// The layout is set on the inner panel returned by getContentPanel, not on the
				// transparent panel itself.
				dialogContentsPanel.getContentPanel().setLayout(new FormLayout(
					"pref:grow",
					"fill:pref:grow"));
			}
			// Spans five columns, 2 through 6, so the contents panel is as wide as the whole
			// button row.
			dialogButtonsPanel.add(dialogContentsPanel, cc.xywh(2, 2, 5, 1));

			//---- extraButtonsPlaceHolder ----
			extraButtonsPlaceHolder.getPlaceHolder();
			dialogButtonsPanel.add(extraButtonsPlaceHolder, cc.xy(2, 4));

			//---- okButton ----
			okButton.setText("OK");
			// setAction copies the action's name onto the button, replacing the text set just
			// above.
			okButton.setAction(okActionPlaceHolder);
			dialogButtonsPanel.add(okButton, cc.xy(4, 4));

			//---- cancelButton ----
			cancelButton.setText("Cancel");
			cancelButton.setAction(cancelActionPlaceHolder);
			dialogButtonsPanel.add(cancelButton, cc.xy(6, 4));
		}
		contentPane.add(dialogButtonsPanel, cc.xy(1, 1));
		pack();
		setLocationRelativeTo(getOwner());

		//---- okActionPlaceHolder ----
		okActionPlaceHolder.setTextMethod(new JMTextMethod("OKButton"));
		// Gives the action this dialog to close when it is performed.
		okActionPlaceHolder.setDialog(this);

		//---- cancelActionPlaceHolder ----
		cancelActionPlaceHolder.setTextMethod(new JMTextMethod("CancelButton"));
		cancelActionPlaceHolder.setDialog(this);

		//---- cancelCMDPERIODKeyStrokeAdder ----
		cancelCMDPERIODKeyStrokeAdder.setActionToAdd(cancelActionPlaceHolder);
		cancelCMDPERIODKeyStrokeAdder.setKeyStrokeToAdd(KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		// WHEN_IN_FOCUSED_WINDOW lets the keystroke fire while any component in this dialog has
		// focus, not just the Cancel button.
		cancelCMDPERIODKeyStrokeAdder.setConditionToAdd(JComponent.WHEN_IN_FOCUSED_WINDOW);
		cancelCMDPERIODKeyStrokeAdder.setComponentToAddKeyStrokeTo(cancelButton);

		//---- cancelESCAPEKeyStrokeAdder ----
		cancelESCAPEKeyStrokeAdder.setActionToAdd(cancelActionPlaceHolder);
		cancelESCAPEKeyStrokeAdder.setKeyStrokeToAdd(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		cancelESCAPEKeyStrokeAdder.setConditionToAdd(JComponent.WHEN_IN_FOCUSED_WINDOW);
		cancelESCAPEKeyStrokeAdder.setComponentToAddKeyStrokeTo(cancelButton);

		//---- okENTERKeyStrokeAdder ----
		okENTERKeyStrokeAdder.setActionToAdd(okActionPlaceHolder);
		okENTERKeyStrokeAdder.setKeyStrokeToAdd(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		okENTERKeyStrokeAdder.setConditionToAdd(JComponent.WHEN_IN_FOCUSED_WINDOW);
		okENTERKeyStrokeAdder.setComponentToAddKeyStrokeTo(okButton);

		//---- closeActionPlaceHolder ----
		closeActionPlaceHolder.setFrameOrDialog(this);
		// The window-closing placeholder is given the Cancel action as the action it wraps.
		closeActionPlaceHolder.setWrappedAbstractAction(cancelActionPlaceHolder);
	}

	private JPanel dialogButtonsPanel;
	private JTransparentPanel dialogContentsPanel;
	private JComponentPlaceHolder extraButtonsPlaceHolder;
	private JButton okButton;
	private JButton cancelButton;
	private JCloseDialogLocalizedAbstractActionPlaceHolder okActionPlaceHolder;
	private JCloseDialogLocalizedAbstractActionPlaceHolder cancelActionPlaceHolder;
	private JInputMapKeyStrokeAdder cancelCMDPERIODKeyStrokeAdder;
	private JInputMapKeyStrokeAdder cancelESCAPEKeyStrokeAdder;
	private JInputMapKeyStrokeAdder okENTERKeyStrokeAdder;
	private JFrameOrDialogClosingAbstractActionPlaceHolder closeActionPlaceHolder;
}
