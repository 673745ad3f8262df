/*
 * Builds a plain-text diagnostic report about a client error and delivers it to a file or a web
 * server. Each instance captures a message, an optional throwable, an error type and its creation
 * time. createLog assembles sections from those fields, from the inherited environment getters,
 * from MDebugUtils, and from JVM, OS, network, DNS and screen state. Three presets choose the
 * sections: the full log backs getLog, toString and writeToUserHomeDirectory, while the
 * login-timeout and separate-JVM logs are posted to the environment's debug URL. The full log is
 * built once and cached, with "\n" replaced by the platform line separator.
 */
package com.zalralix.client.internalerror;

import com.zalralix.api.MDialogAPIVersionInfo;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MDialogEnvironment;
import com.zalralix.client.MJEnvironmentInfo;
import com.zalralix.client.MVersionReq;
import com.zalralix.util.MClassUtil;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MReflectionUtil;
import com.zalralix.util.MURLOutputStream;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

import org.apache.axis.utils.ByteArrayOutputStream;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.SystemUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * One report per error. Everything except the cached log is fixed at construction, so the same
 * instance can be written to disk and posted more than once.
 */
public final class MJInternalErrorReport extends MJEnvironmentInfo {

	private final String message;
	private final Throwable thrown;
	/**
	 * Formatted once in the constructor, so every log from this instance shows the moment of
	 * creation, not the moment of writing.
	 */
	private final String dateAndTime;
	/**
	 * Target of writeToUserHomeDirectory; null means no file is written and the path getters
	 * answer "N/A".
	 */
	private final File file;
	private final String errorType;

	/**
	 * Placeholder printed wherever a list or value has nothing to show, so an empty section is
	 * still visibly present.
	 */
	private static final String EMPTY = "<empty>";
	/**
	 * Every section is built with this separator; getLog converts it to the platform separator
	 * only at the end.
	 */
	private static final String newline = "\n"; // Set to platform independent newline used in log messages

	/**
	 * Writes the header, then a dash underline of the same length, then one line per element. For
	 * example, "DNS Servers:" gets 12 dashes. A non-List content or an empty list prints a single
	 * <empty> line, and elements that are not Strings are skipped without output.
	 */
	private static void printlnListOfString(StringBuilder out, String header, String indent, String elementIndent, Object content)
	{
		out.append(header).append(newline);
		char[] chars = new char[header.length()];
		Arrays.fill(chars, '-');
		out.append(indent + new String(chars)).append(newline);

		if(content instanceof List)
		{
			List<Object> strings = (List<Object>)content;
			if(strings.isEmpty())
			{
				out.append(indent + elementIndent + EMPTY).append(newline);
			}
			else
			{
				for(Object iObj : strings)
				{
					if(iObj instanceof String)
					{
						String str = (String)iObj;
						out.append(indent + elementIndent + str).append(newline);
					}
				}
			}
		}
		else
		{
			out.append(indent + elementIndent + EMPTY).append(newline);
		}
	}

	private boolean printlnDNSPropertiesFromResolverFactory(StringBuilder out, String indent, String elementIndent)
	{
		// Uses reflection on a JDK-internal class, so it returns null rather than failing when
		// that class is absent from the running JVM.
		Class<?> cls = MClassUtil.loadClassByReflection("sun.net.dns.ResolverConfiguration");
		if(cls != null)
		{
			// Passes a null target because open is static; the returned instance is the receiver
			// for the next two calls.
			Object resolverConfigurationObject = MReflectionUtil.invokeMethodByReflection(cls, "open", null, new Class[0], new Object[0], false); // Call ResolverConfiguration.open()
			if(resolverConfigurationObject != null)
			{
				Object dns = MReflectionUtil.invokeMethodByReflection(cls, "nameservers", resolverConfigurationObject, new Class[0], new Object[0], false); // Call ResolverConfiguration.nameservers()
				Object searchList = MReflectionUtil.invokeMethodByReflection(cls, "searchlist", resolverConfigurationObject, new Class[0], new Object[0], false); // Call ResolverConfiguration.searchlist()

				// Nothing is appended until both lists are available. A false result therefore
				// leaves out untouched, so the fallback never prints a second DNS block.
				if(dns != null && searchList != null)
				{
					printlnListOfString(out, "DNS Servers:", indent, elementIndent, dns);
					out.append(indent).append(newline);

					printlnListOfString(out, "DNS Suffixes:", indent, elementIndent, searchList);
					out.append(indent).append(newline);

					return true;
				}
			}
		}
		return false;
	}

