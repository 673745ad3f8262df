package com.zalralix.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stream and file utilities.
 */
public final class MIOUtils {

	private MIOUtils() {
	}

	private static final int BUFFER_SIZE = 8192;

	/**
	 * Copies the rest of in to out, flushes out and closes in.
	 */
	public static void fill(InputStream in, OutputStream out) throws IOException {
		fillCount(in, out);
	}

	/**
	 * Like {@link #fill(InputStream, OutputStream)}; returns the number of bytes copied.
	 */
	public static long fillCount(InputStream in, OutputStream out) throws IOException {
		long count = 0;
		try {
			final byte[] buffer = new byte[BUFFER_SIZE];
			int n;
			while ((n = in.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
				count += n;
			}
			out.flush();
		} finally {
			in.close();
		}
		return count;
	}

	/**
	 * Reads the rest of in and closes it.
	 */
	public static byte[] toByteArray(InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		fill(in, out);
		return out.toByteArray();
	}

	/**
	 * Reads until buffer is full or the stream ends; returns the number of bytes read.
	 */
	public static int readBlock(InputStream in, byte[] buffer) throws IOException {
		int total = 0;
		while (total < buffer.length) {
			final int n = in.read(buffer, total, buffer.length - total);
			if (n < 0) {
				break;
			}
			total += n;
		}
		return total;
	}

	/**
	 * Skips length bytes or until the stream ends; returns the number of bytes skipped.
	 */
	public static long skipBlock(InputStream in, long length) throws IOException {
		long total = 0;
		while (total < length) {
			final long n = in.skip(length - total);
			if (n <= 0) {
				// skip may return 0 before the end; a read tells the end apart
				if (in.read() < 0) {
					break;
				}
				total++;
			} else {
				total += n;
			}
		}
		return total;
	}

	/**
	 * Prints c count times.
	 */
	public static void repeatWrite(char c, int count, PrintStream out) {
		for (int i = 0; i < count; i++) {
			out.print(c);
		}
	}

	/**
	 * Moves source to target, replacing target.
	 */
	public static void moveFile(File source, File target) throws IOException {
		Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * The MIME type of the file, from its contents or name; "application/octet-stream" if unknown.
	 */
	public static String getMimeType(File file) {
		String mime = null;
		try {
			mime = Files.probeContentType(file.toPath());
		} catch (IOException e) {
			// the name is tried below
		}
		if (mime == null) {
			mime = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
		}
		return mime != null ? mime : "application/octet-stream";
	}

	/** True if the file's MIME type is a text type. */
	public static boolean isTextMimeType(File file) {
		return getMimeType(file).startsWith("text/");
	}

}
