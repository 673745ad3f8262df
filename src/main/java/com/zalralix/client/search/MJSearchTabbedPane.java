/*
 * Tabbed pane for a restriction that installs the restriction's cancel action and then makes
 * focus-requesting keystrokes resolve to nothing. For each of three input-map conditions it
 * collects the keystrokes mapped to "requestFocus" or "requestFocusForVisibleComponent". It then
 * installs a new, empty map over the old one. Lookups in the new map return null for those
 * keystrokes and defer to the old map for all others.
 */
package com.zalralix.client.search;

import com.zalralix.client.restriction.MJRestriction;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJActionUtillities;
import com.zalralix.util.MJTabbedPane;

import java.util.HashSet;
import java.util.Set;

import javax.swing.ComponentInputMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class MJSearchTabbedPane extends MJTabbedPane {
	private static final int[] CONDITIONS = {JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, JComponent.WHEN_FOCUSED, JComponent.WHEN_IN_FOCUSED_WINDOW};

	public MJSearchTabbedPane(final MJRestriction restriction) {
		MDebugUtils.rt_assert(restriction != null);

		MJActionUtillities.addCancelActions(this, restriction.cancelAction);

		for(final int conditionToCheck : CONDITIONS) {
			final InputMap inputMap = getInputMap(conditionToCheck);
			if(inputMap != null) {
				final KeyStroke[] keyStrokes = inputMap.allKeys();
				if(keyStrokes != null) {
					// allKeys also reports bindings inherited from parent maps, which
					// InputMap.remove could not drop, so a masking map covers both local and
					// inherited bindings.
					final Set<KeyStroke> keyStrokesToRemove = new HashSet<KeyStroke>();

					for(final KeyStroke keyStroke : keyStrokes) {
						final Object actionKey = inputMap.get(keyStroke);
						if(actionKey != null && ("requestFocus".equals(actionKey) || "requestFocusForVisibleComponent".equals(actionKey))) {
							keyStrokesToRemove.add(keyStroke);
						}
					}

					if(!keyStrokesToRemove.isEmpty()) {
						InputMap newMap;
						// WHEN_IN_FOCUSED_WINDOW requires a ComponentInputMap
						if(conditionToCheck == JComponent.WHEN_IN_FOCUSED_WINDOW) {
							newMap = new ComponentInputMap(this) {
								@Override
								public Object get(final KeyStroke keyStroke) {
									if(keyStrokesToRemove.contains(keyStroke)) {
										return null;
									} else {
										return super.get(keyStroke);
									}
								}
							};
						} else {
							newMap = new InputMap() {
								@Override
								public Object get(final KeyStroke keyStroke) {
									if(keyStrokesToRemove.contains(keyStroke)) {
										return null;
									} else {
										return super.get(keyStroke);
									}
								}
							};
						}
						// The new map holds no bindings of its own, so super.get falls through to
						// this parent. For example, a keystroke bound to "requestFocus" yields
						// null, while any other keystroke returns the old map's action key.
						newMap.setParent(inputMap);
						setInputMap(conditionToCheck, newMap);
					}
				}
			}
		}
	}
}
