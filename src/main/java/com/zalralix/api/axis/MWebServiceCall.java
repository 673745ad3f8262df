package com.zalralix.api.axis;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.util.MLogger;

import java.util.Vector;

import org.apache.axis.AxisEngine;

/**
 * This class is for simplifying the calling of Web Services on another thread.
 * At construction one thread is started and all action is performed on
 * it.
 * After a request is added with addRequest it will be handled asynchronously.
 */
public abstract class MWebServiceCall extends Thread {

	public static interface ExceptionHandler {
		public void createStubFailed(Exception e);
	}

	private final MAppCall appCall;
	private final ExceptionHandler exceptionHandler;
	private final Vector<MWebServiceRequest> webServiceRequests;

	protected static String messageFromServerString = "\nMessage received from server:\n";

	private boolean logout = false;

	//
	// Constructor that starts one thread for each Web Service
	//
	public MWebServiceCall(MAppCall appCall, ExceptionHandler exceptionHandler) {
		this.appCall = appCall;
		this.exceptionHandler = exceptionHandler;

		webServiceRequests = new Vector<MWebServiceRequest>();

		// The thread starts before any subclass constructor body runs, so createStub and
		// handleRequest must not depend on fields set there.
		start();
	}

	//
	// Method called via superclass Thread when thread is started
	//

	@Override
	public void run() {
		// Make AXIS instantiate MSocketFactory for its sockets
		System.setProperty("org.apache.axis.components.net.SocketFactory", "com.zalralix.api.axis.MSocketFactory");

		// Create the web service stub.
		if (!isLogout()) createStub(appCall);

		// Enter loop to run continuously.
		while (!isLogout()) {
			// Wait for the next request, if any.
			MWebServiceRequest request = getRequest();

			// Handle the request
			if (request!=null&&!isLogout()) {
				// Requests are handled one at a time on this thread, in the order they were added.
				handleRequest(request);
			}
		} // end while
	}

	protected abstract void createStub(MAppCall appCall);

	protected abstract void handleRequest(MWebServiceRequest request);

	/**
	 * Blocks until a request arrives or logout is set, and returns null after logout. Interrupts
	 * are swallowed and the condition is checked again.
	 */
	synchronized MWebServiceRequest getRequest() {
		MWebServiceRequest rv = null;

		while (webServiceRequests.isEmpty()&&!isLogout()) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}

		// Requests still queued at logout are never handled.
		if (!webServiceRequests.isEmpty()&&!isLogout()) rv = webServiceRequests.remove(0);

		return rv;
	}

	/**
	 * Queues a request to be handled on the web service thread.
	 *
	 * @param request
	 *            the request to handle
	 */
	protected synchronized void addRequest(MWebServiceRequest request) {
		webServiceRequests.add(request);
		// Wakes the worker waiting in getRequest.
		notifyAll();
	}

	protected Boolean isLogging(String loggerName) {
		// Always one of the two shared Boolean constants.
		return MLogger.isLogging(loggerName)?Boolean.TRUE:Boolean.FALSE;
	}

	protected void setStandardOptions(AxisEngine engine) {
		engine.setOption("sendMultiRefs", Boolean.FALSE);
		engine.setOption("sendXsiTypes", Boolean.FALSE);
	}

	public void logout() {
		synchronized (this) {
			if (!logout) {
				logout = true;
				// The interrupt wakes the worker out of wait() in getRequest, since logout does
				// not call notifyAll.
				interrupt();
			}
		}
	}

	protected synchronized boolean isLogout() {
		return logout;
	}

	public MAppCall getAppCall() {
		return appCall;
	}

	public static String getMessageFromServerString() {
		return messageFromServerString;
	}

	public ExceptionHandler getExceptionHandler() {
		return exceptionHandler;
	}
}
