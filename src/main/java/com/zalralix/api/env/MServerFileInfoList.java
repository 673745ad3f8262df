/*
 * Holds the server's description of one file, filled by the shared info-list parser into three
 * named entries, and turns the numeric image-type entry into a file extension.
 */
package com.zalralix.api.env;

import com.zalralix.util.MInfoList;
import com.zalralix.util.MParserException;

import java.io.IOException;
import java.io.Reader;

public class MServerFileInfoList extends MInfoList {

	/**
	 * Registers this entry under its name in the inherited entries list as the object is built.
	 */
	private final MInfoList.InfoListEntry fileName = MInfoList.InfoListEntry.newEntry("FileName", entries);
	private final MInfoList.InfoListEntry imageFileType = MInfoList.InfoListEntry.newEntry("ImageFileType", entries);
	private final MInfoList.InfoListEntry fileVersion = MInfoList.InfoListEntry.newEntry("FileVersion", entries);
	private Integer imageType = null;
	public static final int UNKNOWN = 0;
	public static final int BMP = 1;
	public static final int JPG = 2;
	public static final int PNG = 3;

	/**
	 * @return file name
	 */
	public String getFileName() {
		return fileName.getValue();
	}

	public String getFileVersion() {
		return fileVersion.getValue();
	}

	/** Returns the prominent file type */
	public int getImageFileType() {
		if (imageType == null) {
			// Parsed on first call and cached; a value that is not an integer throws
			// NumberFormatException and leaves the cache null, so the next call parses again.
			imageType = new Integer(Integer.parseInt(imageFileType.getValue()));
		}
		return imageType.intValue();
	}

	/* Returns the prominent file type extention */
	public String getImageFileExtention() {
		switch (getImageFileType()) {
		case BMP:
			return ".bmp";
		case JPG:
			return ".jpg";
		case PNG:
			return ".png";
		// UNKNOWN (0) and any code outside 1..3 give null, so callers must check before appending
		// it to a name.
		default:
			return null;
		}
	}

	/**
	 * @param r the reader
	 * @return the info list
	 * @throws IOException
	 * @throws MParserException
	 */
	public static MServerFileInfoList parse(Reader r) throws IOException, MParserException {
		final MServerFileInfoList ret = new MServerFileInfoList();
		MInfoList.parse(r, ret, false);
		return ret;
	}

}