	private boolean printlnDNSPropertiesFromDNSContextFactory(StringBuilder out, String indent, String elementIndent)
	{
		try
		{
			// Builds a JNDI DNS context and reads the provider URL the DNS provider placed in its
			// environment; any NamingException makes the method report failure.
			Hashtable<String, String> env = new Hashtable<String, String>();
			env.put("java.naming.factory.initial", "com.sun.jndi.dns.DnsContextFactory");
			InitialDirContext ctx = new InitialDirContext(env);
			Hashtable<?, ?> hashtable;
			try
			{
				// Reads the environment before the context is closed; the finally block releases
				// the context even when reading fails.
				hashtable = ctx.getEnvironment();
			}
			finally
			{
				ctx.close();
			}
			if(hashtable == null)
			{
				return false;
			}

			// Appending starts only after everything that can throw NamingException has run, so a
			// false return leaves out unchanged.
			Object dns = hashtable.get("java.naming.provider.url");
			out.append(indent + "DNS Servers:").append(newline);
			out.append(indent + "------------").append(newline);
			if(dns instanceof String)
			{
				String str = (String)dns;
				// A value that is blank after trimming is shown as <empty> rather than as an empty
				// line.
				if(str.trim().length() == 0)
				{
					out.append(indent + elementIndent + EMPTY).append(newline);
				}
				else
				{
					out.append(indent + elementIndent + dns).append(newline);
				}
			}
			else
			{
				out.append(indent + elementIndent + EMPTY).append(newline);
			}
			out.append(indent + elementIndent).append(newline);
			return true;
		}
		catch(NamingException e)
		{
			return false;
		}
	}


	@SuppressWarnings("unused")
	private void printlnDNSProperties(StringBuilder out, String indent, String elementIndent)
	{
		// Tries the resolver class first and the JNDI DNS provider second; if both fail, no DNS
		// section appears in the log.
		if(printlnDNSPropertiesFromResolverFactory(out, indent, elementIndent))
		{
			// Success
		}
		else if(printlnDNSPropertiesFromDNSContextFactory(out, indent, elementIndent))
		{
			// Success
		}
		else
		{
			// Failure
		}
	}

	@SuppressWarnings("checkstyle:parameternumber")
	public MJInternalErrorReport(final String message, final MDialogEnvironment environment) {
		// No throwable, no user name and a null file. getLogFileName then returns "N/A" and
		// writeToUserHomeDirectory writes nothing.
		this(message, null, "Internal", environment, null, null, null);
	}

	@SuppressWarnings("checkstyle:parameternumber")
	public MJInternalErrorReport(final String message, final Throwable thrown, final String errorType, final MDialogEnvironment environment,
			final String userName, final MDialogAPIVersionInfo dialogAPIVersionInfo) {
		// Uses the default file in the user's home folder, so writeToUserHomeDirectory has a
		// target.
		this(message, thrown, errorType, environment, userName, dialogAPIVersionInfo, new File(getDefaultFileName()));
	}

