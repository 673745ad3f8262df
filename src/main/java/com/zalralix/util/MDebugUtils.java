package com.zalralix.util;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Debugging aids: run-time assertions, stack traces, sampling of the threads, and the short logs
 * (server calls, AWT events, blocking of the EDT, Java Analyzer requests) that an internal error
 * report includes.
 */
public final class MDebugUtils {

	private MDebugUtils() {
	}

	/**
	 * A log that keeps only its last characters.
	 */
	private static final class MShortLog {
		private static final int MAX_LENGTH = 20000;
		private final StringBuilder log = new StringBuilder();

		synchronized void append(String s) {
			log.append(s);
			if (log.length() > MAX_LENGTH) {
				log.delete(0, log.length() - MAX_LENGTH);
			}
		}

		synchronized void appendLine(String s) {
			append(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + s + "\n");
		}

		@Override
		public synchronized String toString() {
			return log.toString();
		}
	}

	private static final MShortLog serverCallLog = new MShortLog();
	private static final MShortLog awtLog = new MShortLog();
	private static final MShortLog blockingAWTLog = new MShortLog();
	private static final MShortLog javaAnalyzerLog = new MShortLog();

	/**
	 * Throws an {@link MInternalError} if the condition is false.
	 */
	public static void rt_assert(boolean condition) {
		if (!condition) {
			throw new MInternalError("Assertion failed");
		}
	}

	/**
	 * Throws an {@link MInternalError} with the message if the condition is false.
	 */
	public static void rt_assert(boolean condition, String message) {
		if (!condition) {
			throw new MInternalError("Assertion failed: " + message);
		}
	}

	/**
	 * True if the calling thread is the event dispatch thread.
	 */
	public static boolean isOnEDT() {
		return EventQueue.isDispatchThread();
	}

