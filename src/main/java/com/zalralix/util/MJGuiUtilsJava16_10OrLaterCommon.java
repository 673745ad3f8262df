/*
 * Reaches the optional com.sun.awt.AWTUtilities class by reflection, both to make frames
 * translucent and to find a graphics configuration that supports translucency. The configuration
 * search runs once under a lock. It tries the caller's configuration first, then scans every
 * configuration of every screen device, and caches the first capable one or records that none was
 * found. Later calls return the cached configuration, or otherwise whatever argument they pass.
 */
package com.zalralix.util;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JFrame;

public class MJGuiUtilsJava16_10OrLaterCommon
{
  private static final String AWTUTILITIES_CLASS_NAME = "com.sun.awt.AWTUtilities";
  private static final String IS_TRANSLUCENCY_CAPABLE_METHOD_NAME = "isTranslucencyCapable";
  private static Object translucencyCapableGraphicsConfigurationLock = new Object();
  /**
   * Set once a search has finished, whether or not it found anything, so later calls skip the
   * search.
   */
  private static boolean translucencyCapableGraphicsConfigurationSet = false;
  /**
   * Static cache. The parameter of getTranslucencyGraphicsConfiguration shadows this name, which
   * is why the code below qualifies it with the class name.
   */
  private static GraphicsConfiguration translucencyCapableGraphicsConfiguration = null;

  /** Finds a translucency capable graphics configuration, preferring the given one; the result is cached. */
  public static GraphicsConfiguration getTranslucencyGraphicsConfiguration( final GraphicsConfiguration translucencyCapableGraphicsConfiguration )
  {
    synchronized ( translucencyCapableGraphicsConfigurationLock )
    {
      // Cached path: a found configuration wins over the argument. With nothing cached, the
      // argument is returned as it is, even if it is not capable.
      if ( translucencyCapableGraphicsConfigurationSet )
      {
        if ( MJGuiUtilsJava16_10OrLaterCommon.translucencyCapableGraphicsConfiguration != null )
        {
          return MJGuiUtilsJava16_10OrLaterCommon.translucencyCapableGraphicsConfiguration;
        }
        return translucencyCapableGraphicsConfiguration;
      }

      // no translucency lookup when running headless
      if ( GraphicsEnvironment.isHeadless() )
      {
        MJGuiUtilsJava16_10OrLaterCommon.translucencyCapableGraphicsConfigurationSet = true;
      }
      else
      {
        // A null class means AWTUtilities is unavailable; the search is then marked done with no
        // result.
        final Class<?> awtUtilitiesClass = MClassUtil.loadClassByReflection( MJGuiUtilsJava16_10OrLaterCommon.AWTUTILITIES_CLASS_NAME );
        if ( awtUtilitiesClass != null )
        {
          // first try and see if the one we have is capable
          if ( translucencyCapableGraphicsConfiguration != null )
          {
            // Static call to isTranslucencyCapable (null target). Only an actual Boolean.TRUE
            // counts, so any other result, including null, means not capable.
            final Object res =
              MReflectionUtil.invokeMethodByReflection(
                awtUtilitiesClass,
                MJGuiUtilsJava16_10OrLaterCommon.IS_TRANSLUCENCY_CAPABLE_METHOD_NAME,
                null,
                new Class[] { GraphicsConfiguration.class },
                new Object[] { translucencyCapableGraphicsConfiguration } );
            if ( Boolean.TRUE.equals( res ) )
            {
              MJGuiUtilsJava16_10OrLaterCommon.translucencyCapableGraphicsConfiguration = translucencyCapableGraphicsConfiguration;
              MJGuiUtilsJava16_10OrLaterCommon.translucencyCapableGraphicsConfigurationSet = true;
            }
          }
          // second try and look among all devices
          if ( !MJGuiUtilsJava16_10OrLaterCommon.translucencyCapableGraphicsConfigurationSet )
          {
            final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            if ( ge != null )
            {
              final GraphicsDevice[] gds = ge.getScreenDevices();
              if ( gds != null && awtUtilitiesClass != null )
              {
                // Labelled so that a match or an MInternalError leaves both loops at once. With
                // two screens, for example, a capable configuration on the first screen stops the
                // scan before the second screen is queried.
                outer: for ( int i = 0; i < gds.length; ++i )
                {
                  final GraphicsConfiguration[] gcs = gds[i].getConfigurations();
                  for ( int ii = 0; ii < gcs.length; ++ii )
                  {
                    try
                    {
                      final Object res =
                        MReflectionUtil.invokeMethodByReflection(
                          awtUtilitiesClass,
                          MJGuiUtilsJava16_10OrLaterCommon.IS_TRANSLUCENCY_CAPABLE_METHOD_NAME,
                          null,
                          new Class[] { GraphicsConfiguration.class },
                          new Object[] { gcs[ii] } );
                      if ( Boolean.TRUE.equals( res ) )
                      {
                        MJGuiUtilsJava16_10OrLaterCommon.translucencyCapableGraphicsConfiguration = gcs[ii];
                        MJGuiUtilsJava16_10OrLaterCommon.translucencyCapableGraphicsConfigurationSet = true;
                        break outer;
                      }
                    }
                    catch ( final MInternalError e )
                    {
                      // A reflection failure ends the scan and marks the search done, so it is not
                      // retried.
                      MJGuiUtilsJava16_10OrLaterCommon.translucencyCapableGraphicsConfigurationSet = true;
                      break outer;
                    }
                  }
                }
              }
            }
          }
        }
        // Marks the search done on every non-headless path, including when nothing capable was
        // found.
        MJGuiUtilsJava16_10OrLaterCommon.translucencyCapableGraphicsConfigurationSet = true;
      }
      if ( MJGuiUtilsJava16_10OrLaterCommon.translucencyCapableGraphicsConfiguration != null )
      {
        return MJGuiUtilsJava16_10OrLaterCommon.translucencyCapableGraphicsConfiguration;
      }
      return translucencyCapableGraphicsConfiguration;
    }
  }

  /** alpha value valid in [0 (full transparency), 1 (no transparency)]. */
  public static void setFrameAlpha( final JFrame frame, final float alpha )
  {
    // A null frame, or an alpha outside 0 to 1 such as 1.5, does nothing. Both calls are static
    // calls on AWTUtilities, and an MInternalError from either one is swallowed.
    if ( frame != null && alpha >= 0 && alpha <= 1 )
    {
      final Class<?> awtUtilitiesClass = MClassUtil.loadClassByReflection( MJGuiUtilsJava16_10OrLaterCommon.AWTUTILITIES_CLASS_NAME );
      if ( awtUtilitiesClass != null )
      {
        try
        {
          // make the window non-opaque before applying the opacity
          MReflectionUtil.invokeMethodByReflection(
            awtUtilitiesClass,
            "setWindowOpaque",
            null,
            new Class[] { Window.class, Boolean.TYPE },
            new Object[] { frame, Boolean.FALSE } );
          // Float.TYPE matches the primitive float parameter, so reflection unboxes the Float
          // passed in.
          MReflectionUtil.invokeMethodByReflection(
            awtUtilitiesClass,
            "setWindowOpacity",
            null,
            new Class[] { Window.class, Float.TYPE },
            new Object[] { frame, Float.valueOf( alpha ) } );
        }
        catch ( final MInternalError e )
        {
        } // ignore exceptions
      }
    }
  }
}
