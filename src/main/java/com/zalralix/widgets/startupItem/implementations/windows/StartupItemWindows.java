package com.zalralix.widgets.startupItem.implementations.windows;

import com.zalralix.client.MClientProperties;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJImageUtil;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.startupItem.StartupItem;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StartupItemWindows implements StartupItem {
	private String jnlpFileURL = null;
	private String jaconomyURL = null;

	private static boolean isJnlpFileURL(String jnlpFileURL) {
		boolean result = false;
		if (jnlpFileURL != null) {
			try {
				new URL(jnlpFileURL);
				result = true;
			} catch (MalformedURLException e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Depth-first search that returns the first "AMwebstart.jnlp" found, compared
	 * case-insensitively, in listFiles order. Returns null when there is none.
	 */
	private File findWebstartFile(final File currentDirectory) {
		if(currentDirectory.isDirectory()) {
			File[] files = currentDirectory.listFiles();
			for(int i = 0; files != null && i < files.length; i++) {
				File possibleMatch = findWebstartFile(files[i]);
				if(possibleMatch != null)
					return possibleMatch;
				
			}
		}
		else if(currentDirectory.isFile()) {
			if(currentDirectory.getName().equalsIgnoreCase("AMwebstart.jnlp"))
				return currentDirectory;
		}
		return null;
	}
	
	/**
	 * Locates the JNLP file of a pre-SP04 installation: the folder of the JAR file
	 * this class is loaded from is stripped off two levels, and the resulting
	 * folder is searched recursively for an 'AMwebstart.jnlp' file.
	 * <br><br>
	 * CAVEAT:
	 * <br><br>
	 * This function only works when run via Java Web Start.
	 * @return the path of the Java Web Start JNLP-file, or null if none was found
	 */
	private String getPreSP04JNLPFileURL() {
	    assert isRunViaWebStart() : "Internal consistency error, 'getPreSP04JNLPFileURL' only works when called from within a Java Web Start application";

		URL classpathURL = StartupItemWindows.class.getResource(StartupItemWindows.class.getSimpleName() + ".class");
		if (classpathURL != null) {
			String classpathURLstr = classpathURL.getPath();
			// A jar resource path looks like "file:/x/srv/md/lib/a.jar!/com/...". Skipping past
			// the first ':' and stopping at '!' yields "/x/srv/md/lib/a.jar".
			int startIndex = classpathURLstr.indexOf(":") + 1;
			int endIndex = classpathURLstr.indexOf("!");
			String jarFilename = null;
			if (startIndex != -1 && endIndex != -1) {
				String preJarFilename = classpathURLstr.substring(startIndex, endIndex);
				// Keeps everything up to the last '/', so "/x/srv/md/lib/a.jar" becomes
				// "/x/srv/md/lib/". Two parent steps then make "/x/srv" the search root.
				String preSubJarFilename = preJarFilename.substring(0,preJarFilename.lastIndexOf("/") + 1);
				// Only "%20" is decoded; other percent escapes stay in the path.
				jarFilename = preSubJarFilename.replaceAll("%20", " ");
			}
			if(jarFilename != null) {
				File jaconomyJarFile = new File(jarFilename);
				File jaconomyServerFolder = jaconomyJarFile.getParentFile();
				if(jaconomyServerFolder != null) {
					File jaconomyServerMDFFolder = jaconomyServerFolder.getParentFile();
					if(jaconomyServerMDFFolder != null) {
						File webstartFile = findWebstartFile(jaconomyServerMDFFolder);
						if(webstartFile != null)
							return webstartFile.toString();
					}
				}
			}
		}
		return null;
	}

	/**
	 * We assume, that the system is run via java webstart and return
	 * the URL of the JNLP file.
	 * <br><br>
	 * CAVEAT:
	 * <br><br>
	 * This function only works when run via Java Web Start.
	 * 
	 * @return the URL of the JNLP file
	 */
	private String getSP04AndLaterJNLPFileURL() {
	    assert isRunViaWebStart() : "Internal consistency error, 'getSP04AndLaterJNLPFileURL' only works when called from within a Java Web Start application";
		return jnlpFileURL;
	}

	private String getMD5(final String s) {
	    assert s != null : "Parameter error, 's' must be != null";

		try {
			MessageDigest msgDigest = MessageDigest.getInstance("MD5");
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			// Hashes the UTF-8 bytes so the same URL gives the same name on every platform
			// charset.
			PrintStream printStream = new PrintStream(byteStream,true,"utf-8");
			printStream.print(s);
			printStream.close();
			byte[] bytes = byteStream.toByteArray();
			byte[] digestedBytes = msgDigest.digest(bytes);
			StringBuilder result = new StringBuilder();
			for(byte v : digestedBytes)
				result.append(Integer.toString((v & 0xff) + 0x100, 16).substring(1));
			return result.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new MInternalError("Unable to do MD5 checksum calculation",e);
		} catch (UnsupportedEncodingException e) {
			throw new MInternalError("Unable to encode string as 'utf-8'",e);
		}
	}

	/**
	 * JNLP-filenames including path-information contains characters that cannot
	 * be used in Windows filenames. Therefore we create a filename out of the
	 * full URL and use this part as the filename.
	 */
	private String getPreSP04LnkFilename() {
	    assert isRunViaWebStart() : "Internal consistency error, 'getPreSP04LnkFilename' only works when called from within a Java Web Start application";

		if (getPreSP04JNLPFileURL() != null) {
			// Old shortcut names use String.hashCode, which can be negative, e.g.
			// "Zalralix.-123.lnk". The formula must stay as is or existing old shortcuts are no
			// longer found. The JNLP search runs twice here.
			return "Zalralix." + getPreSP04JNLPFileURL().hashCode() + ".lnk";
		} else {
			return null;
		}
	}

	/**
	 * JNLP-filenames including path-information contains characters that cannot
	 * be used in Windows filenames. Therefore we create a filename out of the
	 * full URL and use this part as the filename.
	 */
	private String getSP04AndLaterLnkFilename() {
	    assert isRunViaWebStart() : "Internal consistency error, 'getSP04AndLaterLnkFilename' only works when called from within a Java Web Start application";

		// The same URL always gives the same name, so add, remove and isEnabled all refer to one
		// shortcut file.
		return "Zalralix." + getMD5(getSP04AndLaterJNLPFileURL()) + ".lnk";
	}

	private void executeWScript(final String filename, final String scriptSource) {
		try {
			// Create file, replacing any previous one
			File scriptFile = new File(MClientProperties.getUserDataDir(), filename);
			if(scriptFile.exists())
				scriptFile.delete();
			FileWriter filewriter = new FileWriter(scriptFile);
			filewriter.write(scriptSource);
			filewriter.flush();
			filewriter.close();
			String runFilename = scriptFile.getCanonicalFile().toString();
			// Through "start" the script runs detached and this call does not wait for it. The
			// .lnk may not exist yet on return, and failures are silently ignored.
			Runtime.getRuntime().exec("cmd /c start /min wscript \"" + runFilename + "\"");
		} 
		catch (IOException e) {
		}
	}

	/**
	 * Returns the script's stdout lines joined without line breaks. Returns null on a nonzero
	 * exit, on interruption or on an I/O failure.
	 */
	private String executeCScript(final String scriptSource) {
		String result = null;
		try {
			// Create file
			// If the file does not exist, is created.
			// If it exists, its length is truncated to 0
			File tempFile = File.createTempFile("Jaconomy", ".js");
			tempFile.deleteOnExit();
			FileWriter filewriter = new FileWriter(tempFile);
			filewriter.write(scriptSource);
			filewriter.flush();
			filewriter.close();

			String runFilename = tempFile.getCanonicalFile().toString();
			Process process = Runtime.getRuntime().exec("cscript //NoLogo \"" + runFilename + "\"");
			InputStream inputStream = process.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

			result = "";
			String tempString;
			// Output is drained before waitFor; waiting first can block once the child fills its
			// output pipe.
			while ((tempString = bufferedReader.readLine()) != null) {
				result += tempString;
			}
			int exitValue;
			try {
				exitValue = process.waitFor();
				if(exitValue != 0)
					result = null;// Indicate that we were not able to run the script
			} catch (InterruptedException e) {
				result = null; // Indicate that we were not able to run the script
			}
			bufferedReader.close();
			process.getOutputStream().close();
			process.getErrorStream().close();
			tempFile.delete();
		} 
		catch (IOException e) {
			result = null;
		}
		return result;
	}

	private void removeStartupItem(final String lnkFilename) {
	    assert lnkFilename != null : "Parameter error, 'lnkFilename' must be != null";

		executeWScript("deletelnk.js",
				"var WshShell = WScript.CreateObject(\"WScript.Shell\");\n" +
				"strStartup = WshShell.SpecialFolders(\"Startup\");\n" +
				"var fso = new ActiveXObject(\"Scripting.FileSystemObject\");\n" +
				"var zalralixLnk = strStartup + \"\\\\" + lnkFilename + "\"" + '\n' +
				"if (fso.FileExists(zalralixLnk)) {fso.DeleteFile(zalralixLnk)}");
	}

	private void removePreSP04StartupItem() {
		String startupString = getPreSP04LnkFilename();
		if (startupString != null)
			removeStartupItem(startupString);
	}

	private void removeSP04AndLaterStartupItem() {
		removeStartupItem(getSP04AndLaterLnkFilename());
	}
	
	private String createPermanentZalralixIconFile() {
		assert jnlpFileURL != null : "Precondition error, 'jnlpFileURL' assumed to be != null"; 
		
		final String ZALRALIX_ICON_ICON = "/images/ZalralixIcon128.ico";
		final byte[] iconImageBytes = MJImageUtil.readImageBytes(ZALRALIX_ICON_ICON);
		assert iconImageBytes != null : "Internal consistency error, unable to read image bytes for 'ZalralixIcon128.ico'";
		try {
			File userIconDirectory = MClientProperties.getUserIconDir();
			assert userIconDirectory != null : "Internal consistency error, expected 'userIconDirectory' to be != null";

			// The mkdirs result is not used; existence is checked again instead.
			if(!userIconDirectory.exists())
				userIconDirectory.mkdirs();
			if(!userIconDirectory.exists())
				throw new MInternalError("Unable to create folder '" + userIconDirectory.getCanonicalPath() + "' for holding 'ZalralixIcon128.ico' files");
			
			// One icon per JNLP URL, named with the same hash as the shortcut.
			File iconFile = new File(userIconDirectory.getCanonicalPath() + File.separator + "ZalralixIcon128." + getMD5(getSP04AndLaterJNLPFileURL()) + ".ico");
			// An existing read-only icon is left as is, and its path is still returned.
			if(iconFile.canWrite() || !iconFile.exists()) {
				try {
					FileOutputStream fileOutputStream = new FileOutputStream(iconFile);
					fileOutputStream.write(iconImageBytes);
					fileOutputStream.close();
				} catch (FileNotFoundException e) {
					throw new MInternalError("Unable to open temporary file '" + iconFile.getCanonicalPath() + "' for 'ZalralixIcon128.ico'",e);
				} catch (IOException e) {
					throw new MInternalError("Unable to write/close temporary file '" + iconFile.getCanonicalPath() + "' for 'ZalralixIcon128.ico'",e);
				}
			}
			return iconFile.getCanonicalPath();
		} catch (IOException e) {
			throw new MInternalError("Unable to create temporary file for 'ZalralixIcon128.ico'",e);
		}
	}

	public String startupFolderName() {
		String wshStartupScript = 
			 "var WshShell = WScript.CreateObject(\"WScript.Shell\");\n" +
		     "var startupSpecialFolder = WshShell.SpecialFolders(\"Startup\");\n" +
		     "WScript.StdOut.WriteLine(startupSpecialFolder);\n";
		// Blocks until cscript exits and returns null if the folder cannot be determined. Unlike
		// the other operations, it does not require web start.
		return executeCScript(wshStartupScript);
	}

	/**
	 * Each flag selects one shortcut generation to look for. The result is false when not run via
	 * web start or when the startup folder cannot be read.
	 */
	private boolean isEnabled(final boolean pre04SP04Check,final boolean sp04AndLaterCheck) {
		boolean result = false;
		if(isRunViaWebStart()) {
			String startupFolderName = startupFolderName();
			if(startupFolderName != null) {
				String pre04SP04Lnk = getPreSP04LnkFilename();
				// lnkFile stays null when the old check is off or no old JNLP file was found.
				File lnkFile = pre04SP04Check ? ((pre04SP04Lnk != null) ? new File(startupFolderName + File.separator + pre04SP04Lnk) : null) : null;
				File sp04AndLaterLnkFile = sp04AndLaterCheck ? new File(startupFolderName + File.separator + getSP04AndLaterLnkFilename()) : null;
				result = ((lnkFile != null && lnkFile.exists()) || (sp04AndLaterLnkFile != null && sp04AndLaterLnkFile.exists()));
			}
		}
		return result;
	}
	
	/**
	 * Sets the JNLP-file URL address - this is used to name the startup item and
	 * its icon file and as the target of the startup item.<br/><br/>
	 * Consistency constraints:<br/>
	 * <ul><li><code>jnlpFileURL</code>  must be != null</li><li><code>jnlpFileURL</code> must be parseable as a URL</li></ul><br/>
	 * @param jnlpFileURL the URL of the JNLP file
	 */
	public void setJnlpFileURL(final String jnlpFileURL) {
		// Checked only with assertions enabled; otherwise a second call overwrites the URL.
		assert this.jnlpFileURL == null : "Precondition error, 'jnlpFileURL' already != null, only one call of 'setJnlpFileURL' with parameter != null allowed";
		assert jnlpFileURL != null : "Parameter error, 'jnlpFileURL' must be != null";
		assert isJnlpFileURL(jnlpFileURL) : "Parameter error, 'jnlpFileURL' is not a properly formatted URL";

		this.jnlpFileURL = jnlpFileURL;
	}
		
	/**
	 * Checks to see if the application is run via web start.<br/>
	 * <br/>Consistency constraints: jnlpFileURL had been initialized with setJnlpFileURL<br/>
	 * @return true in case we run via web start, false otherwise
	 */
	@Override
	public boolean isRunViaWebStart() {
		// Stays false until setJnlpFileURL is called, so add, remove, upgrade and isEnabled do
		// nothing before then.
		return jnlpFileURL != null && MThisPlatform.getThisPlatform().isJavaWebStart15OrNewer();
	}

	/**
	 * Upgrades the startup item from pre-SP04 to SP04 standard: if a pre-SP04 startup
	 * item exists, it is removed and an SP04 startup item is added instead.
	 */
	@Override
	public void upgradeStartupItem() {
		// Only the old-style shortcut is checked, so an upgrade happens at most once per old
		// shortcut.
		if(isRunViaWebStart() && isEnabled(true,false)) {
			removePreSP04StartupItem();
			addStartupItem();
		}
	}

	/**
	 * Creates a Zalralix.[md5].lnk startup folder item that launches the JNLP-file
	 * via javaws, using the Zalralix icon.
	 */
	@Override
	public void addStartupItem() {
		if(isRunViaWebStart()) {
			executeWScript("createlnk.js",
					       "var WshShell = WScript.CreateObject(\"WScript.Shell\");\n" +
				           "strStartup = WshShell.SpecialFolders(\"Startup\");\n" +
					       "var oShellLink = WshShell.CreateShortcut(strStartup + \"\\\\" + getSP04AndLaterLnkFilename() + "\");" + '\n' +
					       "oShellLink.WindowStyle = 1;" + '\n' +
					       "oShellLink.TargetPath = \"javaws\";" + '\n' +
					       "oShellLink.Arguments =  \"\\\"" + getSP04AndLaterJNLPFileURL().replaceAll("\\\\", "\\\\\\\\") + "\\\"\";" + '\n' +
					       "oShellLink.Description = \"Zalralix\";" + '\n' +
						   "oShellLink.IconLocation = \"" + createPermanentZalralixIconFile().replaceAll("\\\\", "\\\\\\\\") + "\";" + '\n' +
					       "oShellLink.Save();"
					       );
		}
	}

	/**
	 * We remove any startup item previously created by Jaconomy (both pre-SP04 and SP04),
	 * but only when run via web start.
	 */
	@Override
	public void removeStartupItem() {
		if(isRunViaWebStart()) {
			// Both generations are removed, since either may be present.
			removePreSP04StartupItem();
			removeSP04AndLaterStartupItem();
		}
	}
	
	/**
	 * Checks whether the startup item exist, this include both pre-SP04 startup items as well
	 * as SP04 and later startup items.
	 * @return true in case we think that a startup item exists, false otherwise
	 */
	@Override
	public boolean isEnabled() {
		return isEnabled(true,true);
	}
}
