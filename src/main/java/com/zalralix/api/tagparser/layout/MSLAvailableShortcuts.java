/*
 * Keeps shortcuts in insertion order for index access and in a map keyed by action name for
 * lookup.
 */
package com.zalralix.api.tagparser.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MSLAvailableShortcuts extends MSLTag {
	private List<MSLShortcut> shortcuts = new ArrayList<MSLShortcut>();
	private Map<String, MSLShortcut> shortcutMap = new HashMap<String, MSLShortcut>();
	
	public MSLAvailableShortcuts() {}
	
	public void addShortcut(MSLShortcut shct) {
		shortcuts.add(shct);
		// A later shortcut with the same action name replaces the earlier one in the map, but both
		// stay in the list, so size counts both.
		shortcutMap.put(shct.getActionNameValue(), shct); 
	}
	
	public int size() {
		return shortcuts.size();
	}
	
	public MSLShortcut get(int i) {
		return shortcuts.get(i);
	}
	
	public MSLShortcut get(String actionName) {
		return shortcutMap.get(actionName);
	}
}
