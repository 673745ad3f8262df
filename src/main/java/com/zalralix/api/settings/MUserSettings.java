package com.zalralix.api.settings;

import java.io.OutputStream;

public interface MUserSettings {
	/**
	 * Whether the current settings differ from the old ones that printOld writes.
	 */
	public abstract boolean isChanged();

	/**
	 * The current settings become the old settings.
	 */
	public abstract void overwriteOldWithNew();

	public abstract void printCurrent(OutputStream output);

	public abstract void printOld(OutputStream output);

}
