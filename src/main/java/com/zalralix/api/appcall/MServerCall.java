/*
 * Builds HTTP requests from the client to the application server and returns each reply as a
 * stream. Each public call method wraps its work in an MServerCallWaitRunnable and passes it to
 * waitFor. On the Swing event thread waitFor hands it to MWaitDialogUtil; on other threads it runs
 * directly. Most runnables hold serverCallLock, so calls through one instance run one at a time.
 * The runnable fills an MRemoteCall, whose callServer opens an MURLConnection, writes the
 * parameters as the request body, retries failed connects, handles 503 Retry-After and reconnect
 * replies, and returns the reply through a pipe fed by a copy thread. Other methods only build
 * download URLs or save a server file locally, and the shared callbackAppCall supplies login
 * parameters and pauses the pinger during calls.
 */
package com.zalralix.api.appcall;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.env.MLoginData;
import com.zalralix.client.MClientProperties;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.MJFileSelection;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.util.RetryException;
import com.zalralix.client.util.waitdialog.MWaitDialogUtil;
import com.zalralix.client.util.waitdialog.MWaitDialogUtil.MWaitForSetup;
import com.zalralix.util.MASCIIOutputStream;
import com.zalralix.util.MByteUtil;
import com.zalralix.util.MCharacterConverter;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MIOUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.MURLOutputStream;
import com.zalralix.util.calendar.MJCalendarUtils;
import com.zalralix.util.http.MHTTPUtils;

import java.awt.EventQueue;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.io.StringBufferInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.commons.lang.StringUtils;

public final class MServerCall {

	/**
	 * Parameter names shared by the command-style requests: cmd carries the command word (for
	 * example ping or logout), op1 to op4 carry its arguments in order, and mimetype carries the
	 * reply type for document downloads.
	 */
	private static final String CMD = "cmd";
	private static final String OP1 = "op1";
	private static final String OP2 = "op2";
	private static final String OP3 = "op3";
	private static final String OP4 = "op4";
	private static final String MIMETYPE = "mimetype";

	/**
	 * Monitor that MServerCallWaitRunnable takes by default, so server calls through one
	 * MServerCall run one after another. It is an instance field, so separate instances made by
	 * create() do not block each other.
	 */
	private final Object serverCallLock = new Object();

	/**
	 * Cookie handler that the constructor installs JVM-wide. get returns an empty unmodifiable
	 * map, so no Cookie request header is ever added. put discards whatever the server sends, so
	 * requests carry no cookie state between calls.
	 */
	private static final class MEmptyCookieHandler extends CookieHandler {

		final Map<String, List<String>> emptyMap = Collections.unmodifiableMap(new HashMap<String, List<String>>());

		@Override
		public Map<String, List<String>> get(final URI uri, final Map<String, List<String>> map) throws IOException {
			return emptyMap;
		}

		@Override
		public void put(final URI uri, final Map<String, List<String>> map) throws IOException {
			// Server-sent cookies are ignored.
		}

	}

	/**
	 * Runnable for waitFor whose run calls runServerCall, by default while holding the enclosing
	 * instance's serverCallLock; it is an inner class so it can reach that lock. Subclasses built
	 * with false run without the lock, as the private getTmpFileFromServer and the ROE and
	 * notification calls may do.
	 */
	private abstract class MServerCallWaitRunnable<V> implements MWaitDialogUtil.MWaitRunnable<V, NotLoggedInException, MExternalError> {

		private final boolean synchronizeOnServerCallLock;

		public MServerCallWaitRunnable() {
			synchronizeOnServerCallLock = true;
		}

		public MServerCallWaitRunnable(final boolean synchronizeOnServerCallLock) {
			this.synchronizeOnServerCallLock = synchronizeOnServerCallLock;
		}

		/**
		 * Final, so a subclass cannot bypass the locking choice made at construction; the monitor
		 * is released whether runServerCall returns or throws.
		 */
		@Override
		public final V run() throws NotLoggedInException, MExternalError {

			if (synchronizeOnServerCallLock) {
				synchronized (serverCallLock) {
					return runServerCall();
				}
			} else {
				return runServerCall();
			}

		}

		protected abstract V runServerCall() throws NotLoggedInException, MExternalError;

	}

	/**
	 * On the AWT event dispatch thread the runnable goes to MWaitDialogUtil.waitFor, with the
	 * global root window as dialog owner, the two exception classes it may rethrow, and
	 * onCallingThread and setup passed on. On any other thread it runs directly with no dialog,
	 * and a null runnable then yields null.
	 */
	private <V> V waitFor(final MServerCallWaitRunnable<V> runnable, final boolean onCallingThread, final MWaitDialogUtil.MWaitForSetup setup) throws NotLoggedInException, MExternalError {
		if (EventQueue.isDispatchThread()) {
			return MWaitDialogUtil.waitFor(MJDialogUtil.getGlobalRootWindowForWaitForDialog(), runnable,
					NotLoggedInException.class, MExternalError.class, onCallingThread, setup);
		} else {
			if (runnable != null) {
				return runnable.run();
			} else {
				return null;
			}
		}
	}

	/**
	 * waitFor with onCallingThread false; every call method uses this form except the public
	 * getTmpFileFromServer.
	 */
	private <V> V waitFor(final MServerCallWaitRunnable<V> runnable, final MWaitDialogUtil.MWaitForSetup setup) throws NotLoggedInException, MExternalError {
		return waitFor(runnable, false, setup);
	}

	/**
	 * Asks MWaitDialogUtil to run the runnable on the calling thread. It is used only by the
	 * public getTmpFileFromServer, whose runnable shows alerts and a file selector.
	 */
	private <V> V waitForOnCallingThread(final MServerCallWaitRunnable<V> runnable, final MWaitDialogUtil.MWaitForSetup setup) throws NotLoggedInException, MExternalError {
		return waitFor(runnable, true, setup);
	}

	/**
	 * Installs MEmptyCookieHandler as the process-wide default. It is skipped inside an applet and
	 * when one is already installed, so later instances do not replace it again.
	 */
	private MServerCall() {
		if (!MThisPlatform.getThisPlatform().isApplet() && !(CookieHandler.getDefault() instanceof MEmptyCookieHandler)) {
			// Ignore cookies sent by the server
			CookieHandler.setDefault(new MEmptyCookieHandler());
		}
	}

	/**
	 * Factory for a fresh instance; each instance has its own serverCallLock and callbackAppCall,
	 * both unset until used.
	 */
	public static MServerCall create() {
		return new MServerCall();
	}

	/**
	 * One request/reply exchange. call writes the parameters and waits for the reply; after it
	 * returns, getInputStream and getContentLength describe that reply. disconnectIf may then
	 * close the connection. The shared empty noParameters array lets the no-parameter overload
	 * send an empty body.
	 */
	private static abstract class MConnection {

		private final static Parameter[] noParameters = new Parameter[0];

		protected final void call(final MEnvironment env, final boolean duringCallback, final boolean fastReconnect, final OutputStream debugStream) throws NotLoggedInException, RetryException, MExternalError {
			call(env, duringCallback, fastReconnect, noParameters, debugStream);
		}

		/**
		 * Copies the list into an array in the same order, so the body sends parameters in the
		 * order they were added or inserted.
		 */
		protected final void call(final MEnvironment env, final boolean duringCallback, final boolean fastReconnect, final Parameters parameters, final OutputStream debugStream) throws NotLoggedInException, RetryException,
				MExternalError {
			final Parameter[] pars = new Parameter[parameters.getLength()];
			for (int i = 0; i < pars.length; i++) {
				pars[i] = parameters.getParam(i);
			}
			call(env, duringCallback, fastReconnect, pars, debugStream);
		}

		protected abstract void call(MEnvironment env, boolean duringCallback, boolean fastReconnect, Parameter[] parameters, OutputStream debugStream) throws NotLoggedInException, RetryException, MExternalError;

		protected abstract InputStream getInputStream() throws IOException;

		protected abstract int getContentLength();

		public abstract void disconnectIf();

	}

	/**
	 * Opens the URL without connecting it; the four flags choose simulated replies inside
	 * MURLConnection. setDoOutput allows a request body, and Accept-Encoding gzip lets the server
	 * compress replies, which MURLConnection.call unwraps. An IOException here becomes
	 * MExternalError.
	 */
	static MURLConnection openConnection(final URL url, final boolean simulateServerFailure, final boolean overloadServer, final boolean programFailCall, final boolean programDelayCall) throws MExternalError {
		try {
			final URLConnection urlConnection = url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setUseCaches(true);
			urlConnection.setRequestProperty("Accept-Encoding", "gzip");
			return new MURLConnection(urlConnection, simulateServerFailure, overloadServer, programFailCall, programDelayCall);
		} catch (final IOException e) {
			throw new MExternalError(e);
		}
	}

	/**
	 * Use randomized exponential backoff to spread out repeated server calls.
	 * 
	 * @param delayUnit
	 *            one unit in milliseconds
	 * @param numberOfTries
	 *            number of times this method was used
	 * @return the delay in milliseconds
	 */
	private static long exponentialBackoffSleep(final int delayUnit, final int numberOfTries) {
		// The wait is a random whole number of units from 0 to 2^numberOfTries - 1. Example:
		// delayUnit 500 and numberOfTries 3 give round(random*7), a value 0..7, so 0 to 3500 ms in
		// 500 ms steps. With seven attempts in call, sleeps follow attempts 1 to 6, so all waits
		// together stay within 500*(1+3+7+15+31+63) = 60000 ms.
		return delayUnit*Math.round(Math.random() * (Math.pow(2.0,numberOfTries)-1.0));
	}

	/**
	 * Connection over a URLConnection that may be swapped for a simulated reply. urlConnection is
	 * what is written to and read from; httpUrlConnection is the same object when it speaks HTTP,
	 * else null. Every HTTP-only step (status code, Retry-After, gzip, Server and Keep-Alive
	 * headers) is skipped when it is null.
	 */
	private static final class MURLConnection extends MConnection {

		private boolean programFailCall = false;
		private boolean programDelayCall = false;
		private final HttpURLConnection httpUrlConnection;
		private final URLConnection urlConnection;