	@SuppressWarnings("checkstyle:parameternumber")
	private MJInternalErrorReport(final String message, final Throwable thrown, final String errorType, final MDialogEnvironment environment,
			final String userName, final MDialogAPIVersionInfo dialogAPIVersionInfo, final File file) {
		// The superclass receives the user name, environment and version info that the inherited
		// getters used by createLog rely on.
		super(userName, environment, dialogAPIVersionInfo);
		this.message = message;
		this.thrown = thrown;
		this.errorType = errorType;

		final Date date = new Date(System.currentTimeMillis());
		// The pattern ends with the zone name and its numeric offset in parentheses, so readers in
		// other zones can compare times.
		this.dateAndTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z(Z)")).format(date);

		this.file = file;
	}

	public final String getDescription() {
		// Joins the message and the throwable's toString with "\n"; with neither set, the result
		// is an empty string, never null.
		if(this.message != null) {
			return this.thrown != null ? this.message + "\n" + this.thrown.toString() : this.message;
		}
		return this.thrown != null ? this.thrown.toString() : "";
	}

	public final String getShortDescription() {
		final String result = getDescription();
		// Strips a leading MInternalError or MExternalError class prefix, then cuts the rest to at
		// most 80 characters. For example, "com.zalralix.util.MInternalError: bad" becomes " bad",
		// keeping the leading space.
		final String result2 = result.startsWith("com.zalralix.util.MInternalError:") ? result.substring("com.zalralix.util.MInternalError:"
				.length())
				: (result.startsWith("com.zalralix.util.MExternalError:") ? result.substring("com.zalralix.util.MExternalError:".length())
						: result);
		return result2.length() > 80 ? result2.substring(0, 80) : result2;
	}

	public final String getLogFileName() {
		if(this.file != null) {
			return this.file.getName();
		}
		return "N/A";
	}

	public final String getLogFileFolderPath() {
		if(this.file != null) {
			// Takes the absolute path up to its last separator. For example,
			// "/home/u/ZalralixLog.txt" gives "/home/u". A path with no separator gives an empty
			// string.
			final String result = this.file.getAbsolutePath();
			final int index = result.lastIndexOf(System.getProperty("file.separator"));
			if(index == -1) {
				return "";
			}
			return result.substring(0, index);
		}
		return "N/A";
	}

	public final Properties getSystemProperties() {
		// Returns the JVM's live properties object, so changes made through it affect the whole
		// JVM.
		return System.getProperties();
	}

	public final void writeToUserHomeDirectory() throws IOException {
		if(this.file != null) {
			// Opens the file in overwrite mode, so each call replaces any earlier report. The
			// PrintWriter uses the platform default charset.
			final PrintWriter printWriter = new PrintWriter(new FileOutputStream(this.file.getAbsolutePath(), false));
			try {
				// Writes the cached full log from getLog, so platform line separators end up in
				// the file.
				printWriter.print(getLog());
				printWriter.flush();
			}
			finally {
				// Closing in finally releases the file handle even if building or printing the log
				// throws.
				printWriter.close();
			}
		}
	}

	public final void writeLoginTimeoutDebugLogToWebServer() {
		writeDebugLogToWebServer(createLoginTimeoutDebugLog());
	}

	public final void writeSeparateJVMDebugLogToWebServer() {
		writeDebugLogToWebServer(createSeparateJVMDebugLog());
	}

	private final void writeDebugLogToWebServer(final String debugLog) {
		// With no environment or no debug URL, the method returns without sending anything.
		if(this.environment != null) {
			final URL debugURL = this.environment.getDebugURL();
			if(debugURL != null) {
				try {
					final URLConnection urlConnection = debugURL.openConnection();
					if(urlConnection != null) {
						// Output must be enabled before getOutputStream, and input before the
						// response is read below.
						urlConnection.setDoInput(true);
						urlConnection.setDoOutput(true);
						final OutputStream os = urlConnection.getOutputStream();
						if(os != null) {
							// Print log to output stream
							final MURLOutputStream urlOutputStream = new MURLOutputStream(os, "UTF-8");

							try {
								// Sends a single form-style field named log, written through a
								// UTF-8 stream; a null log is sent as an empty value.
								urlOutputStream.printRaw("log");
								urlOutputStream.printRaw("=");
								urlOutputStream.print(debugLog != null ? debugLog : "");
							}
							finally {
								urlOutputStream.close();
							}

							// Drain the response
							final InputStream is = urlConnection.getInputStream();
							if(is != null) {
								try {
									while(is.read() != -1) {
										// Just read
									}
								}
								finally {
									is.close();
								}
							}
						}
					}
				}
				catch(final IOException e) {
				}
			}
		}
	}

