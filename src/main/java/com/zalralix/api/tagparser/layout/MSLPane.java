/*
 * Base for layout panes. Each keeps the dialog-spec pane given at construction, which never
 * changes, and can later have a button set and a dropdown button attached through setters.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;

public abstract class MSLPane extends MSLTag {

	protected final MDSPaneSpec dspanespec;

	MSLPane(final MDSPaneSpec dspanespec) {
		this.dspanespec = dspanespec;
	}

	public final MDSPaneSpec getDSPaneSpec() {
		return this.dspanespec;
	}


	/**
	 * Stays null until setButtons is called, so getButtons returns null for panes without buttons.
	 */
	private MSLButtons buttons = null;

	public void setButtons(final MSLButtons buttons) {
		this.buttons = buttons;
	}

	public MSLButtons getButtons() {
		return this.buttons;
	}

	private MSLDropdownButton dropdownbutton = null;

	public void setDropdownbutton(final MSLDropdownButton dropdownbutton) {
		this.dropdownbutton = dropdownbutton;
	}

	public MSLDropdownButton getDropdownButton() {
		return this.dropdownbutton;
	}

}
