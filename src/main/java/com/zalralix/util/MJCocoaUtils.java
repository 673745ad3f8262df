/*
 * Runs code through Cocoa by queueing runnables and then moving a window whose title is a random
 * marker string, so the handler of the resulting NSWindowDidMoveNotification drains the queue.
 * performOnMainThread registers that handler on first use, enqueues the runnable and shifts either
 * the MRJAdapter frame or a private invisible frame by one pixel, with the position-safety
 * properties switched off. The queue monitor is the only synchronized state; the handler and frame
 * fields are plain statics. The class also encodes AWT images as PNG bytes for use as NSImage
 * data.
 */
package com.zalralix.util;

import java.io.ByteArrayOutputStream;

public final class MJCocoaUtils
{

  /**
   * Seeded from the clock. Three random doubles joined together form the marker title, which is
   * how the handler tells its own window's moves from other windows' moves.
   */
  private final static java.util.Random frameNameGenerator = new java.util.Random( System.currentTimeMillis() );
  private final static String frameName =
    "" + MJCocoaUtils.frameNameGenerator.nextDouble() + "" + MJCocoaUtils.frameNameGenerator.nextDouble() + "" + MJCocoaUtils.frameNameGenerator.nextDouble();

  /**
   * Queue shared between callers of performOnMainThread, who add to it, and the notification
   * handler, which drains it.
   */
  private static final class RunnablesToRunOnMainThreadMonitor
  {
    private java.util.ArrayList<java.lang.Runnable> runnables = new java.util.ArrayList<java.lang.Runnable>();

    public synchronized void addRunnable( final java.lang.Runnable runnable )
    {
      runnables.add( runnable );
    }

    /**
     * Copies and empties the list in one synchronized step, so a runnable added at the same moment
     * lands in this batch or in the next one.
     */
    public synchronized java.lang.Runnable[] getRunnables()
    {
      final java.lang.Runnable[] res = new java.lang.Runnable[runnables.size()];
      runnables.toArray( res );
      runnables.clear();
      return res;
    }

  }

  private final static RunnablesToRunOnMainThreadMonitor runnablesToRunOnMainThreadMonitor = new RunnablesToRunOnMainThreadMonitor();
  private static FrameNotificationHandler invisibleFrameNotificationHandler = null;

  private static final class FrameNotificationHandler
  {
    /**
     * Called by selector for each window-move notification. Only a move of the window titled with
     * frameName drains the queue, and an exception from one runnable is swallowed so the rest
     * still run.
     */
    public void windowDidMoveNotification( final com.apple.cocoa.foundation.NSNotification aNotification )
    {
      if ( aNotification != null )
      {
        final Object o = aNotification.object();
        if ( o != null && o instanceof com.apple.cocoa.foundation.NSObject )
        {
          final com.apple.cocoa.foundation.NSObject obj = (com.apple.cocoa.foundation.NSObject)o;
          final Object t = obj.valueForKey( "title" );
          if ( t != null && t.equals( frameName ) )
          {
            final java.lang.Runnable[] runnables = runnablesToRunOnMainThreadMonitor.getRunnables();
            for ( int i = 0; i < runnables.length; ++i )
            {
              try
              {
                runnables[i].run();
              }
              catch ( final Exception e )
              {
                // ignore all Exceptions from Runnables
              }
            }
          }
        }
      } // if ( aNotification != null )
    }
  }

  private static java.awt.Frame invisibleFrame = null;

  /**
   * Flips the lowest bit so repeated calls alternate between two values: 10 gives 11 and 11 gives
   * 10. For a negative odd value such as -3, -3 % 2 is -1, so -3 gives -4, and -4 gives -3 again.
   */
  private static int getNewLocation( final int oldLocationValue )
  {
    if ( oldLocationValue % 2 == 0 )
    {
      return oldLocationValue + 1;
    }
    return oldLocationValue - 1;
  }

  private static java.awt.Point getNewLocation( final java.awt.Point oldLocation )
  {
    assert oldLocation != null : "'oldLocation' must be != null";
    return new java.awt.Point( MJCocoaUtils.getNewLocation( oldLocation.x ), MJCocoaUtils.getNewLocation( oldLocation.y ) );
  }

  /**
   * Property keys that setLocationUnsafe sets to false around a single setLocation call.
   */
  private final static String FORCE_SAFE_CREATION = "apple.awt.window.position.forceSafeCreation";
  private final static String FORCE_SAFE_PROGRAMMATIC_POSITIONING = "apple.awt.window.position.forceSafeProgrammaticPositioning";

  /**
   * Saves both properties and forces them to false for the one move. Afterwards it restores each
   * saved value, or clears the property if it was unset before.
   */
  private static void setLocationUnsafe( final java.awt.Frame frame, final int x, final int y )
  {
    final String oldForceSafeCreation = System.getProperty( MJCocoaUtils.FORCE_SAFE_CREATION );
    final String oldForceSafeProgrammaticPositioning = System.getProperty( MJCocoaUtils.FORCE_SAFE_PROGRAMMATIC_POSITIONING );
    System.setProperty( MJCocoaUtils.FORCE_SAFE_CREATION, "false" );
    System.setProperty( MJCocoaUtils.FORCE_SAFE_PROGRAMMATIC_POSITIONING, "false" );  
    frame.setLocation( x, y );
    if ( oldForceSafeCreation != null )
    {
      System.setProperty( MJCocoaUtils.FORCE_SAFE_CREATION, oldForceSafeCreation );
    }
    else
    {
      System.clearProperty( MJCocoaUtils.FORCE_SAFE_CREATION );
    }
    if ( oldForceSafeProgrammaticPositioning != null )
    {
      System.setProperty( MJCocoaUtils.FORCE_SAFE_PROGRAMMATIC_POSITIONING, oldForceSafeProgrammaticPositioning );
    }
    else
    {
      System.clearProperty( MJCocoaUtils.FORCE_SAFE_PROGRAMMATIC_POSITIONING );
    }
  }
  
