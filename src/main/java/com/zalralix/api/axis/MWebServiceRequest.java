/*
 * Holds one queued web service call: an int action code, its argument, and the receiver for its
 * outcome; only receiver is not final.
 */
package com.zalralix.api.axis;

public class MWebServiceRequest {
	private final int action;
	private final Object argument;
	MWebServiceCallReceiver receiver;

	public MWebServiceRequest(int action, Object argument, MWebServiceCallReceiver receiver) {
		this.action = action;
		this.argument = argument;
		this.receiver = receiver;
	}

	public Object getArgument() {
		return argument;
	}

	public MWebServiceCallReceiver getReceiver() {
		return receiver;
	}

	public int getAction() {
		return action;
	}

}
