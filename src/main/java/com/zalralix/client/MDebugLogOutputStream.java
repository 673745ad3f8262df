/*
 * Collects every byte written to it into a debug log file that is opened on the first write, and
 * can also echo each byte to the console. On that first write an existing log file is first moved
 * to a ".bak" file beside it. A single lock guards the file stream, so writes, the on/off check
 * and reading the log back never overlap. getLog flushes the stream and returns the whole file's
 * text after a headline that is built once.
 */
package com.zalralix.client;

import com.zalralix.util.MIOUtils;
import com.zalralix.util.MThisPlatform;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

class MDebugLogOutputStream extends OutputStream {

  //=========================================================================
  // Private data
  //=========================================================================

  private final static File outputFile;

  /**
   * System.out is read once here, so a later System.setOut does not change where echoed bytes go.
   */
  private final PrintStream stdout = System.out;

  /**
   * Volatile because the setter changes it without taking the lock that write reads it under.
   */
  private volatile boolean writeToSystemOut = false;

  private Object outputFileStreamLock = new Object();

  /**
   * Stays null until the first write, so a non-null stream is what isDebugLogOn reports as logging
   * being on.
   */
  private FileOutputStream outputFileStream = null;

  /**
   * The holder class creates the singleton lazily on the first get() call, and the JVM's class
   * initialization makes that creation thread-safe.
   */
  private static class MDebugLogOutputStreamSingletonHolder {
    public final static MDebugLogOutputStream INSTANCE = new MDebugLogOutputStream();
  }

  public static MDebugLogOutputStream get() {
    return MDebugLogOutputStreamSingletonHolder.INSTANCE;
  }

  static {
    outputFile = new File(MClientProperties.getUserDataDir(), MClientProperties.getDebugLogFileName());
  }

  public MDebugLogOutputStream() {
    // Echoing to the console starts on unless the platform is the workspace analyzer.
    writeToSystemOut = MThisPlatform.getThisPlatform().isWorkspaceAnalyzer() ? false : true;
  }

  //=========================================================================
  // Public methods
  //=========================================================================

  public void setWriteToSystemOut(boolean newVal) {
    writeToSystemOut = newVal;
  }

  public boolean isDebugLogOn() {
    synchronized(outputFileStreamLock) {
      return outputFileStream != null;
    }
  }

  public String getFileName() {
    if(outputFile != null) {
      return outputFile.getAbsolutePath();
    } else {
      return "";
    }
  }

  @Override
  public void write(int b) throws IOException {
    synchronized(outputFileStreamLock) {
      if(outputFileStream == null) {
        // move file when switching to debug-logging
        if(outputFile.exists()) {
          File outputBakFile = new File(MClientProperties.getUserDataDir(), MClientProperties.getDebugLogFileName() + ".bak");
          MIOUtils.moveFile(outputFile, outputBakFile);
        }
        outputFileStream = new FileOutputStream(outputFile);
      }
      outputFileStream.write(b);
      // Each byte goes to the file first, then to the console if echoing is on, all under the
      // lock.
      if(writeToSystemOut) {
        stdout.write(b);
      }
    }
  }

  public String getLog() {
    synchronized(outputFileStreamLock) {
      if(outputFileStream != null) {
        StringBuilder sb = new StringBuilder(getDebugLogfileHeadline());
        try {
          // The stream is flushed so all written bytes are in the file before it is read back. A
          // read failure is returned as text and not thrown.
          outputFileStream.flush();
          FileInputStream fis = new FileInputStream(outputFile);
          ByteArrayOutputStream bout = new ByteArrayOutputStream();
          BufferedOutputStream bufOut = new BufferedOutputStream(bout);
          MIOUtils.fill(fis, bufOut);
          sb.append(bout.toString());
        } catch(IOException e) {
          sb.append("Error getting debug log file :\n" + e.getMessage());
        }
        return sb.toString();
      } else {
        return "";
      }
    }
  }

  /**
   * Built only once, which holds because outputFile is static and final, so the file name in it
   * never changes.
   */
  private static String debugLogFileHeadLine = null;

  private String getDebugLogfileHeadline() {
    if(debugLogFileHeadLine == null) {
      debugLogFileHeadLine =
            ("*************************************************************************************************************************************\nDebugLog (Contents of '" + getFileName() + "'):\n") +
            "*************************************************************************************************************************************\n";
    }
    return debugLogFileHeadLine;
  }

}