		private MURLConnection(final URLConnection urlConnection, final boolean simulateServerFailure, final boolean overloadServer, final boolean programFailCall, final boolean programDelayCall) {
			// Simulated failure: a plain URLConnection that discards the request body. Its
			// connect() loads a 42-line error text as the reply stream. It is no
			// HttpURLConnection, so httpUrlConnection stays null and no status check is made.
			if (simulateServerFailure) {
				// Simulated server error response
				this.urlConnection = new URLConnection(urlConnection.getURL()) {
					private final OutputStream outputStream = new OutputStream() {
						@Override
						public void write(final int b) throws IOException {
						}
					};
					private InputStream inputStream = new StringBufferInputStream("");
					private final StringBuilder serverResponseLines = new StringBuilder();
					{
						for (int i = 0; i < 42; i++) {
							serverResponseLines.append("Simulated server error\n");
						}
					}

					@Override
					public void connect() throws IOException {
						inputStream = new StringBufferInputStream(serverResponseLines.toString());
					}

					@Override
					public OutputStream getOutputStream() throws IOException {
						return outputStream;
					}

					@Override
					public InputStream getInputStream() throws IOException {
						return inputStream;
					}

					@Override
					public int getContentLength() {
						return serverResponseLines.length();
					}

				};
				httpUrlConnection = null;
			} else if (overloadServer) {
				// Simulated overload: an HttpURLConnection whose getHeaderField(int) returns a 503
				// status line for every position. HttpURLConnection.getResponseCode parses the
				// code from getHeaderField(0), so call takes its 503 branch.
				// getHeaderField(String) is not overridden and so yields no Retry-After header.
				final HttpURLConnection overloadHttpURLConnection = new HttpURLConnection(urlConnection.getURL()) {
					private final OutputStream outputStream = new OutputStream() {
						@Override
						public void write(final int b) throws IOException {
						}
					};
					private InputStream inputStream = new StringBufferInputStream("");
					private final StringBuilder serverResponseLines = new StringBuilder();
					{
						serverResponseLines.append("HTTP/1.1 503 Service Unavailable\n");
					}

					@Override
					public void connect() throws IOException {
						inputStream = new StringBufferInputStream(serverResponseLines.toString());
					}

					@Override
					public OutputStream getOutputStream() throws IOException {
						return outputStream;
					}

					@Override
					public InputStream getInputStream() throws IOException {
						return inputStream;
					}

					@Override
					public String getHeaderField(final int pos) {
						return serverResponseLines.toString();
					}

					@Override
					public int getContentLength() {
						return serverResponseLines.length();
					}

					@Override
					public void disconnect() {
					}

					@Override
					public boolean usingProxy() {
						return false;
					}

				};
				this.urlConnection = overloadHttpURLConnection;
				httpUrlConnection = overloadHttpURLConnection;
			} else {
				this.urlConnection = urlConnection;
				if (urlConnection instanceof HttpURLConnection) {
					httpUrlConnection = (HttpURLConnection)urlConnection;
				} else {
					httpUrlConnection = null;
				}
			}
			this.programFailCall = programFailCall;
			this.programDelayCall = programDelayCall;
		}

		/**
		 * Reply stream that call sets. On HTTP it is wrapped for gzip or buffering before call
		 * returns; it is null before call has run.
		 */
		private InputStream inputStream = null;

		/**
		 * Sends the request and leaves the reply in inputStream. The steps run in order: optional
		 * debug log of request headers, then write and close the body, then an optional programmed
		 * failure. Next the reply is read with up to seven connect attempts, followed by an
		 * optional delay, recording the Server header, rejecting statuses of 300 and above, and
		 * wrapping the stream. duringCallback raises env's callback state only for the duration.
		 */
		@Override
		protected void call(final MEnvironment env, final boolean duringCallback, final boolean fastReconnect, final Parameter[] parameters, final OutputStream debugStream) throws NotLoggedInException, RetryException,
				MExternalError {

			final MEnvironment.DuringCallBackType originalDuringCallback;
			// Only NO_CALLBACK is raised to EVERY_CALLBACK and any other state is kept; the
			// finally block restores the captured value on every exit, including exceptions.
			if (duringCallback) {
				originalDuringCallback = env.getDuringCallback();
				if (MEnvironment.DuringCallBackType.NO_CALLBACK.equals(originalDuringCallback)) {
					env.setDuringCallback(MEnvironment.DuringCallBackType.EVERY_CALLBACK);
				}
			} else {
				originalDuringCallback = MEnvironment.DuringCallBackType.NO_CALLBACK;
			}

			try {

				// Debug text uses the server encoding. An unknown encoding name raises
				// UnsupportedEncodingException, an IOException that the outer catch turns into
				// MExternalError.
				final PrintStream debugOutputStream = //
						debugStream == null //
								? null : new PrintStream(debugStream, false, MCharacterConverter.getServerEncoding());

				if (debugOutputStream != null) {
					debugOutputStream.println();
					debugOutputStream.println("*************************************************************");
					debugOutputStream.println("** Sending request to server (" + MJCalendarUtils.getCurrentDateTimeMillisAsISODateTimeMillis() + "):");

					// Request headers are read before getOutputStream connects, since
					// URLConnection refuses getRequestProperties once connected.
					final Map<String, List<String>> requestHeaders = urlConnection.getRequestProperties();
					if (requestHeaders != null) {
						debugOutputStream.println("**");
						debugOutputStream.println("** Request HTTP headers:");

						// Each header prints as key : values joined by commas, with null values
						// skipped; a null or empty list prints as key : ''.
						for (final Map.Entry<String, List<String>> e : requestHeaders.entrySet()) {
							if (e != null) {
								final String key = e.getKey();
								final List<String> value = e.getValue();
								if (e != null) {
									if (value != null && !value.isEmpty()) {
										debugOutputStream.print("**   " + key + " : ");
										boolean first = true;
										for (String s : value) {
											if (s != null) {
												if (first) {
													first = false;
												} else {
													debugOutputStream.print(",");
												}
												debugOutputStream.print(s);
											}
										}
										debugOutputStream.println();
									} else {
										debugOutputStream.println("**   " + key + " : ''");
									}
								}
							}
						}
						debugOutputStream.println("**");
					}

					debugOutputStream.println("*************************************************************");
					debugOutputStream.println(urlConnection.getURL().toExternalForm());
				}

				// The body is name=value pairs joined by &. Names go through printRaw, and values
				// go through each Parameter's writeValue. The debug log mirrors this with one line
				// per parameter. Example: parameters cmd and op1 with values ping and 42 log as
				// ?cmd=<ping> and then &op1=<42>.
				final MURLOutputStream output = new MURLOutputStream(//
						new BufferedOutputStream(urlConnection.getOutputStream()), //
						MCharacterConverter.getServerEncoding());
				if (parameters.length > 0) {
					final Parameter param = parameters[0];
					output.printRaw(param.getName());
					output.printRaw("=");
					if (debugOutputStream != null) {
						debugOutputStream.print("\t?" + param.getName());
						debugOutputStream.print("=<");
					}
					param.writeValue(output, debugOutputStream);
					if (debugOutputStream != null) {
						debugOutputStream.println(">");
					}
					for (int i = 1; i < parameters.length; i++) {
						final Parameter param1 = parameters[i];
						output.printRaw("&");
						output.printRaw(param1.getName());
						output.printRaw("=");
						if (debugOutputStream != null) {
							debugOutputStream.print("\t&" + param1.getName());
							debugOutputStream.print("=<");
						}
						param1.writeValue(output, debugOutputStream);
						if (debugOutputStream != null) {
							debugOutputStream.println(">");
						}
					}
				}

				// Closing completes the request body; the reply is read only after the whole body
				// has been written.
				output.close();

				// Thrown after the request was sent. Being unchecked, it passes the IOException
				// handling below and leaves call as a NullPointerException.
				if (programFailCall) {
					// Generate an artificial server failure on each call
					throw new NullPointerException("Programmed null-pointer exception, used for testing, controlled from the debug window");
				}

				// With fastReconnect there is one attempt, and the catches below also turn off
				// retrying, so a refused or unreachable host fails at once. Otherwise up to seven
				// attempts are made.
				final int maxAttempts = fastReconnect ? 1 : 7;
				int attemptNo = 1;
				while (attemptNo <= Math.max(1,maxAttempts)) {
					boolean attempt = false;
					boolean error503 = false;
					SocketException socketException = null;

					try {
						// Test switches from env raise the same exceptions a real unreachable or
						// refusing host would, so the retry path can be exercised without a
						// network fault.
						if (env.getNoRouteToHostServerCalls()) {
							throw new NoRouteToHostException("Simulated 'NoRouteToHost' exception");
						}

						if (env.getConnectionRefusedServerCalls()) {
							throw new ConnectException("Simulated 'Connection refused' exception");
						}

						// The finally logs the response headers whether or not getInputStream
						// throws, so an error status still shows in the debug log.
						try {
							inputStream = urlConnection.getInputStream();
						} finally {
							if (debugOutputStream != null) {
								debugOutputStream.println();
								debugOutputStream.println("***************************************************************");
								debugOutputStream.println("** Receiving reply from server (" + MJCalendarUtils.getCurrentDateTimeMillisAsISODateTimeMillis() + "):");

								final Map<String, List<String>> responseHeaders = urlConnection.getHeaderFields();
								if (responseHeaders != null) {
									debugOutputStream.println("**");
									debugOutputStream.println("** Response HTTP headers:");
									for (final Map.Entry<String, List<String>> e : responseHeaders.entrySet()) {
										if (e != null) {
											// getHeaderFields keeps the HTTP status line under a
											// null key, which is logged as Response line.
											final String key = e.getKey() != null ? e.getKey() : "Response line";
											final List<String> value = e.getValue();
											if (e != null) {
												if (value != null && !value.isEmpty()) {
													debugOutputStream.print("**   " + key + " : ");
													boolean first = true;
													for (final String s : value) {
														if (s != null) {
															if (first) {
																first = false;
															} else {
																debugOutputStream.print(",");
															}
															debugOutputStream.print(s);
														}
													}
													debugOutputStream.println();
												} else {
													debugOutputStream.println("**   " + key + " : ''");
												}
											}
										}
									}
									debugOutputStream.println("**");
								}

								debugOutputStream.println("***************************************************************");

							}
						}
						// Reached only when getInputStream succeeded; it leaves the attempt loop.
						break;

					} catch (final NoRouteToHostException ex) {
						// An unreachable host is retried unless fastReconnect is set.
						attempt = !fastReconnect;
						socketException = ex;
					} catch (final ConnectException ex) {
						// Only a ConnectException whose message contains Connection refused is
						// retried. Any other ConnectException is rethrown below, because attempt
						// stays false and error503 is false.
						final String exceptionMessage = ex.getMessage();
						if (exceptionMessage != null && exceptionMessage.indexOf("Connection refused") != -1) {
							attempt = !fastReconnect;
							socketException = ex;
						} else {
							socketException = ex;
						}
					} catch (final IOException ex) {
						// Other IOExceptions are rethrown for non-HTTP connections and for
						// statuses below 300. Any status of 300 or more, not only 503, sets
						// error503, so the loop ends and the status switch below handles it.
						if (httpUrlConnection == null) {
							throw ex;
						}
						if (httpUrlConnection.getResponseCode() < 300) {
							throw ex;
						}
						// Handle the response in code below
						error503 = true;
					}

					// While attemptNo is below maxAttempts, the loop sleeps a backoff and tries
					// again; the last failed attempt rethrows its SocketException, and an
					// interrupt only shortens the sleep. Example: a host that refuses seven times
					// gives six sleeps, and the exception comes from attempt 7.
					if (attempt) {
						if (attemptNo < maxAttempts) {
							try {
								// Sleep less random values than a max value ~ exponentially growing until attempt is equal maxAttempts:
								Thread.sleep(exponentialBackoffSleep(500, attemptNo));
							} catch (final InterruptedException e) {
							}
							attemptNo++;
						} else {
							throw socketException;
						}
					} else if (!error503) {
						// No retry and no status to handle, so the captured SocketException is
						// rethrown as the call's failure.
						throw socketException;
					} else {
						break;
					}

				}

				// Programmed delay from the debug window: a fixed 3 s pause after the reply
				// arrived, which an interrupt ends early.
				if (programDelayCall) {
					// Delay 3 seconds
					try {
						Thread.sleep(3 * 1000);
					} catch (final InterruptedException e) {
					}
				}

				// Stored on every HTTP call and overwrites the previous value, null when the reply
				// has no Server header.
				if (httpUrlConnection != null) {
					env.setWebServerInfo(httpUrlConnection.getHeaderField("Server"));
				}

				if (httpUrlConnection != null) {
					// Any status of 300 or more ends in an exception. For 503, call either waits
					// and throws RetryException, which makes callServer open a new connection and
					// resend, or throws MServerException. Every other code throws MServerException
					// carrying the code.
					if (httpUrlConnection.getResponseCode() >= 300) {

						switch (httpUrlConnection.getResponseCode()) {
						case 503:
							// Handle 503 error with "Retry-After" header
							final String retryAfter = httpUrlConnection.getHeaderField("Retry-After");
							// Retry-After may hold delay seconds or an HTTP date. Example:
							// Retry-After 120 sleeps 120000 ms, then asks for a retry. A date 30 s
							// ahead sleeps about 30000 ms. A delay of 0 or below is tried as a
							// date, and a date not after now, or text that is neither form, ends
							// in MServerException.
							if (retryAfter != null && retryAfter.length() > 0) {
								final Integer delayInSeconds = MHTTPUtils.parseHTTPDelay(retryAfter);
								if (delayInSeconds != null && delayInSeconds > 0) {
									try {
										Thread.sleep(delayInSeconds * 1000);
									} catch (final InterruptedException ex) {
										throw new MServerException("The Web Server returned HTTP-response code (was originally a 503 with a 'Retry-After' delay header, but the delay was interrupted): "
												+ httpUrlConnection.getResponseCode());
									}
									throw new RetryException();
								} else {
									final Calendar retryAfterTime = MHTTPUtils.parseHTTPDate(retryAfter);
									if (retryAfterTime != null) {
										final Calendar now = Calendar.getInstance();
										if (now != null && now.before(retryAfterTime)) {
											final long millisNow = now.getTimeInMillis();
											final long millisRetryAfterTime = retryAfterTime.getTimeInMillis();
											if (millisNow <= millisRetryAfterTime) {
												try {
													Thread.sleep(millisRetryAfterTime - millisNow);
												} catch (final InterruptedException ex) {
													throw new MServerException(
															"The Web Server returned HTTP-response code (was originally a 503 with a 'Retry-After' date header, but the delay was interrupted): "
																	+ httpUrlConnection.getResponseCode());
												}
												throw new RetryException();
											}
											break;
										} else {
											throw new MServerException(
													"The Web Server returned HTTP-response code (was originally a HTTP-response code 503 with a 'Retry-After' date header which specifies a date in the past): "
															+ httpUrlConnection.getResponseCode());
										}
									} else {
										throw new MServerException(
												"The Web Server returned HTTP-response code (was originally a HTTP-response code 503 with a 'Retry-After' header, but the 'Retry-After' header was neither a HTTP delay nor HTTP date specification): "
														+ HttpURLConnection.HTTP_SERVER_ERROR);
									}
								}
							} else {
								throw new MServerException("The Web Server returned HTTP-response code (was originally a HTTP-response code 503 without a 'Retry-After' header): "
										+ HttpURLConnection.HTTP_SERVER_ERROR);
							}

						default:
							throw new MServerException("The Web Server returned HTTP-response code: " + httpUrlConnection.getResponseCode());

						}

					}
					// Replies with Content-Encoding gzip are decompressed here, so callers always
					// read plain bytes, and both branches read through a 64 KiB buffer. The plain
					// branch is a BufferedInputStream and supports mark; a GZIPInputStream does
					// not, so callServer buffers it again.
					if ("gzip".equals(httpUrlConnection.getContentEncoding())) {
						inputStream = new GZIPInputStream(new BufferedInputStream(inputStream, READ_BUFFER_SIZE), READ_BUFFER_SIZE);
					} else {
						inputStream = new BufferedInputStream(inputStream, READ_BUFFER_SIZE);
					}
				}

			} catch (final IOException ioException) {
				// IOExceptions from writing, reading or the status checks leave call as
				// MExternalError.
				throw new MExternalError(ioException);
			} finally {
				// Restores the callback state captured at entry, even when the call failed.
				if (duringCallback) {
					env.setDuringCallback(originalDuringCallback);
				}
			}
		}

