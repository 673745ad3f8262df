package com.zalralix.widgets.criteriaselector;

import com.zalralix.widgets.ContextMenus;
import com.zalralix.widgets.MJComboBox;
import com.zalralix.widgets.MJLabelButton;
import com.zalralix.widgets.MJMenu;
import com.zalralix.widgets.MJMenuItem;
import com.zalralix.widgets.MJPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//----------------------------------------------------------------------------------------------------------------------
// Class:       MJCriterion
//----------------------------------------------------------------------------------------------------------------------

/**
 * Graphical representation of an MCCriterion object.
 */
public class MJCriterion extends MJPanel {

	//----------------------------------------------------------------------------------------------------------------------
	// fields
	//----------------------------------------------------------------------------------------------------------------------

	/**
	 * Model by which user can interact with this panel
	 */
	private final MCCriterionModel model;

	/**
	 * Indicates whether or not the addAboveButton is visible
	 */
	private boolean isAddAboveButtonVisible = false;

	/**
	 * '+' button for adding hierarchically equal criteria above this one.
	 */
	private final MJLabelButton addAboveButton;

	/**
	 * '+' button for adding hierarchically equal criteria below this one. Always visible!
	 */
	private final MJLabelButton addBelowButton;

	/**
	 * '-' button for removing this criterion
	 */
	private final MJLabelButton removeButton;

	/**
	 * Combo box with operators for this criterion
	 */
	private final MJComboBox comboBox;

	/**
	 * Panel for input fields
	 */
	private final MJArgumentFields inputFields;

	//----------------------------------------------------------------------------------------------------------------------
	// constructors
	//----------------------------------------------------------------------------------------------------------------------

