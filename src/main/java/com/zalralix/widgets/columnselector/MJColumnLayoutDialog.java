/*
 * Shows a dialog for editing one column's title, width with width type, and alignment, with each
 * Swing control bound to the MCColumnLayoutModel held by the base class. Each constructor builds
 * the controls from the model's current values and wires listeners so every edit goes straight
 * into the model. It then calls createGUI to lay the controls out above the OK and Cancel buttons
 * from MJLayoutDialog. The checkboxes use button models taken from the model, and each checkbox
 * change enables or disables its own inputs. Once the dialog has closed, getColumnLayout returns
 * the model's layout, or null if Cancel was pressed.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.util.MBasicInputVerifier;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.widgets.MAbstractDocumentListener;
import com.zalralix.widgets.MJComboBox;
import com.zalralix.widgets.MJDefaultIsland;
import com.zalralix.widgets.MJPanel;
import com.zalralix.widgets.MJScrollPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.annotation.Nonnull;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class MJColumnLayoutDialog extends MJColumnLayoutDialogCommonInitializerBase {

	private final JCheckBox titleCheckBox;
	private final JTextArea titleTextArea;
	private final JCheckBox widthCheckBox;
	private final JTextField widthTextField;
	private final JComboBox widthTypes;
	private final JCheckBox alignmentCheckBox;
	private final JComboBox alignments;
	/**
	 * Records whether the width field's last text parsed as a float. It starts true to match the
	 * text set from model.getWidth(), and the input verifier reports this flag.
	 */
	private boolean widthInputValid = true;

	/**
	 * Constructor for a frame owner; the dialog-owner constructor below repeats the same wiring
	 * step for step, so any change must be made in both.
	 */
	public MJColumnLayoutDialog(@Nonnull MINonNullFrameReference owner, MCColumnLayoutModel initialModel) {
		super(owner, initialModel);
		titleCheckBox = new JCheckBox();
		// Sharing the model's button model stores the checkbox's selected state in the model
		// itself, so no copy back is needed when the dialog closes.
		titleCheckBox.setModel(model.getUseTitleButtonModel());
		titleTextArea = new JTextArea(model.getTitle(), 4, 10);
		titleCheckBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				updateTitleState();
			}
		});
		// Sets the text area's enabled state for the initial selection, because the listener above
		// only runs on later changes.
		updateTitleState();
		titleTextArea.getDocument().addDocumentListener(new MAbstractDocumentListener() {

			@Override
			public void update(DocumentEvent e) {
				// Each reported document change pushes the whole text into the model, so the model
				// keeps the title exactly as typed.
				model.setTitle(titleTextArea.getText());
			}
		});

		widthCheckBox = new JCheckBox();
		widthCheckBox.setModel(model.getUseWidthButtonModel());
		widthTextField = new JTextField("" + model.getWidth());
		widthTypes = new MJComboBox(model.getWidthTypes(), true, true);
		widthTypes.setSelectedItem(model.getWidthType());
		widthCheckBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				updateWidthState();
			}
		});
		updateWidthState();
		widthTextField.getDocument().addDocumentListener(new MAbstractDocumentListener() {

			@Override
			public void update(DocumentEvent e) {
				// For example, "12.5" stores 12.5 and marks the input valid, while "12a" or an
				// empty field throws NumberFormatException. In that case the model keeps the last
				// valid width and the input is marked invalid.
				try {
					float newValue = Float.parseFloat(widthTextField.getText());
					model.setWidth(newValue);
					widthInputValid = true;
				} catch (NumberFormatException err) {
					widthInputValid = false;
					// The model is not updated if the input is wrong.
				}
			}
		});
		widthTypes.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				Object newType = widthTypes.getSelectedItem();
				// getSelectedItem can return null while nothing is selected; skipping null keeps
				// the model's previous width type instead of clearing it.
				if (newType != null) {
					model.setWidthType(newType);
				}
			}
		});
		widthTextField.setInputVerifier(new MBasicInputVerifier() {

			@Override
			public boolean isRequired() {
				return false;
			}

			@Override
			public boolean isEmpty() {
				return false;
			}

			@Override
			public boolean verify(JComponent input) {
				// Returns the flag set by the document listener rather than parsing again, so the
				// verdict always matches what the model last accepted.
				return widthInputValid;
			}
		});

		alignmentCheckBox = new JCheckBox();
		alignmentCheckBox.setModel(model.getUseAlignmentButtonModel());
		alignments = new MJComboBox(model.getAlignmentTypes(), true, true);
		alignments.setSelectedItem(model.getAlignmentType());
		alignmentCheckBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				updateAlignmentState();
			}
		});
		// Applies the initial enabled state of the alignment combo box, as updateWidthState and
		// updateTitleState do for their controls.
		updateAlignmentState();
		alignments.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				Object newAlignment = alignments.getSelectedItem();
				if (newAlignment != null) {
					model.setAlignmentType(newAlignment);
				}
			}
		});

		// Must run last, because createGUI places the final fields assigned above.
		createGUI();
	}

	public MJColumnLayoutDialog(@Nonnull MINonNullDialogReference owner, MCColumnLayoutModel initialModel) {
		super(owner, initialModel);
		titleCheckBox = new JCheckBox();
		titleCheckBox.setModel(model.getUseTitleButtonModel());
		titleTextArea = new JTextArea(model.getTitle(), 4, 10);
		titleCheckBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				updateTitleState();
			}
		});
		updateTitleState();
		titleTextArea.getDocument().addDocumentListener(new MAbstractDocumentListener() {

			@Override
			public void update(DocumentEvent e) {
				model.setTitle(titleTextArea.getText());
			}
		});

		widthCheckBox = new JCheckBox();
		widthCheckBox.setModel(model.getUseWidthButtonModel());
		widthTextField = new JTextField("" + model.getWidth());
		widthTypes = new MJComboBox(model.getWidthTypes(), true, true);
		widthTypes.setSelectedItem(model.getWidthType());
		widthCheckBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				updateWidthState();
			}
		});
		updateWidthState();
		widthTextField.getDocument().addDocumentListener(new MAbstractDocumentListener() {

			@Override
			public void update(DocumentEvent e) {
				try {
					float newValue = Float.parseFloat(widthTextField.getText());
					model.setWidth(newValue);
					widthInputValid = true;
				} catch (NumberFormatException err) {
					widthInputValid = false;
					// The model is not updated if the input is wrong.
				}
			}
		});
		widthTypes.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				Object newType = widthTypes.getSelectedItem();
				if (newType != null) {
					model.setWidthType(newType);
				}
			}
		});
		widthTextField.setInputVerifier(new MBasicInputVerifier() {

			@Override
			public boolean isRequired() {
				return false;
			}

			@Override
			public boolean isEmpty() {
				return false;
			}

			@Override
			public boolean verify(JComponent input) {
				return widthInputValid;
			}
		});

		alignmentCheckBox = new JCheckBox();
		alignmentCheckBox.setModel(model.getUseAlignmentButtonModel());
		alignments = new MJComboBox(model.getAlignmentTypes(), true, true);
		alignments.setSelectedItem(model.getAlignmentType());
		alignmentCheckBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				updateAlignmentState();
			}
		});
		updateAlignmentState();
		alignments.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				Object newAlignment = alignments.getSelectedItem();
				if (newAlignment != null) {
					model.setAlignmentType(newAlignment);
				}
			}
		});

		createGUI();
	}

	private void createGUI() {
		// A default GridLayout has a single cell, so the content panel fills the whole content
		// pane.
		getContentPane().setLayout(new GridLayout());
		MJPanel content = new MJPanel(new GridBagLayout());
		GridBagLayout layout = (GridBagLayout)content.getLayout();
		GridBagConstraints con = new GridBagConstraints();
		// With gridx fixed at 0 and gridy left RELATIVE, each added component goes below the
		// previous one, giving a single column: island, stretch panel, buttons.
		con.gridx = 0;
		con.insets = new Insets(10, 10, 10, 10);
		con.anchor = GridBagConstraints.NORTHWEST;
		con.fill = GridBagConstraints.BOTH;
		// the island with the general column properties
		MJDefaultIsland generalColumnPropertiesIsland = createGeneralColumnPropertiesIsland();
		layout.addLayoutComponent(generalColumnPropertiesIsland, con);
		content.add(generalColumnPropertiesIsland);
		// stretch
		con.weightx = 1D;
		con.weighty = 1D;
		MJPanel stretch = new MJPanel();
		layout.addLayoutComponent(stretch, con);
		content.add(stretch);
		// create button panel
		con.weightx = 0D;
		con.weighty = 0D;
		MJPanel buttonPanel = createButtonPanel();
		layout.addLayoutComponent(buttonPanel, con);
		content.add(buttonPanel);
		getContentPane().add(content);
	}

	/**
	 * gridx stays RELATIVE, so each component lands to the right of the previous one in the
	 * current row. The rows are: title checkbox with the text area spanning two columns; width
	 * checkbox, field and type combo; alignment checkbox with the combo spanning two columns.
	 */
	private MJDefaultIsland createGeneralColumnPropertiesIsland() {
		MJDefaultIsland generalIsland = new MJDefaultIsland(model.getGeneralColumnPropertiesIsland());
		MJPanel general = new MJPanel(new GridBagLayout());
		GridBagLayout layout = (GridBagLayout)general.getLayout();
		GridBagConstraints con = new GridBagConstraints();
		con.insets = new Insets(0, 0, 5, 5); // top, left, bottom, right
		con.anchor = GridBagConstraints.NORTHWEST;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.weightx = 0D;
		con.weighty = 0D;
		con.gridy = 0;
		addComponent(createPanel(titleCheckBox, model.getMtext().UseTitle()), general, layout, con);
		con.gridwidth = 2;
		addComponent(new MJScrollPane(titleTextArea), general, layout, con);
		con.gridy = 1;
		con.gridwidth = 1;
		addComponent(createPanel(widthCheckBox, model.getMtext().UseWidth()), general, layout, con);
		Dimension d = widthTextField.getPreferredSize();
		// A fixed preferred width of 50 keeps the field from sizing to its initial text, while the
		// computed preferred height is kept.
		d.width = 50;
		widthTextField.setPreferredSize(d);
		addComponent(widthTextField, general, layout, con);
		addComponent(widthTypes, general, layout, con);
		con.gridy = 2;
		addComponent(createPanel(alignmentCheckBox, model.getMtext().UseAlignment()), general, layout, con);
		con.gridwidth = 2;
		addComponent(alignments, general, layout, con);
		// The stretch panel lands in column 3 after the alignment combo and spans three rows. Its
		// weights of 1 absorb the extra room, so the other cells keep their preferred sizes.
		con.gridy = 2;
		con.gridwidth = 1;
		con.gridheight = 3;
		con.weightx = 1D;
		con.weighty = 1D;
		MJPanel stretch = new MJPanel();
		addComponent(stretch, general, layout, con);
		generalIsland.add(general);
		return generalIsland;
	}

	/**
	 * Each update method mirrors a checkbox into its dependent inputs, so unused properties cannot
	 * be edited.
	 */
	private void updateTitleState() {
		titleTextArea.setEnabled(titleCheckBox.isSelected());
	}

	private void updateWidthState() {
		widthTextField.setEnabled(widthCheckBox.isSelected());
		widthTypes.setEnabled(widthCheckBox.isSelected());
	}

	private void updateAlignmentState() {
		alignments.setEnabled(alignmentCheckBox.isSelected());
	}

	public MSelectedColumn.MColumnLayout getColumnLayout() {
		// Only the Cancel action sets the flag. The OK path returns the model's layout, which
		// already holds every edit because the listeners wrote it live.
		if (getUserPressedCancel()) return null;
		return model.getColumnLayout();
	}

	/**
	 * Package-private accessors give other classes in the package direct access to the controls
	 * and the model.
	 */
	JCheckBox getAlignmentCheckBox() {
		return alignmentCheckBox;
	}

	JComboBox getAlignments() {
		return alignments;
	}

	JCheckBox getTitleCheckBox() {
		return titleCheckBox;
	}

	JTextArea getTitleTextArea() {
		return titleTextArea;
	}

	JCheckBox getWidthCheckBox() {
		return widthCheckBox;
	}

	JTextField getWidthTextField() {
		return widthTextField;
	}

	JComboBox getWidthTypes() {
		return widthTypes;
	}

	MCColumnLayoutModel getModel() {
		return model;
	}
}
