package com.zalralix.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.annotation.Nonnull;

/**
 * Opens files and URLs with the applications the desktop associates with them.
 */
public interface MDesktop
{
	/**
	 * Opens the file with its associated application.
	 */
	void open( @Nonnull MINonNullComponentReference<?> parent, File f ) throws IOException;

	/**
	 * Opens the URL in the browser or mail program.
	 */
	void openURL( URL url ) throws IOException;
}
