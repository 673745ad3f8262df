/*
 * Checks that MServerFileInfoList.parse reads tab-separated name and value lines, passes over a
 * name it does not know, and gives null for an entry the input never names.
 */
package com.zalralix.api.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import org.junit.Test;

/**
 * A file info list from the server, read as an MInfoList.
 */
public class MServerFileInfoListTest {

	@Test
	public void entriesByNameAndMissingOnesNull() throws Exception {
		final MServerFileInfoList list = MServerFileInfoList.parse(new StringReader("ImageFileType\t3\nOther\tx\nFileName\t/tmp/a b\n"));
		assertEquals("/tmp/a b", list.getFileName());
		// The ImageFileType entry of 3 is expected to come back as the extension .png.
		assertEquals(".png", list.getImageFileExtention());
		assertNull(list.getFileVersion());
	}

}
