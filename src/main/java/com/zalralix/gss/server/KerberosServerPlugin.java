package com.zalralix.gss.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.apache.commons.lang.SystemUtils;

/**
 * Command-line verifier whose only client-facing output is one "code,message;" record on the
 * process's original standard output.
 */
public class KerberosServerPlugin {

	/**
	 * Captured at class initialisation, before main redirects System.out to the log file. Protocol
	 * records written here reach the caller while diagnostics on System.out go to the log.
	 */
	private static final PrintStream stdout = System.out;
	private static final String configFileName = "KerberosServerPlugin.I";
	/**
	 * Keeps findFile quiet until System.out has been redirected, so search traces never mix into
	 * the protocol output.
	 */
	private static boolean logFileCreated = false;

	public static PrintStream getOutputStream() {
		return stdout;
	}

	/**
	 *	<p>Describes problems that typically causes failure for the main method</p>
	 */
	private static class Failure extends Exception {
		private final int errorCode;

		Failure(String message) {
			this(-1, message);
		}

		Failure(int errorCode, String message) {
			this(message, null);
		}

		Failure(String message, Throwable cause) {
			this(-1, message, cause);
		}

		/**
		 * The error code becomes the first field of the record printed by main.
		 */
		Failure(int errorCode, String message, Throwable cause) {
			super(message, cause);
			this.errorCode = errorCode;
		}

		int getErrorCode() {
			return errorCode;
		}
	}

	/**
	 * Appends to "<postFix>.log" and "<postFix>.err" in the first "tmp" directory found walking up
	 * from the jar. If none is found, it uses "Zalralix" under the user's home, creating it if
	 * needed.
	 */
	private static void setupStreamsAndLogFiles(String postFix) {
		try {
			File logDir = null;
			try {
				logDir = findFile(getFileForClass(KerberosServerPlugin.class), "tmp");
			} catch (IOException e) {
				// muting exception
			}
			if (logDir == null) {
				logDir = getUserDataDir();
			}

			// The ".log" file takes System.out and ".err" takes System.err.
			File f = new File(logDir, postFix + ".log");
			FileOutputStream fos = new FileOutputStream(f, true);
			PrintStream logStream = new PrintStream(fos);
			System.setOut(logStream);

			File f2 = new File(logDir, postFix + ".err");
			FileOutputStream fos2 = new FileOutputStream(f2, true);
			PrintStream errStream = new PrintStream(fos2);
			System.setErr(errStream);
		} catch (FileNotFoundException fnfe) {
			// This will cause the java client to fail
			stdout.println("1," + fnfe.getMessage() + ";");
			fnfe.printStackTrace(System.err);
			System.exit(1);
		}
	}

	/**
	 * 	<p>Entry point for the execution of the GSS plugin. Parses parameters and configuration file and sets up streams and then calls validateTicket(...).</p>
	 *
	 *  @param args an array of strings containing command line parameters:
	 *  <ul>
	 *  <li> path to properties file. Relative and absolute paths accepted</li>
	 *  <li> kerberos realm</li>
	 *  <li> kerberos KDC</li>
	 *  <li> ticket, or an absolute URI of a file holding the ticket</li>
	 *  <li> optional loginConf</li>
	 *  </ul>
	 *
	 * 	<p>On failure it outputs failure information as:</p>
	 * 	<ul>
	 * 		<li> errorCode,message;
	 * 	</ul>
	 * */

