/*
 * Obtains Kerberos service tickets as raw token bytes after pointing the JVM's Kerberos and JAAS
 * system properties at a suitable configuration. Two static flags, debug and nativeSSO, are shared
 * by every call. setupKerberosProperties has to run before the GSS or JAAS calls, because those
 * read the properties it sets. On Windows with native SSO enabled, the ticket comes from SSPI for
 * the logged-on user. Otherwise it is the initial GSS-API context token, built either from default
 * credentials (getTicket) or inside a JAAS Subject logged in through a callback handler
 * (getTicketAs).
 */
package com.zalralix.gss.client;

import com.zalralix.client.MClientProperties;
import com.zalralix.gss.LoginCallBackHandler;
import waffle.windows.auth.IWindowsCredentialsHandle;
import waffle.windows.auth.IWindowsSecurityContext;
import waffle.windows.auth.impl.WindowsSecurityContextImpl;
import com.zalralix.util.MThisPlatform;
import com.sun.jna.platform.win32.Sspi;
import com.sun.jna.platform.win32.Win32Exception;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.PrivilegedAction;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

import sun.security.krb5.Credentials;

public class MKerberosSingleLoginCredentials {
	/**
	 * Volatile so that a setter called on one thread is seen by later calls on others; both flags
	 * affect every later call.
	 */
	private volatile static boolean debug = false;
	private volatile static boolean nativeSSO = true;

	/**
	 * Gets a Kerberos service ticket for the given service.
	 * Uses SSPI on Windows when native SSO is enabled, GSS otherwise.
	 *
	 * @return a byte array representing the service ticket upon success
	 */
	public static byte[] getTicket(String realm, String kdc, String serviceName, Map<String, String> realms, boolean allowWeakCrypto) throws SecurityException {
		// When a map is given but lacks the realm, the realm is added with the given KDC, and
		// realm is then replaced by the realm of the default cached credentials. This throws if
		// there are none. The caller's map is modified.
		if (realms != null) {
			if (realms.get(realm) == null) {
				realms.put(realm, kdc);
				Credentials defaultCreds = Credentials.acquireDefaultCreds();
				if (defaultCreds == null) {
					throw new SecurityException("No default Kerberos credentials available");
				}
				realm = defaultCreds.getClient().getRealmAsString();
			}
		}

		setupKerberosProperties(realm, kdc, realms, allowWeakCrypto);

		byte[] serviceTicket;

		if (isWindowsPlatform() && useNativeSSO()) {
			serviceTicket = getServiceTicketSSPI(serviceName);
		}
		else {
			serviceTicket = getServiceTicketGSS(serviceName);
		}
		return serviceTicket;
	}

	public static void setDebug(boolean d) {
		debug = d;
		if (debug) {
			System.out.println("SSO Debug enabled");
		}
	}

	public static void setNativeSSO(boolean b) {
		if (debug) {
			System.out.println("Native SSO " + (b?"enabled":"disabled"));
		}
		nativeSSO = b;
	}

	/**
	 * Picks one configuration source in this order: an existing krb5.local.conf in the user data
	 * directory; otherwise a generated krb5.conf when realms or weak crypto are needed; otherwise
	 * the plain realm and kdc properties. A krb5.conf left from earlier is not used when neither
	 * condition holds.
	 */
	public static void setupKerberosProperties(String realm, String kdc, Map<String, String> realms, boolean allowWeakCrypto) {
		File krb5Conf = new File(MClientProperties.getUserDataDir(), "krb5.local.conf");
		if (!krb5Conf.exists()) {
			if (realms != null || allowWeakCrypto) {
				krb5Conf = createKrb5ConfigurationFile("krb5.conf", realm, realms, allowWeakCrypto);
			}
		}

		if (krb5Conf.exists()) {
			System.setProperty("java.security.krb5.conf", krb5Conf.getAbsolutePath());
		}
		else {
			System.setProperty("java.security.krb5.realm", realm);
			System.setProperty("java.security.krb5.kdc", kdc);
		}

		System.setProperty("sun.security.krb5.debug", debug ? "true" : "false");
		// False lets the GSS layer obtain credentials itself instead of only from the current
		// Subject; getTicket calls GSS outside any Subject.
		System.setProperty("javax.security.auth.useSubjectCredsOnly", "false");

		// An externally set JAAS login configuration takes precedence, and the debug flag at the
		// time of the first call picks the bundled variant.
		if (System.getProperty("java.security.auth.login.config") == null) {
			String krb5LoginConfPath = (debug ? "/conf/login.debug.conf" : "/conf/login.conf");
			System.setProperty("java.security.auth.login.config", translatePathToLocalClassPath(MKerberosSingleLoginCredentials.class, krb5LoginConfPath));
		}

		if (debug) {
			System.out.println("Realm is " + realm);
			System.out.println("Kdc is " + kdc);
		}
	}

