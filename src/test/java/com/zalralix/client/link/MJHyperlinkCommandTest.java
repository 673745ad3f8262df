package com.zalralix.client.link;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MJHyperlinkCommandTest {

	/** A link without a title shows its URL without the scheme prefix, also when the host has no "www". */
	@Test
	public void windowTitleIsTheUrlWithoutItsScheme() {
		final MJHyperlinkCommand command = new MJHyperlinkCommand(null) {
			@Override
			public String getTooltip() {
				return null;
			}
			@Override
			public String getURL() {
				return "http://example.org/news";
			}
			@Override
			String getTitle() {
				return null;
			}
		};
		assertEquals("example.org/news", command.getWindowTitle());
	}
}
