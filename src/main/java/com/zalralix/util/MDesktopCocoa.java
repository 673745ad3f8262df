package com.zalralix.util;

import com.apple.cocoa.application.NSWorkspace;

import java.io.File;
import java.io.IOException;

/**
 * MDesktop implementation for Cocoa AWT, opening files through NSWorkspace on
 * the main thread.
 */
public final class MDesktopCocoa extends MAbstractDesktop
{
  /**
   * Returns before the file is opened, because the work is queued for the Cocoa main thread. An
   * IOException from resolving the path never reaches the caller.
   */
  public void open( final File f ) throws IOException
  {
    assert f != null : "Parameter check, 'file' must be != null";
    MJCocoaUtils.performOnMainThread( new Runnable()
    {
      @Override
      public void run()
      {
        // call open method of NSWorkspace with the absolute canonical pathname
        final NSWorkspace nsWorkspace = NSWorkspace.sharedWorkspace();
        if ( nsWorkspace != null )
        {
          try
          {
            // The canonical path resolves relative segments before NSWorkspace sees the path.
            nsWorkspace.openFile( f.getCanonicalPath() );
          }
          catch ( final IOException e )
          {
            // ignored
          }
        }
      }
    } );
  }
}
