package com.zalralix.util;

import edu.stanford.ejalbert.BrowserLauncher;
import edu.stanford.ejalbert.exception.BrowserLaunchingInitializingException;
import edu.stanford.ejalbert.exception.UnsupportedOperatingSystemException;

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
   * Method to open URL's; where the desktop cannot browse, BrowserLauncher opens them.
   * 
   * @param url
   * @throws IOException
   *           if BrowserLauncher finds no browser to open the URL in.
   */
  public void openURL( final URL url ) throws IOException
  {
    assert url != null : "Parameter check, 'url' must be != null";
    // If the URL does not convert to a URI, or the desktop's browser launch fails, an IOException
    // is thrown.
    try
    {
      final Desktop d = Desktop.getDesktop();
      if ( d.isSupported( Desktop.Action.BROWSE ) )
      {
        d.browse( url.toURI() );
      }
      else
      {
        new BrowserLauncher().openURLinBrowser( url.toExternalForm() );
      }
    }
    catch ( final IOException e )
    {
      throw e;
    }
    catch ( final URISyntaxException e )
    {
      throw new IOException( e.getMessage(), e );
    }
    catch ( final BrowserLaunchingInitializingException | UnsupportedOperatingSystemException e )
    {
      throw new IOException( e.getMessage(), e );
    }
  }
}
