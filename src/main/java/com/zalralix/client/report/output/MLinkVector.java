/*
 * Stores clickable shapes with their URLs and hit-tests points scaled back by the zoom factor; for
 * example, at zoom 2.0 a click at (100, 50) is tested at (50, 25).
 */
package com.zalralix.client.report.output;

import java.awt.Shape;
import java.util.Vector;

public class MLinkVector extends Vector {
	public void addLink(final Shape s, final String url) {
		if(!"".equals(url)) {
			add(new Link(s, url));
		}
	}

	public String getLink(final double x, final double y, final MZoomFactor zf) {
		// The first match in insertion order wins; "" means no link.
		for(int i = 0; i < size(); i++) {
			final Link link = (Link)get(i);
			if(link.shape.contains(x / zf.getZoomFactor(), y / zf.getZoomFactor())) {
				return link.url;
			}
		}
		return "";
	}

	private static class Link {
		public Shape shape;
		public String url;

		public Link(final Shape s, final String url) {
			this.shape = s;
			this.url = url;
		}
	}
}
