package com.zalralix.widgets.criteriaselector;

import com.zalralix.util.MJComponentUtil;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJLabelButton;
import com.zalralix.widgets.MJPanel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

//----------------------------------------------------------------------------------------------------------------------
// Class:  MJCriterionGroup
//----------------------------------------------------------------------------------------------------------------------

/**
 * A graphical representation of an MCCriterionGroup object.
 */
public class MJCriterionGroup extends MJPanel {

	//----------------------------------------------------------------------------------------------------------------------
	// fields
	//----------------------------------------------------------------------------------------------------------------------

	/**
	 * Model by which user can interact with the this content
	 */
	private final MCCriterionGroupModel model;

	/**
	 * Criterions in this criterion group
	 */
	private final ArrayList<MJCriterion> criterions;

	/**
	 * Initial content shown when no criterions are in existence.
	 */
	private final MJPanel initialContent;

	/**
	 * The button to add a first criterion when no criterions exist
	 */
	private MJLabelButton addCriterionButton;

	/**
	 * Layout manager used to layout the criterions and labels inside the panel.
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
	 * Creates a criterion group panel showing the criterions of the given model
	 */
	public MJCriterionGroup(MCCriterionGroupModel model) {
		super(new GridBagLayout());

		gridBag = (GridBagLayout) getLayout();
		c = new GridBagConstraints();
		// gridx is fixed at 0 and gridy is left relative, so criteria stack in one column, top to
		// bottom.
		c.gridx = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1;
		c.weighty = 1;
		c.insets = new Insets(0, 0, 0, 0);

		this.model = model;
		criterions = new ArrayList<MJCriterion>();
		// This must follow the model assignment, because createInitialContent reads model. It also
		// sets addCriterionButton as a side effect.
		initialContent = createInitialContent();

		model.addListener(new MCriterionSelectorListener() {

			@Override
			public void handleEvent(MCCriterionSelectorEvent event) {
				int type = event.getType();
				int index = event.getCriterionIndex();
				switch (type) {
				case MCCriterionSelectorEvent.CRITERION_ADDED:
					// The new criterion is inserted at the model's index, so the view list keeps
					// model order. The index must lie between 0 and the current size.
					criterions.add(index, new MJCriterion(model.getCriterion(index)));
					layoutComponents();
					break;
				case MCCriterionSelectorEvent.CRITERION_REMOVED:
					// This removes by position, so the index must be valid in the view list.
					criterions.remove(index);
					layoutComponents();
					break;
				}
			}
		});

		// The initial criteria are built after the listener is in place, matching the model at
		// this point.
		for (int i = 0; i < model.getCriterionCount(); i++)
			criterions.add(new MJCriterion(model.getCriterion(i)));

		layoutComponents();
	}

	//----------------------------------------------------------------------------------------------------------------------
	// private methods
	//----------------------------------------------------------------------------------------------------------------------

	private void layoutComponents() {
		removeAll();
		// An empty group shows the initial content, with its add button and help text, instead of
		// criteria.
		if (criterions.size() == 0) {
			gridBag.addLayoutComponent(initialContent, c);
			add(initialContent);
		} else
			for (int i = 0; i < criterions.size(); i++) {
				MJCriterion criterion = criterions.get(i);
				// Only the first row shows the add-above button. It is recomputed on every
				// relayout, because an insert or a removal can change which row is first.
				criterion.setAddAboveButtonVisible(i == 0);
				gridBag.addLayoutComponent(criterion, c);
				add(criterion);
			}
		MJComponentUtil.revalidateParent(this);
	}

	MJPanel createInitialContent() {
		MJPanel initialContent = new MJPanel(new GridBagLayout());
		GridBagLayout gridBag = (GridBagLayout) initialContent.getLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.fill = GridBagConstraints.VERTICAL;
		addCriterionButton = new MJLabelButton(model.getAddFirstCriterionAction(), true, false);
		// The border uses the look and feel's table grid color.
		addCriterionButton.setBorder(BorderFactory.createLineBorder(UIManager.getColor("Table.gridColor")));
		gridBag.addLayoutComponent(addCriterionButton, c);
		initialContent.add(addCriterionButton);
		// A 7-pixel left gap separates the arrow and the help text from the button.
		c.insets = new Insets(0, 7, 0, 0);
		// The arrow label points back at the add button beside it.
		MJLabel label = new MJLabel("<-");
		label.setFont(new Font("Monospaced", Font.BOLD, 10));
		gridBag.addLayoutComponent(label, c);
		initialContent.add(label);
		label = new MJLabel(model.getEnvironment().getLocalizedMessages().AddCriterionHelp());
		gridBag.addLayoutComponent(label, c);
		initialContent.add(label);
		return initialContent;
	}

	//----------------------------------------------------------------------------------------------------------------------
	// methods: public access
	//----------------------------------------------------------------------------------------------------------------------

	/**
	 * Gets number of criterions in the group
	 */
	public int getCriterionCount() {
		return criterions.size();
	}

	/**
	 * Gets a criterion from the group, given index
	 */
	public MJCriterion getCriterion(int index) {
		return criterions.get(index);
	}

	public MCCriterionGroupModel getModel() {
		return model;
	}

	/**
	 * Gets the add criterion button which is only present if the group is empty
	 */
	MJLabelButton getAddCriterionButton() {
		return addCriterionButton;
	}

	/**
	 * Gets the panel, which is the content of the group, which is only displayed when the group is empty.
	 */
	MJPanel getInitialContent() {
		return initialContent;
	}

}

//----------------------------------------------------------------------------------------------------------------------
// End of File
//----------------------------------------------------------------------------------------------------------------------
