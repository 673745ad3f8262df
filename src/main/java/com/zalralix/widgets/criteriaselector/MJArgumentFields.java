package com.zalralix.widgets.criteriaselector;

import com.zalralix.util.MJComponentUtil;
import com.zalralix.widgets.MJBooleanCheckBoxField;
import com.zalralix.widgets.MJEnumerationComboBoxField;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJPanel;
import com.zalralix.widgets.MJVerifiedTextField;
import com.zalralix.widgets.models.MValueField;
import com.zalralix.widgets.models.implementations.MCBooleanField;
import com.zalralix.widgets.models.implementations.MCEnumerationField;
import com.zalralix.widgets.models.implementations.MCVerifiedField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

//----------------------------------------------------------------------------------------------------------------------
// Class:       MJArgumentFields
//----------------------------------------------------------------------------------------------------------------------

/**
 * A panel that contains a sequence of zero, one, two, or more input fields to be
 * used as arguments to a search restriction. An input field is a desired user
 * input of some kind, such as a boolean field or other field for entering
 * some value.  Between each neighboring pair of input fields, a
 * '-' label is placed, to indicate that the argument to the restriction
 * is to be a closed interval.
 * <p>
 * Users should rather interact with the model to update the content of this class,
 * which ensures correct indices and layout.
 */
public class MJArgumentFields extends MJPanel {

	//----------------------------------------------------------------------------------------------------------------------
	// fields
	//----------------------------------------------------------------------------------------------------------------------

	/**
	 * A model by means of which the user interacts with this panel
	 */
	private final MCArgumentFieldsModel model;

	/**
	 * Input fields contained within this panel.
	 */
	private final ArrayList<JComponent> inputFields;

	/**
	 * Layout manager used to layout the input fields and labels
	 * inside the panel.
	 */
	private final GridBagLayout gridBag;

	/**
	 * Constraints
	 */
	private final GridBagConstraints c;

	//----------------------------------------------------------------------------------------------------------------------
	// constructors
	//----------------------------------------------------------------------------------------------------------------------

	/**
	 * Constructs a panel
	 */
	public MJArgumentFields(MCArgumentFieldsModel model) {
		super(new GridBagLayout());

		// The layout created in the super call is kept so constraints can be registered on it
		// directly.
		gridBag = (GridBagLayout) getLayout();
		c = new GridBagConstraints();
		// gridy is fixed at 0 and gridx is left relative, so fields and separators form one row,
		// left to right. Both weights are 1, so extra space is shared between them.
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1;
		c.weighty = 1;

		this.model = model;
		// The handler uses inputFields, which is assigned only further down. It relies on no event
		// arriving before the constructor has finished.
		model.addListener(new MCriterionSelectorListener() {
			@Override
			public void handleEvent(MCCriterionSelectorEvent event) {
				// This is -1 unless the event names an argument.
				int index = event.getArgumentIndex();
				switch (event.getType()) {
				case MCCriterionSelectorEvent.ARGUMENT_ADDED:
					// The new field is always appended, and index is used only to read the model.
					// The list stays in step with the model only while arguments are added at the
					// end.
					inputFields.add(createInputField(index));
					layoutComponents();
					break;
				case MCCriterionSelectorEvent.ARGUMENT_REMOVED:
					// This removes by position, so the index must be a valid position in the list.
					inputFields.remove(index);
					layoutComponents();
					break;
				case MCCriterionSelectorEvent.FIELD_DEFINITION_CHANGED:
					// A change of field definition can change the value field type, and with it
					// the kind of component. So every field is rebuilt rather than patched.
					createInputFields();
					layoutComponents();
					break;
				}
			}
		});
		inputFields = new ArrayList<JComponent>();
		createInputFields();
		layoutComponents();
	}

	//----------------------------------------------------------------------------------------------------------------------
	// private methods
	//----------------------------------------------------------------------------------------------------------------------

