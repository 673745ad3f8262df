/*
 * Converts an AWT Dimension to a stored DimensionType and back, copying the width and height.
 */
package com.zalralix.client.workarea.settings;

import java.awt.Dimension;

public class MJDimension extends jaxb.workarea.DimensionType {

	public MJDimension(final Dimension dimension) {
		super(dimension.width, dimension.height);
	}

	public static Dimension toDimension(final jaxb.workarea.DimensionType dimensionType) {
		return new Dimension(dimensionType.getWidth(), dimensionType.getHeight());
	}


}
