/*
 * An ordered list of actions, filled by addAction and read back by index or by action name.
 */
package com.zalralix.api.tagparser.layout;

import java.util.ArrayList;

public class MSLButtons extends MSLTag {
	private final ArrayList<MSLAction> actions = new ArrayList<MSLAction>();

	public void addAction(MSLAction action) {
		actions.add(action);
	}

	public MSLAction getAction(int i) {
		return actions.get(i);
	}

	public int size() {
		return actions.size();
	}

	public boolean hasActions(){
		return actions.size()>0;
	}

	@Override
	public String toString() {
		// Each action is preceded by a newline, so an empty list prints as an empty string.
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < actions.size(); i++) {
			buf.append("\n");
			buf.append(actions.get(i).toString());
		}
		return buf.toString();
	}

	/**
	 * Compares case-insensitively and returns the first match, or null if nothing matches.
	 */
	public MSLAction findAction(String actionname) {
		for (MSLAction a:actions) {
			if(a.getActionName().equalsIgnoreCase(actionname)){
				return a;
			}
		}
		return null;
	}
}
