/*
 * Holds the action scripts of a dialog, which are supplied after construction through
 * setActionScripts. The list is untyped, and each element is cast to MDSActionScript only when it
 * is read.
 */
package com.zalralix.api.tagparser.dialogspec;

import java.util.List;

public final class MDSActionScriptsSpec extends MDSTag
{
	MDSActionScriptsSpec(MEnumTypeList keywords, MEnumFieldTypeTagValue nameType) { super(keywords, nameType); }

	void setActionScripts(List<?> actionScripts) { this.actionScripts = actionScripts; }

	/**
	 * The list is null until setActionScripts is called, so calling this earlier throws
	 * NullPointerException.
	 */
	public int getActionScriptCount() { return actionScripts.size(); }
	/**
	 * A non-script element in the list only fails here, with a ClassCastException.
	 */
	public MDSActionScript getActionScript(int index) { return (MDSActionScript)actionScripts.get(index); }

	private List<?> actionScripts = null;
};
