/*
 * Shows one criterion island: a header that opens and closes it, then a grid of rows, each made of
 * a field panel, a criterion group view and a stretching filler. The two ArrayLists mirror the
 * model's list of group models and are updated from its add and remove events. After every change
 * or open/close, layoutComponents rebuilds the grid. When there are no rows and the model offers
 * an add-first action, a help row replaces the grid. The selector reads each island's preferred
 * column widths and pushes back common widths through two hidden panels so rows in every island
 * line up.
 */
package com.zalralix.widgets.criteriaselector;

import com.zalralix.util.MJComponentUtil;
import com.zalralix.widgets.ContextMenus;
import com.zalralix.widgets.MCIslandOpenCloseModel;
import com.zalralix.widgets.MJDefaultIsland;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJLabelButton;
import com.zalralix.widgets.MJMenu;
import com.zalralix.widgets.MJMenuItem;
import com.zalralix.widgets.MJPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MJCriterionIsland extends MJPanel {

	private final MCCriterionIslandModel model;
	private MJDefaultIsland.TitleAndButtonPanel islandHeaderPanel;
	private MJPanel criterionPanel;
	private MJPanel helpPanel;
	/**
	 * Parallel with criterionGroups: index i in both lists is built from the same group model, and
	 * they are always added and removed in pairs so their sizes match.
	 */
	private final ArrayList<MJFieldPanel> fieldPanels;
	private final ArrayList<MJCriterionGroup> criterionGroups;
	private MJLabel arrowLabel;
	private MJLabel helpLabel;
	/**
	 * Null until the help panel is first built; a new button replaces it on each rebuild.
	 */
	private MJLabelButton addFirstFieldButtton;
	/**
	 * Placed in the last grid row under columns 0 and 1. A GridBag column is at least as wide as
	 * its widest component, so their preferred widths set the minimum column widths.
	 */
	private final MJPanel panel1 = new MJPanel();
	private final MJPanel panel2 = new MJPanel();

	MJCriterionIsland(final MCCriterionIslandModel model) {
		super(new GridBagLayout());
		this.fieldPanels = new ArrayList<MJFieldPanel>();
		this.criterionGroups = new ArrayList<MJCriterionGroup>();
		this.model = model;
		final MCIslandOpenCloseModel iocm = model.getIslandOpenCloseModel();
		// Opening or closing only changes the layout; the row views are kept either way.
		iocm.addActionListener(new MCIslandOpenCloseModel.ActionListener() {
			@Override
			public void islandClosed() {
				layoutComponents(false);
			}

			@Override
			public void islandOpened() {
				layoutComponents(true);
			}
		});
		model.addListDataListener(new ListDataListener() {
			@Override
			public void intervalAdded(final ListDataEvent e) {
				// The new view is inserted at the same index as the model element, keeping the
				// lists in model order.
				final int index = e.getIndex0();
				// The cast throws ClassCastException if the model holds any other element type.
				addLabelAndCriterionGroup(index, (MCCriterionGroupModel) model.getElementAt(index));
				layoutComponents(iocm.isOpen());
			}

			@Override
			public void intervalRemoved(final ListDataEvent e) {
				final int index = e.getIndex0();
				removeLabelAndCriterionGroup(index);
				layoutComponents(iocm.isOpen());
			}

			@Override
			public void contentsChanged(final ListDataEvent e) {}
		});
		for (int i = 0; i < model.getElementCount(); i++) {
			addLabelAndCriterionGroup(i, (MCCriterionGroupModel) model.getElementAt(i));
		}
		// Must run before layoutComponents, which uses criterionPanel and the labels created here.
		createGUI();
		layoutComponents(iocm.isOpen());
	}

	private void createGUI() {
		// addLayoutComponent stores a copy of the constraints, so the same object can be changed
		// for the next component. The plain add afterwards does not replace them.
		final GridBagLayout gridBag = (GridBagLayout) getLayout();
		final GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0d;
		// gridx 0 with the default relative gridy stacks the header above the criterion panel.
		c.gridx = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		this.islandHeaderPanel = new MJDefaultIsland.TitleAndButtonPanel(model.getIslandOpenCloseModel(), model.getTitle());
		gridBag.addLayoutComponent(this.islandHeaderPanel, c);
		add(this.islandHeaderPanel);
		this.criterionPanel = createCriterionPanel();
		c.insets = new Insets(0, 0, 5, 0);
		gridBag.addLayoutComponent(this.criterionPanel, c);
		add(this.criterionPanel);
		// Both labels are created once and reused by every help panel that is built later.
		this.arrowLabel = new MJLabel("<-");
		this.arrowLabel.setFont(new Font("Monospaced", Font.BOLD, 10));
		this.helpLabel = new MJLabel(model.getEnvironment().getLocalizedMessages().AddFieldHelp());
	}

	/**
	 * Rebuilds the criterion panel from scratch, and a closed island leaves it empty. The help
	 * panel replaces the rows only when there are no rows and the model has an add-first action.
	 * With no rows and no action, the panel holds only the column width panels.
	 */
	private void layoutComponents(final boolean isOpen) {
		this.criterionPanel.removeAll();
		if (isOpen) {
			final GridBagLayout gridBag = (GridBagLayout) this.criterionPanel.getLayout();
			final GridBagConstraints c = new GridBagConstraints();

			// An open island with no rows and no add-first action falls through to the else
			// branch. The loop then adds nothing and only the width panels are placed.
			if ((this.fieldPanels.size() == 0) && (this.model.getAddFirstDynamicCriterionGroupAction() != null)) {
				c.anchor = GridBagConstraints.NORTHWEST;
				c.weighty = 1.0d;
				c.weightx = 1.0d;
				// fill NONE with both weights at 1 keeps the help panel at its preferred size in
				// the top-left corner.
				c.fill = GridBagConstraints.NONE;
				this.helpPanel = createHelpPanel();
				gridBag.addLayoutComponent(this.helpPanel, c);
				this.criterionPanel.add(this.helpPanel);
			} else {
				c.anchor = GridBagConstraints.NORTHWEST;
				c.fill = GridBagConstraints.HORIZONTAL;
				for (int i = 0; i < this.fieldPanels.size(); i++) {
					// With gridx set and gridy left relative, each component goes to the first
					// free row of its column. So row i holds field panel i, group i and a filler.
					c.gridx = 0;
					c.insets = new Insets(5, 5, 0, 0);
					final MJFieldPanel fieldPanel = this.fieldPanels.get(i);
					// Add above button should only be displayed for the first
					// field panel
					fieldPanel.setAddAboveButtonVisible(i == 0);
					gridBag.addLayoutComponent(fieldPanel, c);
					this.criterionPanel.add(fieldPanel);
					c.gridx = 1;
					c.insets = new Insets(5, 0, 0, 0);
					final MJCriterionGroup criterionGroup = this.criterionGroups.get(i);
					gridBag.addLayoutComponent(criterionGroup, c);
					this.criterionPanel.add(criterionGroup);
					// The filler has weightx 1, so it takes all spare width and columns 0 and 1
					// stay at their preferred widths. weightx is reset to 0 so the next row's
					// field panel and group get none.
					c.gridx = 2;
					c.weightx = 1.0d;
					final MJPanel filler = new MJPanel();
					gridBag.addLayoutComponent(filler, c);
					this.criterionPanel.add(filler);
					c.weightx = 0.0d;
				}
				// The width panels use the same left inset as the field panels, so a width W makes
				// column 0 exactly as wide as a field panel of width W. Example: field panels of
				// 120 and W 150 give a 150-wide column plus inset.
				c.gridx = 0;
				c.insets = new Insets(0, 5, 0, 0);
				gridBag.addLayoutComponent(this.panel1, c);
				this.criterionPanel.add(this.panel1);
				c.gridx = 1;
				c.insets = new Insets(0, 0, 0, 0);
				gridBag.addLayoutComponent(this.panel2, c);
				this.criterionPanel.add(this.panel2);
			}
		}
		MJComponentUtil.revalidateParent(this);
	}

	/**
	 * The index must be valid, or remove throws IndexOutOfBoundsException. The grid still shows
	 * the old views until the caller relays out.
	 */
	private void removeLabelAndCriterionGroup(final int index) {
		this.fieldPanels.remove(index);
		this.criterionGroups.remove(index);
	}

	private void addLabelAndCriterionGroup(final int index, final MCCriterionGroupModel criterionGroupModel) {
		this.fieldPanels.add(index, new MJFieldPanel(criterionGroupModel));
		this.criterionGroups.add(index, new MJCriterionGroup(criterionGroupModel));
	}

	/**
	 * All three parts are in row 0 with relative gridx, so they run left to right in add order.
	 * Each has weightx 1, so spare width is shared among them.
	 */
	private MJPanel createHelpPanel() {
		final MJPanel panel = new MJPanel(new GridBagLayout());
		final GridBagLayout gl = (GridBagLayout) panel.getLayout();
		final GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0d;
		this.addFirstFieldButtton = new MJLabelButton(this.model.getAddFirstDynamicCriterionGroupAction(), true, false);
		c.insets = new Insets(5, 5, 0, 0);
		gl.addLayoutComponent(this.addFirstFieldButtton, c);
		panel.add(this.addFirstFieldButtton);
		gl.addLayoutComponent(this.arrowLabel, c);
		panel.add(this.arrowLabel);
		gl.addLayoutComponent(this.helpLabel, c);
		panel.add(this.helpLabel);
		return panel;
	}

	private MJPanel createCriterionPanel() {
		return new MJPanel(new GridBagLayout());
	}

	MCCriterionIslandModel getModel() {
		return this.model;
	}

	/**
	 * Widest preferred width among the field panels, 0 when there are none. Example: widths 120
	 * and 140 give 140.
	 */
	public int getPreferredFieldPanelWidth() {
		int result = 0;
		for (int i = 0; i < this.fieldPanels.size(); i++) {
			final MJFieldPanel fieldPanel = this.fieldPanels.get(i);
			result = Math.max(fieldPanel.getPreferredSize().width, result);
		}
		return result;
	}

	/**
	 * A height of 1 keeps the width row almost invisible. The width takes effect on the next
	 * layout.
	 */
	public void setPreferredFieldPanelWidth(final int width) {
		this.panel1.setPreferredSize(new Dimension(width, 1));
	}

	public int getPreferredCriterionGroupWidth() {
		int result = 0;
		for (int i = 0; i < this.criterionGroups.size(); i++) {
			final MJCriterionGroup criterionGroup = this.criterionGroups.get(i);
			result = Math.max(criterionGroup.getPreferredSize().width, result);
		}
		return result;
	}

	public void setPreferredCriterionGroupWidth(final int width) {
		this.panel2.setPreferredSize(new Dimension(width, 1));
	}

	MJPanel getCriterionPanel() {
		return this.criterionPanel;
	}

	MJDefaultIsland.TitleAndButtonPanel getIslandHeaderPanel() {
		return this.islandHeaderPanel;
	}

	/**
	 * Null until the help panel has been built at least once.
	 */
	public MJLabelButton getAddFirstFieldButtton() {
		return this.addFirstFieldButtton;
	}

	public MJCriterionGroup getCriterionGroup(final int i) {
		return this.criterionGroups.get(i);
	}

	public int getCriterionGroupCount() {
		return this.criterionGroups.size();
	}

	public int getFieldPanelCount() {
		return this.fieldPanels.size();
	}

	public MJFieldPanel getFieldPanel(final int index) {
		return this.fieldPanels.get(index);
	}

	MJPanel getHelpPanel() {
		return this.helpPanel;
	}

	/**
	 * Valid only after createGUI has built the header panel.
	 */
	MJLabelButton getOpenButton() {
		return getIslandHeaderPanel().getOpenButton();
	}

	/**
	 * Row header for one criterion group. For a dynamic group model it shows add-above, add-below
	 * and remove buttons, the title and a select-new-field button, and it gets a context menu. Any
	 * other model shows only the title.
	 */
	public static class MJFieldPanel extends MJPanel {

		private final MCCriterionGroupModel criterionGroup;
		/**
		 * Starts false, so the first layout puts a filler where the add-above button would be.
		 */
		private boolean isAddAboveButtonVisible;
		private final MJLabel fieldLabel;
		/**
		 * These buttons stay null when the group model is not dynamic.
		 */
		private MJLabelButton addAboveButton;
		private MJLabelButton addBelowButton;
		private MJLabelButton removeButton;
		private MJLabelButton selectNewFieldButton;

		MJFieldPanel(final MCCriterionGroupModel criterionGroup) {
			super(new GridBagLayout());
			this.isAddAboveButtonVisible = false;
			this.criterionGroup = criterionGroup;
			this.fieldLabel = new MJLabel(criterionGroup.getTitle());
			if (criterionGroup instanceof MCDynamicCriterionGroupModel) {
				final MCDynamicCriterionGroupModel dcgm = (MCDynamicCriterionGroupModel) criterionGroup;
				this.addAboveButton = new MJLabelButton(dcgm.getAddAboveAction(), true, false);
				this.addBelowButton = new MJLabelButton(dcgm.getAddBelowAction(), true, false);
				this.removeButton = new MJLabelButton(dcgm.getRemoveAction(), true, false);
				this.selectNewFieldButton = new MJLabelButton(dcgm.getSelectNewFieldAction(), true, false);
				// Only DYNAMIC_FIELD_SELECTED events update the title label; all other event types
				// are ignored.
				dcgm.addListener(new MCriterionSelectorListener() {
					@Override
					public void handleEvent(final MCCriterionSelectorEvent event) {
						if (event.getType() == MCCriterionSelectorEvent.DYNAMIC_FIELD_SELECTED) {
							MJFieldPanel.this.fieldLabel.setText(dcgm.getTitle());
							return;
						}
					}
				});
				registerContextMenu(dcgm);
			}
			layoutComponents();
		}
		
		private void registerContextMenu(final MCDynamicCriterionGroupModel criterionGroup) {
			final ContextMenus.Definition menu = new ContextMenus.Definition() {
				@Override
				public JMenu getMenu(final JComponent component, final Point point) {
					// A new menu is built on every request, and its items use the same actions as
					// the row's buttons.
					final MJMenu menu = new MJMenu();
					menu.add(new MJMenuItem(criterionGroup.getAddAboveAction()));
					menu.add(new MJMenuItem(criterionGroup.getAddBelowAction()));
					menu.add(new MJMenuItem(criterionGroup.getRemoveAction()));
					menu.addSeparator();
					menu.add(new MJMenuItem(criterionGroup.getSelectNewFieldAction()));
					return menu;
				} 
			};
			ContextMenus.instance().registerContextMenu(this, menu, true);
		}


		private void layoutComponents() {
			// Called again whenever add-above visibility changes, so the row is rebuilt from
			// scratch.
			removeAll();
			final GridBagLayout gridBag = (GridBagLayout) getLayout();
			final GridBagConstraints c = new GridBagConstraints();
			// gridy 0 with relative gridx lays the components out left to right in one row, in add
			// order.
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			if (this.criterionGroup instanceof MCDynamicCriterionGroupModel) {
				c.insets = new Insets(0, 0, 0, 1);
				if (isAddAboveButtonVisible()) {
					gridBag.addLayoutComponent(this.addAboveButton, c);
					add(this.addAboveButton);
				} else {
					// The filler takes the button's preferred size so the label keeps the same x
					// position whether or not the button is shown.
					final MJPanel fillerPanel = new MJPanel();
					fillerPanel.setPreferredSize(this.addAboveButton.getPreferredSize());
					gridBag.addLayoutComponent(fillerPanel, c);
					add(fillerPanel);
				}
				gridBag.addLayoutComponent(this.addBelowButton, c);
				add(this.addBelowButton);
				gridBag.addLayoutComponent(this.removeButton, c);
				add(this.removeButton);
				c.insets = new Insets(0, 5, 0, 5);
				c.fill = GridBagConstraints.HORIZONTAL;
				// The label takes all spare width, which pushes the select-new-field button to the
				// right edge.
				c.weightx = 1.0d;
				gridBag.addLayoutComponent(this.fieldLabel, c);
				add(this.fieldLabel);
				c.fill = GridBagConstraints.NONE;
				c.weightx = 0;
				c.anchor = GridBagConstraints.EAST;
				gridBag.addLayoutComponent(this.selectNewFieldButton, c);
				add(this.selectNewFieldButton);
			} else {
				c.weightx = 1;
				gridBag.addLayoutComponent(this.fieldLabel, c);
				add(this.fieldLabel);
			}
		}

		public boolean isAddAboveButtonVisible() {
			return this.isAddAboveButtonVisible;
		}

		public void setAddAboveButtonVisible(final boolean isAddAboveButtonVisible) {
			// Relays out only when the value actually changes, so repeated calls with the same
			// value cost nothing.
			if (this.isAddAboveButtonVisible != isAddAboveButtonVisible) {
				this.isAddAboveButtonVisible = isAddAboveButtonVisible;
				layoutComponents();
			}
		}

		public MJLabelButton getAddAboveButton() {
			return this.addAboveButton;
		}

		public MJLabelButton getAddBelowButton() {
			return this.addBelowButton;
		}

		MJLabel getFieldLabel() {
			return this.fieldLabel;
		}

		public MJLabelButton getRemoveButton() {
			return this.removeButton;
		}

		public MJLabelButton getSelectNewFieldButton() {
			return this.selectNewFieldButton;
		}
	}
}
