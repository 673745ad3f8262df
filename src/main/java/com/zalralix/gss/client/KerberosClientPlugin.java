/*
 * Command-line tool that logs a named user in to Kerberos with a password and reports a service
 * ticket for a given service principal. main prepares the output streams and log files, runs Impl,
 * and restores the streams in a finally block even if run throws. Impl's constructor parses the
 * arguments, then configures the shared static state in MKerberosSingleLoginCredentials, with
 * native SSO switched off. run() then performs a JAAS login through getTicketAs, converts the
 * ticket bytes to a string and passes it to util.result. Any Throwable is turned into a readable
 * message by walking its cause chain, with return code 1 for a LoginException and -1 otherwise.
 */
package com.zalralix.gss.client;

import com.zalralix.gss.KerberosErrors;
import com.zalralix.gss.KerberosPluginUtil;
import com.zalralix.gss.LoginCallBackHandler;
import com.zalralix.util.MByteSerializer;
import com.zalralix.util.MParameterParser;
import com.zalralix.util.MParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.login.LoginException;

import sun.security.krb5.KrbException;

public class KerberosClientPlugin {

	public static void main(String[] args) {
		KerberosPluginUtil util = new KerberosPluginUtil();
		util.setupStreamsAndLogFiles("KerberosClientPlugin", KerberosClientPlugin.class);

		try {
			new Impl(util, args).run();
		}

		finally {
			util.restoreStandardStreams();
		}
	}

	private static class Impl implements Runnable {
		private final KerberosPluginUtil util;
		/**
		 * JAAS login configuration entry name passed to LoginContext by getTicketAs; no argument
		 * changes it.
		 */
		private String loginRuleName = "com.sun.security.jgss.initiate.server";

		private String realm;
		/**
		 * Realm-to-KDC map; it stays null unless the realm argument contains ';'.
		 */
		private Map<String, String> realms;
		private String kdc;
		private String serviceName;
		private String username;
		private String password;

		Impl(KerberosPluginUtil util, String[] args) {
			this.util = util;

			// Must run before the static setup below, because it fills realm, kdc and realms and
			// may set util.debug, all of which the next three calls read.
			parseArguments(args);

			MKerberosSingleLoginCredentials.setDebug(this.util.debug);
			// With native SSO off, getTicketAs takes the JAAS path and uses the username and
			// password given here, not the current Windows user's SSPI credentials.
			MKerberosSingleLoginCredentials.setNativeSSO(false);
			// Weak crypto is passed as false, so a krb5 file is generated only when a realms map
			// was parsed and no krb5.local.conf already exists.
			MKerberosSingleLoginCredentials.setupKerberosProperties(realm, kdc, realms, false);
		}

		@Override
		public void run() {
			try {
				LoginCallBackHandler handler = new LoginCallBackHandler(this.username, this.password, this.util.debug);
				String s = MByteSerializer.convertBytesToString(MKerberosSingleLoginCredentials.getTicketAs(this.serviceName, this.loginRuleName, handler));
				this.util.result(s);
			}
			catch (Throwable e) {
				// Catching Throwable routes every failure, including runtime errors, through the
				// same message and return-code mapping.
				fail(e, "Unknown error");
			}
		}

