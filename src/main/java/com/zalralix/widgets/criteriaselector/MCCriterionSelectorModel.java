/*
 * Keeps an ordered list of criterion islands and relays each event an island fires to its own
 * listeners, after stamping the event with the island's current position. The checks and parameter
 * filling walk all groups of all islands in island order, flattened by getAllCriterionGroupModels.
 * Each element is cast to MCCriterionGroupModel, so every island element must be one.
 */
package com.zalralix.widgets.criteriaselector;

import com.zalralix.api.MParameterList;
import com.zalralix.util.MListenerSupport;
import com.zalralix.widgets.columnselector.MFieldDefinition;

import java.util.ArrayList;

/** Model for editing multiple criterions in multiple criterion islands */
public class MCCriterionSelectorModel {
	private final ArrayList<MCCriterionIslandModel> islands = new ArrayList<MCCriterionIslandModel>();
	private final MListenerSupport listeners = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(final Object listener, final Object value) {
			final MCriterionSelectorListener.MCCriterionSelectorEvent e = (MCriterionSelectorListener.MCCriterionSelectorEvent) value;
			((MCriterionSelectorListener) listener).handleEvent(e);
		}
	});

	public void addIsland(final MCCriterionIslandModel criterionIslandModel) {
		islands.add(criterionIslandModel);
		// The island index is looked up when the event fires, not when the island is added. Adding
		// the same island twice registers two relays, so its events are delivered twice.
		criterionIslandModel.addListener(new MCriterionSelectorListener() {
			@Override
			public void handleEvent(final MCriterionSelectorListener.MCCriterionSelectorEvent e) {
				notifyListeners(e, islands.indexOf(criterionIslandModel));
			}
		});
	}

	public int getIslandCount() {
		return islands.size();
	}

	public MCCriterionIslandModel getIsland(final int i) {
		return islands.get(i);
	}

	/**
	 * Changes the passed event before firing it, so the caller's event object carries the index
	 * afterwards.
	 */
	public void notifyListeners(final MCriterionSelectorListener.MCCriterionSelectorEvent e, final int criterionIslandIndex) {
		e.setCriterionIslandIndex(criterionIslandIndex);
		listeners.fireChanged(e);
	}

	public void addListener(final MCriterionSelectorListener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(final MCriterionSelectorListener listener) {
		listeners.removeListener(listener);
	}

	/**
	 * Flattens in order: all elements of island 0, then island 1, and so on. The result is empty
	 * when there are no islands.
	 */
	public ArrayList<Object> getAllCriterionGroupModels() {
		final ArrayList<Object> allGroups = new ArrayList<Object>();
		for (int islandIdx = 0; islandIdx < getIslandCount(); islandIdx++) {
			final MCCriterionIslandModel criterionIslandModel = getIsland(islandIdx);
			for (int groupIdx = 0; groupIdx < criterionIslandModel.getElementCount(); groupIdx++) {
				allGroups.add(criterionIslandModel.getElementAt(groupIdx));
			}
		}
		return allGroups;
	}

	/**
	 * True when no group has a non-empty argument, and also when there are no groups at all.
	 */
	public boolean areArgumentsEmpty() {
		final ArrayList<Object> allGroups = getAllCriterionGroupModels();
		for (int i = 0; i < allGroups.size(); i++) {
			final MCCriterionGroupModel model = (MCCriterionGroupModel) allGroups.get(i);
			if (!model.areArgumentsEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Stops at the first group that fails the check; with no groups it returns true.
	 */
	public boolean areArgumentsValidAndMandatoryNotEmpty() {
		final ArrayList<Object> allGroups = getAllCriterionGroupModels();
		for (int i = 0; i < allGroups.size(); i++) {
			final MCCriterionGroupModel model = (MCCriterionGroupModel) allGroups.get(i);
			if (!model.areArgumentsValidAndMandatoryNotEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Each criterion whose field name matches a parameter name, ignoring case, gets that
	 * parameter's value in argument field 0; its other argument fields are untouched. If two
	 * parameters match, for example "Status" and "STATUS", the later one in the list wins because
	 * each match overwrites the last. Criteria with no matching parameter keep their values.
	 */
	public void setCriterionParameters(final MParameterList parameters) {
		final ArrayList<Object> allGroups = getAllCriterionGroupModels();
		for (int g = 0; g < allGroups.size(); g++) {
			final MCCriterionGroupModel model = (MCCriterionGroupModel) allGroups.get(g);
			for (int c = 0; c < model.getCriterionCount(); c++) {
				final MCCriterionModel criterion = model.getCriterion(c);
				final MFieldDefinition fd = criterion.getFieldDefinition();
				for (int p = 0; p < parameters.size(); p++) { // TODO: Make more efficient....
					final MParameterList.MParameter current = parameters.get(p);
					if (fd.getName().equalsIgnoreCase(current.getName())) {
						criterion.setArgumentField(0, current.getValue());
					}
				}
			}
		}
	}

	/**
	 * True as soon as any island reports substitution; false when there are no islands.
	 */
	public boolean isSubstibuted(){
		for(final MCCriterionIslandModel c : islands){
			if(c.isSubstituted()){
				return true;
			}
		}
		return false;
	}

}
