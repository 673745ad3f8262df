package com.zalralix.javabeans.panel;

/**
 * This enum is used as a property type for {@link JSameSizePanel}
 * 
 */
public enum JSizeDeterminerType {

	MINIMUMSIZE,
	PREFERREDSIZE,
	MAXIMUMSIZE,
	/**
	 * ALL makes the pairing apply to minimum, preferred and maximum size at once.
	 */
	ALL;

}
