/*
 * Extends the default island so that each criterion group added to it is watched for requests to
 * add a group above or below it, or to remove it. For an add request from a dynamic group, the
 * group's field selector is asked for a field, and the group is copied. The copy is pointed at
 * that field, given one criterion and inserted next to the source. Each group event is then
 * re-fired with the group's index, and adding or removing any element fires CRITERION_GROUP_ADDED
 * or CRITERION_GROUP_REMOVED.
 */
package com.zalralix.widgets.criteriaselector;

import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MListenerSupport;
import com.zalralix.widgets.MCDefaultIslandModel;
import com.zalralix.widgets.columnselector.MTreeNode;
import com.zalralix.widgets.criteriaselector.MCriterionSelectorListener.MCCriterionSelectorEvent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * An island with criterion-elements.
 */

public class MCCriterionIslandModel extends MCDefaultIslandModel {
	/**
	 * Created on first request once a root node and a field selector are both set; null until
	 * then.
	 */
	private Action addFirstDynamicCriterionGroupAction;
	private final MEnvironment environment;
	private MTreeNode rootNode;
	private MFieldSelector fieldSelector;
	private final MListenerSupport listeners;

	public MCCriterionIslandModel(String title, String name, boolean open, MEnvironment environment) {
		super(title, name, open);
		this.environment=environment;
		listeners=new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(Object listener, Object event) {
				((MCriterionSelectorListener)listener).handleEvent((MCCriterionSelectorEvent)event);
			}
		});
	}

	public void setRootNode(MTreeNode rootNode) {
		this.rootNode=rootNode;
	}

	public MTreeNode getRootNode() {
		return rootNode;
	}

	public void setFieldSelector(MFieldSelector fieldSelector) {
		this.fieldSelector=fieldSelector;
	}

	public MFieldSelector getFieldSelector() {
		return fieldSelector;
	}

	@Override
	public void addElement(int index, Object element) {
		// Only criterion groups are watched; other elements are added and announced without a
		// listener.
		if (element instanceof MCCriterionGroupModel) {
			final MCCriterionGroupModel criterionGroup=(MCCriterionGroupModel)element;
			criterionGroup.addListener(new MCriterionSelectorListener() {
				@Override
				public void handleEvent(MCCriterionSelectorEvent event) {
					// The group's position is looked up when the event arrives, so it reflects
					// groups inserted or removed since this one was added.
					int index=indexOfElement(criterionGroup);

					int evtType=event.getType();
					switch (evtType) {
						// add a criterion group above or below
						case MCCriterionSelectorEvent.ADD_CRITERION_GROUP_ABOVE:
						case MCCriterionSelectorEvent.ADD_CRITERION_GROUP_BELOW:
							if (criterionGroup instanceof MCDynamicCriterionGroupModel) {
								MCDynamicCriterionGroupModel criterionGroup2=(MCDynamicCriterionGroupModel)criterionGroup;
								try {
									// A null node means no field was chosen and no group is added;
									// a forcibly closed dialog is likewise ignored.
									MTreeNode node=criterionGroup2.getFieldSelector().getSelectedField(criterionGroup2.getRootNode());
									if (node!=null) {
										MCDynamicCriterionGroupModel criterionGroup3=new MCDynamicCriterionGroupModel(criterionGroup2);
										criterionGroup3.setSelectedNode(node);
										// Through this nested addElement, the copy gets its own
										// listener and its CRITERION_GROUP_ADDED event is fired
										// before the triggering event is forwarded.
										criterionGroup3.addCriterion(0);
										if (evtType==MCCriterionSelectorEvent.ADD_CRITERION_GROUP_ABOVE) {
											addElement(index, criterionGroup3);
										} else {
											addElement(index+1, criterionGroup3);
										}
									}
								} catch (MJDialog.MJDialogForciblyClosed e) {}
							}
							break;

						// remove this criterion group
						case MCCriterionSelectorEvent.REMOVE_CRITERION_GROUP:
							remove(index);
							break;
					}

					MCCriterionIslandModel.this.notifyListeners(event, index);
				}
			});
		}
		super.addElement(index, element);
		// The index is read back after insertion, so the event carries the element's actual
		// position.
		notifyListeners(new MCCriterionSelectorEvent(this, MCCriterionSelectorEvent.CRITERION_GROUP_ADDED), indexOfElement(element));
	}

	@Override
	public void remove(int index) {
		super.remove(index);
		// Fired with the index the element had before removal.
		notifyListeners(new MCCriterionSelectorEvent(this, MCCriterionSelectorEvent.CRITERION_GROUP_REMOVED), index);
	}

	public MEnvironment getEnvironment() {
		return environment;
	}

	public boolean isSubstituted() {
		// Returns false while no root node is set.
		return rootNode!=null?rootNode.isSubstituted():false;
	}

	private void notifyListeners(MCCriterionSelectorEvent event, int criterionGroupIndex) {
		event.setCriterionGroupIndex(criterionGroupIndex);
		listeners.fireChanged(event);
	}

	public Action getAddFirstDynamicCriterionGroupAction() {
		if (addFirstDynamicCriterionGroupAction==null && rootNode!=null && fieldSelector!=null) {
			addFirstDynamicCriterionGroupAction=new AbstractAction(environment.getLocalizedMessages().AddField(),
						MJClientGUIUtils.getIcon("addCriterion")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The conditions are checked again when the action runs, because the root node
					// or selector may have been replaced or the island filled in the meantime; the
					// action always reads their current values.
					if (getElementCount()==0 && rootNode!=null && fieldSelector!=null) {
						try {
							MTreeNode selectedField=fieldSelector.getSelectedField(rootNode);
							if (selectedField!=null) {
								MCDynamicCriterionGroupModel criterionGroup=new MCDynamicCriterionGroupModel(rootNode,
											selectedField,
											fieldSelector,
											environment);
								criterionGroup.addCriterion(0);
								addElement(0, criterionGroup);
							}
						} catch (MJDialog.MJDialogForciblyClosed e1) {}
					}
				}
			};
		}
		return addFirstDynamicCriterionGroupAction;
	}

	public void addListener(MCriterionSelectorListener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(MCriterionSelectorListener listener) {
		listeners.removeListener(listener);
	}
}
