/*
 * Simulates the other side of a workspace connection in a Swing window. Each button builds an
 * analyzer request from the form fields and queues it. A writer thread serialises queued requests
 * into a pipe whose reading end the simulator returns from createObjectInputStream. A reader
 * thread deserialises whatever is written to the stream returned by createObjectOutputStream and
 * appends it to the results text area on the event thread. Each pipe is created once, under its
 * own lock, by whichever side asks first; start calls the simulator's start before filling and
 * showing the form, and stop hides the window before stopping the simulator.
 */
package com.zalralix.client.workspaceclient.implementation.simulatedconnection;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.analyzer.protocol.requests.McForcedShutdownRequest;
import com.zalralix.client.analyzer.protocol.requests.McNeedsSaveRequest;
import com.zalralix.client.analyzer.protocol.requests.McShowReportRequest;
import com.zalralix.client.analyzer.protocol.requests.McShutdownRequest;
import com.zalralix.client.analyzer.protocol.requests.McUpdatePreferencesRequest;
import com.zalralix.client.analyzer.protocol.requests.McWorkbenchBounds;
import com.zalralix.client.analyzer.protocol.requests.MiAnalyzerRequest;
import com.zalralix.client.workspaceclient.connection.MIConnectDisconnectHandler;
import com.zalralix.client.workspaceclient.connection.MIConnection;
import com.zalralix.client.workspaceclient.implementation.abstractconnection.MJAbstractConnection;
import com.zalralix.client.workspaceclient.messages.MIMessageHandler;
import com.zalralix.util.MJWindowUtil;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.LinkedBlockingDeque;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import net.roydesign.mac.MRJAdapter;

/**
 * The frame owns one simulator for its whole lifetime; MIConnection calls are passed on to it, and
 * the frame's fields and buttons feed it requests.
 */
public class MJSimulatedConnection extends JSimulatedConnection implements MIConnection {
	private static final long serialVersionUID = 1L;

	/**
	 * Connection whose two ends are in-process pipes; its reader and writer daemon threads start
	 * in the instance initializer, so they run from construction, before start() is called.
	 */
	private class MJSimulator extends MJAbstractConnection {
		private final Object inputStreamLock = new Object();
		/**
		 * Returned to the base connection as its input; objectInputStreamPipedOutput is the writer
		 * thread's end of the same pipe.
		 */
		private ObjectInputStream objectInputStream;
		private ObjectOutputStream objectInputStreamPipedOutput;

		private final Object outputStreamLock = new Object();
		/**
		 * Returned to the base connection as its output; objectOutputStreamPipedInput is the
		 * reader thread's end of the same pipe.
		 */
		private ObjectOutputStream objectOutputStream;
		private ObjectInputStream objectOutputStreamPipedInput;

		/**
		 * Hand-off from the Swing buttons to the writer thread; it is unbounded, so offer does not
		 * block.
		 */
		private final LinkedBlockingDeque<MiAnalyzerRequest> analyzerRequestQueue = new LinkedBlockingDeque<>();

