/*
 * Creates dialog settings, empty or parsed from XML, and always returns them wrapped in Handler.
 * Handler keeps two trees: the baseline it was given and a working copy made from it. Every getter
 * and setter acts on the working copy. isChanged compares the two trees, and overwriteOldWithNew
 * makes a fresh copy of the working tree the new baseline. printCurrent and printOld write the
 * working tree or the baseline to a stream.
 */
package com.zalralix.api.settings.dialog;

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

public class MDialogSettingsFactory extends MSettingsFactory {

	public MDialogSettingsFactory() {
		// "Dialog" matches the root name that MCDialogSettings.makeEmpty uses, so parsed and empty
		// settings share one root tag.
		super(MCDialogSettings.class, "Dialog");
	}

	public static MDialogSettings makeEmptyDialogSettings() {
		return new Handler(MCDialogSettings.makeEmpty());
	}

	@Override
	public MUserSettings makeEmptySettings() {
		return makeEmptyDialogSettings();
	}

	@Override
	public MUserSettings parseSettings(InputStream input) throws IOException {
		try {
			// XmlException is wrapped in MInternalError, so IOException is the only checked
			// exception callers see. A parsed root of another class fails the cast.
			return new Handler((MCDialogSettings)getBuilder().build(input));
		} catch (final XmlException e) {
			throw new MInternalError(e);
		}
	}

	@Override
	public MUserSettings parseSettings(InputSource input) throws IOException {
		try {
			// Same handling as the stream overload, for a SAX InputSource.
			return new Handler((MCDialogSettings)getBuilder().build(input));
		} catch (final XmlException e) {
			throw new MInternalError(e);
		}
	}

	private static final class Handler implements MDialogSettings {
		MCDialogSettings oldSettings;
		final MCDialogSettings curSettings;

		/**
		 * The given tree becomes the baseline as is. Edits go only to the copy.
		 */
		Handler(MCDialogSettings root) {
			oldSettings = root;
			curSettings = root.makeCopy();
		}

		@Override
		public void overwriteOldWithNew() {
			// Copying instead of sharing keeps later edits to curSettings out of the baseline.
			// curSettings itself is final and never replaced.
			oldSettings = curSettings.makeCopy();
		}

		private void print(OutputStream output, MCDialogSettings root) {
			root.print(output);
		}

		@Override
		public void printCurrent(OutputStream output) {
			print(output, curSettings);
		}

		@Override
		public void printOld(OutputStream output) {
			print(output, oldSettings);
		}

		public void unparse(OutputStream output) {
			// Writes the same tree as printCurrent.
			curSettings.print(output);
		}

		public MSearchSpec createEmptySearchSpec() {
			return curSettings.createEmptySearchSpec();
		}

		public MSearchSpec getSearchSpec() {
			return curSettings.getSearchSpec();
		}

		@Override
		public boolean isChanged() {
			// Compares baseline and working tree with equals. Reset the baseline with
			// overwriteOldWithNew after saving.
			return !oldSettings.equals(curSettings);
		}

		@Override
		public MWindowUserSettings.SizeAndPos getSizeAndPos() {
			return curSettings.getSizeAndPos();
		}

		@Override
		public void setSizeAndPos(int left, int top, int width, int height, boolean open, Integer extendedState) {
			// A null extendedState keeps any stored extended state, because setDimensions skips
			// it.
			curSettings.setDimensions(left, top, width, height, open, extendedState);
		}

		@Override
		public DialogKey getUpperKey() {
			return curSettings.getUpperKey();
		}

		@Override
		public void setUpperKey(DialogKey key) {
			// The key's values are copied into a new UpperKey element in the working tree.
			curSettings.setUpperKey(key);
		}

		@Override
		public void deleteUpperKey() {
			curSettings.deleteUpperKey();
		}

		@Override
		public Double getSearchPaneSplitPos() {
			return curSettings.getSearchPaneSplitPos();
		}

		@Override
		public void setSearchPaneSplitPos(long newPos) {
			curSettings.setSearchPaneSplitPos(newPos);
		}

		@Override
		public boolean isSearchPaneMaximized() {
			return curSettings.isSearchPaneMaximized();
		}

		@Override
		public void setSearchPaneMaximized(boolean maximized) {
			curSettings.setSearchPaneMaximized(maximized);
		}

		@Override
		public Boolean isAutomaticNavigationOn() {
			return curSettings.isAutomaticNavigationOn();
		}

		@Override
		public void setAutomaticNavigationOn(boolean on) {
			curSettings.setAutomaticNavigationOn(on);
		}

		public Boolean isSumlineShown() {
			return curSettings.isSumlineShown();
		}

		public void setSumlineShown(boolean shown) {
			curSettings.setSumlineShown(shown);
		}

	}

}
