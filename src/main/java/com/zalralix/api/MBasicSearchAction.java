package com.zalralix.api;

public interface MBasicSearchAction extends MBasicAction {

	/**
	 * Being a Listener, implementers also receive enabledChanged alongside these.
	 */
	public interface SearchListener extends Listener {
		public void titleChanged();

		public void iconChanged();
	}
}