		private void parseArguments(String[] args) {
			int index = 0;
			// Help and debug are recognised only as the first argument, so "-d -h" reads "-h" as
			// the realm.
			if ((args.length > 0) && ("-h".equals(args[0]) || "--help".equals(args[0]))) {
				printHelp();
				System.exit(0);
			}
			if (((args.length > 0) && ("-d".equals(args[0]) || "--debug".equals(args[0])))) {
				this.util.debug = true;
				index++;
			}
			// Is a configuration file given in the arguments?
			if (args.length > index && args[index].length() >= 7 && "--conf=".equals(args[index].substring(0, 7))) {
				// Config mode expects exactly --conf=FILE, USERNAME and PASSWORD after the
				// optional debug flag; for example "-d --conf=c.txt u p" has 4 arguments and index
				// 1, so 4 == 3 + 1.
				if (args.length != 3 + index) {
					this.util.fail(
							"Illegal number of parameters to " + KerberosClientPlugin.class +
									": 3 parameters expected");
				}
				String configFile = args[index].substring(7);
				index++;
				Properties properties = readConfigurationFile(configFile);
				this.realm = parseRealm(properties.getProperty("realm"));
				this.kdc = properties.getProperty("kdc");
				this.serviceName = properties.getProperty("serviceName");
			}

			// No configuration file parameter - arguments given explicitly
			else {
				// Explicit mode expects REALM, KDC, SPN, USERNAME and PASSWORD, plus the optional
				// debug flag.
				if (args.length != 5 + index) {
					this.util.fail("Illegal number of parameters to " + KerberosClientPlugin.class + ": 5 parameters expected");
				}
				// parseRealm also assigns this.realm and, when a ';' list follows, this.realms, as
				// a side effect.
				this.realm = parseRealm(args[index + 0]);
				this.kdc = args[index + 1];
				this.serviceName = args[index + 2];
				index += 3;
			}

			// Adds the main realm to the map with the given KDC unless the list already names it;
			// "EXAMPLE.COM;TEST.COM=TEST.EXAMPLE.COM" with KDC KDC.EXAMPLE.COM yields entries for
			// both TEST.COM and EXAMPLE.COM.
			if (this.realms != null && this.realms.get(this.realm) == null) {
				this.realms.put(this.realm, this.kdc);
			}

			// In both modes, username and password are the last two arguments after index.
			this.username = args[index + 0];
			this.password = args[index + 1];
		}

		private void fail(Throwable e, String defaultMessage) {
			String errorMessage = getErrorMessage(e, defaultMessage);
			// A LoginException, such as a rejected login from loginContext.login(), gives 1; every
			// other failure gives -1.
			int retcode = e instanceof LoginException ? 1 : -1;
			this.util.fail(retcode, errorMessage, e);
		}

		private String getErrorMessage(Throwable e, String defaultMessage) {
			String result = null;
			// Walks the cause chain from the outermost exception and stops at the first cause that
			// yields a message.
			for (Throwable e1 = e; e1 != null; e1 = e1.getCause()) {
				// Checked before IOException because UnknownHostException is a subclass of it; in
				// the other order, an unresolvable KDC would be reported as a generic network
				// error.
				if (e1 instanceof UnknownHostException) {
					result = "Unknown host name: " + this.kdc;
					break;
				}
				if (e1 instanceof IOException) {
					result = "Network error: " + e1.getMessage();
					break;
				}
				if (e1 instanceof KrbException) {
					int returnCode = ((KrbException) e1).returnCode();
					// A real KDC error code is translated through KerberosErrors with the callback
					// below; if that gives null, the loop moves on to the next cause.
					if (returnCode != KerberosErrors.KDC_ERR_NONE) {
						result = KerberosErrors.getKerberosErrorMessage(returnCode, new KerberosMessageCallback());
					}
					else {
						// With no KDC error code, the outermost message is joined with this one.
						result = e.getMessage() + ": " + e1.getMessage();
					}
					if (result != null)
						break;
				}
				if (e1 instanceof SecurityException) {
					String message = e1.getMessage();
					if (message != null) {
						// The SecurityException text is matched by util; a match is prefixed with
						// the outermost exception's message.
						result = this.util.getKerberosErrorMessage(message, new KerberosMessageCallback());
						if (result != null) {
							result = e.getMessage() + ": " + result;
							break;
						}
					}
				}
				if (e1.getCause() == null) {
					break;
				}
			}
			if (result == null) {
				if (e != null) {
					// Fallback is the message plus the simple class name, for example "null
					// (NullPointerException)" when the message is null.
					result = "" + e.getMessage() + " (" + e.getClass().getSimpleName() + ")";
				}
				else {
					// Only reached when e itself is null, which never happens from run().
					result = defaultMessage;
				}
			}
			return result;
		}

		private Properties readConfigurationFile(String fileName) {
			File file = new File(fileName);
			// A missing path or a directory both fail here.
			if (!file.isFile()) {
				this.util.fail("Could to locate the specified configuration file: " + fileName);
			}
			Properties properties = new Properties();
			try {
				FileInputStream in = new FileInputStream(file);
				try {
					properties.load(in);
				}
				finally {
					// Closed in finally so the stream is released even when load throws.
					in.close();
				}
			}

			catch (FileNotFoundException e) {
				this.util.fail("Could not find configuration file '" + fileName + "'");
			}

			catch (IOException e) {
				this.util.fail("Could not read configuration file '" + fileName + "': " + e.getMessage());
			}

			return properties;
		}

