/*
 * Mac GUI helpers. Activity also counts the frame that holds MRJAdapter's frameless menu bar,
 * bringing the application forward asks NSApplication to activate through the Cocoa main-thread
 * queue, and alpha is set through the Window.alpha client property.
 */
package com.zalralix.util;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import net.roydesign.mac.MRJAdapter;

public class MJGuiUtilsMacOSX15 extends MAbstractGuiUtilsSwing
{
  @Override
  public boolean isApplicationActive()
  {
    // Falls back to the frame at the root of the frameless menu bar, so the application counts as
    // active while that frame is active and no other window is.
    if ( super.isApplicationActive() ) return true;
    final JMenuBar framelessJMenuBar = MRJAdapter.getFramelessJMenuBar();
    if ( framelessJMenuBar != null )
    {
      final Component menuBarRoot = SwingUtilities.getRoot( framelessJMenuBar );
      if ( menuBarRoot instanceof Frame )
      {
        return MAbstractGuiUtilsSwing.isFrameActive( (Frame)menuBarRoot );
      }
    }
    return false;
  }

  public void pullApplicationToFront()
  {
    MJCocoaUtils.performOnMainThread( new Runnable()
    {
      @Override
      public void run()
      {
        final com.apple.cocoa.application.NSApplication application = com.apple.cocoa.application.NSApplication.sharedApplication();
        assert application != null : "'application' is == null";
        application.activateIgnoringOtherApps( true );
      }
    } );
  }

  public void setFrameAlpha( final JFrame frame, final float alpha )
  {
    if ( frame != null && alpha >= 0 && alpha <= 1 )
    {
      frame.getRootPane().putClientProperty( "Window.alpha", Float.valueOf( alpha ) );
    }
  }
}
