/*
 * A Swing RepaintManager subclass that caches one off-screen VolatileImage per
 * GraphicsConfiguration. The cache is the map read reflectively from a field named volatileMap at
 * construction. The cached image is reused while it is large enough and replaced when too small,
 * and the whole cache is emptied once it grows large.
 */
package com.zalralix.client;

import com.zalralix.util.MInternalError;
import com.zalralix.util.MStaticUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.image.VolatileImage;
import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.RepaintManager;

public class WorkAround6209673 extends RepaintManager {

	// =====================================================================
	// Fields.
	// =====================================================================

	private Map<GraphicsConfiguration, VolatileImage> volatileMap_;

	// =====================================================================
	// Constructors / Initialization.
	// =====================================================================

	@SuppressWarnings("unchecked")
	WorkAround6209673() { // NOSONAR
		super();

		try {
			// The field is looked up by name through MStaticUtil, starting at this class. Any
			// reflection failure is rethrown as MInternalError, so construction fails outright
			// instead of leaving volatileMap_ null.
			Field field = MStaticUtil.findDeclaredField(WorkAround6209673.class, "volatileMap"); // NOSONAR
			volatileMap_ = (Map<GraphicsConfiguration, VolatileImage>)field.get(this);
		} catch (Exception e) {
			throw new MInternalError(e);
		}
	}

	// =====================================================================
	// Methods redefined/overridden from super class(es)/interface(s).
	// =====================================================================

	@Override
	public Image getVolatileOffscreenBuffer( // NOSONAR
			Component component,
			int w,
			int h)
	{
		// Try to use a VolatileImage
		GraphicsConfiguration gc = component.getGraphicsConfiguration();
		if (gc == null) {
			gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		}

		Dimension maxSize = getDoubleBufferMaximumSize();
		// Requested sizes are clamped to between 1 and the double-buffer maximum. For example, w =
		// 0 gives 1, and w = 5000 with a maximum width of 2000 gives 2000.
		int width = (w < 1) ? 1 : (w > maxSize.width) ? maxSize.width : w;
		int height = (h < 1) ? 1 : (h > maxSize.height) ? maxSize.height : h;

		VolatileImage result = volatileMap_.get(gc);

		if (result == null || result.getWidth() < width || result.getHeight() < height) {
			if (result != null) {
				result.flush();
			}

			// A cache already holding four or more configurations is flushed and cleared before
			// the new image is added. For example, with four entries, a fifth configuration first
			// clears all four, leaving only the new one.
			if (volatileMap_.keySet().size() > 3) {
				for (VolatileImage value:volatileMap_.values()) {
					value.flush();
				}
				volatileMap_.clear();
			}

			result = gc.createCompatibleVolatileImage(width, height);
			volatileMap_.put(gc, result);
		}

		return result;
	}

}
