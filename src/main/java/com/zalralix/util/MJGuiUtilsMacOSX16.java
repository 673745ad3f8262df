/*
 * Mac GUI helpers. Activity also counts the frame holding the frameless menu bar, and alpha is set
 * through the Window.alpha client property. Bringing the application forward runs an AppleScript
 * activate and then, once the event queue is idle, raises the modal dialog or else the last active
 * window. Windows are listed through AWT's Window.getWindows.
 */
package com.zalralix.util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.script.ScriptException;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import net.roydesign.mac.MRJAdapter;

public class MJGuiUtilsMacOSX16 extends MAbstractGuiUtilsSwing
{
  @Override
  public boolean isApplicationActive()
  {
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
    try
    {
      // A script failure is ignored, so the window raising below still runs.
      MMacOSXScriptUtils.executeAppleScript( "tell me to activate\n" );
    }
    catch ( final ScriptException e )
    {
      // ignored
    }

    // once idle, bring the modal dialog or else the last active window to front
    MJEventUtil.invokeLastWhenIdle( new Runnable()
    {
      @Override
      public void run()
      {
        // A modal dialog takes priority over the last active window. A window that is already
        // active, whether dialog or last window, is left where it is.
        final Dialog modalDialog = MJWindowUtil.getModalDialog();
        if ( modalDialog != null )
        {
          if ( !modalDialog.isActive() )
          {
            MJWindowUtil.moveWindowToFront( modalDialog );
          }
        }
        else
        {
          final Window lastActiveWindow = MJWindowUtil.getLastActiveWindow();
          if ( lastActiveWindow != null && !lastActiveWindow.isActive() )
          {
            MJWindowUtil.moveWindowToFront( lastActiveWindow );
          }
        }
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

  public Window[] getWindows()
  {
    return Window.getWindows();
  }
}