	/**
	 * Constructor. Sets up the buttons, the operator combo box and the input fields from the model.
	 */
	public MJCriterion(MCCriterionModel model) {
		super(new GridBagLayout());
		this.model = model;

		// The same model actions also back the context menu entries, so buttons and menu act
		// identically.
		addAboveButton = new MJLabelButton(model.getAddAboveAction(), true, false);
		addBelowButton = new MJLabelButton(model.getAddBelowAction(), true, false);
		removeButton = new MJLabelButton(model.getRemoveAction(), true, false);

		// Create the combo box:
		comboBox = new MJComboBox(model.getOperators(), true, true, model.getEnvironment().getStdEditMenu());
		Dimension size = comboBox.getPreferredSize();
		// The combo box is pinned to 100 pixels wide at its preferred height, so rows line up
		// regardless of the operator text.
		comboBox.setPreferredSize(new Dimension(100, size.height));
		comboBox.setMinimumSize(new Dimension(100, size.height));
		comboBox.setMaximumSize(new Dimension(100, size.height));
		// The initial selection is made before the action listener is added, so it is not written
		// back to the model.
		comboBox.setSelectedItem(model.getSelectedOperator());

		// Create the input fields:
		inputFields = new MJArgumentFields(model.getArgumentFieldsModel());

		// Add listeners to the combo:
		comboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object selectedObject = comboBox.getSelectedItem();
				// Items that are not MOperator, and null when nothing is selected, are ignored.
				if(selectedObject != null && selectedObject instanceof MOperator) {
					// The identity check breaks the loop between this listener and the selection
					// listener below. A model change sets the combo, and the combo fires an action
					// that would set the model again.
					if(model.getSelectedOperator() != selectedObject) {
						model.setSelectedOperator((MOperator) selectedObject);
					}
				}
			}
		});

		// When "operators" changes, update the combo box:
		model.getOperatorsModel().addDataListener(new ListDataListener() {
			@Override
			public void contentsChanged(ListDataEvent e) {
				// This assumes the combo box uses a DefaultComboBoxModel; any other model type
				// fails the cast.
				DefaultComboBoxModel combo_model = (DefaultComboBoxModel) comboBox.getModel();
				// Clearing drops the current selection. DefaultComboBoxModel then selects the
				// first operator added, which the action listener may pass on to the model.
				combo_model.removeAllElements();
				MOperator[] all_operators = model.getOperatorsModel().getOperators();
				for(int i=0; i<all_operators.length; i++) {
					combo_model.addElement(all_operators[i]);
				}
			}
			@Override
			public void intervalAdded(ListDataEvent e) {}
			@Override
			public void intervalRemoved(ListDataEvent e) {}
		});

		// When "selectedOperator" changes, update the combo box:
		model.getOperatorsModel().addSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// The identity check skips redundant updates and avoids re-entering the action
				// listener.
				if(comboBox.getSelectedItem() != model.getSelectedOperator()) {
					comboBox.setSelectedItem(model.getSelectedOperator());
				}
			}
		});

		layoutComponents();
		registerContextMenu();
	}

	//----------------------------------------------------------------------------------------------------------------------
	// private methods
	//----------------------------------------------------------------------------------------------------------------------

	private void registerContextMenu() {
		ContextMenus.Definition definition = new ContextMenus.Definition() {
			@Override
			public JMenu getMenu(JComponent component, Point point) {
				// A new menu is built each time one is requested, so it reflects the actions as
				// they are at that moment.
				MJMenu menu = new MJMenu();
				menu.add(new MJMenuItem(model.getAddAboveAction()));
				menu.add(new MJMenuItem(model.getAddBelowAction()));
				menu.add(new MJMenuItem(model.getRemoveAction()));
				return menu;
			}
		};
		ContextMenus.instance().registerContextMenu(this, definition, true);
	}

	private void layoutComponents() {
		// This is called again whenever the add-above visibility changes, so it must rebuild every
		// child from scratch.
		removeAll();
		GridBagLayout gridBag = (GridBagLayout) getLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		// Each button gets a 1-pixel gap on its right.
		c.insets = new Insets(0, 0, 0, 1);
		if (isAddAboveButtonVisible) {
			gridBag.addLayoutComponent(addAboveButton, c);
			add(addAboveButton);
		} else {
			// A spacer of the same preferred size stands in for the hidden button, so combo boxes
			// line up across rows.
			MJPanel spacer = new MJPanel();
			spacer.setPreferredSize(addAboveButton.getPreferredSize());
			gridBag.addLayoutComponent(spacer, c);
			add(spacer);
		}
		gridBag.addLayoutComponent(addBelowButton, c);
		add(addBelowButton);
		gridBag.addLayoutComponent(removeButton, c);
		add(removeButton);
		// A 3-pixel left gap separates the combo box and input fields from the buttons.
		c.insets = new Insets(0, 3, 0, 0);
		gridBag.addLayoutComponent(comboBox, c);
		add(comboBox);
		gridBag.addLayoutComponent(inputFields, c);
		add(inputFields);
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		MJPanel spacer = new MJPanel();
		gridBag.addLayoutComponent(spacer, c);
		add(spacer);
	}

	//----------------------------------------------------------------------------------------------------------------------
	// methods: public access
	//----------------------------------------------------------------------------------------------------------------------

	/**
	 * Indicates whether or not the addAboveButton is visible.
	 */
	public boolean isAddAboveButtonVisible() {
		return isAddAboveButtonVisible;
	}

	/**
	 * Sets whether or not the addAboveButton is visible.
	 */
	public void setAddAboveButtonVisible(boolean isAddAboveButtonVisible) {
		// The panel is relaid only on a real change, since each relayout removes and re-adds every
		// child.
		if (this.isAddAboveButtonVisible != isAddAboveButtonVisible) {
			this.isAddAboveButtonVisible = isAddAboveButtonVisible;
			layoutComponents();
			// A revalidate is needed after the child components are replaced.
			revalidate();
		}
	}

	//----------------------------------------------------------------------------------------------------------------------
	// methods: accessors
	//----------------------------------------------------------------------------------------------------------------------

	public MCCriterionModel getModel() {
		return model;
	}

	/**
	 * Gets the '+' button for adding hierarchically equal criteria above this one.
	 */
	MJLabelButton getAddAboveButton() {
		return addAboveButton;
	}

	/**
	 * Gets the '+' button for adding hierarchically equal criteria below this one.
	 */
	public MJLabelButton getAddBelowButton() {
		return addBelowButton;
	}

	/**
	 * Gets the comboBox in the criterion
	 */
	public MJComboBox getComboBox() {
		return comboBox;
	}

	/**
	 * Gets the panel for editing the input parameters in this criterion
	 */
	public MJArgumentFields getInputFields() {
		return inputFields;
	}

	/**
	 * Gets the '-' button for removing this criterion.
	 */
	MJLabelButton getRemoveButton() {
		return removeButton;
	}

}

//----------------------------------------------------------------------------------------------------------------------
// End of File
//----------------------------------------------------------------------------------------------------------------------
