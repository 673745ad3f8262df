/*
 * Callback that shows a URL, optionally in a named target.
 */
package com.zalralix.client.link;

import java.net.URL;

public interface MLinkOpener {
	void showURL(URL url);

	void showURL(URL url, String target);
}
