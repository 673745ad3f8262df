/*
 * Gives access to the java.io.File behind a client file.
 */
package com.zalralix.api.appcall;

import java.io.File;

public interface MClientFile {

  public File getFile();
}
