/*
 * Hyperlink command for a URL found as a word in text, with no link definition behind it; its
 * tooltip shows a localized mail or open-link label before the address without its scheme.
 */
package com.zalralix.client.link;

import com.zalralix.client.local.MText;

public class MJHyperlinkActionTyped extends MJHyperlinkCommand {

	private String urlString;
	private final MText mtext;

	MJHyperlinkActionTyped(String urlString, MText mtext, MLinkOpener linkOpener) {
		super(linkOpener);
		this.urlString = urlString;
		this.mtext = mtext;
	}

	public void updateURL(String urlString) {
		this.urlString = urlString;
	}

	@Override
	public String getTooltip() {
		if (isMailAddress(this.urlString)) {
			return this.mtext.SendMailTo() + " " + getMailTitle(this.urlString);
		}
		return this.mtext.OpenLink() + " " + getWebTitle(this.urlString);
	}

	@Override
	public String getURL() {
		return this.urlString;
	}

	@Override
	public String getTitle() {
		// A null title makes getWindowTitle derive the title from the URL.
		return null;
	}
}
