/*
 * Base for hyperlink commands: subclasses supply the URL, tooltip and title, and this class opens
 * the URL through the opener in a new window. When no title is set, it derives a window title from
 * the URL, telling mail addresses from web URLs by a simple text test.
 */
package com.zalralix.client.link;

import com.zalralix.api.link.MLinkCommand;
import com.zalralix.util.MInternalError;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class MJHyperlinkCommand extends MLinkCommand {

	private final MLinkOpener opener;

	public MJHyperlinkCommand(MLinkOpener opener) {
		this.opener = opener;
	}

	@Override
	public abstract String getTooltip();

	public abstract String getURL();

	abstract String getTitle();

	@Override
	public void openLink() {
		// Open a browser window with the url.
		try {
			opener.showURL(new URL(getURL()), "_blank");
		} catch (MalformedURLException exc) {
			// An unparsable URL becomes an internal error instead of being ignored.
			throw new MInternalError(exc);
		}
	}

	@Override
	public String getWindowTitle() {
		String title = getTitle();
		if (title != null && title.length() > 0) {
			return title;
		} else {
			String url = getURL();
			if (isMailAddress(url)) {
				return getMailTitle(url);
			}
			return getWebTitle(url);
		}
	}

	@Override
	public String getInternalName() {
		return "";
	}

	@Override
	public boolean isLegal() {
		return true;
	}

	@Override
	public boolean isMDXLDialog() {
		return false;
	}

	String getMailTitle(String url) {
		return url.substring(url.indexOf(":") + 1);
	}

	String getWebTitle(final String url) {
		// return the title without the prefix: http://
		if (url.indexOf("://") > 0) {
			return url.substring(url.indexOf("://") + 3);
		}
		return url;
	}

	boolean isMailAddress(String url) {
		// An "@" anywhere after the first character counts, so "user@host" is treated as mail even
		// without a scheme.
		return url.indexOf("@") > 0 || url.startsWith("mailto:");
	}
}
