/*
 * Test helper that parses a dialog spec file and then a screen layout file built on that dialog.
 * Each file is opened as a stream, wrapped by the CRLF converter and closed in a finally block.
 * Any exception from either parse fails the running JUnit test.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.TestUtil;
import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDialogSpecParser;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MParserException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import junit.framework.TestCase;

public class MDLParserUtil {

	/**
	 * Computed once, at class load, from this class's package.
	 */
	public static final String pathToPackage = TestUtil.pathToPackage(MDLParserUtil.class.getPackage());

	/**
	 * The enum list starts empty and gets one entry, popupType with literal, before the dialog
	 * file is parsed.
	 */
	private static MDSDialog createMDSDialog(final String dialogPath, final IMParserWarning mWarning) throws FileNotFoundException,
			MParserException {
		final MText tm = MTextFactory.getUnlocalizingMText();
		final MEnumTypeList enumTypeList = MEnumTypeList.createEmptyEnumTypeList();

		enumTypeList.addEnum("popupType", "literal");

		final FileInputStream in = new FileInputStream(dialogPath);
		try {
			return MDialogSpecParser.parse(MAppCall.makeCRLFCharConverter(in),
					enumTypeList, tm, dialogPath, mWarning);
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * A failure to close is ignored, so it cannot replace the parse result or the parse exception.
	 */
	private static void closeQuietly(final FileInputStream in) {
		try {
			in.close();
		} catch (final IOException e) {
			// nothing more can be done with a stream that fails to close
		}
	}

	private static MSLLayout createMSLLayout(final MDSDialog mDSDialog, final MZalralixIni zalralixIni, final String layoutPath)
			throws FileNotFoundException, MParserException {

		final FileInputStream in = new FileInputStream(layoutPath);
		try {
			return MScreenLayoutParser.parse(MAppCall.makeCRLFCharConverter(in),
					mDSDialog, zalralixIni, layoutPath);
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * The order is fixed because the layout parser needs the already parsed dialog.
	 */
	private static MSLLayout createMSLLayout1(final String dialogPath, final MZalralixIni zalralixIni, final String layoutPath,
			final IMParserWarning mWarning) throws FileNotFoundException, MParserException {

		return createMSLLayout(createMDSDialog(dialogPath, mWarning), zalralixIni, layoutPath);
	}

	/**
	 * Any exception becomes a test failure that carries its message, since assertFalse with true
	 * always fails; the null check then guards against a parser that returns null.
	 */
	public static MSLLayout createMSLLayout(final String dialogPath, final MZalralixIni zalralixIni, final String layoutPath,
			final IMParserWarning mWarning) {

		MSLLayout mSLLayout = null;
		try {
			mSLLayout = createMSLLayout1(dialogPath, zalralixIni, layoutPath, mWarning);
		} catch (final Exception e) {
			TestCase.assertFalse(e.getMessage(), true);
		}

		TestCase.assertNotNull(mSLLayout);
		return mSLLayout;
	}
}