	/**
	 * On the SSPI path, loginContextName and the handler are ignored and the ticket belongs to the
	 * current Windows user. Failure to create the context is wrapped as a SecurityException, but a
	 * LoginException from login() propagates as is.
	 */
	public static byte[] getTicketAs(final String serviceName, String loginContextName, LoginCallBackHandler clientLoginCallBackhandler) throws LoginException,SecurityException {
		byte[] serviceTicket;
		if (isWindowsPlatform() && useNativeSSO()) {
			serviceTicket = getServiceTicketSSPI(serviceName);
		}
		else {
			LoginContext loginContext;
			try {
				loginContext = new LoginContext(loginContextName,clientLoginCallBackhandler);
			}

			catch (LoginException lexc) {
				throw new SecurityException("Could not establish login context",lexc);
			}
			loginContext.login();

			// Runs the GSS request as the logged-in Subject so that the credentials from login are
			// used.
			serviceTicket = Subject.doAs(loginContext.getSubject(), new PrivilegedAction<byte[]>() {
				@Override
				public byte[] run() {
					try {
						return MKerberosSingleLoginCredentials.getServiceTicketGSS(serviceName);
					}
					catch (SecurityException exc) {
						throw new SecurityException("Could not get ticket for service '" + serviceName + "'",exc);
					}
				}
			});

			try {
				loginContext.logout();
			}
			catch (LoginException lexc) {
				throw new SecurityException("Error at logout", lexc);
			}
		}

		return serviceTicket;
	}

	public static byte[] getServiceTicketSSPI(String serviceName) throws SecurityException {
		IWindowsCredentialsHandle clientCredentials = null;
		IWindowsSecurityContext clientContext = null;
		if (debug) {
			System.out.println();
			System.out.println("Trying to establish SSPI Context:");
			System.out.println("service name is " + serviceName);
		}
		try {
			// acquire a security context for the current user
			clientContext =
				WindowsSecurityContextImpl.getCurrent("Kerberos", serviceName);
			Sspi.SecBufferDesc continueToken = null;
            do {
				clientContext.initialize(clientContext.getHandle(), continueToken, serviceName);
			} while (clientContext.isContinue());
			if (debug) {
				System.out.println("Security Context established! ");
				System.out.println("User is " + clientContext.getPrincipalName());
			}
			// Returns the context's token after initialize stops reporting a continuation; the
			// context is disposed in finally after this.
			return clientContext.getToken();
		} catch (Win32Exception wexc) {
			if (debug) {
				System.out.println("Error during attempted SSPI service ticket retrieval: " + wexc.getMessage() + "\n" + wexc.toString());
			}
			// Win32Exception is rethrown as a SecurityException carrying the same message and
			// cause.
			throw new SecurityException(wexc.getMessage(), wexc);
		} finally {
			if (clientContext != null) {
				clientContext.dispose();
			}
			if (clientCredentials != null) {
				clientCredentials.dispose();
			}
		}
	}

	public static byte[] getServiceTicketGSS(String serviceName) throws SecurityException {
		try {
			if (debug) {
				System.out.println();
				System.out.println("Trying to establish GSS Context:");
				System.out.println("service name is " + serviceName);
			}
			// Standard Kerberos v5 GSS-API mechanism OID.
			final Oid KerberosOID = new Oid("1.2.840.113554.1.2.2");
			GSSManager manager = GSSManager.getInstance();

			// create a name for the server from which we expect a service ticket
			GSSName serverName = manager.createName(serviceName, null);
			GSSContext clientContext = manager.createContext(serverName, KerberosOID, null, GSSContext.DEFAULT_LIFETIME);
			// Without mutual authentication, a single initSecContext step can complete the
			// context, so its first output token is the whole ticket.
			clientContext.requestMutualAuth(false); // No mutual authentication requested

			// create the initial context token, which is the service ticket
			byte[] serviceTicket = new byte[0];

			// An empty input token starts the handshake; if one step does not establish the
			// context, a SecurityException is thrown below.
			serviceTicket = clientContext.initSecContext(serviceTicket, 0, serviceTicket.length);
			if (clientContext.isEstablished()) {
				if (debug) {
					System.out.println("Context Established! ");
					System.out.println("Client is " + clientContext.getSrcName());
					System.out.println("Server is " + clientContext.getTargName());
				}
			} else {
				throw new SecurityException("Context not established");
			}

			clientContext.dispose();
			return serviceTicket;
		}

		catch (GSSException gexc) {
			if (debug) {
				System.out.println("GSSException: " + gexc.getMessage() + "\n" + gexc.toString());
			}
			throw new SecurityException(gexc.getMessage(), gexc);
		}
	}

