/*
 * Builds global settings and wraps them in a handler that keeps two trees: the saved one and a
 * copy the client edits. The handler's setters change only the edited copy, isChanged compares the
 * two trees, and overwriteOldWithNew makes a fresh copy of the edited tree the saved one. The
 * parse methods wrap XmlException in MInternalError. Only the two-source parse reads search
 * bookmarks; every other path leaves them null.
 */
package com.zalralix.api.settings.global;

import com.zalralix.api.settings.MSettingsFactory;
import com.zalralix.util.MInternalError;
import com.zalralix.util.xml.XmlException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import jaxb.windowsclientsearchfavorites.SearchBookmarks;

import org.xml.sax.InputSource;

/**
 * Builds global settings whose XML root is a "Global" element. The search bookmarks in it are
 * read with JAXB from a second source over the same document.
 */
public class MGlobalSettingsFactory extends MSettingsFactory {

	private static final String SearchBookmarksName = "searchBookmarks";

	public MGlobalSettingsFactory() {
		super(MCGlobalSettings.class, "Global");
	}

	@Override
	public MGlobalSettings makeEmptySettings() {
		return new Handler(MCGlobalSettings.makeEmpty(), null);
	}

	@Override
	public MGlobalSettings parseSettings(InputStream input) throws IOException {
		return parseSettings(new InputSource(input));
	}

	@Override
	public MGlobalSettings parseSettings(InputSource input) throws IOException {
		try {
			// Bookmarks are not read here, so getSearchBookmarks on the result returns null.
			return new Handler((MCGlobalSettings)getBuilder().build(input), null);
		} catch (final XmlException e) {
			throw new MInternalError(e);
		}
	}

	/**
	 * Reads the settings from input and the search bookmarks from bookmarksInput, a second source
	 * over the same document.
	 */
	public MGlobalSettings parseSettings(InputSource input, InputSource bookmarksInput) throws IOException {
		try {
			// The settings tree and the bookmarks come from two separate sources, so one reader's
			// position never affects the other.
			return new Handler((MCGlobalSettings)getBuilder().build(input), parseSearchBookmarks(bookmarksInput));
		} catch (final XmlException e) {
			throw new MInternalError(e);
		}
	}

	/**
	 * The first searchBookmarks element of the document, or null when it has none.
	 */
	private static SearchBookmarks parseSearchBookmarks(InputSource input) {
		try {
			// Only the source's character stream is read, so bookmarksInput must carry one.
			final XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(input.getCharacterStream());
			try {
				while (reader.hasNext()) {
					// Elements are matched by local name only, so a searchBookmarks element in any
					// namespace matches, and the first one found wins.
					if (reader.next() == XMLStreamConstants.START_ELEMENT && SearchBookmarksName.equals(reader.getLocalName())) {
						// The reader is positioned on the matching start element, so JAXB reads
						// just that element's subtree.
						return JAXBContext.newInstance(SearchBookmarks.class).createUnmarshaller().unmarshal(reader, SearchBookmarks.class).getValue();
					}
				}
				return null;
			} finally {
				reader.close();
			}
		} catch (final XMLStreamException e) {
			throw new MInternalError(e);
		} catch (final JAXBException e) {
			throw new MInternalError(e);
		}
	}

	private static final class Handler implements MGlobalSettings {
		MCGlobalSettings oldSettings;
		final MCGlobalSettings curSettings;
		private final SearchBookmarks searchBookmarks;

		Handler(MCGlobalSettings root, SearchBookmarks searchBookmarks) {
			oldSettings = root;
			// The copy keeps edits away from oldSettings, so printOld still writes what was read
			// until overwriteOldWithNew runs.
			curSettings = root.makeCopy();
			this.searchBookmarks = searchBookmarks;
		}

		@Override
		public boolean isChanged() {
			return !oldSettings.equals(curSettings);
		}

		@Override
		public void overwriteOldWithNew() {
			// A copy rather than the same object, so later edits to curSettings make isChanged
			// true again.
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
		public boolean isMainWorkAreaOpen() {
			return curSettings.isMainWorkAreaOpen();
		}

		@Override
		public void setMainWorkAreaOpen(boolean open) {
			curSettings.setMainWorkAreaOpen(open);
		}

		@Override
		public List<String> getOpenWindows() {
			return curSettings.getOpenWindows();
		}

		@Override
		public void setOpenWindows(List<String> windowNames) {
			curSettings.setOpenWindows(windowNames);
		}

		@Override
		public SearchBookmarks getSearchBookmarks() {
			return searchBookmarks;
		}
	}
}
