package com.zalralix.util;

import edu.stanford.ejalbert.BrowserLauncher;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.JOptionPane;

/**
 * URL utilities: recognizing URLs in text, encoding link values, and showing a URL in the
 * browser when the client runs outside a browser.
 */
public final class MURLUtil {

	private MURLUtil() {
	}

	private static final String[] SCHEMES = { "http://", "https://", "ftp://", "file:", "mailto:" };

	/**
	 * Returns the URL that the word stands for: the word itself if it starts with a URL scheme,
	 * "http://" + word if it starts with "www.", else "".
	 */
	public static String createURLString(String word) {
		final String lower = word.toLowerCase();
		for (final String scheme : SCHEMES) {
			if (lower.startsWith(scheme) && lower.length() > scheme.length()) {
				return word;
			}
		}
		if (lower.startsWith("www.") && lower.length() > 4) {
			return "http://" + word;
		}
		return "";
	}

	/** True if the text is a URL (see {@link #createURLString(String)}). */
	public static boolean isURLString(String s) {
		return createURLString(s).length() > 0;
	}

	/**
	 * URL-encodes s in UTF-8, with spaces as %20 so that the result also serves in mailto URLs.
	 */
	public static String URLEncodeString(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
	}

	/**
	 * Shows the URL in the browser, through the platform desktop or else BrowserLauncher. A URL
	 * that cannot be shown is told in a message.
	 */
	public static void standAloneShowURL(URL url) {
		try {
			final MDesktop desktop = MDesktopFactory.getDesktop();
			if (desktop != null) {
				desktop.openURL(url);
			} else {
				new BrowserLauncher().openURLinBrowser(url.toExternalForm());
			}
		} catch (Exception e) {
			MJOptionPane.showMessageDialog(MJDialogUtil.getGlobalRootFrameForAlerts(), e.getMessage(), "Could not show document", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Like {@link #standAloneShowURL(URL)}; a target frame only has a meaning in a browser, so it
	 * is not used.
	 */
	public static void standAloneShowURL(URL url, String target) {
		standAloneShowURL(url);
	}

}