	private void createInputFields() {
		// Clearing first keeps repeated rebuilds from duplicating fields. A count of zero leaves
		// the panel empty.
		inputFields.clear();
		for (int i = 0; i < model.getArgumentFieldCount(); i++)
			inputFields.add(createInputField(i));
	}

	/**
	 * Creates a constant value input field field for inserting into the input field panel at the
	 * specified index.
	 */
	private JComponent createInputField(int index) {
		MValueField valueField = model.getArgumentField(index).getValueField();
		JComponent inputField = null;
		if (valueField instanceof MCBooleanField) {
			MCBooleanField f = (MCBooleanField) valueField;
			// The same value field object serves as each of the model roles the widget takes.
			inputField = new MJBooleanCheckBoxField(f, f, f);
		} else if (valueField instanceof MCEnumerationField) {
			MCEnumerationField f = (MCEnumerationField) valueField;
			inputField = new MJEnumerationComboBoxField(f, f, f, model.getEnvironment().getLocalizedMessages(), null, true,
					model.getEnvironment().getStdEditMenu());
		} else if (valueField instanceof MCVerifiedField) {
			MCVerifiedField f = (MCVerifiedField) valueField;
			inputField = new MJVerifiedTextField(f, f, f, f, f, model.getEnvironment().getLocalizedMessages(),
					model.getEnvironment().getGlobalDataModel(), null, model.getEnvironment().getGlobalDataModel().getAlertPreferences(),
					model.getEnvironment().getGlobalDataModel().getPreferences(), true, model.getEnvironment().getStdEditMenu());
		} else
			throw new InternalError("Unexpected value field type");
		// Check boxes keep their natural size. Other fields are pinned to 150 pixels wide at their
		// preferred height. Setting minimum, preferred and maximum to the same size stops
		// GridBagLayout from stretching or shrinking them.
		if (!(inputField instanceof MJBooleanCheckBoxField)) {
			Dimension size = inputField.getPreferredSize();
			inputField.setPreferredSize(new Dimension(150, size.height));
			inputField.setMinimumSize(new Dimension(150, size.height));
			inputField.setMaximumSize(new Dimension(150, size.height));
		}
		return inputField;
	}

	private void layoutComponents() {
		// The panel is rebuilt from scratch on every change, and separator labels are created anew
		// each time.
		removeAll();
		for (int i = 0; i < inputFields.size(); i++) {
			JComponent inputField = inputFields.get(i);
			// GridBagLayout stores a copy of c here. The following add() without constraints
			// leaves that copy in place, so the shared c can be reused for every component.
			gridBag.addLayoutComponent(inputField, c);
			add(inputField);
			// Separators go only between neighbours: n fields get n-1 labels. For example, two
			// fields give field, "-", field.
			if (i != (inputFields.size() - 1)) {
				MJLabel separatorLabel = new MJLabel("-");
				gridBag.addLayoutComponent(separatorLabel, c);
				add(separatorLabel);
			}
		}
		MJComponentUtil.revalidateParent(this);
		// Request focus for the first input field later on the event dispatching thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The count is checked when the task runs, because the list may be empty or may
				// have changed by then.
				if(getInputFieldCount()>0) {
				    getInputField(0).requestFocusInWindow();
				}
			}
		});
	}

	//----------------------------------------------------------------------------------------------------------------------
	// methods: package access
	//----------------------------------------------------------------------------------------------------------------------

	MCArgumentFieldsModel getModel() {
		return model;
	}

	//----------------------------------------------------------------------------------------------------------------------
	// methods: public access
	//----------------------------------------------------------------------------------------------------------------------

	/**
	 * Gets the number of input fields in this panel
	 */
	public int getInputFieldCount() {
		return inputFields.size();
	}

	/**
	 * Gets the input field at the specified index
	 */
	public JComponent getInputField(int i) {
		return inputFields.get(i);
	}

}

//----------------------------------------------------------------------------------------------------------------------
// End of File
//----------------------------------------------------------------------------------------------------------------------
