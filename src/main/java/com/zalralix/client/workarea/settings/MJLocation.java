/*
 * Converts an AWT Point to a stored LocationType and back, copying x and y.
 */
package com.zalralix.client.workarea.settings;

import java.awt.Point;

public class MJLocation extends jaxb.workarea.LocationType {

	public MJLocation(final Point location) {
		super(location.x, location.y);
	}

	public static Point toPoint(final jaxb.workarea.LocationType locationType) {
		return new Point(locationType.getX(), locationType.getY());
	}

}
