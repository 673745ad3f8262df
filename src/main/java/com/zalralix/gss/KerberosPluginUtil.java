package com.zalralix.gss;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.SystemUtils;

/*
 * Kerberos utility class providing functionality to log to file.
 * Results are reported to the calling client through the original stdout.
 */
public final class KerberosPluginUtil {

  private File logDir = null;
  /**
   * These fields capture System.out and System.err when the object is constructed. The instance
   * must exist before setupStreamsAndLogFiles redirects them, or result() would write into the log
   * file.
   */
  public final PrintStream stdout = System.out;
  public final PrintStream stderr = System.err;
  public boolean debug = false;
  private boolean logFileCreated = false;

  /**
   * Redirects stdout and stderr to <prefixName>.log and .err. They go in the nearest "tmp"
   * directory found from the class's location upward, otherwise in ~/Zalralix.
   */
  public void setupStreamsAndLogFiles(String prefixName, Class theClass) {
    try {
      try {
        logDir = findFile(getFileForClass(theClass), "tmp");
      } catch (IOException e) {
        // Ignore exception, fall back to the user data directory.
      }
      if (logDir == null) {
        logDir = getUserDataDir();
      }
      File theOutFile = new File(logDir, prefixName + ".log");
      // Append mode keeps output from earlier runs.
      FileOutputStream outStream = new FileOutputStream(theOutFile, true);
      System.setOut(new PrintStream(outStream));
      File theErrFile = new File(logDir, prefixName + ".err");
      FileOutputStream errStream = new FileOutputStream(theErrFile, true);
      System.setErr(new PrintStream(errStream));
      logFileCreated = true;
    } catch (FileNotFoundException e) {
      // A failure is reported in the same "code,message;" form as result(), then the process ends.
      stdout.println("1," + e.getMessage() + ";");
      e.printStackTrace(System.err);
      System.exit(1);
    }
  }

  public void restoreStandardStreams() {
    System.setOut(stdout);
    System.setErr(stderr);
  }

  public File getLogDir() {
    return logDir;
  }

  public void logError(String msg, Throwable t) {
    if (debug) {
      System.err.println(msg);
      if (t != null) {
        System.err.println("Caused by: ");
        t.printStackTrace();
      }
    }
  }

  /**
   * Successful results use "0,<message>;" on the original stdout.
   */
  public void result(String message) {
    stdout.println("0," + message + ";");
  }

  public void fail(String message) {
    fail(message, null);
  }

  public void fail(String message, Throwable t) {
    fail(-1, message, t);
  }

  /**
   * Ends the process with exit status -1 whatever retcode is; retcode only appears in the printed
   * line.
   */
  public void fail(int retcode, String message, Throwable t) {
    stdout.println(retcode + "," + message + ";");
    logError(message, t);
    System.exit(-1);
  }

  /**
   * Takes the first parenthesised number, e.g. "Pre-authentication failed (24)" gives 24. Returns
   * -1 when there is none. A digit run too large for an int throws NumberFormatException.
   */
  public int getKerberosErrorCode(String error) {
    if (error != null) {
      Matcher m = Pattern.compile("\\((\\d+)\\)").matcher(error);
      if (m.find()) {
        String code = m.group(1);
        if (code.length() > 0) {
          return Integer.parseInt(code);
        }
      }
    }
    return -1;
  }

  public String getKerberosErrorMessage(String error, KerberosErrors.MessageCallback callback) {
    int code = getKerberosErrorCode(error);
    return KerberosErrors.getKerberosErrorMessage(code, callback);
  }

  /*
   * Recursively search for the file in the directory and in all its parent directories.
   */
  private File findFile(File startDir, String fileName) {
    File theFileToFind = new File(startDir, fileName);
    // The flag is still false during the first setup, so this trace appears only if setup runs
    // again.
    if (logFileCreated) {
      // Standard out is redirected to the log file at this stage.
      System.out.println("Look for file in : " + startDir.getAbsolutePath());
      System.out.flush();
    }
    if (theFileToFind.exists()) {
      return theFileToFind;
    }
    // Recursively search for the file.
    File parentDir = startDir.getParentFile();
    if (parentDir == null) {
      return null; // End of the line, no more parent dirs.
    } else {
      return findFile(parentDir, fileName);
    }
  }

  private File getFileForClass(Class theClass) throws IOException {
    String resourceName = theClass.getName();
    URL resourceUrl = theClass.getResource(resourceName.substring(resourceName.lastIndexOf('.') + 1) + ".class");
    // For a class loaded from a jar, the search starts at the jar file itself rather than at a
    // path inside it.
    if ("jar".equals(resourceUrl.getProtocol())) {
      JarURLConnection connection = (JarURLConnection)resourceUrl.openConnection();
      resourceUrl = connection.getJarFileURL();
    }
    // Decodes escapes such as %20 so the path matches the real file system name.
    return new File(URLDecoder.decode(resourceUrl.getFile().replace("+", "%2B"), "UTF-8"));
  }

  private File getUserDataDir() {
    File dataDir = new File(SystemUtils.USER_HOME, "Zalralix");
    if (!dataDir.exists()) {
      dataDir.mkdirs();
    }
    return dataDir;
  }

}
