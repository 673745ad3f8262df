/*
 * Checks that dialog settings printed as XML by printCurrent and read back by
 * MDialogSettingsFactory give the same values and print the same again. A document that has just
 * been read must start unchanged. An old LowerKey element is read but not printed, and a malformed
 * document is refused.
 */
package com.zalralix.api.settings.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalralix.api.settings.MUserSettings;
import com.zalralix.util.MInternalError;
import com.zalralix.util.xml.XmlException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * Dialog settings written to XML and read back through the factory.
 */
public class MDialogSettingsFactoryTest {

	/**
	 * Prints the current settings into memory and decodes them as UTF-8.
	 */
	private static String print(MUserSettings settings) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		settings.printCurrent(out);
		return out.toString("UTF-8");
	}

	/**
	 * The factory returns a general settings object; the cast holds for the Dialog documents used
	 * here.
	 */
	private static MDialogSettings parse(String xml) throws IOException {
		return (MDialogSettings)new MDialogSettingsFactory().parseSettings(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void settingsWrittenAndReadBackAreEqual() throws IOException {
		final MDialogSettings settings = MDialogSettingsFactory.makeEmptyDialogSettings();
		settings.setSizeAndPos(10, 20, 300, 200, false, 6);
		settings.setSearchPaneSplitPos(40);
		settings.setAutomaticNavigationOn(true);
		// The UpperKey is taken from a parsed document, and its escaped ampersand must come back
		// as A & B after the round trip.
		settings.setUpperKey(parse("<Dialog ver=\"v\"><UpperKey><Value val=\"A &amp; B\"/><Value val=\"2\"/></UpperKey></Dialog>").getUpperKey());
		settings.createEmptySearchSpec().getRestrictions().addEnumRestriction("kind", "ENUM").addValue("x");
		// The setters mark the built object as changed before it is printed.
		assertTrue(settings.isChanged());

		final MDialogSettings read = parse(print(settings));
		// A freshly read object is unchanged, even though the object it was printed from was
		// changed.
		assertFalse(read.isChanged());
		// Printing the read copy gives the same text, so nothing is lost or reordered on the way.
		assertEquals(print(settings), print(read));
		assertEquals(300, read.getSizeAndPos().getWidth());
		assertFalse(read.getSizeAndPos().isOpen());
		assertEquals(Integer.valueOf(6), read.getSizeAndPos().getExtendedState());
		assertEquals(Double.valueOf(40), read.getSearchPaneSplitPos());
		assertEquals(Boolean.TRUE, read.isAutomaticNavigationOn());
		assertEquals("A & B", read.getUpperKey().getValue(0));
		assertEquals(1, read.getSearchSpec().getRestrictions().getRestrictionCount());

		read.setSearchPaneMaximized(true);
		// Any setter called after reading marks the object as changed again.
		assertTrue(read.isChanged());
	}

	@Test
	public void oldLowerKeyIsReadAndDropped() throws IOException {
		final MDialogSettings read = parse("<Dialog ver=\"v\"><LowerKey any=\"1\"><Value val=\"x\"/></LowerKey></Dialog>");
		// LowerKey is accepted on input but not written on output.
		assertFalse(print(read).contains("LowerKey"));
	}

	@Test
	public void malformedDocumentIsRefused() throws IOException {
		try {
			parse("<Dialog ver=\"v\"><SplitPos pos=\"1\"></Dialog>");
			fail("a malformed document must be refused");
		} catch (final MInternalError e) {
			// The XML failure reaches the caller wrapped in MInternalError, with the XmlException
			// as its cause.
			assertTrue(e.getCause() instanceof XmlException);
		}
	}
}