	/**
	 * Returns the stack trace of the throwable as text.
	 */
	public static String getStackTrace(Throwable t) {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	/**
	 * Prints the stack trace of the calling thread to System.err.
	 */
	public static void printStackTrace() {
		new Throwable("Stack trace of thread " + Thread.currentThread().getName()).printStackTrace();
	}

	/**
	 * Prints the stack traces of all threads, each line indented by indent.
	 */
	public static void printStackTraces(String indent, PrintStream ps) {
		for (final Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			printStackTrace(indent, e.getKey(), e.getValue(), ps);
		}
	}

	private static void printStackTrace(String indent, Thread thread, StackTraceElement[] trace, PrintStream ps) {
		ps.println(indent + "Thread \"" + thread.getName() + "\" (" + thread.getState() + ")");
		for (final StackTraceElement element : trace) {
			ps.println(indent + "    at " + element);
		}
	}

	// -------------------------------------------------------------------------
	// Sampling
	// -------------------------------------------------------------------------

	private static final int SAMPLING_INTERVAL = 1000;
	private static final Object samplingLock = new Object();
	private static Thread samplingThread;

	/**
	 * Starts printing the stack traces of all threads to the stream once a second, until
	 * {@link #stopSampling()}. A sampling already running is replaced.
	 */
	public static void startSampling(final PrintStream ps) {
		synchronized (samplingLock) {
			stopSampling();
			samplingThread = new Thread("Sampling thread") {
				@Override
				public void run() {
					while (!isInterrupted()) {
						ps.println("*** Sample " + new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + ":");
						printStackTraces("    ", ps);
						ps.flush();
						try {
							Thread.sleep(SAMPLING_INTERVAL);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			};
			samplingThread.setDaemon(true);
			samplingThread.start();
		}
	}

	public static void stopSampling() {
		synchronized (samplingLock) {
			if (samplingThread != null) {
				samplingThread.interrupt();
				samplingThread = null;
			}
		}
	}

	// -------------------------------------------------------------------------
	// Short logs
	// -------------------------------------------------------------------------

	/**
	 * The short debug output of the server calls, kept for {@link #getShortServerCallLog()}.
	 */
	public static final OutputStream ServerCallDebugOutputStream = new OutputStream() {
		@Override
		public void write(int b) {
			serverCallLog.append(String.valueOf((char) (b & 0xff)));
		}

		@Override
		public void write(byte[] b, int off, int len) {
			final char[] chars = new char[len];
			for (int i = 0; i < len; i++) {
				chars[i] = (char) (b[off + i] & 0xff);
			}
			serverCallLog.append(new String(chars));
		}
	};

	public static String getShortServerCallLog() {
		return serverCallLog.toString();
	}

	public static void printRequestToJavaAnalyzerLog(String request) {
		javaAnalyzerLog.appendLine("Request: " + request);
	}

	public static void printReplyToJavaAnalyzerLog(String reply) {
		javaAnalyzerLog.appendLine("Reply: " + reply);
	}

	public static String getJavaAnalyzerLog() {
		return javaAnalyzerLog.toString();
	}

	private static final AWTEventListener awtLogListener = new AWTEventListener() {
		@Override
		public void eventDispatched(AWTEvent event) {
			final Object source = event.getSource();
			awtLog.appendLine(event.paramString() + " on " + (source == null ? "null" : source.getClass().getName()));
		}
	};

	/**
	 * Starts logging key, mouse click, focus and window events to the short AWT log.
	 */
	public static void installAWTLogListener() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(awtLogListener);
		Toolkit.getDefaultToolkit().addAWTEventListener(awtLogListener, AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
				| AWTEvent.FOCUS_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);
	}

	public static void uninstallAWTLogListener() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(awtLogListener);
	}

	public static String getShortAWTLog() {
		return awtLog.toString();
	}

	/** How long the EDT may be busy before its stack trace goes to the blocking log. */
	private static final int BLOCKING_LIMIT = 2000;
	private static final Object blockingLock = new Object();
	private static Thread blockingWatchThread;

	/**
	 * Starts a thread that posts a marker to the EDT every second; while a marker waits longer
	 * than two seconds, the stack trace of the EDT is written to the blocking log.
	 */
	public static void installAWTBlockingLogListener() {
		synchronized (blockingLock) {
			if (blockingWatchThread != null) {
				return;
			}
			blockingWatchThread = new Thread("AWT blocking watch") {
				@Override
				public void run() {
					final Thread[] edt = new Thread[1];
					while (!isInterrupted()) {
						final boolean[] done = new boolean[1];
						EventQueue.invokeLater(new Runnable() {
							@Override
							public void run() {
								synchronized (done) {
									edt[0] = Thread.currentThread();
									done[0] = true;
									done.notifyAll();
								}
							}
						});
						try {
							synchronized (done) {
								final long start = System.currentTimeMillis();
								done.wait(BLOCKING_LIMIT);
								while (!done[0]) {
									if (edt[0] != null) {
										final StringBuilder sb = new StringBuilder("EDT blocked for "
												+ (System.currentTimeMillis() - start) + " ms:\n");
										for (final StackTraceElement element : edt[0].getStackTrace()) {
											sb.append("    at ").append(element).append('\n');
										}
										blockingAWTLog.appendLine(sb.toString());
									}
									done.wait(BLOCKING_LIMIT);
								}
							}
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			};
			blockingWatchThread.setDaemon(true);
			blockingWatchThread.start();
		}
	}

	public static void uninstallAWTBlockingLogListener() {
		synchronized (blockingLock) {
			if (blockingWatchThread != null) {
				blockingWatchThread.interrupt();
				blockingWatchThread = null;
			}
		}
	}

	public static String getBlockingAWTLog() {
		return blockingAWTLog.toString();
	}

	// -------------------------------------------------------------------------
	// Debug window shortcut
	// -------------------------------------------------------------------------

	private static AWTEventListener debugWindowShortcutListener;

	/**
	 * Installs the global shortcuts of the debug window: Ctrl+Alt+Shift+D shows it and
	 * Ctrl+Alt+Shift+L switches the default logging output on or off.
	 */
	public static synchronized void installDebugWindowShortcut(final MDebugWindowCallBack callBack) {
		uninstallDebugWindowShortcut();
		debugWindowShortcutListener = new AWTEventListener() {
			@Override
			public void eventDispatched(AWTEvent event) {
				final KeyEvent e = (KeyEvent) event;
				final int mask = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
				if (e.getID() != KeyEvent.KEY_PRESSED || (e.getModifiersEx() & mask) != mask) {
					return;
				}
				if (e.getKeyCode() == KeyEvent.VK_D) {
					e.consume();
					callBack.showDebugWindow();
				} else if (e.getKeyCode() == KeyEvent.VK_L) {
					e.consume();
					callBack.toggleGeneratingDefaultLoggingOutput();
				}
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(debugWindowShortcutListener, AWTEvent.KEY_EVENT_MASK);
	}

	public static synchronized void uninstallDebugWindowShortcut() {
		if (debugWindowShortcutListener != null) {
			Toolkit.getDefaultToolkit().removeAWTEventListener(debugWindowShortcutListener);
			debugWindowShortcutListener = null;
		}
	}

}