	/**
	 * Returns the resource's URL as a string, throwing if the resource is absent. On the platform
	 * flagged by isJava150_016, a jar URL lacking "!/" is rebuilt from the code source. For
	 * example, file:/app/c.jar and /conf/login.conf give "jar:file:/app/c.jar!/conf/login.conf". A
	 * malformed rebuild keeps the original URL.
	 */
	private static String translatePathToLocalClassPath(Class clazz, String resourceName) {
		URL resourceLocation = clazz.getResource(resourceName);
		if (resourceLocation == null) {
			throw new SecurityException("Single login : could not find resource: " + resourceName);
		}
		if (MThisPlatform.getThisPlatform().isJava150_016()) {
			String externalForm = clazz.getProtectionDomain().getCodeSource().getLocation().toExternalForm();
			if (resourceLocation != null && "jar".equalsIgnoreCase(resourceLocation.getProtocol()) && resourceLocation.toExternalForm().indexOf("!/") == -1) {
				String temp = "jar:" + externalForm + "!" + resourceName;
				if (!temp.equals(resourceLocation.toExternalForm())) {
					try {
						resourceLocation = new URL(temp);
					}

					catch (MalformedURLException mfe) {
						if (debug) {
							System.out.println("URL translation failed for '" + resourceLocation.toExternalForm() + "' -> '" + temp + "': " + mfe.getMessage());
						}
					}
				}
			}
		}

		return resourceLocation.toExternalForm();
	}

	/**
	 * Writes a [libdefaults] section with the default realm and optional allow_weak_crypto, then
	 * one [realms] block per map entry. For example, TEST.COM=TEST.EXAMPLE.COM becomes "TEST.COM =
	 * {" with "kdc = TEST.EXAMPLE.COM" inside. The property is set before writing.
	 */
	private static File createKrb5ConfigurationFile(String baseName, String defaultRealm, Map<String, String> realms, boolean allowWeakCrypto) {
		File krb5Conf = new File(MClientProperties.getUserDataDir(), baseName);
		// Point the Kerberos configuration property at this file
		System.setProperty("java.security.krb5.conf", krb5Conf.getAbsolutePath());
		if (!debug) {
			// Kept after exit only in debug mode, so it can be inspected.
			krb5Conf.deleteOnExit();
		}

		try {
			if (debug) {
				System.out.println("Creating Kerberos configuration file:");
			}
			OutputStream out = new FileOutputStream(krb5Conf);
			StringBuilder builder = new StringBuilder();
			builder.append("[libdefaults]\ndefault_realm = " + defaultRealm + "\n");

			if (allowWeakCrypto) {
				builder.append("allow_weak_crypto = true\n");
			}

			else {
				builder.append("\n");
			}
			if (realms != null) {
				builder.append("[realms]\n");
				for (Map.Entry<String, String> e : realms.entrySet()) {
					builder.append(e.getKey() + " = {\n  kdc = " + e.getValue() + "\n}\n");
				}
			}
			// getBytes uses the platform default charset.
			out.write(builder.toString().getBytes());
			out.close();
			if (debug) {
				System.out.println(builder.toString());
			}
			return krb5Conf;
		}

		catch (FileNotFoundException e) {
			throw new SecurityException("Could not create file: " + krb5Conf.getAbsolutePath() + " (" + e.getMessage() + ")");
		}

		catch (IOException e) {
			throw new SecurityException("Could not write to file: " + krb5Conf.getAbsolutePath() + " (" + e.getMessage() + ")");
		}

	}

	private static boolean useNativeSSO() {
		String prop = System.getProperty("com.zalralix.native-sso");
		// Needs the flag set and the property absent or "true"; Boolean.parseBoolean ignores case,
		// and any other value, such as "no", disables native SSO.
		return nativeSSO && (prop == null || Boolean.parseBoolean(prop));
	}

	private static boolean isWindowsPlatform() {
		// Case-insensitive "win" match, so a name such as "Windows 10" counts.
		return System.getProperty("os.name").toLowerCase().indexOf("win") >= 0;
	}
}