		/**
		 * Splits at the first ';': the text before it is the main realm, and the rest is parsed as
		 * key=value pairs. For example, "EXAMPLE.COM;TEST.COM=TEST.EXAMPLE.COM" gives realm
		 * EXAMPLE.COM.
		 */
		private String parseRealm(String realm) {
			if (realm.contains(";")) {
				int indexOf = realm.indexOf(';');
				this.realm = realm.substring(0, indexOf);
				this.realms = parseRealms(realm.substring(indexOf + 1));
			}
			else {
				this.realm = realm;
			}
			return this.realm;
		}

		private Map<String, String> parseRealms(String realmSpec) {
			try {
				return MParameterParser.parseKeyValuePairs(realmSpec);
			}

			catch (MParserException e) {
				this.util.fail("Error parsing 'realms' property: " + e.getMessage(), e);
			}

			// Reached only if util.fail returns instead of ending the run.
			return null;
		}

		private void printHelp() {
			PrintStream stdout = this.util.stdout;
			stdout.println("Zalralix Kerberos SSO Client. Returns a hex-encoded ticket to a service name");
			stdout.println("on behalf of a named user");
			stdout.println();
			stdout.println("Usage: java -jar <jar-file> [-h,--help] [-d,--debug] ...");
			stdout.println();
			stdout.println("  -h,--help    Print this help text and exit.");
			stdout.println("  -d,--debug   Enable debug output");
			stdout.println();
			stdout.println("followed by:");
			stdout.println("  --conf=FILE  Read configuration from FILE");
			stdout.println("or:");
			stdout.println("  REALM        The realm of the service - possibly followed by other realm-");
			stdout.println("               to-kdc mappings: (REALM;[REALM_1=KDC_1[,REALM_n=KDC_n]*]");
			stdout.println("  KDC          Address of the KDC hosting the service(*)");
			stdout.println("  SPN          The Service Principal Name");
			stdout.println("  USERNAME     The name of the user to obtain a ticket for");
			stdout.println("  PASSWORD     The password of the user");
			stdout.println();
			stdout.println("Examples:");
			stdout.println("  <jar-file> EXAMPLE.COM KDC.EXAMPLE.COM Service/KDC.EXAMPLE.COM \"user\" \"secret\"");
			stdout.println("  <jar-file> --conf=./conf.txt \"John Doe\" \"password\"");
			stdout.println("where 'conf.txt' contains:");
			stdout.println("  realm = EXAMPLE.COM; TEST.COM=TEST.EXAMPLE.COM,...");
			stdout.println("  kdc = KDC.EXAMPLE.COM");
			stdout.println("  serviceName = ServiceName/KDC.EXAMPLE.COM");
			stdout.println("");
			stdout.println("Log output folder is: " + this.util.getLogDir());
			stdout.println();
			stdout.println(" *) Multi-realm authentication requires Java version 1.5_14, 1.6_4 or newer.");
		}

		/**
		 * Turns Kerberos error codes into messages using the user, realm and service parsed from
		 * the arguments; returns null for other codes so that the caller can fall back.
		 */
		private class KerberosMessageCallback implements KerberosErrors.MessageCallback {
			@Override
			public String getMessage(int code) {
				switch (code) {
				case KerberosErrors.KDC_ERR_C_PRINCIPAL_UNKNOWN:
					return "Unknown user: " + Impl.this.username +
							(Impl.this.username.indexOf('@') < 0 ? " (on realm: " + Impl.this.realm + ")" : "");
				case KerberosErrors.KDC_ERR_S_PRINCIPAL_UNKNOWN:
					return "Unknown service: " + Impl.this.serviceName;
				case KerberosErrors.KDC_ERR_PREAUTH_FAILED:
					return "Incorrect password for user: " + Impl.this.username;
				case KerberosErrors.KRB_AP_ERR_BAD_INTEGRITY:
					return "Integrity check failed for user: " + Impl.this.username + " (incorrect password or casing?)";
				case KerberosErrors.KRB_AP_ERR_MODIFIED:
					return "Checksum error for user: " + Impl.this.username + " (check casing?)";
				case KerberosErrors.KDC_ERR_WRONG_REALM:
					return "Realm mismatch for user: " + Impl.this.realm + " " + Impl.this.username;

				default:
					return null;
				}
			}
		}

	}

}
