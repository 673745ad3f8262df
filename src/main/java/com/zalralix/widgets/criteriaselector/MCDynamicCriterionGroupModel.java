package com.zalralix.widgets.criteriaselector;

import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MJDialog;
import com.zalralix.widgets.columnselector.MTreeNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.UIManager;

/** Model for CriterionGroup but where MFieldDefinition and operators are calculated based on the
 * selected element of a tree. */
public class MCDynamicCriterionGroupModel extends MCCriterionGroupModel {
	final MTreeNode rootNode;
	MTreeNode selectedNode;
	MTreeNode previousSelectedNode;
	private final MFieldSelector fieldSelector;
	private final Action addAboveAction;
	private final Action addBelowAction;
	private final Action removeAction;
	private final Action selectNewFieldAction;

	public MCDynamicCriterionGroupModel(
			final MTreeNode rootNode,
			final MTreeNode selectedNode,
			final MFieldSelector fieldSelector,
			final MEnvironment environmnet) {
		// Without a selected node, super gets a null field definition and null operators. The root
		// check below runs only after super returns.
		super(
				selectedNode != null ? selectedNode.getFieldDefinition() : null,
				selectedNode != null ? selectedNode.getOperators() : null,
				environmnet);
		if (rootNode == null) {
			throw new NullPointerException();
		}
		this.rootNode = rootNode;
		this.selectedNode = selectedNode;
		this.fieldSelector = fieldSelector;
		// Unlike the criterion actions, these are never disabled here. They only fire events
		// ADD_CRITERION_GROUP_ABOVE, ADD_CRITERION_GROUP_BELOW and REMOVE_CRITERION_GROUP for listeners to act on.
		addAboveAction = new AbstractAction(environmnet.getLocalizedMessages()
				.AddFieldAbove(),
				MJClientGUIUtils.getIcon("addAbove")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				fireEvent(MCriterionSelectorListener.MCCriterionSelectorEvent.ADD_CRITERION_GROUP_ABOVE);
			}
		};

		addBelowAction = new AbstractAction(environmnet.getLocalizedMessages()
				.AddFieldBelow(),
				MJClientGUIUtils.getIcon("addBelow")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				fireEvent(MCriterionSelectorListener.MCCriterionSelectorEvent.ADD_CRITERION_GROUP_BELOW);
			}
		};

		removeAction = new AbstractAction(environmnet.getLocalizedMessages()
				.RemoveField(),
				MJClientGUIUtils.getIcon("removeCriterion")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				fireEvent(MCriterionSelectorListener.MCCriterionSelectorEvent.REMOVE_CRITERION_GROUP);
			}
		};

		selectNewFieldAction = new AbstractAction(environmnet.getLocalizedMessages()
				.ReplaceCurrentField(),
				UIManager.getIcon("Island.openIcon")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// A null node, or a dialog closed by force, leaves the current field unchanged.
				try {
					final MTreeNode node = fieldSelector.getSelectedField(rootNode);
					if (node != null) {
						setSelectedNode(node);
					}
				} catch (final MJDialog.MJDialogForciblyClosed ex) {
					// Dialog was closed without a selection; keep the current field
				}
			}
		};

	}

	/**
	 * The copy keeps the root, selector and environment but starts with no selected node.
	 */
	public MCDynamicCriterionGroupModel(final MCDynamicCriterionGroupModel m) {
		this(m.getRootNode(), null, m.getFieldSelector(), m.getEnvironment());
	}

	MTreeNode getRootNode() {
		return rootNode;
	}

	/**
	 * Compares by identity, so reselecting the same node does nothing. n must not be null. The
	 * field definition and operators are both updated before DYNAMIC_FIELD_SELECTED fires, so listeners see the
	 * new state.
	 */
	void setSelectedNode(final MTreeNode n) {
		if (selectedNode != n) {
			previousSelectedNode = selectedNode;
			selectedNode = n;
			setFieldDefinition(selectedNode.getFieldDefinition());
			setOperators(selectedNode.getOperators());
			fireEvent(MCriterionSelectorListener.MCCriterionSelectorEvent.DYNAMIC_FIELD_SELECTED);
		}
	}

	private void fireEvent(final int type) {
		listeners
		.fireChanged(new MCriterionSelectorListener.MCCriterionSelectorEvent(this, type));
	}

	MTreeNode getSelectedNode() {
		return selectedNode;
	}

	MTreeNode getPreviousSelectedNode() {
		return previousSelectedNode;
	}

	public MFieldSelector getFieldSelector() {
		return fieldSelector;
	}

	public Action getAddAboveAction() {
		return addAboveAction;
	}

	public Action getAddBelowAction() {
		return addBelowAction;
	}

	public Action getRemoveAction() {
		return removeAction;
	}

	public Action getSelectNewFieldAction() {
		return selectNewFieldAction;
	}
}
