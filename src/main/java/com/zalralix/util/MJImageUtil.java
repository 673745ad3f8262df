package com.zalralix.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads images from the class path.
 */
public class MJImageUtil {
	/** The image icon of the class path resource path, such as "/images/Dropdown.gif". */
	public static ImageIcon loadImageIcon(final String path) {
		final URL url = MJImageUtil.class.getResource(path);
		if (url == null) {
			throw new MInternalError("Image not found: " + path);
		}
		return new ImageIcon(url);
	}

	/** The bytes of the class path resource path, or null when it can't be read. */
	public static byte[] readImageBytes(final String path) {
		final InputStream in = MJImageUtil.class.getResourceAsStream(path);
		if (in == null) {
			return null;
		}
		try {
			try {
				final ByteArrayOutputStream out = new ByteArrayOutputStream();
				final byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			return null;
		}
	}
}