		/**
		 * Null until call has run; afterwards the wrapped reply stream.
		 */
		@Override
		protected InputStream getInputStream() {
			return inputStream;
		}

		/**
		 * Taken from the connection's Content-Length, -1 when unknown; for gzip replies it counts
		 * the compressed bytes.
		 */
		@Override
		protected int getContentLength() {
			return urlConnection.getContentLength();
		}

		/**
		 * Matches Keep-Alive values such as timeout=5, max=100, with spaces allowed around the
		 * comma. The whole trimmed value must match, so another field order or extra fields are
		 * not recognised.
		 */
		final Pattern keepAlivePattern = Pattern.compile("timeout\\=([0-9]+)[ ]*\\,[ ]*max\\=([0-9]+)");

		/**
		 * Called by the copy thread once the reply has been read. Example: Keep-Alive timeout=5,
		 * max=2 yields max 2, which is at most 2, so the connection is disconnected; max=100
		 * leaves it open for reuse. A missing header or a value that does not match leaves the
		 * connection as is.
		 */
		@Override
		public void disconnectIf() {
			if (httpUrlConnection != null) {
				// Disconnect when the server allows only a few more requests on this connection
				final String keepAliveHeader = httpUrlConnection.getHeaderField("Keep-Alive");
				if (keepAliveHeader != null) {
					final String trimmed = keepAliveHeader.trim();
					if (trimmed != null && trimmed.length() > 0) {
						final Matcher kap = keepAlivePattern.matcher(trimmed);
						if (kap.matches()) {
							if (Integer.valueOf(kap.group(2)) <= 2) {
								httpUrlConnection.disconnect();
							}
						}
					}
				}
			}
		}

	}

	/**
	 * One request parameter: a name plus a value that writeValue puts into the body. A secret
	 * value is still sent in full, but the debug log shows it masked.
	 */
	private static abstract class Parameter {
		private final String name;
		protected final boolean secret;

		Parameter(final String _name, final boolean _isSecret) {
			name = _name;
			secret = _isSecret;
		}

		public abstract boolean isEmpty();

		public final String getName() {
			return name;
		}

		public abstract void writeValue(MURLOutputStream os, PrintStream debugOutputStream) throws IOException;
	}

	/**
	 * Text parameter. The adders in Parameters create one only with non-empty text, so
	 * value.length() is always defined there.
	 */
	private static final class StringParameter extends Parameter {

		private final String value;

		public StringParameter(final String name, final String valueToSet, final boolean _isSecret) {
			super(name, _isSecret);
			value = valueToSet;
		}

		public String getValue() {
			return value;
		}

		public StringParameter(final String name, final String value) {
			this(name, value, false);
		}

		/**
		 * The value goes through MURLOutputStream.print. The debug copy masks a secret value with
		 * one # per character, so a secret abc logs as ###.
		 */
		@Override
		public void writeValue(final MURLOutputStream os, final PrintStream debugOutputStream) throws IOException {
			os.print(value);

			if (debugOutputStream != null) {
				if (secret) {
					MIOUtils.repeatWrite('#', value.length(), debugOutputStream);
				} else {
					debugOutputStream.print(value);
				}
			}
		}

		@Override
		public boolean isEmpty() {
			return StringUtils.isEmpty(value);
		}

	}

	/**
	 * Raw bytes written as they are after name=. The debug log gets the same bytes through
	 * debugWrite, or one # per byte when secret. Parameters adds a byte array even when it is
	 * empty.
	 */
	private static final class ByteArrayParameter extends Parameter {

		final byte[] value;

		public ByteArrayParameter(final String name, final byte[] valueToSet, final boolean _isSecret) {
			super(name, _isSecret);
			value = valueToSet;
		}

		@Override
		public boolean isEmpty() {
			return value.length == 0;
		}

		@Override
		public void writeValue(final MURLOutputStream os, final PrintStream debugOutputStream) throws IOException {
			if (debugOutputStream != null) {
				if (secret) {
					MIOUtils.repeatWrite('#', value.length, debugOutputStream);
				} else {
					debugWrite(value, debugOutputStream);
				}
			}
			os.write(value);
		}

	}

	/**
	 * Stream-valued parameter whose content is copied into the body until the stream ends. With
	 * debugging on, only the byte count MIOUtils.fillCount reports is logged, never the content.
	 * isEmpty always reports non-empty.
	 */
	private static final class InputStreamParameter extends Parameter {

		private final InputStream valueStream;

		public InputStreamParameter(final String name, final InputStream value, final boolean _isSecret) {
			super(name, _isSecret);
			valueStream = value;
		}

		public InputStreamParameter(final String name, final InputStream value) {
			this(name, value, false);
		}

		@Override
		public void writeValue(final MURLOutputStream os, final PrintStream debugOutputStream) throws IOException {

			if (debugOutputStream != null) {
				debugOutputStream.print("<<stream " + MIOUtils.fillCount(valueStream, os) + " bytes>>");
			} else {
				MIOUtils.fill(valueStream, os);
			}

		}

		@Override
		public boolean isEmpty() {
			return false;
		}

	}

	/**
	 * Ordered request parameters, and this order is the order in the body and in built URLs. The
	 * String adders drop null or empty values, so an optional argument is left out rather than
	 * sent as name=. The number, boolean, char, byte-array and stream adders always add.
	 */
	private static class Parameters {
		private final ArrayList<Parameter> pars = new ArrayList<Parameter>();
		public Parameters() {
		}
		public int getLength() {
			return pars.size();
		}
		public Parameter getParam(final int i) {
			return pars.get(i);
		}
		private void removeParam(final String name) {
			for (int i = 0; i < pars.size(); i++) {
				if (pars.get(i).getName().equalsIgnoreCase(name)) {
					pars.remove(i);
				}
			}
		}
		/**
		 * Sets a parameter case-insensitively in place. The first match is replaced and later
		 * matches removed; with no match, the new one goes to the front. Empty values are ignored.
		 * Example: [cmd, User, op1, user] with insertParam user bob becomes [cmd, user=bob, op1].
		 */
		public void insertParam(final String name, final String value) {
			if (StringUtils.isNotEmpty(value)) {
				// Check if parameter already exists, and remove all of them (just in case...)
				boolean foundFirst = false;
				Integer at = null;
				for (int i = 0; i < pars.size(); i++) {
					if (pars.get(i).getName().equalsIgnoreCase(name)) {
						if (!foundFirst) {
							foundFirst = true;
							at = i;
							break;
						}
					}
				}
				if (at != null) {
					pars.set(at, new StringParameter(name, value));
					// Now, remove all rest of them
					boolean noRemovePerformed;
					// i advances only when nothing was removed, because a removal shifts the next
					// element into index i.
					for (int i = at + 1; i < pars.size(); i = noRemovePerformed ? i + 1 : i) {
						if (pars.get(i).getName().equalsIgnoreCase(name)) {
							pars.remove(i);
							noRemovePerformed = false;
						} else {
							noRemovePerformed = true;
						}
					}
				} else {
					pars.add(0, new StringParameter(name, value));
				}
			}
		}
		public void addParam(final Parameter param) {
			pars.add(param);
		}
		public void addParam(final String name, final String value) {
			if (StringUtils.isNotEmpty(value)) {
				pars.add(new StringParameter(name, value));
			}
		}
		public void addParam(final String name, final String value, final boolean _isSecret) {
			if (StringUtils.isNotEmpty(value)) {
				pars.add(new StringParameter(name, value, _isSecret));
			}
		}
		public void addParam(final String name, final byte[] value) {
			pars.add(new ByteArrayParameter(name, value, false));
		}
		public void addParam(final String name, final InputStream value) {
			pars.add(new InputStreamParameter(name, value));
		}
		public void addParam(final String name, final long value) {
			pars.add(new StringParameter(name, Long.toString(value)));
		}
		public void addParam(final String name, final boolean value) {
			pars.add(new StringParameter(name, value ? "true" : "false"));
		}
		public void addParam(final String name, final char value) {
			pars.add(new StringParameter(name, "" + value));
		}
	}