	public static void main(String[] args) {
		// Must run first so every later System.out diagnostic lands in the log instead of the
		// protocol stream.
		setupStreamsAndLogFiles(KerberosServerPlugin.class.getSimpleName());
		logFileCreated = true;
		try {
			// With 2 arguments the message reads "Missing 2 arguments".
			if (args.length < 4) {
				throw new Failure("Error : Missing " + (4 - args.length) + " arguments for SSO verifier;");
			} else {
				String propPath = args[0]; //This obviously needs a file system path (windows or *nix style)
				String kerberosRealm = args[1]; //REALM.EXAMPLE.TEST
				String kerberosDNS = args[2];
				String ticket = args[3];
				String loginConf = null;
				if (args.length > 4) {
					loginConf = args[4];
				}

				Properties props = new Properties();
				try {
					File configFile = new File(propPath);
					// Fallback search: propPath is looked up from the nearest "IniFiles" directory
					// upward, then from the jar's location upward.
					if (!configFile.exists()) {
						System.out.println("Could not find config file '" + configFile.getName() + "'. Trying default file name");
						File configDir = null;

						try {
							configDir = findFile(getFileForClass(KerberosServerPlugin.class), "IniFiles");
						} catch (IOException e) {
							// muting exception
						}
						//Search bottom up from the JAR file
						configFile = null;
						if (configDir != null) {
							configFile = findFile(configDir, propPath);
						}
						//Didn't find the general config file in the IniFiles directory so search the rest of the directory structure
						if (configFile == null) {
							configFile = findFile(getFileForClass(KerberosServerPlugin.class), propPath);
						}
						//If we have tried hard but failed
						if (configFile == null) {
							stdout.println("-1,Error : Config file could not be found;");
							System.exit(-1);
						}
					}
					FileInputStream configIn = new FileInputStream(configFile);
					try {
						props.load(configIn);
					} finally {
						configIn.close();
					}
				} catch (IOException e) {
					throw new Failure("Error getting properties from config file", e);
				}
				// Precedence is the "loginConf" property, then the fifth argument, then the
				// bundled resource. getLoginConfName runs even when a fifth argument is given, so
				// a JVM with neither Krb5LoginModule class fails here.
				if (props.containsKey("loginConf")) {
					loginConf = props.getProperty("loginConf");
				} else {
					String resource = getLoginConfName();
					if (loginConf == null) {
						URL url = KerberosServerPlugin.class.getResource(resource);
						if (url == null) {
							stdout.println("-1,Error : Login config file could not be found;");
							System.exit(-1);
						}
						loginConf = url.toExternalForm();
					}
				}

				validateTicket(propPath, kerberosRealm, kerberosDNS, loginConf, ticket, props);
			}
		} catch (Failure err) {
			stdout.println(err.getErrorCode() + "," + err.getMessage() + ";");
			// debug is only set inside validateTicket, so failures raised before that point print
			// no stack trace.
			if (debug) {
				System.err.println(err.getMessage());
				if (err.getCause() != null) {
					System.err.println("Caused by: ");
					err.getCause().printStackTrace();
				}
			}
			// The process exits with -1 whatever error code was printed.
			System.exit(-1);
		} catch (RuntimeException e) {
			stdout.println("-1,Unexpected error: " + e.getMessage() + ";");
			if (debug) {
				System.err.println("Uncaught exception:");
				e.printStackTrace();
			}
			System.exit(-1);
		}
	}

	private static boolean debug = false;

