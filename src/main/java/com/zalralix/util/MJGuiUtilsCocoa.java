/*
 * Cocoa-based GUI helpers. The constructor, run through MJCocoaUtils.performOnMainThread, reads
 * the application's active state and registers an observer for the become-active and resign-active
 * notifications, which keep a static atomic flag current. isApplicationActive only reads that
 * flag, so it stays false until the queued setup has run. Bringing the application forward also
 * goes through the same queue.
 */
package com.zalralix.util;

import java.awt.Image;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JFrame;

public class MJGuiUtilsCocoa extends MAbstractGuiUtilsPlatform
{
  /**
   * Static and atomic because the notification handler writes it while any thread may read it.
   */
  private static final AtomicBoolean isApplicationActive = new AtomicBoolean( false );
  private static Object applicationActiveNotificationHandler = null; // will be of type ApplicationActiveNotificationHandler

  /**
   * Reads the state fresh from NSApplication instead of inferring it from which notification
   * arrived.
   */
  private static void updateIsApplicationActive()
  {
    final com.apple.cocoa.application.NSApplication application = com.apple.cocoa.application.NSApplication.sharedApplication();
    assert application != null : "internal inconsistency error, 'application' expected to be != null";
    isApplicationActive.set( application.isActive() );
  }

  /**
   * Its method names must match the selector strings registered in the constructor, because the
   * notification center calls them by name.
   */
  private static class ApplicationActiveNotificationHandler
  {
    public void applicationDidBecomeActiveNotification( final com.apple.cocoa.foundation.NSNotification aNotification )
    {
      if ( aNotification != null )
      {
        updateIsApplicationActive();
      }
    }

    public void applicationDidResignActiveNotification( final com.apple.cocoa.foundation.NSNotification aNotification )
    {
      if ( aNotification != null )
      {
        updateIsApplicationActive();
      }
    }
  }

  /**
   * Each construction queues another registration, so another pair of observers is added; the
   * static handler field holds only the latest one.
   */
  public MJGuiUtilsCocoa()
  {
    MJCocoaUtils.performOnMainThread( new Runnable()
    {
      @Override
      public void run()
      {
        final com.apple.cocoa.application.NSApplication application = com.apple.cocoa.application.NSApplication.sharedApplication();
        assert application != null : "internal inconsistency error, 'application' expected to be != null";
        isApplicationActive.set( application.isActive() );
        applicationActiveNotificationHandler = new ApplicationActiveNotificationHandler();
        com.apple.cocoa.foundation.NSNotificationCenter.defaultCenter().addObserver(
          applicationActiveNotificationHandler,
          new com.apple.cocoa.foundation.NSSelector( "applicationDidBecomeActiveNotification", new Class[] { com.apple.cocoa.foundation.NSNotification.class } ),
          "NSApplicationDidBecomeActiveNotification",
          null );
        com.apple.cocoa.foundation.NSNotificationCenter.defaultCenter().addObserver(
          applicationActiveNotificationHandler,
          new com.apple.cocoa.foundation.NSSelector( "applicationDidResignActiveNotification", new Class[] { com.apple.cocoa.foundation.NSNotification.class } ),
          "NSApplicationDidResignActiveNotification",
          null );
      }
    } );
  }

  public boolean isApplicationActive()
  {
    return isApplicationActive.get();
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

  /**
   * Returns null, not an empty array, so callers must check for null.
   */
  public Window[] getWindows()
  {
    return null;
  }

  /**
   * Sets the Window.alpha client property. A null frame, or an alpha outside 0 to 1 such as 1.2,
   * is ignored without any error.
   */
  public void setFrameAlpha( final JFrame frame, final float alpha )
  {
    if ( frame != null && alpha >= 0 && alpha <= 1 )
    {
      frame.getRootPane().putClientProperty( "Window.alpha", Float.valueOf( alpha ) );
    }
  }

  public void setApplicationIcon( final Image image )
  {
  }

  /**
   * Returns 0 for every character.
   */
  public int getExtendedKeyCodeForChar( final int character )
  {
    return 0;
  }
}
