package com.zalralix.util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.annotation.Nonnull;

public final class MDesktop16 extends MAbstractDesktop
{

  /**
   * Starts the associated application to open the file.
   * 
   * @param parent
   *          a parent component reference, passed on to the super
   *          implementation.
   * @param f
   *          the file to be opened.
   * @throws IOException
   *           if an error occurs while running the application.
   */
  @Override
  public void open( final @Nonnull MINonNullComponentReference<?> parent, final File f ) throws IOException
  {
    assert f != null : "Parameter check, 'file' must be != null";
    final MPlatform p = MThisPlatform.getThisPlatform();
    // Windows before Java 7u40 uses the inherited opener. Every other case, including all
    // non-Windows platforms, goes through java.awt.Desktop.
    if ( p.isWindows() && !p.isJava170_40OrNewer() )
    {
      // ok to use super on Windows, but not on Mac OSX
      super.open( parent, f );
    }
    else
    {
      final Desktop d = Desktop.getDesktop();
      if ( d != null )
      {
        d.open( f );
      }
    }
  }

  /**
   * Method to open URL's
   * 
   * @param url
   */
  public void openURL( final URL url )
  {
    assert url != null : "Parameter check, 'url' must be != null";
    // If the URL does not convert to a URI, or the browser launch fails, the method ends with no
    // effect and no exception.
    try
    {
      final Desktop d = Desktop.getDesktop();
      if ( d != null )
      {
        d.browse( url.toURI() );
      }
    }
    catch ( final IOException e )
    {
    }
    catch ( final URISyntaxException e )
    {
    }
  }
}