	/**
	 * 	<p>Entry point for the Kerberos functioning</p>
	 *
	 *	<p>throws Failure</p>
	 */
	private static void validateTicket(String propPath, String kerberosRealm, String kerberosDNS, String loginConf, String ticket, Properties props) throws Failure {
		// ---------------------- Read properties from config file ------------------
		if (props.containsKey("debug")) {
			String debug_value = props.getProperty("debug");
			if (debug_value.equalsIgnoreCase("no") || debug_value.equals("0") || debug_value.equalsIgnoreCase("false")) {
				debug = false;
			} else {
				debug = true;
			} // Default is true because any value will count as true. Be careful!!!
		}
		if (debug) {
			System.setProperty("sun.security.krb5.debug", "true"); // Enables the java logging of kerberos
		}

		// ---------------------- Try to Instantiate prerequisites for kerberos plugin /java.security.krb5.conf ------------------
		if (props.containsKey("krb5conf")) {
			System.setProperty("java.security.krb5.conf", props.getProperty("krb5conf"));
		} else {
			System.setProperty("java.security.krb5.realm", kerberosRealm);
			System.setProperty("java.security.krb5.kdc", kerberosDNS);
		}

		// ---------------------- Try to Instantiate login.config ------------------
		String loginRule = "com.sun.security.jgss.accept";
		if (props.containsKey("loginRule")) {
			loginRule = props.getProperty("loginRule");
		}

		// Must be set before the LoginContext below is built, because that is when the
		// configuration is read.
		System.setProperty("java.security.auth.login.config", loginConf);

		boolean returnDomain = false; // Set this to true in the config file if the domain name should be returned as well as the username

		if (props.containsKey("returnDomainName")) {
			String returnDomainNameStr = props.getProperty("returnDomainName"); //if "true" domain will be returned
			// Unlike "debug", this is off unless the value is true, yes or 1.
			returnDomain = returnDomainNameStr.equalsIgnoreCase("true") || returnDomainNameStr.equalsIgnoreCase("yes") || returnDomainNameStr.equals("1");
		}

		LoginContext loginContext = null;
		try {
			// accountUsername wins over principalName. With neither set there is no login and the
			// verifier runs in the default context.
			if (props.containsKey("accountUsername")) {
				String userName = props.getProperty("accountUsername");
				String password = props.getProperty("accountPassword");
				loginContext = new LoginContext(loginRule, new LoginCallBackHandler(userName, password, debug));
			} else if (props.containsKey("principalName")) {
				String userName = props.getProperty("principalName");
				System.setProperty("sun.security.krb5.principal", userName);
				String password = props.getProperty("principalPassword", null);
				loginContext = new LoginContext(loginRule, new LoginCallBackHandler(userName, password, debug));
			}
		} catch (LoginException e) {
			throw new Failure("Cannot create login context", e);
		} catch (SecurityException e) {
			throw new Failure("Cannot create login context", e);
		}

		String tokenStr = ticket;
		try {
			// A ticket that parses as an absolute URI is read from that file, with each line
			// trimmed and joined. Anything else is used as the token itself. A ticket containing
			// characters illegal in a URI fails at the catch below, and a non-file scheme fails at
			// new File(uri).
			URI uri = new URI(tokenStr);
			if (uri.isAbsolute()) {
				if (debug) {
					System.out.println("Trying to read token from URI: " + uri);
				}
				try {
					BufferedReader read = new BufferedReader(new FileReader(new File(uri)));
					try {
						StringBuilder sb = new StringBuilder();
						String line;
						while ((line = read.readLine()) != null) {
							sb.append(line.trim());
						}
						tokenStr = sb.toString();
					} finally {
						read.close();
					}
				} catch (IllegalArgumentException e) {
					throw new Failure("Illegal token argument (" + uri + ")", e);
				} catch (FileNotFoundException e) {
					throw new Failure("Cannot find token file (" + uri + ")", e);
				} catch (IOException e) {
					throw new Failure("Cannot read token file (" + uri + ")", e);
				}
			}
		} catch (URISyntaxException e) {
			throw new Failure("Illegal token argument (" + tokenStr + ")", e);
		}

		if (debug) {
			int len = tokenStr.length();
			// At most the first 16 characters are logged.
			int partlen = Math.min(len, 16);
			System.out.println("Got token (" + len + " bytes): " + tokenStr.substring(0, partlen) + "(...)");
		}

		Subject subject = null;
		if (loginContext != null) {
			try {
				loginContext.login();
			} catch (LoginException exception) {
				throw new Failure("Error at Authentication", exception);
			}
			if (debug) {
				System.out.println("Authentication succeeded!");
			}

			subject = loginContext.getSubject();
		}

		PrivilegedAction pa = new GSSTicketVerifier(tokenStr, returnDomain, debug);
		// Run all verification code in the subject as PRIVILEGED ACTIONS
		if (subject != null) {
			// The return value is ignored because the verifier writes its own result record.
			// Logout failures are only logged.
			Subject.doAs(subject, pa);
			try {
				loginContext.logout();
			} catch (LoginException e) {
				System.err.println("Error at Logout:");
				e.printStackTrace();
			}
		} else {
			if (debug) {
				System.out.println("No credentials specified - running in default context");
			}
			pa.run();
		}
	}

