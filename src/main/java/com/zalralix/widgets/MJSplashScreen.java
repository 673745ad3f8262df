/*
 * Shows a splash window built on the translucency graphics configuration, with no window
 * decoration, centered on the default screen. On macOS, background dragging is switched off before
 * the native peer is created. A bound property can make getGraphicsConfiguration return the
 * default configuration instead of the one the window was created with.
 */
package com.zalralix.widgets;

import com.zalralix.javabeans.sirius.splash.JSplash;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MThisPlatform;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JRootPane;

public class MJSplashScreen extends JSplash {

	private boolean useDefaultGraphicsConfiguration = false;

	public MJSplashScreen() {
		super(MJGuiUtils.getGuiUtils().getTranslucencyGraphicsConfiguration());
		// Disable decoration
		getRootPane().setWindowDecorationStyle(JRootPane.NONE);
		// pack must come first so that getBounds gives the real size; example: screen 1920x1080,
		// window 400x300 gives location (760, 390).
		pack();
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle abounds = getBounds();
		setLocation((dim.width - abounds.width) / 2, (dim.height - abounds.height) / 2);
	}

	@Override
	public void addNotify() {
		if(MThisPlatform.getThisPlatform().isMacOSX()) {
			// Set before super.addNotify, which creates the peer that reads this property.
			getRootPane().putClientProperty("apple.awt.draggableWindowBackground", Boolean.FALSE);
		}

		super.addNotify();
	}

	@Override
	public GraphicsConfiguration getGraphicsConfiguration() {
		if(useDefaultGraphicsConfiguration) {
			return MJGuiUtils.getGuiUtils().getDefaultGraphicsConfiguration();
		} else {
			return super.getGraphicsConfiguration();
		}
	}

	/**
	 * Fires a property change only when the value actually changes.
	 */
	public void setUseDefaultGraphicsConfiguration(boolean useDefaultGraphicsConfiguration) {
		boolean oldValue = this.useDefaultGraphicsConfiguration;
		if(oldValue != useDefaultGraphicsConfiguration) {
			this.useDefaultGraphicsConfiguration = useDefaultGraphicsConfiguration;
			firePropertyChange("useDefaultGraphicsConfiguration", oldValue, useDefaultGraphicsConfiguration);
		}
	}

	public boolean isUseDefaultGraphicsConfiguration() {
		return useDefaultGraphicsConfiguration;
	}

}