		/**
		 * Each party awaits at most once, so the barrier trips one time, when reader, writer and
		 * response thread have all arrived; if one is interrupted while waiting, the others get
		 * BrokenBarrierException.
		 */
		private final CyclicBarrier cyclicBarrier = new CyclicBarrier(2 + 1); // Reader, writer and response thread
		{
			final Thread readerThread = new Thread("Simulation reader thread") {
				@SuppressWarnings("synthetic-access")
				@Override
				public void run() {
					// Creating the stream first ensures the pipe exists before the loop reads from
					// it, whether this thread or the base connection asks first.
					createObjectOutputStream();
					boolean awaitedBarrier = false;
					try {
						while (!isInterrupted()) {
							// Blocks until the base connection writes an object; an IOException
							// here ends the thread.
							final Object object = objectOutputStreamPipedInput.readObject();
							// The text area is Swing state, so the append is moved to the event
							// thread.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									addResult(object);
								}
							});
							// Only the first message joins the barrier; later iterations skip it.
							if (!awaitedBarrier) {
								cyclicBarrier.await();
							}
							awaitedBarrier = true;
						}
					} catch(final ClassNotFoundException e) {
						MClientGlobals.caughtException(e);
					} catch(final IOException e) {
						MClientGlobals.caughtException(e);
					} catch(final InterruptedException e) {
						// Ignore and stop
					} catch(final BrokenBarrierException e) {
						MClientGlobals.caughtException(e);
					}
				}
			};
			readerThread.setDaemon(true);
			readerThread.start();

			final Thread writerThread = new Thread("Simulation writer thread") {
				@SuppressWarnings("synthetic-access")
				@Override
				public void run() {
					// Same lazy creation as in the reader thread, here for the request pipe.
					createObjectInputStream();
					boolean awaitedBarrier = false;
					try {
						while (!isInterrupted()) {
							// take blocks while the queue is empty; an interrupt there ends the
							// loop through InterruptedException.
							objectInputStreamPipedOutput.writeObject(analyzerRequestQueue.take());
							// Flushing pushes the object into the pipe at once instead of leaving
							// it in the stream's buffer.
							objectInputStreamPipedOutput.flush();
							if (!awaitedBarrier) {
								cyclicBarrier.await();
							}
							awaitedBarrier = true;
						}
					} catch(final IOException e) {
						MClientGlobals.caughtException(e);
					} catch(final InterruptedException e) {
						// Ignore and stop
					} catch(final BrokenBarrierException e) {
						MClientGlobals.caughtException(e);
					}
				}
			};
			writerThread.setDaemon(true);
			writerThread.start();
		}

		@Override
		protected ObjectInputStream createObjectInputStream() {
			// The lock makes creation happen once even if the writer thread and the base
			// connection call this together; later calls return the same stream.
			synchronized(inputStreamLock) {
				if (objectInputStream == null) {
					try {
						// A channel pipe, not piped streams: those fail once the thread that last
						// wrote or read them has ended, as the started response thread does.
						final Pipe pipe = Pipe.open();
						objectInputStreamPipedOutput = new ObjectOutputStream(Channels.newOutputStream(pipe.sink()));
						// ObjectOutputStream writes a header that the ObjectInputStream
						// constructor blocks to read, so flushing it into the pipe first lets the
						// next line return.
						objectInputStreamPipedOutput.flush();
						objectInputStream = new ObjectInputStream(Channels.newInputStream(pipe.source()));
					} catch(final IOException e) {
						MClientGlobals.caughtException(e);
					}
				}
				return objectInputStream;
			}
		}

		@Override
		protected ObjectOutputStream createObjectOutputStream() {
			synchronized(outputStreamLock) {
				if (objectOutputStream == null) {
					// create object output stream
					try {
						final Pipe pipe = Pipe.open();
						objectOutputStream = new ObjectOutputStream(Channels.newOutputStream(pipe.sink()));
						objectOutputStream.flush();
						// Same order as in createObjectInputStream: the header is flushed above,
						// then the reading side is opened.
						objectOutputStreamPipedInput = new ObjectInputStream(Channels.newInputStream(pipe.source()));
					} catch(final IOException e) {
						MClientGlobals.caughtException(e);
					}
				}
				return objectOutputStream;
			}
		}

		public void sendAnalyzerRequest(final MiAnalyzerRequest request) {
			// Callable from any thread; the writer thread sends requests later, in the order they
			// were offered.
			analyzerRequestQueue.offer(request);
		}

		@Override
		protected void startedResponseThreadAboutToEnd() {
			// Wait until the reader and writer threads have handled their first message
			try {
				// An interrupt here breaks the barrier, so a reader or writer still waiting on it
				// gets BrokenBarrierException.
				cyclicBarrier.await();
			} catch(final InterruptedException e) {
				// Ignore during shutdown
			} catch(final BrokenBarrierException e) {
				MClientGlobals.caughtException(e);
			}
		}
	}

	/**
	 * Built together with the frame, so the pipe threads run from then on, independent of start().
	 */
	private final MJSimulator connection = new MJSimulator();

	private void sendShowReportRequest() {
		// The request's workbench bounds are the available screen bounds, copied field by field.
		final Rectangle availableScreenBounds = MJWindowUtil.getAvailableScreenBounds();
		connection.sendAnalyzerRequest(new McShowReportRequest(getOpenAnalyzerTemplateId().getText(),
				new McWorkbenchBounds(availableScreenBounds.x, availableScreenBounds.y, availableScreenBounds.width, availableScreenBounds.height)));
	}

	/**
	 * Reads the form fields as typed. An empty decimal or separator field makes charAt(0) throw
	 * StringIndexOutOfBoundsException, and a non-numeric decimals field makes Integer.valueOf
	 * throw NumberFormatException, so nothing is queued. Only the first character of each symbol
	 * field is sent.
	 */
	private void sendUpdatePreferencesRequest() {
		connection.sendAnalyzerRequest(new McUpdatePreferencesRequest(
				getUpdatePreferencesDateFormat().getText(), getUpdatePreferencesTimeFormat().getText(),
				getUpdatePreferencesDecimalSymbol().getText().charAt(0),
				Integer.valueOf(getUpdatePreferencesNoOfDecimals().getText()),
				getUpdatePreferencesThousandSeparator().getText().charAt(0)));
	}

	private void sendNeedsSaveRequest() {
		connection.sendAnalyzerRequest(new McNeedsSaveRequest());
	}

	private void sendForcedShutdownRequest() {
		// send force shutdown message analyzer
		connection.sendAnalyzerRequest(new McForcedShutdownRequest());
	}

	private void sendShutdownRequest() {
		// send shutdown message to analyzer
		connection.sendAnalyzerRequest(new McShutdownRequest());
	}

	/**
	 * Null is ignored; each call adds one line, so addText("") adds an empty line.
	 */
	private void addText(final String s) {
		if (s != null) {
			final JTextArea resultsTextArea = getResultsTextArea();
			resultsTextArea.append(s);
			resultsTextArea.append("\n");
		}
	}

	/**
	 * Shows a received object through its toString; null prints nothing.
	 */
	private void addResult(final Object o) {
		if (o != null) {
			addText(o.toString());
		}
	}

	/**
	 * Replaces the button's action; the new action takes the button's current text as its name, so
	 * the label stays the same.
	 */
	private void setupSimulationButton(final JButton messageButton, final Runnable action) {
		messageButton.setAction(new AbstractAction(messageButton.getText()) {
			private static final long serialVersionUID = 1L;

			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(final ActionEvent event) {
				addText("### Running " + messageButton.getText());
				// finally writes the closing line and the blank separator even when the action
				// throws, for example on bad preference input; the exception still propagates.
				try {
					action.run(); // Run action
				} finally {
					addText("### Finished running " + messageButton.getText());
					addText("");
				}
			}
		});
	}

	private void setupSimulatedMessages() {
		// Prefills the form from the global preferences so that an update request starts from the
		// current values.
		final MPreferences preferences = MClientGlobals.getClientGlobals().getGlobalDataModel().getPreferences();
		getUpdatePreferencesDateFormat().setText(preferences.getDateFormat().getDateFormatString());
		getUpdatePreferencesTimeFormat().setText(preferences.getTimeFormat().getTimeFormatString());
		getUpdatePreferencesDecimalSymbol().setText(new String(new char[] { preferences.getRealDecimalSymbol() }));
		getUpdatePreferencesNoOfDecimals().setText(Integer.toString(preferences.getNoOfDecimals()));
		final char realDigitGroupingSymbol = preferences.getRealDigitGroupingSymbol();
		if (realDigitGroupingSymbol == '\uffff') {
			getUpdatePreferencesThousandSeparator().setText("0");
		} else {
			getUpdatePreferencesThousandSeparator().setText(new String(new char[] { realDigitGroupingSymbol }));
		}
		// Default template id for the open request; it can be edited in the field before the
		// button is pressed.
		getOpenAnalyzerTemplateId().setText("A__::UA::FINANCEENTRIESV2");

		// Setup buttons
		setupSimulationButton(getOpenButton(), new Runnable() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void run() {
				sendShowReportRequest();
			}
		});
		setupSimulationButton(getUpdatePreferencesButton(), new Runnable() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void run() {
				sendUpdatePreferencesRequest();
			}
		});
		setupSimulationButton(getNeedsSaveButton(), new Runnable() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void run() {
				sendNeedsSaveRequest();
			}
		});
		setupSimulationButton(getForcedQuitButton(), new Runnable() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void run() {
				sendForcedShutdownRequest();
			}
		});
		setupSimulationButton(getQuitButton(), new Runnable() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void run() {
				sendShutdownRequest();
			}
		});
	}

	private void showSimulatedConnectionWindow() {
		SwingUtilities.invokeLater(new Runnable() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void run() {
				// Runs on the event thread; pack sizes the frame to its contents, and
				// setLocationRelativeTo(null) centers it on the screen.
				setJMenuBar(MRJAdapter.getFramelessJMenuBar());
				pack();
				setLocationRelativeTo(null);
				setVisible(true);
			}
		});
	}

	private void hideSimulatedConnectionWindow() {
		SwingUtilities.invokeLater(new Runnable() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void run() {
				setVisible(false);
			}
		});
	}

	@Override
	public void start() throws IllegalStateException {
		// The connection is started before the form is filled and shown, so the buttons only
		// become visible once it is running.
		connection.start();

		setupSimulatedMessages();
		showSimulatedConnectionWindow();
	}

	@Override
	public void stop() throws IllegalStateException {
		// Reverse order of start: the hide is queued on the event thread, then the connection is
		// stopped.
		hideSimulatedConnectionWindow();

		connection.stop();
	}

	@Override
	public void setMessageHandler(final MIMessageHandler handler) {
		// Handlers go to the simulator; the frame itself only feeds requests and shows replies.
		connection.setMessageHandler(handler);
	}

	@Override
	public void setConnectDisconnectHandler(final MIConnectDisconnectHandler handler) {
		connection.setConnectDisconnectHandler(handler);
	}

}
