/*
 * Describes a small modal dialog with one text field. It reads its title, label text, validation
 * rule and stored value from an MJInputDialogSpecification. The two constructors build the same
 * layout of a label, a field, OK and Cancel; they differ only in whether a frame or a dialog owns
 * the window. The field's input verifier and the OK button both go through verifyField, which asks
 * the specification. The value is written back through spec.setString only when OK is pressed with
 * valid text. Call setValue after building the dialog to show the current value in the field.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.local.MText;
import com.zalralix.util.MBasicInputVerifier;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.widgets.MJButton;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJPanel;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.annotation.Nonnull;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class MJInputDialog extends MJInputDialogCommonInitializerBase {

	private final JTextField inputField;
	private final MJLabel magnificationText;
	private final MJButton ok, cancel;

	public MJInputDialog(@Nonnull MINonNullFrameReference frameRef, MJInputDialogSpecification spec, MText mText) {
		super(frameRef,spec,mText);

		inputField = new JTextField(5);
		// The verifier sends all validation to the specification. The overridden isRequired and
		// isEmpty both return false.
		inputField.setInputVerifier(new MBasicInputVerifier() {

			public boolean isRequired() {
				return false;
			}

			public boolean isEmpty() {
				return false;
			}

			@Override
			public boolean verify(JComponent input) {
				JTextField tf = (JTextField)input;
				return MJInputDialog.this.verifyField(tf.getText());
			}
		});

		// The label text comes from the specification, so the same dialog serves both page and
		// zoom input.
		magnificationText = new MJLabel(spec.getInputText());

		ok = new MJButton(mtext.OKButton());
		cancel = new MJButton(mtext.CancelButton());

		MJPanel mainpanel = new MJPanel();
		mainpanel.setLayout(new BoxLayout(mainpanel,BoxLayout.PAGE_AXIS));
		MJPanel magnpanel = new MJPanel();
		magnpanel.setLayout(new BoxLayout(magnpanel,BoxLayout.LINE_AXIS));
		magnpanel.add(Box.createHorizontalStrut(7));
		magnpanel.add(magnificationText);
		magnpanel.add(Box.createHorizontalStrut(7));
		magnpanel.add(inputField);
		magnpanel.add(Box.createHorizontalStrut(7));

		MJPanel buttonpanel = new MJPanel();
		buttonpanel.setLayout(new BoxLayout(buttonpanel,BoxLayout.LINE_AXIS));
		buttonpanel.add(Box.createHorizontalGlue());
		buttonpanel.add(ok);
		buttonpanel.add(Box.createHorizontalStrut(7));
		buttonpanel.add(cancel);
		buttonpanel.add(Box.createHorizontalStrut(7));

		mainpanel.add(Box.createVerticalStrut(7));
		mainpanel.add(magnpanel);
		mainpanel.add(Box.createVerticalStrut(7));
		mainpanel.add(buttonpanel);
		mainpanel.add(Box.createVerticalStrut(7));
		getContentPane().add(mainpanel);
		// The dialog's top-left corner is placed at the owner's centre. An owner at (100,50) with
		// size 800x600 gives (500,350).
		setSize(200, 100);
		Point pos = new Point(((Window) owner.get()).getLocation());
		pos.translate(((Window) owner.get()).getWidth()/2, ((Window) owner.get()).getHeight()/2);
		setLocation(pos);

		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Text is checked again on OK because the input verifier runs only on focus
				// changes. Invalid text leaves the dialog open and sends focus back to the field.
				String inputstr = inputField.getText();
				if (MJInputDialog.this.verifyField(inputstr)) {
					MJInputDialog.this.spec.setString(inputstr);
					setVisibleClosing();
				} else
					inputField.requestFocusInWindow();
			}
		});
		// Cancel closes the dialog without calling spec.setString, so the specification keeps its
		// earlier value.
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setVisibleClosing();
			}
		});
		// Keep the buttons from taking the focus so the input field gets it
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				ok.setRequestFocusEnabled(false);
				cancel.setRequestFocusEnabled(false);
				inputField.requestFocusInWindow();
			}
		});
		// With OK as the default button, Enter in the field runs the same check-then-store path as
		// clicking it.
		getRootPane().setDefaultButton(ok);
	}

	/**
	 * Same construction as the frame-owned version, for dialogs owned by another dialog. Any
	 * change to the layout or listeners has to be made in both constructors.
	 */
	public MJInputDialog(@Nonnull MINonNullDialogReference dialogRef, MJInputDialogSpecification spec, MText mText) {
		super(dialogRef,spec,mText);

		inputField = new JTextField(5);
		inputField.setInputVerifier(new MBasicInputVerifier() {

			public boolean isRequired() {
				return false;
			}

			public boolean isEmpty() {
				return false;
			}

			@Override
			public boolean verify(JComponent input) {
				JTextField tf = (JTextField)input;
				return MJInputDialog.this.verifyField(tf.getText());
			}
		});

		magnificationText = new MJLabel(spec.getInputText());

		ok = new MJButton(mtext.OKButton());
		cancel = new MJButton(mtext.CancelButton());

		MJPanel mainpanel = new MJPanel();
		mainpanel.setLayout(new BoxLayout(mainpanel,BoxLayout.PAGE_AXIS));
		MJPanel magnpanel = new MJPanel();
		magnpanel.setLayout(new BoxLayout(magnpanel,BoxLayout.LINE_AXIS));
		magnpanel.add(Box.createHorizontalStrut(7));
		magnpanel.add(magnificationText);
		magnpanel.add(Box.createHorizontalStrut(7));
		magnpanel.add(inputField);
		magnpanel.add(Box.createHorizontalStrut(7));

		MJPanel buttonpanel = new MJPanel();
		buttonpanel.setLayout(new BoxLayout(buttonpanel,BoxLayout.LINE_AXIS));
		buttonpanel.add(Box.createHorizontalGlue());
		buttonpanel.add(ok);
		buttonpanel.add(Box.createHorizontalStrut(7));
		buttonpanel.add(cancel);
		buttonpanel.add(Box.createHorizontalStrut(7));

		mainpanel.add(Box.createVerticalStrut(7));
		mainpanel.add(magnpanel);
		mainpanel.add(Box.createVerticalStrut(7));
		mainpanel.add(buttonpanel);
		mainpanel.add(Box.createVerticalStrut(7));
		getContentPane().add(mainpanel);
		setSize(200, 100);
		Point pos = new Point(((Window) owner.get()).getLocation());
		pos.translate(((Window) owner.get()).getWidth()/2, ((Window) owner.get()).getHeight()/2);
		setLocation(pos);

		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String inputstr = inputField.getText();
				if (MJInputDialog.this.verifyField(inputstr)) {
					MJInputDialog.this.spec.setString(inputstr);
					setVisibleClosing();
				} else
					inputField.requestFocusInWindow();
			}
		});
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setVisibleClosing();
			}
		});
		// Keep the buttons from taking the focus so the input field gets it
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				ok.setRequestFocusEnabled(false);
				cancel.setRequestFocusEnabled(false);
				inputField.requestFocusInWindow();
			}
		});
		getRootPane().setDefaultButton(ok);
	}

	protected boolean verifyField(String str) {
		return spec.verifyField(str);
	}

	public void setValue(){
		// The constructor leaves the field empty, so this has to run before the dialog is shown
		// for the current value to appear.
		inputField.setText(spec.getString());
	}

}
