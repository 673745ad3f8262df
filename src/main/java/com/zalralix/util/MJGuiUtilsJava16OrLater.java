/*
 * Swing GUI helper that takes its window list from AWT's Window.getWindows.
 */
package com.zalralix.util;

import java.awt.Window;

public class MJGuiUtilsJava16OrLater extends MAbstractGuiUtilsSwing
{
  public Window[] getWindows()
  {
    return Window.getWindows();
  }
}
