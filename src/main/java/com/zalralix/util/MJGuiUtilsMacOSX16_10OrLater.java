/*
 * Mac variant of the GUI utilities whose frame alpha and translucency graphics configuration both
 * delegate to the shared MJGuiUtilsJava16_10OrLaterCommon helper.
 */
package com.zalralix.util;

import java.awt.GraphicsConfiguration;

import javax.swing.JFrame;

public class MJGuiUtilsMacOSX16_10OrLater extends MJGuiUtilsMacOSX16 {

	@Override
	public void setFrameAlpha(JFrame frame, float alpha) {
		MJGuiUtilsJava16_10OrLaterCommon.setFrameAlpha(frame, alpha);
	}

	public GraphicsConfiguration getTranslucencyGraphicsConfiguration() {
		return MJGuiUtilsJava16_10OrLaterCommon.getTranslucencyGraphicsConfiguration(getDefaultGraphicsConfiguration());
	}

}
