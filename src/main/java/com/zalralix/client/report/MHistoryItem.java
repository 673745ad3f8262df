package com.zalralix.client.report;

/**
 * Objects of this (abstract) class represents an item of a history position.
 * 
 * Each history item has a title (used for display) and a run() method that is run if the history item is selected
 */

public abstract class MHistoryItem {

	private String title;

	public MHistoryItem(String title) {
		super();
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Method run when selecting the history item.
	 */
	public abstract void run(int drillDownSpecOperation);

	/**
	 * Writes diagnostic details of this item to standard output.
	 */
	public abstract void printDebug();
}
