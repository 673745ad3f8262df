/*
 * Opens a file with its associated application through JDIC's Desktop, turning a DesktopException
 * into an IOException that carries only its message.
 */
package com.zalralix.util;

import java.io.File;
import java.io.IOException;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

public final class MDesktopJDIC extends MAbstractDesktop
{
  public void open( final File f ) throws IOException
  {
    try
    {
      Desktop.open( f );
    }
    catch ( final DesktopException e )
    {
      throw new IOException( e.getMessage() );
    }
  }
}
