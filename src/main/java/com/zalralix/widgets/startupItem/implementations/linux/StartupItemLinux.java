/*
 * Registers the client to start at login on Linux by writing a desktop entry into the user's
 * ~/.config/autostart folder; the entry launches javaws on the stored JNLP URL. setJnlpFileURL
 * must be called once with a valid URL first. Until then isRunViaWebStart is false, adding and
 * removing do nothing, and isEnabled answers false. Each URL maps to its own file, named from the
 * MD5 hex of the URL, so add, remove and isEnabled find the same file for the same URL.
 */
package com.zalralix.widgets.startupItem.implementations.linux;

import com.zalralix.util.MInternalError;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.startupItem.StartupItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang.SystemUtils;

public class StartupItemLinux implements StartupItem {

	private String jnlpFileURL;

	private static boolean isJnlpFileURL(String url) {
		if (url != null) {
			try {
				new URL(url);
				return true;
			} catch (MalformedURLException e) {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Returns the lowercase hex MD5 of the UTF-8 bytes of s: 32 characters for the 16-byte digest.
	 */
	private String getMD5(String s) {
		assert s != null : "Parameter error, 's' must be != null";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintStream printStream = new PrintStream(baos, true, "utf-8");
			printStream.print(s);
			printStream.close();
			byte[] bytes = md.digest(baos.toByteArray());

			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Adding 0x100 forces three hex digits, and substring(1) drops the leading 1,
				// which zero-pads each byte: 0x0A gives 266, "10a", then "0a".
				sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new MInternalError("Unable to do MD5 checksum calculation", e);
		} catch (UnsupportedEncodingException e) {
			throw new MInternalError("Unable to encode string as 'utf-8'", e);
		}
	}

	private File autostartFolder() {
		return new File(SystemUtils.USER_HOME, ".config/autostart");
	}

	private File autostartFile() {
		// Needs jnlpFileURL to be set; every caller reaches this only after isRunViaWebStart has
		// confirmed that.
		return new File(autostartFolder(), "Zalralix." + getMD5(jnlpFileURL) + ".desktop");
	}

	@Override
	public void setJnlpFileURL(String jnlpFileURL) {
		assert this.jnlpFileURL == null : "Precondition error, 'jnlpFileURL' already != null, only one call of 'setJnlpFileURL' with parameter != null allowed";
		assert jnlpFileURL != null : "Parameter error, 'jnlpFileURL' must be != null";
		// These checks run only with assertions enabled; the last accepts any string that
		// java.net.URL can parse.
		assert isJnlpFileURL(jnlpFileURL) : "Parameter error, 'jnlpFileURL' is not a properly formatted URL";
		this.jnlpFileURL = jnlpFileURL;
	}

	@Override
	public boolean isRunViaWebStart() {
		return jnlpFileURL != null && MThisPlatform.getThisPlatform().isJavaWebStart15OrNewer();
	}

	@Override
	public void upgradeStartupItem() {
		// NOTE: Due to dependency on the MD5 of parameter jnlpFileURL, there is never something to upgrade on Linux
	}

	@Override
	public void addStartupItem() {
		if (isRunViaWebStart()) {
			File autostartFile = autostartFile();
			try {
				// This creates the autostart folder if needed, then creates or overwrites the file. If the
				// file still cannot be opened, FileNotFoundException is thrown and the item is silently not added.
				autostartFolder().mkdirs();
				// PrintWriter truncates an existing file, so adding again rewrites the entry
				// instead of appending to it.
				PrintWriter printWriter = new PrintWriter(autostartFile, "UTF-8");
				printWriter.println();
				printWriter.println("[Desktop Entry]");
				printWriter.println("Type=Application");
				printWriter.println("Encoding=UTF-8");
				printWriter.println("Version=1.0");
				printWriter.println("Name=Zalralix Java Client autostart ('" + jnlpFileURL + "')");
				printWriter.println("Exec=javaws -Xnosplash '" + jnlpFileURL + "'");
				printWriter.println("X-GNOME-Autostart-enabled=true");
				printWriter.flush();
				printWriter.close();
			} catch (FileNotFoundException e) {
				// Do nothing
			} catch (UnsupportedEncodingException e) {
				throw new MInternalError(e); // Should never happen, 'UTF-8' is in Java mandated charsets
			}
		}
	}

	@Override
	public void removeStartupItem() {
		if (isRunViaWebStart()) {
			File autostartFile = autostartFile();
			// Deletion is attempted only for a file that exists and is readable and writable;
			// otherwise the file stays and nothing is reported.
			if (autostartFile.exists() && autostartFile.canRead() && autostartFile.canWrite()) {
				autostartFile.delete();
			}
		}
	}

	@Override
	public boolean isEnabled() {
		if (isRunViaWebStart()) {
			return autostartFile().exists();
		} else {
			return false;
		}
	}
}
