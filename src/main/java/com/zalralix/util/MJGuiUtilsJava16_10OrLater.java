/*
 * Adds frame translucency to the window-listing helper by delegating both alpha setting and the
 * translucency-capable configuration search, seeded with the default configuration, to the shared
 * reflective helper.
 */
package com.zalralix.util;

import java.awt.GraphicsConfiguration;

import javax.swing.JFrame;

public class MJGuiUtilsJava16_10OrLater extends MJGuiUtilsJava16OrLater
{
  public void setFrameAlpha( final JFrame frame, final float alpha )
  {
    MJGuiUtilsJava16_10OrLaterCommon.setFrameAlpha( frame, alpha );
  }

  public GraphicsConfiguration getTranslucencyGraphicsConfiguration()
  {
    return MJGuiUtilsJava16_10OrLaterCommon.getTranslucencyGraphicsConfiguration( getDefaultGraphicsConfiguration() );
  }
}