	/**
	 * Writes and flushes debug bytes. An IOException is only printed to System.err, so debug
	 * output trouble does not stop a server call.
	 */
	static void debugWrite(final byte[] b, final OutputStream os) {
		debugWrite(b, 0, b.length, os);
	}

	static void debugWrite(final byte[] b, final int offset, final int len, final OutputStream os) {
		try {
			os.write(b, offset, len);
			os.flush();
		} catch (final IOException e) {
			System.err.println("Error writing debug output:");
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Cached pool for makeDebugStream's copy threads, so idle threads are reused. New ones get
	 * names from a BigInteger counter taken under a lock, starting with Debug stream thread - 1.
	 */
	private static ExecutorService debugStreamThreads = Executors.newCachedThreadPool(new ThreadFactory() {

		private Object debugStreamTreadNoLock = new Object();
		private BigInteger debugStreamTreadNo = BigInteger.ZERO;

		@Override
		public Thread newThread(final Runnable runnable) {
			synchronized (debugStreamTreadNoLock) {
				debugStreamTreadNo = debugStreamTreadNo.add(BigInteger.ONE);
				return new Thread(runnable, "Debug stream thread - " + debugStreamTreadNo.toString());
			}
		}

	});

	/**
	 * Chunk size for the copy thread and for reply buffering, 65536 bytes. The pipe buffer holds
	 * PIPE_BUFFER_MULTIPLE chunks, 196608 bytes.
	 */
	private static final int READ_BUFFER_SIZE = 64 * 1024;
	private static final int PIPE_BUFFER_MULTIPLE = 3;

	/**
	 * Pipe reader that can carry the copy thread's read error to the consumer.
	 * setIOExceptionFromSrc records the error, and a read throws it once the pipe holds no more
	 * bytes. The error is thrown once and then cleared.
	 */
	private static class MPipedInputStreamWithExceptions extends PipedInputStream {

		private final Object ioExceptionFromSrcLock = new Object();
		private IOException ioExceptionFromSrc;

		public MPipedInputStreamWithExceptions(final PipedOutputStream src) throws IOException {
			super(src);
			// Replaces PipedInputStream's protected buffer before any byte is written, so the copy
			// thread can run up to three chunks ahead of the reader before its writes block.
			buffer = new byte[PIPE_BUFFER_MULTIPLE * READ_BUFFER_SIZE];
		}

		public void setIOExceptionFromSrc(final IOException ex) {
			synchronized (ioExceptionFromSrcLock) {
				ioExceptionFromSrc = ex;
			}
		}

		private void checkIOExceptionFromSrc() throws IOException {
			// available() == 0 holds a recorded error back while bytes remain in the pipe.
			if (available() == 0) {
				synchronized (ioExceptionFromSrcLock) {
					if (ioExceptionFromSrc != null) {
						try {
							throw ioExceptionFromSrc;
						} finally {
							ioExceptionFromSrc = null;
						}
					}
				}
			}
		}

		@Override
		public synchronized int read() throws IOException {
			checkIOExceptionFromSrc();

			// Checked again after reading, so an error recorded while this call waited on the pipe
			// is raised by the same call.
			final int result = super.read();

			checkIOExceptionFromSrc();

			return result;
		}

		@Override
		public synchronized int read(final byte[] b, final int off, final int len) throws IOException {
			checkIOExceptionFromSrc();

			final int result = super.read(b, off, len);

			checkIOExceptionFromSrc();

			return result;
		}

		/**
		 * Not synchronized itself; PipedInputStream's read(byte[]) runs through the synchronized
		 * three-argument read above, so the checks also run there.
		 */
		@Override
		public int read(final byte[] b) throws IOException {
			checkIOExceptionFromSrc();

			final int result = super.read(b);

			checkIOExceptionFromSrc();

			return result;
		}

	}

	/**
	 * Returns the pipe's reading end at once while a pooled thread copies in chunk by chunk into
	 * the pipe and, when given, into the debug stream. A read error from in is recorded on the
	 * pipe for the consumer. Pipe writes block while the buffer is full, so the consumer must keep
	 * reading, or close the pipe, for the thread to finish.
	 */
	private static InputStream makeDebugStream(final InputStream in, final OutputStream debugOutputStream, final MEnvironment env, final MConnection con) throws IOException {
		final PipedOutputStream pos = new PipedOutputStream();
		final MPipedInputStreamWithExceptions pis = new MPipedInputStreamWithExceptions(pos);

		// Thread that read the in-stream and copies to both the debug-stream and the orgininal result stream
		debugStreamThreads.execute(new Runnable() {

			@Override
			public void run() {

				IOException ioException = null;

				byte[] bytesRead = new byte[READ_BUFFER_SIZE];
				try {
					try {
						int bytesReadNo = 0;
						try {
							// The simulated socket error is raised after the first read, so those
							// first bytes are not forwarded and the consumer gets the error as
							// soon as it reads.
							bytesReadNo = in.read(bytesRead);
							if (env.getSocketExceptionServerCalls()) {
								throw new SocketException("Simulated 'Socket' exception");
							}
						} catch (final IOException ex) {
							pis.setIOExceptionFromSrc(ex);
							ioException = ex;
						}

						while (bytesReadNo > 0 && ioException == null) {

							if (debugOutputStream != null) {
								debugWrite(bytesRead, 0, bytesReadNo, debugOutputStream);
							}

							// Blocks while the pipe buffer is full, until the consumer reads; it
							// fails once the consumer has closed its end.
							pos.write(bytesRead, 0, bytesReadNo);

							bytesRead = new byte[READ_BUFFER_SIZE];
							try {
								bytesReadNo = in.read(bytesRead);
							} catch (final IOException ex) {
								if (ioException == null) {
									// Only handle IOException ONCE (might happen more than once...)
									pis.setIOExceptionFromSrc(ex);
									ioException = ex;
								}
							}
						}
						// Closing the writing end lets the reader reach the end of the data, or
						// the recorded error when one was set.
						pos.flush();
						pos.close();
					} catch (final IOException ex) {
						// Writing to the pipe failed
						try {
							// Read to the end...
							byte[] bytesRead1 = new byte[READ_BUFFER_SIZE];
							// Draining the rest keeps the debug log complete and reads the reply
							// to its end before disconnectIf; errors during this are dropped.
							int bytesReadNo1 = in.read(bytesRead1);
							while (bytesReadNo1 > 0) {

								if (debugOutputStream != null) {
									debugWrite(bytesRead1, 0, bytesReadNo1, debugOutputStream);
								}

								bytesReadNo1 = in.read(bytesRead1 = new byte[READ_BUFFER_SIZE]);
							}
						} catch (final IOException ex1) {
							// Ignore
						}
					}
				} finally {
					// Runs on every exit of the copy thread, including failures, so the Keep-Alive
					// check always follows a reply.
					con.disconnectIf();
				}
			}

		});

		return pis;
	}

	/**
	 * Every reply is routed through the piped copy thread, whether or not a debug stream is given.
	 */
	static InputStream makeInputStream(final InputStream in, final OutputStream debugOutputStream, final MEnvironment env, final MConnection con) throws IOException {

		return makeDebugStream(in, debugOutputStream, env, con);

	}

	/**
	 * Builds the URL from env's protocol and host, with req as the file part. An undefined port
	 * passes -1, so URL uses the protocol's default port. A malformed result is an internal error.
	 */
	private static URL makeRequest(final MEnvironment env, final String req) {
		try {
			return new URL(env.getServerProtocol(), env.getHost(), env.isServerPortDefined() ? env.getServerPort() : -1, req);
		} catch (final MalformedURLException ex) {
			throw new MInternalError(ex);
		}
	}

	/**
	 * verboseDebugWindow picks env's debug stream over the shared short server-call stream, either
	 * wrapped in MASCIIOutputStream. makeRemoteCall always passes one, so those calls always log.
	 */
	private static OutputStream createFullDebugOrShortDebugStream(final MEnvironment env, final boolean verboseDebugWindow) {
		return verboseDebugWindow ? new MASCIIOutputStream(env.getDebugStream()) : new MASCIIOutputStream(MDebugUtils.ServerCallDebugOutputStream);
	}

	// A light-weight tool for composing server calls
	private final class MRemoteCall extends Parameters {

		/**
		 * env supplies host, test switches and settings; url is the target without a query.
		 * retryIfNotLoggedOn allows one relogin and resend, and debugOutputStream receives both
		 * the request log and the reply copy.
		 */
		private final MEnvironment env;
		private final URL url;
		private final boolean retryIfNotLoggedOn;
		private final OutputStream debugOutputStream;

		/**
		 * Builds a GET URL instead of sending anything. Reconnect parameters are inserted first.
		 * Each string value is normalized and URL-encoded in the server encoding after name=, with
		 * ? before the first and & before the rest. Only StringParameter values are written. When
		 * logged in, the URL starts with user, clientTicket and clientId, since each insert goes
		 * to the front.
		 */
		public URL getCompleteUrl() throws MalformedURLException {

			addReconnectParameters();

			String complete = url.toExternalForm();
			for (int i = 0; i < getLength(); i++) {
				if(i==0){
					complete = complete + "?";
				}else{
					complete = complete + "&";
				}
				final Parameter param = getParam(i);
				if (param instanceof StringParameter) {
					final StringParameter sp = (StringParameter)param;
					try {
						complete = complete + param.getName() +"="+ URLEncoder.encode(MStringUtil.normalize(sp.getValue()),MCharacterConverter.getServerEncoding());
					} catch (final UnsupportedEncodingException e) {
						throw new MInternalError("Unable to encode value for: "+param.getName(), e);
					}
				}
			}
			return new URL(complete);
		}

		public MRemoteCall(final MEnvironment _env, final URL _url, final OutputStream debugOutputStream) {
			super();
			env = _env;
			url = _url;
			this.debugOutputStream = debugOutputStream;
			retryIfNotLoggedOn = true;
		}

		public MRemoteCall(final MEnvironment _env, final URL _url) {
			this(_env, _url, null);
		}

		/**
		 * Copy used for the resend after relogin: same URL, debug stream and parameter objects in
		 * the same order. retryIfNotLoggedOn is false, so the copy cannot trigger a second
		 * relogin.
		 */
		private MRemoteCall(final MEnvironment _env, final MRemoteCall toCopy, final boolean _retryIfNotLoggedOn) {
			super();
			env = _env;
			url = toCopy.url;
			retryIfNotLoggedOn = _retryIfNotLoggedOn;
			debugOutputStream = toCopy.debugOutputStream;
			for (int i = 0; i < toCopy.getLength(); i++) {
				addParam(toCopy.getParam(i));
			}
		}

		/**
		 * Applies only when callbackAppCall has login data marked as logged in. clientId,
		 * clientTicket and user are set through insertParam, so existing entries are replaced in
		 * place and new ones land at the front. When none existed, the list afterwards starts
		 * user, clientTicket, clientId. Empty values are skipped by insertParam.
		 */
		private void addReconnectParameters() {
			if (callbackAppCall != null) {
				final MLoginData loginData = callbackAppCall.getLoginData();
				if (loginData != null) {
					if (loginData.loggedIn) {
						insertParam("clientId", loginData.clientId);
						insertParam("clientTicket", loginData.getClientTicket());
						insertParam("user", loginData.userName);
					}
				}
			}
		}

		/**
		 * Stops the pinger while a call runs; callServerEnd starts a new ping period once a reply
		 * is accepted.
		 */
		private void callServerStart() {
			if (callbackAppCall != null) {
				callbackAppCall.stopPinger();
			}
		}

		private void callServerEnd() {
			if (callbackAppCall != null) {
				callbackAppCall.startNewPingPeriod();
			}
		}

		/**
		 * False when there is no callbackAppCall or it has no login data.
		 */
		private boolean hasLoggedOff() {
			boolean loggedoff = false;
			if (callbackAppCall != null) {
				if (callbackAppCall.getLoginData() != null) {
					loggedoff = callbackAppCall.getLoginData().isLoggedOff();
				}
			}
			return loggedoff;
		}

		/**
		 * Send request to server and read reply as an InputStream
		 * 
		 * @return an InputStream
		 */

		public InputStream call() throws NotLoggedInException, MExternalError {
			return callServer(false, false);
		}

		public InputStream call(final boolean duringCallback, final boolean fastReconnect) throws NotLoggedInException, MExternalError {
			return callServer(duringCallback, fastReconnect);
		}

		/**
		 * IOException with a fixed text that getMessage, getLocalizedMessage and toString all
		 * return. callServer's catch turns it into MExternalError.
		 */
		private class MServerErrorException extends IOException {

			private final String msg;

			public MServerErrorException(final String errorMessage) {
				super(errorMessage);
				msg = errorMessage;
			}

			public MServerErrorException() {
				this("Server Error : Execution of command failed");
			}

			@Override
			public String getMessage() {
				return msg;
			}

			@Override
			public String getLocalizedMessage() {
				return msg;
			}

			@Override
			public String toString() {
				return msg;
			}
		}

		/**
		 * Full exchange. The pinger is paused, a logged-off session is refused, and login
		 * parameters are added unless during a callback; then the request is sent until no
		 * RetryException follows. The start of the reply is then inspected. A server error header
		 * is printed to System.err and thrown, and a reconnect header logs in again and resends
		 * once. Otherwise the stream is rewound and returned through makeInputStream.
		 */
		private InputStream callServer(final boolean duringCallback, final boolean fastReconnect) throws NotLoggedInException, MExternalError {

			try {

				callServerStart();

				if (hasLoggedOff()) {
					throw new NotLoggedInException("The session has timed out. You must log on again");
				}

				if (!duringCallback) {
					addReconnectParameters();
				}

				MConnection con;

				boolean retry;
				// Each RetryException, raised after a 503 Retry-After wait, opens a new connection
				// and sends the same parameters again; the loop repeats for as long as
				// RetryException is thrown.
				do {
					retry = false;

					con = openConnection(url, env.getFailServerCalls(), env.getOverloadServerCalls(),
							env.getProgramFailServerCalls(), env.getProgramDelayServerCalls());
					try {
						con.call(env, duringCallback, fastReconnect, this, debugOutputStream);
					} catch (final RetryException retryEx) {
						retry = true;
					}

				} while (retry);

				InputStream inputStream = con.getInputStream();

				// The header checks below need mark and reset, so a stream without mark support,
				// such as a gzip reply, gets a buffer here.
				if (!inputStream.markSupported()) {
					inputStream = new BufferedInputStream(inputStream);
				}

				// The checks must read fewer than 100 bytes for reset to be guaranteed. reset
				// returns here so the consumer reads the reply from its first byte.
				inputStream.mark(100);
				final MServerInputStream mserverInputStream = new MServerInputStream(inputStream);
				if (mserverInputStream.hasServerErrorHeader()) {
					System.err.println(mserverInputStream.readRest());
					throw new MServerErrorException();
				} else if (retryIfNotLoggedOn) {

					boolean reload = false;

					try {
						// A read failure while checking for the reconnect header counts as no
						// reconnect.
						reload = mserverInputStream.hasReconnectErrorHeader();
					} catch (final IOException e) {
						//Ignore
					}

					// Reconnect: close this reply, mark the session logged off, and log in again
					// through reloginCR. Then resend through a copy that cannot reconnect again. A
					// failed login becomes MExternalError.
					if (reload) {

						inputStream.close();

						try {
							callbackAppCall.setLoggedOff();
							callbackAppCall.reloginCR();
						} catch (final MLoginData.LoginFailedException ex) {
							throw new MExternalError(ex);
						}

						return new MRemoteCall(env, this, false).call();
					}
				}
				inputStream.reset();

				// Reached only for an accepted reply, so the ping period restarts only on this
				// path or in the resend's own callServer.
				callServerEnd();

				return makeInputStream(inputStream, debugOutputStream, env, con);

			} catch (final IOException ioException) {
				// Also covers MServerErrorException and a failed reset.
				throw new MExternalError(ioException);
			}
		}

	}

	/**
	 * Starts a call to an absolute URL with the debug stream chosen by verboseDebugWindow. The
	 * caller adds parameters and then calls call().
	 */
	public MRemoteCall makeRemoteCall(final MEnvironment env, final URL url, final boolean verboseDebugWindow) {
		return new MRemoteCall(env, url, createFullDebugOrShortDebugStream(env, verboseDebugWindow));
	}

	/**
	 * The same for a server-relative request built by makeRequest from env's protocol, host and
	 * port.
	 */
	public MRemoteCall makeRemoteCall(final MEnvironment env, final String req, final boolean verboseDebugWindow) {
		return makeRemoteCall(env, makeRequest(env, req), verboseDebugWindow);
	}

	/**
	 * Link to login state and the pinger, set through setCallBackAppCall. While null, calls carry
	 * no login parameters and are never refused as logged off.
	 */
	MCallBackAppCall callbackAppCall = null;

	public void setCallBackAppCall(final MCallBackAppCall cb) {
		callbackAppCall = cb;
	}

	/**
	 * Requests the path env.getMMLVersion returns, with no parameters besides the login ones.
	 */
	public InputStream callGetVersionInfo(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {

				final String req = env.getMMLVersion();
				return makeRemoteCall(env, req, debugWindow).call();

			}

		}, waitForSetup);

	}