	private static final String getDefaultFileName() {
		// Joins the user.home property and the platform separator with a fixed file name, so each
		// report from the public six-argument constructor targets the same file.
		return System.getProperty("user.home") + System.getProperty("file.separator") + "ZalralixLog.txt";
	}

	private static final String createStackTrace(final Throwable th) {
		if(th != null) {
			// Frames are joined with "\n". A null throwable yields just one platform line
			// separator.
			final String[] frames = ExceptionUtils.getStackFrames(th);
			final StringBuilder sb = new StringBuilder();
			for(int i = 0; i < frames.length; i++) {
				final String frame = frames[i];
				// A "\n" follows every frame, including the last, so the indenting in createLog
				// leaves a trailing indented blank line.
				sb.append(frame).append(newline);
			}
			return sb.toString();
		}
		return SystemUtils.LINE_SEPARATOR;
	}

	private final String createStackTrace() {
		return createStackTrace(this.thrown);
	}

	/**
	 * Used only for the line.separator property so it prints on one line. For example, a CR LF
	 * separator appears as the four characters \r\n.
	 */
	private static final String escapeNewLine(final String str) {
		final StringBuilder sb = new StringBuilder();
		final char[] chars = str.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			final char c = chars[i];
			switch(c) {
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			}
		}
		return sb.toString();
	}

	private final String createLoginTimeoutDebugLog() {
		// Flag order is versions, crash trace, thread traces, server calls, AWT, Java Analyzer,
		// all env vars, screens and fonts, debug log. This preset keeps versions, thread traces
		// and the server call log.
		return createLog(true, false, true, true, false, false, false, false, false);
	}

	private final String createSeparateJVMDebugLog() {
		// All optional sections are off; the log still carries every section that createLog always
		// writes.
		return createLog(false, false, false, false, false, false, false, false, false);
	}

	private final String createFullLog() {
		// Every flag set; this is the only preset that writes the closing "Program log ends here"
		// banner, because that banner sits inside the debug log block.
		return createLog(true, true, true, true, true, true, true, true, true);
	}

	@SuppressWarnings("checkstyle:parameternumber")
	private final String createLog(final boolean versionsRequiredInfo,
			final boolean crashStackTrace,
			final boolean threadStackTraces,
			final boolean serverCallLog,
			final boolean awtLog,
			final boolean javaAnalyzerLog,
			final boolean allOSShellEnviromentVariables,
			final boolean osScreensAndFonts,
			final boolean debugLog) {
		// Sections that are not guarded by a flag always appear: description, environment
		// information, JVM system information and properties, environment variables, network
		// interfaces and DNS.
		final StringBuilder sb = new StringBuilder();
		sb.append(newline);
		sb.append("=======================================").append(newline);
		sb.append("      Program log begins here").append(newline);
		sb.append("=======================================").append(newline);
		sb.append(newline);
		sb.append("Description:").append(newline);
		sb.append("------------").append(newline);
		sb.append("    ").append(getDescription()).append(newline).append(newline);

		sb.append("Zalralix information:").append(newline);
		sb.append("---------------------").append(newline);
		sb.append("    Date and time = ").append(this.dateAndTime);
		sb.append(newline);
		sb.append("    Error type = ").append(this.errorType).append(newline);
		sb.append(newline);
		sb.append("    Server URL = ").append(getServerURL()).append(newline);
		sb.append("    Server address = ").append(getServerAddress()).append(newline);
		sb.append("    Server port = ").append(getServerPort()).append(newline);
		sb.append("    Server protocol = ").append(getServerProtocol()).append(newline);
		sb.append("    Server version = ").append(getServerVersion()).append(newline);
		sb.append("    Server version string = ").append(getServerVersionString()).append(newline);
		sb.append(newline);
		sb.append("    Client version = ").append(getClientRevision()).append(newline);
		sb.append(newline);
		sb.append("    Web server information = ").append(getWebServerInfo()).append(newline);
		sb.append(newline);
		sb.append("    Browser information = ").append(getBrowserInfo()).append(newline);
		sb.append(newline);
		sb.append("    Display version = ").append(getDisplayVersion()).append(newline);
		sb.append(newline);
		sb.append("    WebDaemon version = ").append(getWebDaemonVersion()).append(newline);
		sb.append(newline);
		sb.append("    Application version = ").append(getApplicationVersion()).append(newline);
		sb.append("    Application patch level = ").append(getApplicationPatchLevel()).append(newline);
		sb.append("    Application country code = ").append(getApplicationCountryCode()).append(newline);
		sb.append(newline);
		sb.append("    Original company name = ").append(getOriginalCompanyName()).append(newline);
		sb.append("    Company name = ").append(getCompanyName()).append(newline);
		sb.append("    User name = ").append(getUserName()).append(newline);
		sb.append(newline);
		sb.append("    Server encoding = ").append(getServerEncoding()).append(newline);
		sb.append("    Server user settings encoding = ").append(getUserSettingsEncoding()).append(newline);
		sb.append("    Default encoding = ").append(getDefaultEncoding()).append(newline);
		sb.append("    Default font = ").append(getDefaultFont()).append(newline);
		sb.append("    Default font size = ").append(getDefaultFontSize()).append(newline);
		sb.append(newline);

		if(versionsRequiredInfo) {
			sb.append("Required versions information:").append(newline);
			sb.append("------------------------------").append(newline);
			// Multi-line text is indented by prefixing the first line and replacing each "\n" with
			// "\n" plus four spaces. For example, "a\nb" becomes "    a\n    b".
			sb.append("    ").append(MVersionReq.getShortRequirementText().replace(newline, newline + "    "));
			sb.append(newline);
		}

		if(crashStackTrace) {
			// The crash section appears only if a throwable was given, even when the flag is set.
			if(this.thrown != null) {
				sb.append("Crash stack trace:").append(newline);
				sb.append("------------------").append(newline);
				try {
					sb.append("    ").append(createStackTrace().replace(newline, newline + "    ")).append(newline).append(newline);
				}
				catch(final IllegalArgumentException e) {
					// If formatting the stack trace throws IllegalArgumentException, the trace of
					// that exception is written instead, without indentation.
					sb.append("*** Unable to dump stacktrace: " + e.getMessage()).append(newline);
					sb.append(createStackTrace(e)).append(newline).append(newline);
				}
				sb.append(newline);
			}
		}

		if(threadStackTraces) {
			sb.append("Thread stack traces:").append(newline);
			sb.append("--------------------").append(newline);
			// MDebugUtils writes to a PrintStream, so its output is captured in memory. Closing in
			// finally flushes it before the bytes are read. Both the stream and the decoding use
			// the default charset.
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final PrintStream ps = new PrintStream(baos);
			try {
				MDebugUtils.printStackTraces("    ", ps);
			}
			finally {
				ps.close();
			}
			sb.append(new String(baos.toByteArray())).append(newline);
		}

		if(serverCallLog) {
			sb.append("Server call log:").append(newline);
			sb.append("----------------").append(newline);
			sb.append("    ").append(MDebugUtils.getShortServerCallLog().replace(newline, newline + "    "))
					.append(newline);
			sb.append(newline);
		}

		if(awtLog) {
			sb.append("AWT log:").append(newline);
			sb.append("--------").append(newline);
			sb.append("    ").append(MDebugUtils.getShortAWTLog().replace(newline, newline + "    "))
					.append(newline);
			sb.append(newline);

			sb.append("AWT blocking log:").append(newline);
			sb.append("-----------------").append(newline);
			sb.append("    ").append(MDebugUtils.getBlockingAWTLog().replace(newline, newline + "    ")).append(newline);
			sb.append(newline);
		}

		if(javaAnalyzerLog) {
			sb.append("Java Analyzer log:").append(newline);
			sb.append("------------------").append(newline);
			sb.append("    ").append(MDebugUtils.getJavaAnalyzerLog().replace(newline, newline + "    "))
					.append(newline);
			sb.append(newline);
		}

		sb.append("JVM system information:").append(newline);
		sb.append("-----------------------").append(newline);
		sb.append("    Available processors = ").append(Runtime.getRuntime().availableProcessors()).append(newline);
		sb.append(newline);
		sb.append("    Free memory = ").append(Runtime.getRuntime().freeMemory()).append(newline);
		sb.append("    Total memory = ").append(Runtime.getRuntime().totalMemory()).append(newline);
		sb.append("    Maximum memory = ").append(Runtime.getRuntime().maxMemory()).append(newline);
		sb.append(newline);

		sb.append("JVM system properties:").append(newline);
		sb.append("----------------------").append(newline);
		// Manual sort:
		final Properties props = System.getProperties();
		// Sorting by key keeps the property list in a stable order. propertyNames also includes
		// keys that exist only as defaults.
		final SortedSet<String> sortedSet = new TreeSet<String>(); // Sort
		CollectionUtils.addAll(sortedSet, props.propertyNames());
		for(final String key : sortedSet) {
			final String prop = key.equals("line.separator") ? escapeNewLine(props.getProperty(key)) : props.getProperty(key);
			sb.append("    ").append(key).append("=").append(prop).append(newline);
		}
		sb.append(newline);

		if(allOSShellEnviromentVariables) {
			sb.append("OS shell environment properties:").append(newline);
			sb.append("--------------------------------").append(newline);
		}
		else {
			sb.append("OS shell Java related environment properties:").append(newline);
			sb.append("---------------------------------------------").append(newline);
		}
		for(final Map.Entry<String, String> entry : System.getenv().entrySet()) {
			if(allOSShellEnviromentVariables || entry.getKey().toUpperCase(Locale.US).contains("JPI_") || entry.getKey().toUpperCase(Locale.US).contains(
					"JAVA")) {
				sb.append("    ").append(entry.getKey()).append("=").append(entry.getValue())
						.append(newline);
			}
		}
		sb.append(newline);

		sb.append("OS network properties:").append(newline);
		sb.append("----------------------").append(newline);
		try {
			// A SocketException here is printed to standard output and ends only the interface
			// listing; the log continues with DNS.
			final Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while(interfaces.hasMoreElements()) {
				final NetworkInterface iface = interfaces.nextElement();

				sb.append("    ").append("Network interface:").append(newline);
				final String rawName = iface.getName();
				final String displayName = iface.getDisplayName();
				// The raw name is printed only when it differs from the display name, avoiding a
				// duplicate line.
				if(!rawName.equals(displayName)) {
					sb.append("      ").append("Name = ").append(rawName).append(newline);
				}
				sb.append("      ").append("Name (human readable) = ").append(displayName).append(newline);

				final Enumeration<InetAddress> ee = iface.getInetAddresses();
				while(ee.hasMoreElements()) {
					final InetAddress ia = ee.nextElement();
					sb.append(newline);
					sb.append("      ").append("INetAddress:").append(newline);
					// getHostName and getCanonicalHostName may perform reverse DNS lookups, so
					// this loop can be slow on machines with many addresses.
					sb.append("        ").append("Host name = ").append(ia.getHostName()).append(newline);
					sb.append("        ").append("Host name (canonical) = ").append(ia.getCanonicalHostName())
							.append(newline);
					sb.append("        ").append("Host address = ").append(ia.getHostAddress()).append(newline);

					sb.append("        ").append("Is link local = ").append(ia.isLinkLocalAddress()).append(newline);
					sb.append("        ").append("Is site local = ").append(ia.isSiteLocalAddress()).append(newline);
					sb.append("        ").append("Is loop back = ").append(ia.isLoopbackAddress()).append(newline);
					sb.append("        ").append("Is multicast = ").append(ia.isMulticastAddress()).append(newline);

					// The scope flags are printed only for multicast addresses.
					if(ia.isMulticastAddress()) {
						sb.append("        ").append("Is global multicast = ").append(ia.isMCGlobal()).append(newline);
						sb.append("        ").append("Is link local multicast = ").append(ia.isMCLinkLocal()).append(newline);
						sb.append("        ").append("Is node local multicast = ").append(ia.isMCNodeLocal()).append(newline);
						sb.append("        ").append("Is site local multicast = ").append(ia.isMCSiteLocal()).append(newline);
						sb.append("        ").append("Is organization local multicast = ").append(ia.isMCOrgLocal()).append(newline);
					}
				}
				sb.append(newline);
			}
		}
		catch(final SocketException e) {
			System.out.println(e);
		}

		// DNS headers are not indented and their entries get four spaces, matching the other
		// top-level sections.
		printlnDNSProperties(sb, "", "    ");

		if(osScreensAndFonts) {
			sb.append("OS user interface properties:").append(newline);
			sb.append("-----------------------------").append(newline);

			sb.append("    Screens:").append(newline);
			final GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
			final GraphicsDevice[] graphicsDevices = graphicsEnvironment.getScreenDevices();
			for(final GraphicsDevice graphicsDevice : graphicsDevices) {
				// Each screen's current display mode supplies its size and bit depth; accelerated
				// memory comes from the device itself.
				final DisplayMode displayMode = graphicsDevice.getDisplayMode();
				sb.append("      ID = ").append(graphicsDevice.getIDstring()).append(newline);
				sb.append("      Type = ").append(graphicsDevice.getType()).append(newline);
				sb.append("      Screen size = ").append(displayMode.getWidth()).append(",").append(displayMode.getHeight()).append(newline);
				sb.append("      Screen depth = ").append(displayMode.getBitDepth()).append(newline);
				sb.append("      Available accelerated memory = ").append(graphicsDevice.getAvailableAcceleratedMemory()).append(newline);
				sb.append(newline);
			}
			sb.append(newline);

			sb.append("    Fonts:").append(newline);
			for(final String fontName : graphicsEnvironment.getAvailableFontFamilyNames()) {
				sb.append("      ").append(fontName).append(newline);
			}
			sb.append(newline);
		}

		if(debugLog) {
			sb.append("Debug log:").append(newline);
			sb.append("----------").append(newline);
			// The debug log is the last section, so the end banner directly follows it.
			sb.append("    ").append(MClientGlobals.getDebugLog().replace(newline, newline + "    "));
			sb.append(newline);
			sb.append("=======================================").append(newline);
			sb.append("      Program log ends here").append(newline);
			sb.append("=======================================").append(newline);
		}
		return sb.toString();
	}

	/**
	 * Null until the first getLog call. After that it holds the full log, which is not rebuilt
	 * even if the debug or server logs grow.
	 */
	private String log = null;

	public final String getLog() {
		if(this.log == null) {
			// Builds the full log once and converts each "\n" to the platform separator. On
			// Windows, "\n" becomes "\r\n".
			this.log = StringUtils.replace(createFullLog(), newline, SystemUtils.LINE_SEPARATOR);
		}
		return this.log;
	}

	@Override
	public final String toString() {
		// Returns the same cached full log, so printing the report costs nothing after the first
		// call.
		return getLog();
	}
}