	/**
	 *	<p>Returns the jar file the specified class is loaded from, or the class file itself if it is loaded from outside a jar</p>
	 *
	 *  @param c the class
	 *
	 * 	@return the jar file the specified class is loaded from, or the class file if it is loaded from outside a jar
	 * 	@throws IOException if an I/O error occurs
	 * */
	private static File getFileForClass(Class c) throws IOException {
		String className = c.getName();
		// Resolves the class's own .class resource relative to its package, for example
		// "KerberosServerPlugin.class".
		URL url = c.getResource(className.substring(className.lastIndexOf('.') + 1) + ".class");

		if ("jar".equals(url.getProtocol())) {
			// Use the URL of the jar file itself
			JarURLConnection conn = (JarURLConnection) url.openConnection();
			url = conn.getJarFileURL();
		}
		// Decodes escapes in the path so it becomes a usable file name, for example "%20" becomes
		// a space.
		String path = URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8");
		return new File(path);
	}

	/**
	 * Searches for a file starting at specified file in the system, increases directory path until file is found or not found
	 *
	 * @param fileInJar specifies the starting point to search for target file
	 * @param target specifies the name of the target file.
	 * @return the file that matches the target parameter or null if not found
	 **/
	private static File findFile(File fileInJar, String target) {
		// Checks target beside each ancestor, starting inside the given path itself. Returns null
		// after the file-system root has been checked.
		File myFile = new File(fileInJar, target);
		if (logFileCreated) {
			System.out.println("Look for file in : " + fileInJar.getAbsolutePath());
			System.out.flush();
		}
		if (myFile.exists()) {
			return myFile;
		} else {
			File parentDir = fileInJar.getParentFile();
			if (parentDir == null) { //We have reached the top of the directory structure
				return null;
			}
			return findFile(parentDir, target);
		}
	}

	/**
	 * 	<p>Returns a File object that represents the user data directory</p>
	 * 
	 * 	@return a File object that represents the user data directory
	 * */
	private static File getUserDataDir() {
		File userDir = new File(SystemUtils.USER_HOME, "Zalralix");
		if (!userDir.exists()) {
			userDir.mkdirs();
		}

		return userDir;
	}

	/**
	 * 	<p>Returns the name of the login configuration file depending on the login configuration class found (IBM or Sun)</p>
	 *
	 *	@return the name of the login configuration file
	 *
	 *	@throws Failure if neither the Sun nor the IBM Krb5LoginModule class is found
	 */

	private static String getLoginConfName() throws Failure {
		String resource = null;
		// The Sun module is checked first, and the IBM one only if it is absent. Each has a debug
		// and a plain configuration resource.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();

		// The Sun implementation is checked first
		try {
			loader.loadClass("com.sun.security.auth.module.Krb5LoginModule");
			if (debug) {
				resource = "/conf/login.debug.conf";
			} else {
				resource = "/conf/login.conf";
			}
		} catch (ClassNotFoundException e) {
			//muting on purpose
		}

		//As the security layer may be SUN or IBM we try both
		if (resource == null) {
			try {
				loader.loadClass("com.ibm.security.auth.module.Krb5LoginModule");
				if (debug) {
					resource = "/conf/loginIBM.debug.conf";
				} else {
					resource = "/conf/loginIBM.conf";
				}
			} catch (ClassNotFoundException e) {
				//muting on purpose
			}
		}

		//If no class is available, stop execution
		if (resource == null) {
			throw new Failure("A login configuration class could not be found");
		}
		return resource;
	}

	/**
	 * 	<p>Method that writes the principal classname and name class of each principal to the output stream.</p>
	 *
	 *	@param principals a Set of Principals objects to be written to the output stream
	 */
	private static void printPrincipals(Set principals) {
		Iterator it = principals.iterator();
		while (it.hasNext()) {
			Principal p = (Principal) it.next();
			System.out.println("principal classname: " + p.getClass().getName() + " - value: " + p.getName());
		}
	}

	private static void printSet(Set principals) {
		Iterator it = principals.iterator();
		while (it.hasNext()) {
			Object p = it.next();
			System.out.println("principal classname: " + p.getClass().getName() + " - value: " + p.toString());
		}
	}

}
