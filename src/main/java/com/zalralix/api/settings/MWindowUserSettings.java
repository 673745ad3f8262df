/*
 * Read access to a window's saved position, size, open state and optional extended state, with one
 * setter that supplies all six values together.
 */
package com.zalralix.api.settings;

public interface MWindowUserSettings {

	public abstract static interface SizeAndPos {
		int getTop();

		int getLeft();

		int getWidth();

		int getHeight();

		boolean isOpen();

		/**
		 * null means not set
		 */
		Integer getExtendedState();
	}

	SizeAndPos getSizeAndPos();

	void setSizeAndPos(int left, int top, int width, int height, boolean open, Integer extendedState);

}
