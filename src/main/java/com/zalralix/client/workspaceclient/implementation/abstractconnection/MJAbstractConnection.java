/*
 * Serves a workspace client over a pair of object streams that subclasses supply. After start(), a
 * helper thread sends a started response and then launches a reader thread. The reader blocks
 * reading request objects and dispatches each through a visitor to a per-kind method. That method
 * runs the registered message handler synchronously on the Swing event thread and writes back the
 * matching response. The streams are created lazily under one lock, while a second lock guards the
 * handlers and the start/stop state.
 */
package com.zalralix.client.workspaceclient.implementation.abstractconnection;

import com.zalralix.client.MClientGlobals;
import com.zalralix.client.analyzer.protocol.requests.McForcedShutdownRequest;
import com.zalralix.client.analyzer.protocol.requests.McNeedsSaveRequest;
import com.zalralix.client.analyzer.protocol.requests.McShowReportRequest;
import com.zalralix.client.analyzer.protocol.requests.McShutdownRequest;
import com.zalralix.client.analyzer.protocol.requests.McUpdatePreferencesRequest;
import com.zalralix.client.analyzer.protocol.requests.MiAnalyzerRequest;
import com.zalralix.client.analyzer.protocol.responses.McAbstractAnalyzerResponse;
import com.zalralix.client.analyzer.protocol.responses.McForcedShutdownResponse;
import com.zalralix.client.analyzer.protocol.responses.McNeedsSaveResponse;
import com.zalralix.client.analyzer.protocol.responses.McShowReportResponse;
import com.zalralix.client.analyzer.protocol.responses.McShutdownResponse;
import com.zalralix.client.analyzer.protocol.responses.McStartedResponse;
import com.zalralix.client.analyzer.protocol.responses.McUpdatePreferencesResponse;
import com.zalralix.client.workspaceclient.connection.MIConnectDisconnectHandler;
import com.zalralix.client.workspaceclient.connection.MIConnection;
import com.zalralix.client.workspaceclient.implementation.messages.MJForcedQuitMessage;
import com.zalralix.client.workspaceclient.implementation.messages.MJNeedsSaveMessage;
import com.zalralix.client.workspaceclient.implementation.messages.MJOpenMessage;
import com.zalralix.client.workspaceclient.implementation.messages.MJQuitMessage;
import com.zalralix.client.workspaceclient.implementation.messages.MJUpdatePreferencesMessage;
import com.zalralix.client.workspaceclient.messages.MIMessageHandler;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialogUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public abstract class MJAbstractConnection implements MIConnection {

	/**
	 * Also held by startedResponseThread while it sends the started response and decides whether
	 * to launch the reader, so start() and stop() cannot interleave with that step.
	 */
	private final Object handlerlock = new Object();
	/**
	 * Held only while a stream is fetched or created, not during reads or writes.
	 */
	private final Object streamlock = new Object();

	/**
	 * Read on the event thread by the interpret methods; while it is null, each request is read
	 * and dropped and no response is written.
	 */
	private MIMessageHandler messageHandler;
	private MIConnectDisconnectHandler disconnectHandler;

	private ObjectInputStream objectInputStream;
	private ObjectOutputStream objectOutputStream;

	/**
	 * Runs only after the started response has been sent. The loop ends on interruption, where
	 * InterruptedException comes from the blocking event-thread hand-off, or on any other
	 * Throwable, which is reported and also stops all further reading.
	 */
	private final Thread requestInterpretationThread = new Thread("File descriptor connection request interpreter thread") {
		@Override
		public void run() {
			try {
				while(!isInterrupted()) {
					// Read an incoming request and hand it on to the message handler
					readAndInterpretRequest();
				}
			} catch(InterruptedException e) {
				// Intentionally ignored: the thread is interrupted by stop().
			} catch(Throwable e) {
				// Exceptions go to the caught-exception reporter; anything else, such as an Error,
				// goes to the uncaught handler with the global root frame.
				if(e instanceof Exception) {
					MClientGlobals.caughtException((Exception)e);
				} else {
					MClientGlobals.uncaughtException(MJDialogUtil.getGlobalRootFrameForUncaughtExceptions(), e, true);
				}
			}
		}
	};

	/**
	 * Set by start() even though the reader is launched later by startedResponseThread; it records
	 * only that start() succeeded.
	 */
	private boolean requestInterpretationThreadStarted = false;
	/**
	 * Set by stop() and checked by startedResponseThread, so a stop() that wins the lock first
	 * prevents the reader from ever starting.
	 */
	private boolean requestInterpretationThreadStopped = false;

	/**
	 * Cleared by stop() or by a second start(); once it is false, both start() and stop() throw.
	 */
	private boolean startAndStopAllowed = true;

	/**
	 * Called on first use from the reader thread, and called again on later reads for as long as
	 * it returns null.
	 */
	abstract protected ObjectInputStream createObjectInputStream();

	abstract protected ObjectOutputStream createObjectOutputStream();

	/**
	 * Runs on startedResponseThread after handlerlock is released, whether or not the reader was
	 * launched.
	 */
	abstract protected void startedResponseThreadAboutToEnd();

	private ObjectInputStream getOrCreateObjectInputStream() {
		synchronized(streamlock) {
			if(objectInputStream == null) {
				objectInputStream = createObjectInputStream();
			}
			return objectInputStream;
		}
	}

	private ObjectOutputStream getOrCreateObjectOutputStream() {
		synchronized(streamlock) {
			if(objectOutputStream == null) {
				objectOutputStream = createObjectOutputStream();
			}
			return objectOutputStream;
		}
	}

	/**
	 * Writes and flushes one response. An IOException is reported rather than thrown, so the
	 * calling handler path carries on as if the write had succeeded.
	 */
	private void writeToObjectOutputStream(final McAbstractAnalyzerResponse analyzerResponse) {
		try {
			/*
			 * The case of a 'null' response should not happen according to the WS protocol but this is not
			 * enforced by the type system so we need to handle it anyway:
			 */
			if(analyzerResponse != null) {
				MDebugUtils.printReplyToJavaAnalyzerLog(analyzerResponse.toJavaAnalyzerLogString());
			} else {
				MDebugUtils.printReplyToJavaAnalyzerLog("NULL 'MiAnalyzerRequest' response sent to WS client");
			}
			getOrCreateObjectOutputStream().writeObject(analyzerResponse);
			getOrCreateObjectOutputStream().flush();
		} catch(IOException e) {
			MClientGlobals.caughtException(e);
		}
	}

	/**
	 * invokeAndWait blocks the reader thread until the runnable finishes, so requests are handled
	 * strictly one at a time. An interrupt while waiting throws InterruptedException, which ends
	 * the reader loop.
	 */
	private void interpretRequestOnEDT(final Runnable runnable) throws InterruptedException {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					try {
						runnable.run();
					} catch(Throwable e) {
						if(e instanceof Exception) {
							MClientGlobals.caughtException((Exception)e);
						} else {
							MClientGlobals.uncaughtException(MJDialogUtil.getGlobalRootFrameForUncaughtExceptions(), e, true);
						}
					}
				}
			});
		} catch(InvocationTargetException e) {
			MClientGlobals.caughtException(e);
		}
	}

	/**
	 * Writes no response here. The response is sent only when the handler sets the quit message's
	 * result, which triggers resultHasBeenSet, and that may happen after run() returns.
	 */
	private void interpretShutdownRequest(final McShutdownRequest shutdownRequest) throws InterruptedException {
		interpretRequestOnEDT(new Runnable() {
			private void returnShutdownResponse(boolean ok) {
				writeToObjectOutputStream(new McShutdownResponse(ok));
			}

			@Override
			public void run() {
				if(messageHandler != null) {
					MJQuitMessage quitMessage = new MJQuitMessage(shutdownRequest) {
						@Override
						protected void resultHasBeenSet() {
							returnShutdownResponse(getResult().isOk());
						}
					};
					messageHandler.handleQuitMessage(quitMessage);
				}
			}
		});
	}

	/**
	 * Follows the same deferred pattern as shutdown, but the response carries no ok flag.
	 */
	private void interpretForcedShutdownRequest(final McForcedShutdownRequest forcedShutdownRequest) throws InterruptedException {
		interpretRequestOnEDT(new Runnable() {
			private void returnForcedShutdownResponse() {
				writeToObjectOutputStream(new McForcedShutdownResponse());
			}

			@Override
			public void run() {
				if(messageHandler != null) {
					MJForcedQuitMessage forcedQuitMessage = new MJForcedQuitMessage(forcedShutdownRequest) {
						@Override
						protected void resultHasBeenSet() {
							returnForcedShutdownResponse();
						}
					};
					messageHandler.handleForcedQuitMessage(forcedQuitMessage);
				}
			}
		});
	}

	/**
	 * Writes the response synchronously once the handler returns. If the handler throws, a false
	 * response is written first and the exception is rethrown for the event-thread wrapper to
	 * report, so the client still gets an answer.
	 */
	private void interpretShowReportRequest(final McShowReportRequest showReportRequest) throws InterruptedException {
		interpretRequestOnEDT(new Runnable() {
			@Override
			public void run() {
				if(messageHandler != null) {
					MJOpenMessage message = new MJOpenMessage(showReportRequest);
					try {
						messageHandler.handleOpenMessage(message);
					} catch(RuntimeException | Error e) {
						writeToObjectOutputStream(new McShowReportResponse(false));
						throw e;
					}
					writeToObjectOutputStream(new McShowReportResponse(message.getResult().isOk()));
				}
			}
		});
	}

	/**
	 * Uses the same respond-even-on-throw pattern as the show-report path.
	 */
	private void interpretUpdatePreferencesRequest(final McUpdatePreferencesRequest updatePreferencesRequest) throws InterruptedException {
		interpretRequestOnEDT(new Runnable() {
			@Override
			public void run() {
				if(messageHandler != null) {
					MJUpdatePreferencesMessage message = new MJUpdatePreferencesMessage(updatePreferencesRequest);
					try {
						messageHandler.handleUpdatePreferencesMessage(message);
					} catch(RuntimeException | Error e) {
						writeToObjectOutputStream(new McUpdatePreferencesResponse(false));
						throw e;
					}
					writeToObjectOutputStream(new McUpdatePreferencesResponse(message.getResult().isOk()));
				}
			}
		});
	}

	/**
	 * Uses the same respond-even-on-throw pattern as the show-report path.
	 */
	private void interpretNeedsSaveRequest(final McNeedsSaveRequest needsSaveRequest) throws InterruptedException {
		interpretRequestOnEDT(new Runnable() {
			@Override
			public void run() {
				if(messageHandler != null) {
					MJNeedsSaveMessage message = new MJNeedsSaveMessage(needsSaveRequest);
					try {
						messageHandler.handleNeedsSaveMessage(message);
					} catch(RuntimeException | Error e) {
						writeToObjectOutputStream(new McNeedsSaveResponse(false));
						throw e;
					}
					writeToObjectOutputStream(new McNeedsSaveResponse(message.getResult().isOk()));
				}
			}
		});
	}

	/**
	 * Double dispatch: each request type's accept calls exactly one visitor method, which routes
	 * it to the interpret method for that type.
	 */
	private void interpretRequest(MiAnalyzerRequest analyzerRequest) throws IOException, InterruptedException {
		// Dispatch the request to the matching handler, which runs on the event dispatch thread
		analyzerRequest.accept(new MiAnalyzerRequest.MiVisitor() {
			@Override
			public void shutdownRequest(McShutdownRequest shutdownRequest) throws IOException, InterruptedException {
				interpretShutdownRequest(shutdownRequest);
			}

			@Override
			public void forcedShutdownRequest(McForcedShutdownRequest forcedShutdownRequest) throws IOException, InterruptedException {
				interpretForcedShutdownRequest(forcedShutdownRequest);
			}

			@Override
			public void showReportRequest(McShowReportRequest showReportRequest) throws IOException, InterruptedException {
				interpretShowReportRequest(showReportRequest);
			}

			@Override
			public void updatePreferencesRequest(McUpdatePreferencesRequest updatePreferencesRequest) throws IOException, InterruptedException {
				interpretUpdatePreferencesRequest(updatePreferencesRequest);
			}

			@Override
			public void needsSaveRequest(McNeedsSaveRequest needsSaveRequest) throws IOException, InterruptedException {
				interpretNeedsSaveRequest(needsSaveRequest);
			}
		});
	}

	/**
	 * Blocks until one object arrives, then logs it. Only a non-null MiAnalyzerRequest is
	 * dispatched. Anything else throws MInternalError, which the reader thread's catch reports
	 * before the loop ends.
	 */
	private void readAndInterpretRequest() throws IOException, InterruptedException, ClassNotFoundException {
		MiAnalyzerRequest analyzerRequest = null;
		{
			final Object object = getOrCreateObjectInputStream().readObject();
			if(object instanceof MiAnalyzerRequest) {
				analyzerRequest = (MiAnalyzerRequest)object;
				MDebugUtils.printRequestToJavaAnalyzerLog(analyzerRequest.toJavaAnalyzerLogString());
			} else {
				if(object != null) {
					MDebugUtils.printRequestToJavaAnalyzerLog(object.toString());
				} else {
					MDebugUtils.printRequestToJavaAnalyzerLog("NULL 'MiAnalyzerRequest' request received from WS client");
				}
			}

			/*
			 * The case of a 'null' request should not happen according to the WS protocol but this is not
			 * enforced by the type system so we need to handle it of course:
			 */
			if(analyzerRequest instanceof MiAnalyzerRequest) {
				// Only accept MiAnalyzerRequests from Workspace Client
				interpretRequest(analyzerRequest);
			} else {
				throw (object != null) ? new MInternalError("Unexpected analyzer request received from Workspace Client: "
						+ object) : new MInternalError("Unexpected null analyzer request received from Workspace Client");
			}
		}
	}

	@Override
	public void start() throws IllegalStateException {
		synchronized(handlerlock) {
			if(requestInterpretationThreadStarted) {
				startAndStopAllowed = false;
				throw new IllegalStateException("start already called");
			}
			if(!startAndStopAllowed) {
				startAndStopAllowed = false;
				throw new IllegalStateException("start/stop not allowed");
			}

			// The "started" response is sent to the Workspace Client from a separate thread
			startedResponseThread.setDaemon(true); // Daemon, so the thread need not be closed before program exit
			startedResponseThread.start();

			requestInterpretationThreadStarted = true;
		}
	}

	@Override
	public void stop() {
		synchronized(handlerlock) {
			if(!requestInterpretationThreadStarted) {
				throw new IllegalStateException("start not called");
			}
			if(!startAndStopAllowed) {
				throw new IllegalStateException("start/stop not allowed");
			}
			requestInterpretationThreadStopped = true;
			requestInterpretationThread.interrupt();
			startAndStopAllowed = false;
		}
	}

	@Override
	public void setMessageHandler(MIMessageHandler messageHandler) {
		synchronized(handlerlock) {
			this.messageHandler = messageHandler;
		}
	}

	@Override
	public void setConnectDisconnectHandler(MIConnectDisconnectHandler disconnectHandler) {
		synchronized(handlerlock) {
			this.disconnectHandler = disconnectHandler;
		}
	}

	/**
	 * For example, if stop() runs between start() and this thread taking handlerlock, the started
	 * response is still written (creating the output stream if needed), but the reader is not
	 * launched. Writing under the lock keeps this response ahead of any request handling.
	 */
	private final Thread startedResponseThread = new Thread("File descriptor started response thread") {
		@Override
		public void run() {
			synchronized(handlerlock) {
				writeToObjectOutputStream(new McStartedResponse());

				// Only start the request interpreter if stop() has not been called in the meantime
				if(!requestInterpretationThreadStopped) {
					requestInterpretationThread.setDaemon(true); // Daemon, so the thread need not be closed before program exit
					requestInterpretationThread.start();
				}
			}

			startedResponseThreadAboutToEnd();
		}
	};
}