	/**
	 * Same pattern as callGetVersionInfo, with the request path from getMMLZalralixIni.
	 */
	public InputStream callGetZalralixIni(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {

				final String req = env.getMMLZalralixIni();
				return makeRemoteCall(env, req, debugWindow).call();

			}

		}, waitForSetup);

	}

	/**
	 * Command and MIME type for PDF downloads; PDF_FILE_EXTENSION is appended to file names that
	 * lack it.
	 */
	private static final String GETPDF_CMD = "getpdf";
	private static final String PDF_MIME_TYPE = "application/pdf";
	private static final String PDF_FILE_EXTENSION = ".pdf";

	/**
	 * Returns a download URL for a PDF on the server without contacting it, with url sent as op1.
	 * The short debug stream is created, but getCompleteUrl writes nothing to it.
	 */
	public URL makePrintURL(final MEnvironment env, final String url) throws MalformedURLException {
		final MRemoteCall call = makeRemoteCall(env, env.getMMLGeneralCommandDoc1Arg(), false);
		call.addParam(CMD, GETPDF_CMD);
		call.addParam(MIMETYPE, PDF_MIME_TYPE);
		call.addParam(OP1, url);
		return call.getCompleteUrl();
	}

	/**
	 * The check is case-sensitive: report gives report.pdf, a.pdf stays, and A.PDF becomes
	 * A.PDF.pdf.
	 */
	private static String addPDFToFileFileNameIfNeeded(final String fileName) {
		if (fileName.endsWith(PDF_FILE_EXTENSION)) {
			return fileName;
		}
		return fileName + PDF_FILE_EXTENSION;
	}

	/**
	 * The three-argument print form sends the same PDF file name as both op2 and op3.
	 */
	public URL makePrintURL(final MEnvironment env, final String url, final String contentDispositionAndDescription) throws MalformedURLException {
		final MRemoteCall call = makeRemoteCall(env, env.getMMLGetPrintDoc3Arg(), false);
		call.addParam(CMD, GETPDF_CMD);
		call.addParam(MIMETYPE, PDF_MIME_TYPE);
		call.addParam(OP1, url);
		call.addParam(OP2, addPDFToFileFileNameIfNeeded(contentDispositionAndDescription));
		call.addParam(OP3, addPDFToFileFileNameIfNeeded(contentDispositionAndDescription));
		return call.getCompleteUrl();
	}

	/**
	 * Maps 1 to 4 onto op1 to op4; any other number is an internal error.
	 */
	private static String argNoToOP(final int argNo) {
		switch (argNo) {
		case 1: {
			return OP1;
		}
		case 2: {
			return OP2;
		}
		case 3: {
			return OP3;
		}
		case 4: {
			return OP4;
		}
		}
		throw new MInternalError("Unexpected argument number: " + argNo);
	}

	/**
	 * OP1 is always the file name. The disposition takes the next op when
	 * contentDispositionEnabled, and the description takes the one after when
	 * contentDescriptionEnabled. Both give OP2 disposition, OP3 description and the 3-arg command.
	 * Only one gives OP2 with the matching 2-arg command, and neither gives the 1-arg command.
	 */
	public URL makeDocURL(final MEnvironment env, final String fileName, final String contentType, final String contentDispositionAndDescription, final boolean contentDispositionEnabled, final boolean contentDispositionInlineEnabled, final boolean contentDescriptionEnabled)
			throws MalformedURLException {

		// argNo counts the ops used: op1 is always the file name, and each enabled header takes
		// the next number. Example: disposition off and description on give opDes op2, argNo 2 and
		// the two-argument description command.
		int argNo = 1;

		final String opDis = contentDispositionEnabled ? argNoToOP(++argNo) : null;
		final String opDes = contentDescriptionEnabled ? argNoToOP(++argNo) : null;

		final String requestCommand;
		switch (argNo) {
		case 1: {
			requestCommand = env.getMMLGeneralCommandDoc1Arg();
			break;
		}
		case 2: {
			if (contentDispositionEnabled) {
				requestCommand = env.getMMLGeneralCommandDoc2ArgCDis();
			} else if (contentDescriptionEnabled) {
				requestCommand = env.getMMLGeneralCommandDoc2ArgCDes();
			} else {
				throw new MInternalError("Unexpected combination of Content-Disposition & Content-Description");
			}
			break;
		}
		case 3: {
			requestCommand = env.getMMLGeneralCommandDoc3Arg();
			break;
		}
		default: {
			throw new MInternalError("Unexpected number of arguments: " + argNo);
		}
		}

		final MRemoteCall call = makeRemoteCall(env, requestCommand, false);
		call.addParam(CMD, "gettmpdoc");
		call.addParam(MIMETYPE, contentType);
		call.addParam(OP1, fileName);
		if (contentDispositionEnabled) {
			// Example: contentDispositionInlineEnabled with "a.bin" gives "inline; filename=a.bin",
			// which getCompleteUrl URL-encodes. An empty contentType leaves out the mimetype
			// parameter.
			call.addParam(opDis, (contentDispositionInlineEnabled ? "inline" : "attachment") + "; filename=" + contentDispositionAndDescription);
		}
		if (contentDescriptionEnabled) {
			call.addParam(opDes, contentDispositionAndDescription);
		}

		return call.getCompleteUrl();
	}

	/**
	 * Binary download URL with octet-stream as MIME type and fid as op1; fileName serves as both
	 * the disposition file name and the description.
	 */
	public URL makeGetBinFileUrl(final MEnvironment env, final String fid, final String fileName, final boolean contentDispositionEnabled, final boolean contentDispositionInlineEnabled, final boolean contentDescriptionEnabled) throws MalformedURLException {
		return makeDocURL(env, fid, "application/octet-stream", fileName, contentDispositionEnabled, contentDispositionInlineEnabled, contentDescriptionEnabled);
	}

	/**
	 * Sends singlelogin0 through the zero-argument command with no ops.
	 */
	public InputStream callSingleLogin(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final MRemoteCall remoteCall = makeRemoteCall(env, env.getMMLGeneralCommand0Arg(), debugWindow);
				remoteCall.addParam(CMD, "singlelogin0");
				return remoteCall.call();
			}

		}, waitForSetup);

	}

	/**
	 * method goes through the long adder and is always sent. A null or empty ticket drops op2,
	 * while the two-argument command is still used.
	 */
	public InputStream callSingleLogin1(final MEnvironment env, final MWaitForSetup waitForSetup, final int method, final String ticket, final boolean debugWindow) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final MRemoteCall remoteCall = makeRemoteCall(env, env.getMMLGeneralCommand2Arg(), debugWindow);
				remoteCall.addParam(CMD, "singlelogin1");
				remoteCall.addParam(OP1, method);
				remoteCall.addParam(OP2, ticket);
				return remoteCall.call();
			}

		}, waitForSetup);

	}

	/**
	 * The user name goes as op1; an empty one is dropped by addParam, leaving the one-argument
	 * command without op1.
	 */
	public InputStream callCRNormalLogin(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String userName) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final MRemoteCall remoteCall = makeRemoteCall(env, env.getMMLGeneralCommand1Arg(), debugWindow);
				remoteCall.addParam(CMD, "logincr");
				remoteCall.addParam(OP1, userName);
				return remoteCall.call();
			}

		}, waitForSetup);

	}

	public InputStream callCRAnalyzerLogin(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String userName, final byte[] userImage, final byte[] userToken) throws NotLoggedInException,
			MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				// The name is OP1, the image OP2 and the token OP3. The highest op sent chooses
				// the 1-, 2- or 3-arg command. Byte arrays are sent as strings made
				// by MByteUtil.bytesToASCIIString.
				final int additionalParameters = userToken != null ? 3 : (userImage != null ? 2 : 1);
				// Example: a token without an image gives 3, so the three-argument command carries
				// op1 and op3 only, because op2 is added only when an image is given.
				final String nCommand;
				switch (additionalParameters) {
				case 1: {
					nCommand = env.getMMLGeneralCommand1Arg();
					break;
				}
				case 2: {
					nCommand = env.getMMLGeneralCommand2Arg();
					break;
				}
				case 3: {
					nCommand = env.getMMLGeneralCommand3Arg();
					break;
				}
				default: {
					throw new MInternalError("Unexpected number of arguments for 'callCRAnalyzerLogin', noOfArguments = " + additionalParameters);
				}
				}

				final MRemoteCall remoteCall = makeRemoteCall(env, nCommand, debugWindow);
				remoteCall.addParam(CMD, "logincranalyzer");
				remoteCall.addParam(OP1, userName);
				if (userImage != null) {
					remoteCall.addParam(OP2, MByteUtil.bytesToASCIIString(userImage));
				}
				if (userToken != null) {
					remoteCall.addParam(OP3, MByteUtil.bytesToASCIIString(userToken));
				}
				return remoteCall.call();
			}

		}, waitForSetup);

	}

	/**
	 * Answers a server callback: value goes as raw op1 bytes and serverId as op2. It is sent with
	 * duringCallback true, so no login parameters are inserted and env's callback state is raised
	 * for the call.
	 */
	public InputStream callCallbackReply(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String userName, final byte[] value, final String serverId) throws NotLoggedInException,
			MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLGeneralCommand2Arg();
				final MRemoteCall remoteCall = makeRemoteCall(env, req, debugWindow);
				remoteCall.addParam(CMD, "callbackanswer");
				remoteCall.addParam(OP1, value);
				remoteCall.addParam(OP2, serverId);
				return remoteCall.call(true, false);

			}

		}, waitForSetup);
	}

	/**
	 * The request path depends on the platform: the analyzer path on a workspace analyzer, the
	 * full-client path otherwise. loginReturnCode goes as a decimal string. When logged in,
	 * addReconnectParameters later replaces the user entry in place with the login user name.
	 */
	public InputStream callGetGlobalData(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String userName, final int loginReturnCode, final String clientId) throws NotLoggedInException,
			MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = !MThisPlatform.getThisPlatform().isWorkspaceAnalyzer() ? env.getMMLGlobalFullClient() : env.getMMLGlobalAnalyzerClient();
				final MRemoteCall remoteCall = makeRemoteCall(env, req, debugWindow);
				remoteCall.addParam("user", userName);
				remoteCall.addParam("loginReturnCode", loginReturnCode);
				return remoteCall.call();
			}

		}, waitForSetup);

	}

	/**
	 * settingsKey goes as op1 and userName as op2 through the two-argument command; a null or
	 * empty one is left out.
	 */
	public InputStream callGetClientUserSettings(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String userName, final String settingsKey) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {

				final String req = env.getMMLGeneralCommand2Arg();

				final MRemoteCall remoteCall = makeRemoteCall(env, req, debugWindow);

				remoteCall.addParam(CMD, "getclientusersettings");

				remoteCall.addParam(OP1, settingsKey);
				remoteCall.addParam(OP2, userName);

				return remoteCall.call();
			}

		}, waitForSetup);
	}

	/**
	 * Sends getimage with the image path as op1 through the one-argument command.
	 */
	public InputStream callGetImage(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String imageFilePath) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {

				final String req = env.getMMLGeneralCommand1Arg();

				final MRemoteCall remoteCall = makeRemoteCall(env, req, debugWindow);

				remoteCall.addParam(CMD, "getimage");
				remoteCall.addParam(OP1, imageFilePath);

				return remoteCall.call();
			}

		}, waitForSetup);
	}

	/**
	 * settingsValue bytes go raw as op3 and are added even when the array is empty.
	 */
	public InputStream callSaveClientUserSettings(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String userName, final String settingsKey, final byte[] settingsValue)
			throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {

				final String req = env.getMMLGeneralCommand3Arg();

				final MRemoteCall remoteCall = makeRemoteCall(env, req, debugWindow);

				remoteCall.addParam(CMD, "saveclientusersettings");

				remoteCall.addParam(OP1, settingsKey);
				remoteCall.addParam(OP2, userName);
				remoteCall.addParam(OP3, settingsValue);

				return remoteCall.call();
			}

		}, waitForSetup);
	}

	public InputStream callClearClientUserSettings(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final MRemoteCall remoteCall = makeRemoteCall(env, env.getMMLGeneralCommand0Arg(), debugWindow);
				remoteCall.addParam(CMD, "clearclientusersettings");
				return remoteCall.call();
			}

		}, waitForSetup);
	}

	/**
	 * Uses named parameters rather than ops. The two booleans are always sent as true or false,
	 * while null or empty names are left out.
	 */
	public InputStream callGetDialogSpecAndLayout(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String userName, final String dialogType, final String dialogName, final String layoutName,
			final String dialogsettingsName, final String dialogFrameStateName, final String searchFrameStateName, final boolean onlyDialogSpec, final boolean useServerJDSLCache) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLDialogSL();

				final MRemoteCall call = makeRemoteCall(env, req, debugWindow);

				call.addParam("user", userName);
				call.addParam("dialogType", dialogType);
				call.addParam("dialogName", dialogName);
				call.addParam("layoutSpec", layoutName);
				call.addParam("onlyDialogSpec", onlyDialogSpec);
				call.addParam("getjdsl", useServerJDSLCache);
				call.addParam("dialogSettingsName", dialogsettingsName);
				call.addParam("dialogFrameStateName", dialogFrameStateName);
				call.addParam("searchFrameStateName", searchFrameStateName);

				return call.call();
			}

		}, waitForSetup);

	}

	public InputStream callGetStandaloneDialogSpecAndLayout(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String dialogName, final String layoutName) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				String req = env.getMMLGeneralCommand2Arg();

				final MRemoteCall call = makeRemoteCall(env, req, debugWindow);

				call.addParam(CMD, "getstandalonejdsl");
				call.addParam(OP1, dialogName);
				call.addParam(OP2, layoutName);

				return call.call();
			}

		}, waitForSetup);
	}

	/**
	 * Named parameters command and prefData against the preferences request; callDeletePreferences
	 * uses the same request with command delete.
	 */
	public InputStream callSavePreferences(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String userName, final String prefData) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLPreferences();

				final MRemoteCall storeCall = makeRemoteCall(env, req, debugWindow);

				storeCall.addParam("user", userName);
				storeCall.addParam("command", "save");
				storeCall.addParam("prefData", prefData);

				return storeCall.call();
			}

		}, waitForSetup);

	}

	public InputStream callDeletePreferences(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String userName) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLPreferences();

				final MRemoteCall deleteCall = makeRemoteCall(env, req, debugWindow);

				deleteCall.addParam("user", userName);
				deleteCall.addParam("command", "delete");

				return deleteCall.call();
			}

		}, waitForSetup);
	}

	public InputStream callGetEnumTypeList(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String userName, final String clientId) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLGetData();

				final MRemoteCall enumCall = makeRemoteCall(env, req, debugWindow);

				enumCall.addParam("user", userName);
				enumCall.addParam("command", "getenumerations");

				return enumCall.call();
			}

		}, waitForSetup);

	}

	/**
	 * A non-empty serverId makes this a callbackanswer sent with duringCallback; otherwise it is a
	 * dialogimport, and the null or empty serverId is dropped. op2 is added before op1, so the
	 * body carries cmd, op2 and then op1.
	 */
	public InputStream callExecute(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String userName, final String value, final InputStream value2, final String serverId)
			throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final boolean duringCallback = StringUtils.isNotEmpty(serverId);

				final String req = env.getMMLGeneralCommand2Arg();

				final MRemoteCall remoteCall = makeRemoteCall(env, req, debugWindow);
				if (duringCallback) {
					remoteCall.addParam(CMD, "callbackanswer");
				} else {
					remoteCall.addParam(CMD, "dialogimport");
				}
				remoteCall.addParam(OP2, serverId);

				// Without value2, op1 is the plain text value. With it, op1 streams the normalized
				// value bytes in the server encoding followed by value2's content.
				if (value2 == null) {
					remoteCall.addParam(OP1, value);
				} else {
					try {
						remoteCall.addParam(
								OP1,
								new SequenceInputStream(
										new ByteArrayInputStream(MStringUtil.normalizeAndGetBytes(value, MCharacterConverter.getServerEncoding())),
										value2
								)
								);
					} catch (final IOException ioException) {
						throw new MExternalError(ioException);
					}
				}

				return remoteCall.call(duringCallback, false);
			}

		}, waitForSetup);

	}

	/**
	 * max and searchStart go as recordCount and startFrom in decimal, and the query as a named
	 * parameter.
	 */
	public InputStream callSearch(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String userName, final String sqlQuery, final int max, final int searchStart, final String clientId) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLSearch();
				final MRemoteCall call = makeRemoteCall(env, req, debugWindow);
				call.addParam("user", userName);
				call.addParam("recordCount", max);
				call.addParam("startFrom", searchStart);
				call.addParam("query", sqlQuery);
				return call.call();
			}

		}, waitForSetup);

	}

	public InputStream callMessages(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String messagesFileName) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLMessages();

				final MRemoteCall call = makeRemoteCall(env, req, debugWindow);

				call.addParam("messageFile", messagesFileName);

				return call.call();
			}

		}, waitForSetup);

	}

	public InputStream callGetWebServerFile(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String fileName) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLGetWebServerFile();
				final MRemoteCall call = makeRemoteCall(env, req, debugWindow);
				call.addParam("filename", fileName);
				return call.call();
			}

		}, waitForSetup);

	}

	/**
	 * Sends cmd ping with clientId as op1 through the normal path, so callServer itself pauses the
	 * pinger and, on success, starts a new ping period.
	 */
	public InputStream callSendPing(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String clientId) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLGeneralCommand1Arg();
				final MRemoteCall remoteCall = makeRemoteCall(env, req, debugWindow);
				remoteCall.addParam(CMD, "ping");
				remoteCall.addParam(OP1, clientId);
				return remoteCall.call();
			}

		}, waitForSetup);

	}

	/**
	 * seconds goes as timeouttestperiod in decimal to the request from getMMLTimeOutTest.
	 */
	public InputStream callTimeOutTest(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final int seconds) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLTimeOutTest();
				final MRemoteCall call = makeRemoteCall(env, req, debugWindow);
				call.addParam("timeouttestperiod", seconds);
				return call.call();
			}

		}, waitForSetup);

	}

	/**
	 * dataSize goes as the data parameter in decimal to the request from getMMLDataTest.
	 */
	public InputStream callDataTest(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final int dataSize) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLDataTest();
				final MRemoteCall call = makeRemoteCall(env, req, debugWindow);
				call.addParam("data", dataSize);
				return call.call();
			}

		}, waitForSetup);

	}

	public InputStream callAsyncTest(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLAsyncTest();
				final MRemoteCall call = makeRemoteCall(env, req, debugWindow);
				return call.call();
			}

		}, waitForSetup);

	}

	/**
	 * Sends cmd logout with clientId as op1; a logged-in session still gets its login parameters
	 * inserted.
	 */
	public InputStream callLogout(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String clientId) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLGeneralCommand1Arg();
				final MRemoteCall remoteCall = makeRemoteCall(env, req, debugWindow);
				remoteCall.addParam(CMD, "logout");
				remoteCall.addParam(OP1, clientId);
				return remoteCall.call();
			}

		}, waitForSetup);

	}

	/**
	 * documentId, property and documentName go as op1 to op3 through the three-argument command;
	 * empty ones are left out.
	 */
	public InputStream callGetDocument(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String documentId, final String property, final String documentName) throws NotLoggedInException,
			MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLGeneralCommand3Arg();
				final MRemoteCall remoteCall = makeRemoteCall(env, req, debugWindow);
				remoteCall.addParam(CMD, "getdocument");
				remoteCall.addParam(OP1, documentId);
				remoteCall.addParam(OP2, property);
				remoteCall.addParam(OP3, documentName);
				return remoteCall.call();
			}

		}, waitForSetup);

	}

	/**
	 * The same three ops as callGetDocument, plus the document bytes sent raw as op4 through the
	 * four-argument command.
	 */
	public InputStream callSaveDocument(final MEnvironment env, final MWaitForSetup setup, final boolean debugWindow, final String documentId, final String property, final String documentName, final byte[] documentStream)
			throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLGeneralCommand4Arg();
				final MRemoteCall remoteCall = makeRemoteCall(env, req, debugWindow);
				remoteCall.addParam(CMD, "savedocument");
				remoteCall.addParam(OP1, documentId);
				remoteCall.addParam(OP2, property);
				remoteCall.addParam(OP3, documentName);
				remoteCall.addParam(OP4, documentStream);
				return remoteCall.call();
			}

		}, setup);

	}

	public InputStream callGetEncoding(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLGeneralCommand0Arg();
				final MRemoteCall remoteCall = makeRemoteCall(env, req, debugWindow);
				remoteCall.addParam(CMD, "getencoding");
				return remoteCall.call();
			}

		}, waitForSetup);

	}

	public InputStream callConnect(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {
			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final String req = env.getMMLConnect();
				final MRemoteCall call = makeRemoteCall(env, req, debugWindow);
				return call.call();
			}
		}, waitForSetup);
	}

	/**
	 * Ops are packed without gaps: op1 is id, then upperRecord, lowerRecord and field take the
	 * next ops when present, and the command's argument count matches. Example: upperRecord and
	 * field without lowerRecord give op2 upper, op3 field and the three-argument command. busyTest
	 * is passed as fastReconnect, so a refused host fails after one attempt.
	 */
	public InputStream callFavorites(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String userName, final String id, final String field, final MDDServer.MRecord upperRecord,
			final MDDServer.MRecord lowerRecord, final boolean busyTest) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				// lowerRecord without upperRecord fails this check when assertions are enabled;
				// with them disabled, lowerRecord is then ignored.
				assert upperRecord != null || lowerRecord == null : "Parameter error, 'lowerRecord' != null while 'upperRecord' == null";

				final String req;
				if (upperRecord != null) {
					if (lowerRecord != null) {
						if (field != null) {
							req = env.getMMLGeneralCommand4Arg();
						} else {
							req = env.getMMLGeneralCommand3Arg();
						}
					} else if (field != null) {
						req = env.getMMLGeneralCommand3Arg();
					} else {
						req = env.getMMLGeneralCommand2Arg();
					}
				} else if (field != null) {
					req = env.getMMLGeneralCommand2Arg();
				} else {
					req = env.getMMLGeneralCommand1Arg();
				}
				final MRemoteCall remoteCall = makeRemoteCall(env, req, debugWindow);
				if (upperRecord != null) {
					if (lowerRecord != null) {
						remoteCall.addParam(CMD, "getupdatedfavoritesforupperlower");
					} else {
						remoteCall.addParam(CMD, "getupdatedfavoritesforupper");
					}
				} else {
					remoteCall.addParam(CMD, "getfavorites");
				}
				remoteCall.addParam(OP1, id);
				if (upperRecord != null) {
					remoteCall.addParam(OP2, upperRecord.makeCallString());
					if (lowerRecord != null) {
						remoteCall.addParam(OP3, lowerRecord.makeCallString());
						if (field != null) {
							remoteCall.addParam(OP4, field);
						}
					} else if (field != null) {
						remoteCall.addParam(OP3, field);
					}
				} else if (field != null) {
					remoteCall.addParam(OP2, field);
				}
				return remoteCall.call(false, busyTest);
			}

		}, waitForSetup);

	}

	/**
	 * Absolute URL from text; malformed text is an internal error whose message names the text.
	 */
	private static URL makeURL(final String urlString) {
		try {
			return new URL(urlString);
		} catch (final MalformedURLException murle) {
			throw new MInternalError("The malformed URL: \"" + urlString + "\"", murle);
		}
	}

	/**
	 * Name and value pair collected by the portal methods. callPortalFeedback adds each one
	 * through addParam, which drops null or empty values.
	 */
	private static class MUrlParameter {
		private String parName;
		private String parValue;

		public MUrlParameter(final String parName, final String parValue) {
			this.parName = parName;
			this.parValue = parValue;
		}

		public MUrlParameter() {
			parName = "";
			parValue = "";
		}

		public String getParName() {
			return parName;
		}

		public void setParName(final String parName) {
			this.parName = parName;
		}

		public String getParValue() {
			return parValue;
		}

		public void setParValue(final String parValue) {
			this.parValue = parValue;
		}
	}

	/**
	 * status goes as JaconomyLoadStatus text, and the message only when non-empty. The programmed
	 * 30 s delay runs inside the runnable, so serverCallLock is held throughout it.
	 */
	public InputStream callPortalLoadStatus(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final int status, final String statusMessage, final boolean programDelayLogin) throws NotLoggedInException,
			MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final List<MUrlParameter> paramList = new ArrayList<MUrlParameter>();
				final String statusString = status + "";
				paramList.add(new MUrlParameter("JaconomyLoadStatus", statusString));
				if (StringUtils.isNotEmpty(statusMessage)) {
					paramList.add(new MUrlParameter("message", statusMessage));
				}
				if (programDelayLogin) {
					try {
						Thread.sleep(30 * 1000);
					} catch (final InterruptedException e) {
					}
				}
				// callPortalFeedback wraps its own runnable in waitFor again, run from inside this
				// runnable.
				return MServerCall.this.callPortalFeedback(env, waitForSetup, debugWindow, paramList);
			}

		}, waitForSetup);
	}

	public InputStream callPortalOpenDialog(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String nodePath) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final List<MUrlParameter> paramList = new ArrayList<MUrlParameter>();
				paramList.add(new MUrlParameter("JaconomyDialogOpen", nodePath));
				return MServerCall.this.callPortalFeedback(env, waitForSetup, debugWindow, paramList);
			}

		}, waitForSetup);
	}

	public InputStream callPortalCloseDialog(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String nodePath) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final List<MUrlParameter> paramList = new ArrayList<MUrlParameter>();
				paramList.add(new MUrlParameter("JaconomyDialogClose", nodePath));
				return MServerCall.this.callPortalFeedback(env, waitForSetup, debugWindow, paramList);
			}

		}, waitForSetup);
	}

	public InputStream callGenerateTestLinkURL(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final List<MUrlParameter> paramList = new ArrayList<MUrlParameter>();
				paramList.add(new MUrlParameter("JaconomyGenerateLinkURL", "Portal::Standard::Portals::Job::JobHome::JobHome"));
				paramList.add(new MUrlParameter("JaconomyTarget", "InsidePortal"));
				paramList.add(new MUrlParameter("JaconomyParameters", URLEncoder.encode("")));
				return MServerCall.this.callPortalFeedback(env, waitForSetup, debugWindow, paramList);
			}

		}, waitForSetup);
	}

	public InputStream callGenerateLinkURL(final String urlPath, final String urlParam, final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final List<MUrlParameter> paramList = new ArrayList<MUrlParameter>();
				paramList.add(new MUrlParameter("JaconomyGenerateLinkURL", urlPath));
				paramList.add(new MUrlParameter("JaconomyTarget", "InsidePortal"));
				paramList.add(new MUrlParameter("JaconomyParameters", URLEncoder.encode(urlParam)));
				return MServerCall.this.callPortalFeedback(env, waitForSetup, debugWindow, paramList);
			}

		}, waitForSetup);
	}

	/**
	 * Posts to the portal feedback URL from env's portal environment rather than to the
	 * application server. The client revision, callFromJavaClient true and the session id come
	 * ahead of the caller's parameters. Login parameters are still inserted at the front when
	 * logged in.
	 */
	private InputStream callPortalFeedback(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final List<MUrlParameter> paramList) throws NotLoggedInException, MExternalError {
		return waitFor(new MServerCallWaitRunnable<InputStream>() {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				final MEnvironment.PortalEnvironment portalEnvironment = env.getPortalEnv();
				final URL feedbackUrl = makeURL(portalEnvironment.getFeedbackUrl());
				final MRemoteCall call = makeRemoteCall(env, feedbackUrl, debugWindow);
				call.addParam("JaconomyVersion", MClientProperties.getClientRevision());
				call.addParam("callFromJavaClient", "true");
				call.addParam("sessionid", portalEnvironment.getSessionId());
				for (int i = 0; i < paramList.size(); i++) {
					final MUrlParameter par = paramList.get(i);
					call.addParam(par.getParName(), par.getParValue());
				}
				return call.call();
			}

		}, waitForSetup);
	}

	/**
	 * Not wrapped in waitFor; it runs inside the private getTmpFileFromServer runnable. It sends
	 * the file name as val and always uses the short debug stream.
	 */
	private InputStream callPlainFile(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String fileName) throws NotLoggedInException, MExternalError {
		final MRemoteCall remoteCall = makeRemoteCall(env, env.getMMLGetPlainFile(), false);
		remoteCall.addParam("val", fileName);
		return remoteCall.call();
	}

	/**
	 * Sends the same gettmpdoc command a binary document URL would carry, with octet-stream and
	 * the name as op1, as a request.
	 */
	private InputStream callBinaryFile(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String fileName) throws NotLoggedInException, MExternalError {
		final MRemoteCall remoteCall = makeRemoteCall(env, env.getMMLGeneralCommandDoc1Arg(), false);
		remoteCall.addParam(CMD, "gettmpdoc");
		remoteCall.addParam(MIMETYPE, "application/octet-stream");
		remoteCall.addParam(OP1, fileName);
		return remoteCall.call();
	}

	/**
	 * Runs without serverCallLock; the public getTmpFileFromServer calls this from its runnable,
	 * which already holds that lock.
	 */
	private InputStream getTmpFileFromServer(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String fileName, final boolean binaryFile) throws NotLoggedInException, MExternalError {

		return waitFor(new MServerCallWaitRunnable<InputStream>(false) {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {
				return binaryFile ? callBinaryFile(env, waitForSetup, debugWindow, fileName) : callPlainFile(env, waitForSetup, debugWindow, fileName);
			}

		}, waitForSetup);
	}

	/**
	 * Escalation for cancelled file choices: FIRST_WARNING, then SECOND_WARNING, then NO_WARNING,
	 * which repeats and has no text. getFileFromSelector shows the current text, steps on, and
	 * gives up once NO_WARNING is reached.
	 */
	private enum FileSelectionWarning {
		FIRST_WARNING {
			@Override
			public FileSelectionWarning nextFileSelectionWarning() {
				return SECOND_WARNING;
			}
			@Override
			public String getFileSelectionWarning(final MText text) {
				return text.FileSpecifyFirstWarning();
			}
		},
		SECOND_WARNING {
			@Override
			public FileSelectionWarning nextFileSelectionWarning() {
				return NO_WARNING;
			}
			@Override
			public String getFileSelectionWarning(final MText text) {
				return text.FileSpecifySecondWarning();
			}
		},
		NO_WARNING {
			@Override
			public FileSelectionWarning nextFileSelectionWarning() {
				return NO_WARNING;
			}
			@Override
			public String getFileSelectionWarning(final MText text) {
				return "";
			}
		};
		public abstract FileSelectionWarning nextFileSelectionWarning();
		public abstract String getFileSelectionWarning(final MText text);
	}

	/**
	 * Loops on a file dialog until a usable file is chosen or the user gives up. An existing file
	 * is accepted as it is, and a new one is probed by creating and deleting it. A cancelled
	 * dialog shows the first and then the second warning, and the third cancel ends the loop with
	 * null. A forcibly closed dialog also ends the loop.
	 */
	private static File getFileFromSelector(final String fileName, final MDialogAPICallback.Alert alert, final MText mText) {
		FileSelectionWarning warning = FileSelectionWarning.FIRST_WARNING;
		boolean finished = false;
		File tmpFile = null;
		while (!finished) {
			try {
				final int fileType = MDialogAPICallback.FileSelection.TEXT_FILE;
				final int timeout = 30;
				tmpFile = new MJFileSelection(alert.getOwner(), mText).getOutputFile(fileName, fileType, timeout);
				if (tmpFile != null) {
					if (!tmpFile.exists()) {
						try {
							// createNewFile returns false when the file already exists, which
							// leaves finished false and asks again. A created file that cannot be
							// deleted is rejected.
							finished = tmpFile.createNewFile();
							if (finished && !tmpFile.delete()) {
								finished = false;
								tmpFile = null;
							}
						} catch (final IOException e) {
							// OK asks for another file. Cancel steps the warning, or ends the loop
							// once both warnings were shown.
							if (alert.askUserOKCancel(mText.FileCannotCreate(tmpFile.getAbsolutePath())) == MDialogAPICallback.Alert.CANCEL) {
								if (warning != FileSelectionWarning.NO_WARNING) {
									alert.showError(warning.getFileSelectionWarning(mText));
									warning = warning.nextFileSelectionWarning();
								} else {
									finished = true;
								}
							} else {
								finished = false;
							}
							tmpFile = null;
						}
					} else {
						finished = true;
					}
				} else {
					if (warning != FileSelectionWarning.NO_WARNING) {
						alert.showError(warning.getFileSelectionWarning(mText));
						warning = warning.nextFileSelectionWarning();
					} else {
						finished = true;
					}
				}
			} catch (final MJDialog.MJDialogForciblyClosed e) {
				finished = true;
			}
		}
		return tmpFile;
	}

	/**
	 * Fallback line break, a single byte 13, used when line.separator is not set or cannot be
	 * encoded.
	 */
	private static final byte[] getDefaultClientLineBreak() {
		return new byte[] { 13 };
	}

	/**
	 * Encodes the JVM's line.separator in the client encoding, so a converted file gets the
	 * client's own line-break bytes.
	 */
	private static byte[] getClientLineBreak() {
		final Charset clientCharset = Charset.forName(MCharacterConverter.getClientEncoding());
		if (clientCharset != null) {
			final String lineSeparator = System.getProperty("line.separator");
			if (lineSeparator != null) {
				final ByteBuffer byteBuffer = clientCharset.encode(lineSeparator);
				if (byteBuffer != null) {
					final byte[] result = new byte[byteBuffer.remaining()];
					byteBuffer.get(result);
					return result;
				} else {
					return getDefaultClientLineBreak();
				}
			} else {
				return getDefaultClientLineBreak();
			}
		} else {
			return getDefaultClientLineBreak();
		}
	}

	/**
	 * Downloads serverFileName into a local file. First the target is settled: a writable existing
	 * file or a creatable new one is used, and otherwise the user picks another through
	 * getFileFromSelector. Null from the selector returns null with no download. The runnable runs
	 * on the calling thread under serverCallLock.
	 */
	public File getTmpFileFromServer(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final String serverFileName, final String clientFileName, final boolean binaryFile, final boolean convertLineBreaks, final MDialogAPICallback.Alert alert, final MText mText)
			throws NotLoggedInException, MExternalError {

		return waitForOnCallingThread(new MServerCallWaitRunnable<File>() {

			@Override
			public File runServerCall() throws NotLoggedInException, MExternalError {
				try {

					boolean finished = false;
					File tmpFile = new File(clientFileName);
					while (!finished) {
						if (tmpFile.exists()) {
							if (tmpFile.canWrite()) {
								finished = true;
							} else {
								alert.showError(mText.FileNotModifiable(tmpFile.getAbsolutePath()));
								tmpFile = getFileFromSelector(clientFileName, alert, mText);
								if (tmpFile == null) {
									finished = true;
								}
							}
						} else {
							// Creating and then deleting the file proves it can be made without
							// leaving an empty file behind.
							boolean fileCanBeCreated = true;
							try {
								fileCanBeCreated = tmpFile.createNewFile();
								if (fileCanBeCreated && !tmpFile.delete()) {
									// Didn't manage to delete file...
									fileCanBeCreated = false;
								}
							} catch (final IOException e) {
								fileCanBeCreated = false;
							}
							if (!fileCanBeCreated) {
								alert.showError(mText.FileCannotCreate(tmpFile.getAbsolutePath()));
								tmpFile = getFileFromSelector(clientFileName, alert, mText);
								if (tmpFile == null) {
									finished = true;
								}
							} else {
								finished = true;
							}
						}
					}
					// Skipped when the user gave up on choosing a file, so null is returned and
					// nothing is fetched.
					if (tmpFile != null) {
						final InputStream response = getTmpFileFromServer(env, waitForSetup, debugWindow, serverFileName, binaryFile);
						try {
							// Text conversion: each reply byte 10 is replaced by the client line
							// break, and all other bytes are copied. Example: with line-break
							// bytes 13 10, the reply bytes a 10 b are written as a 13 10 b.
							if (!binaryFile && convertLineBreaks) {
								// Copy to file (line by line)
								final OutputStream fileOutputStream = new FileOutputStream(tmpFile);
								try {
									final byte[] buf = new byte[16384];
									final byte[] clientLineBreak = getClientLineBreak();
									int readed;
									do {
										// read returns -1 at the end, which skips the for loop and
										// ends the do-while.
										readed = response.read(buf);
										for (int i = 0; i < readed; i++) {
											if (buf[i] == 10) {
												// Write the line break used by the client
												fileOutputStream.write(clientLineBreak);
											} else {
												fileOutputStream.write(buf[i]);
											}
										}
									} while (readed > 0);
								} finally {
									fileOutputStream.close();
								}
							} else {
								// Copy to file (as one chunk)
								final OutputStream fileOutputStream = new FileOutputStream(tmpFile);
								// Without conversion, the reply is copied byte for byte through
								// MIOUtils.fill.
								try {
									MIOUtils.fill(response, new BufferedOutputStream(fileOutputStream));
								} finally {
									fileOutputStream.close();
								}
							}
						} finally {
							// Closing the reply pipe makes further writes by the copy thread fail,
							// so that thread drains the rest and finishes.
							response.close();
						}
					}
					return tmpFile;
				} catch (final IOException ex) {
					throw new MExternalError(ex);
				}
			}

		}, waitForSetup);
	}

	/**
	 * Sends cmd executeroe with the query as op1 through the one-argument command.
	 */
	public InputStream callExecuteROE(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final boolean blockOnExecuteROE, final String query) throws NotLoggedInException, MExternalError {

		// The lock is taken only when blockOnExecuteROE is true.
		return waitFor(new MServerCallWaitRunnable<InputStream>(blockOnExecuteROE) {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {

				final MRemoteCall remoteCall = makeRemoteCall(env, env.getMMLGeneralCommand1Arg(), debugWindow);
				remoteCall.addParam(CMD, "executeroe");
				remoteCall.addParam(OP1, query);
				return remoteCall.call();
			}

		}, waitForSetup);

	}

	public InputStream callExecuteNotification(final MEnvironment env, final MWaitForSetup waitForSetup, final boolean debugWindow, final boolean blockOnExecuteNotification, final String query) throws NotLoggedInException, MExternalError {

		// blockOnExecuteNotification decides whether serverCallLock is taken, so false lets this
		// call run while another call holds the lock.
		return waitFor(new MServerCallWaitRunnable<InputStream>(blockOnExecuteNotification) {

			@Override
			public InputStream runServerCall() throws NotLoggedInException, MExternalError {

				final MRemoteCall remoteCall = makeRemoteCall(env, env.getMMLGeneralCommand1Arg(), debugWindow);
				remoteCall.addParam(CMD, "executenotification");
				remoteCall.addParam(OP1, query);
				return remoteCall.call();
			}

		}, waitForSetup);

	}

}
