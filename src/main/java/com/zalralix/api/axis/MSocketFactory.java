/*
 * Axis socket factory that answers every connection request with an MProxySocket bound to the
 * MAppCall set through setAppCall. setAppCall must come before any Axis call, because after
 * clearAppCall, create passes null and the MProxySocket constructor throws NullPointerException.
 * Port, headers and useFullURL are ignored.
 */
package com.zalralix.api.axis;

import com.zalralix.api.appcall.MAppCall;

import java.net.Socket;
import java.util.Hashtable;

import org.apache.axis.components.net.BooleanHolder;
import org.apache.axis.components.net.DefaultSocketFactory;

public class MSocketFactory extends DefaultSocketFactory {

	private static final Object staticAppCallLock = new Object();
	private static MAppCall staticAppCall;

	public static void setAppCall(MAppCall appCall) {
		synchronized(staticAppCallLock) {
			staticAppCall = appCall;
		}
	}

	public static void clearAppCall() {
		synchronized(staticAppCallLock) {
			staticAppCall = null;
		}
	}

	public MSocketFactory(Hashtable<?, ?> attributes) {
		super(attributes);
	}

	@Override
	public Socket create(String host, int port, StringBuffer otherHeaders, BooleanHolder useFullURL) throws Exception {
		synchronized (staticAppCallLock) {
			return new MProxySocket(staticAppCall, host);
		}
	}

}