  private static void setLocationUnsafe( final java.awt.Frame frame, final java.awt.Point location )
  {
    assert frame != null : "'frame' must be != null";
    assert location != null : "'location' must be != null";
    setLocationUnsafe( frame, location.x, location.y);
  }
  
  /**
   * Queues the runnable and then triggers a move of the marker window; the runnable runs when the
   * handler receives that move's notification.
   */
  public static void performOnMainThread( final java.lang.Runnable runnable )
  {
    assert runnable != null : "'runnable' must be != null";
    // The first call registers the handler for window-move notifications from any object (null
    // filter), choosing its method by name and parameter type.
    if ( invisibleFrameNotificationHandler == null )
    {
      invisibleFrameNotificationHandler = new FrameNotificationHandler();
      com.apple.cocoa.foundation.NSNotificationCenter.defaultCenter().addObserver(
        MJCocoaUtils.invisibleFrameNotificationHandler,
        new com.apple.cocoa.foundation.NSSelector( "windowDidMoveNotification", new Class[] { com.apple.cocoa.foundation.NSNotification.class } ),
        "NSWindowDidMoveNotification",
        null );
    }
    assert MJCocoaUtils.runnablesToRunOnMainThreadMonitor != null : "'runnablesToRunOnMainThreadMonitor' expected to be != null";
    assert MJCocoaUtils.invisibleFrameNotificationHandler != null : "'invisibleFrameNotificationHandler' expected to be != null";
    runnablesToRunOnMainThreadMonitor.addRunnable( runnable );
    // When an MRJAdapter frame exists, it serves as the marker window and any earlier invisible
    // frame is disposed. The frame is retitled and given fully transparent colours before it is
    // shifted.
    final java.awt.Frame mrjAdapterFrame = MJWindowUtil.getMRJAdapterFrame();
    if ( mrjAdapterFrame != null )
    {
      if ( invisibleFrame != null )
      {
        MJFrameUtil.dispose( invisibleFrame );
        invisibleFrame = null;
      }
      mrjAdapterFrame.setTitle( MJCocoaUtils.frameName );
      final java.awt.Color c = new java.awt.Color( 1f, 1f, 1f, 0f );
      mrjAdapterFrame.setBackground( c );
      mrjAdapterFrame.setForeground( c );
      MJCocoaUtils.setLocationUnsafe( mrjAdapterFrame, MJCocoaUtils.getNewLocation( mrjAdapterFrame.getLocation() ) );
    }
    else
    {
      // Otherwise a zero-size, undecorated, transparent, disabled frame is created at 0,0 on first
      // use and sent behind other windows; later calls only shift it.
      if ( invisibleFrame == null )
      {
        invisibleFrame = new java.awt.Frame( frameName );
        invisibleFrame.setUndecorated( true );
        invisibleFrame.setSize( 0, 0 );
        invisibleFrame.setLocation( 0, 0 );
        final java.awt.Color c = new java.awt.Color( 1f, 1f, 1f, 0f );
        invisibleFrame.setBackground( c );
        invisibleFrame.setForeground( c );
        invisibleFrame.setResizable( false );
        invisibleFrame.setEnabled( false );
        invisibleFrame.setFocusable( false );
        invisibleFrame.setIgnoreRepaint( true );
        MJFrameUtil.setVisible( invisibleFrame, true );
        invisibleFrame.toBack();
      }
      // Starting from 0,0, a shift gives 1,1 and the next call gives 0,0 again, so each call
      // produces a real move.
      MJCocoaUtils.setLocationUnsafe( invisibleFrame, MJCocoaUtils.getNewLocation( invisibleFrame.getLocation() ) );
    }
  }

  /**
   * Scales the image into a width by height ARGB buffer, disposing the graphics even if drawing
   * throws, then encodes the buffer as PNG.
   */
  public static byte[] createNSImageBytesFromImage( final java.awt.Image image, final int width, final int height )
  {
    assert image != null : "'image' must be != null";
    final java.awt.image.BufferedImage bufferedImage = new java.awt.image.BufferedImage( width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB );
    final java.awt.Graphics2D g = bufferedImage.createGraphics();
    try
    {
      g.drawImage( image, 0, 0, width, height, null );
    }
    finally
    {
      g.dispose();
    }
    return MJCocoaUtils.createNSImageBytesFromBufferedImage( bufferedImage );
  }

  private static String NSIMAGE_BYTES_FORMAT = "png";

  /**
   * Encodes through ImageIO into memory and turns an IOException into MInternalError. The
   * assertion checks that a PNG writer exists, because ImageIO.write reports a missing writer only
   * through its return value.
   */
  public static byte[] createNSImageBytesFromBufferedImage( final java.awt.image.BufferedImage bufferedImage )
  {
    assert bufferedImage != null : "'bufferedImage' must be != null";
    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try
    {
      assert javax.imageio.ImageIO.getImageWritersByFormatName( NSIMAGE_BYTES_FORMAT ).hasNext() : "internal consistency error, unable to encode 'png'";
      javax.imageio.ImageIO.write( bufferedImage, NSIMAGE_BYTES_FORMAT, new javax.imageio.stream.MemoryCacheImageOutputStream( baos ) );
    }
    catch ( final java.io.IOException e )
    {
      throw new MInternalError( "unable to convert buffered image to '" + NSIMAGE_BYTES_FORMAT + "' format", e );
    }
    return baos.toByteArray();
  }
}
