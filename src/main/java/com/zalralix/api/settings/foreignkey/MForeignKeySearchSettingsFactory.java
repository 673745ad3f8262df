/*
 * Creates foreign-key search settings, either empty or parsed from XML by the inherited builder,
 * and wraps the resulting MCForeignKeySearchSettings tree in a Handler. The Handler keeps the tree
 * it is given as the baseline and works on a copy of it. Reads and setters go to the working copy,
 * printing can show either tree, and overwriteOldWithNew makes a fresh copy of the working tree
 * the new baseline.
 */
package com.zalralix.api.settings.foreignkey;

import com.zalralix.api.settings.MSettingsFactory;
import com.zalralix.api.settings.MUserSettings;
import com.zalralix.api.settings.MWindowUserSettings;
import com.zalralix.api.settings.search.MSearchSpec;
import com.zalralix.util.MInternalError;
import com.zalralix.util.xml.XmlException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xml.sax.InputSource;

/**
 * Builds foreign-key search settings whose XML root is a "ForeignKeySearch" element.
 */
public class MForeignKeySearchSettingsFactory extends MSettingsFactory {

	public MForeignKeySearchSettingsFactory() {
		// The casts in both parseSettings methods take the builder's result to be of this class.
		super(MCForeignKeySearchSettings.class, "ForeignKeySearch");
	}

	public static MForeignKeySearchSettings makeEmptyForeignKeySearchSettings() {
		return new Handler(MCForeignKeySearchSettings.makeEmpty());
	}

	@Override
	public MUserSettings makeEmptySettings() {
		return makeEmptyForeignKeySearchSettings();
	}

	@Override
	public MUserSettings parseSettings(InputStream input) throws IOException {
		try {
			// An XmlException from the builder is wrapped in the unchecked MInternalError, so
			// IOException is the only checked exception that callers handle.
			return new Handler((MCForeignKeySearchSettings)getBuilder().build(input));
		} catch (final XmlException e) {
			throw new MInternalError(e);
		}
	}

	@Override
	public MUserSettings parseSettings(InputSource input) throws IOException {
		try {
			return new Handler((MCForeignKeySearchSettings)getBuilder().build(input));
		} catch (final XmlException e) {
			throw new MInternalError(e);
		}
	}

	/**
	 * Holds two trees. oldSettings is the baseline, and curSettings takes every change made
	 * through the setters. isChanged compares the two.
	 */
	private static final class Handler implements MForeignKeySearchSettings {
		MCForeignKeySearchSettings oldSettings;
		final MCForeignKeySearchSettings curSettings;

		Handler(MCForeignKeySearchSettings root) {
			oldSettings = root;
			// The working tree is a copy, so setter calls never reach the baseline, and isChanged
			// can compare the two trees.
			curSettings = root.makeCopy();
		}

		@Override
		public void overwriteOldWithNew() {
			// The baseline gets a new copy, not curSettings itself. Sharing the object would let
			// later setter calls change the baseline too.
			oldSettings = curSettings.makeCopy();
		}

		@Override
		public void printCurrent(OutputStream output) {
			curSettings.print(output);
		}

		@Override
		public void printOld(OutputStream output) {
			oldSettings.print(output);
		}

		@Override
		public boolean isChanged() {
			return !oldSettings.equals(curSettings);
		}

		@Override
		public MSearchSpec createEmptySearchSpec() {
			return curSettings.createEmptySearchSpec();
		}

		@Override
		public MSearchSpec getSearchSpec() {
			return curSettings.getSearchSpec();
		}

		@Override
		public MWindowUserSettings.SizeAndPos getSizeAndPos() {
			return curSettings.getSizeAndPos();
		}

		@Override
		public void setSizeAndPos(int left, int top, int width, int height, boolean open, Integer extendedState) {
			// Only the working tree changes. The baseline keeps the old position until
			// overwriteOldWithNew is called.
			curSettings.setDimensions(left, top, width, height, open, extendedState);
		}
	}
}
