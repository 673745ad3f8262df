/*
 * Socket subclass that never opens a network connection: Axis writes its request into an in-memory
 * buffer, and getInputStream decodes that buffer as one UTF-8 string, sends it through MAppCall
 * and returns the reply stream. The host given at construction decides whether executeROE or
 * executeNotification handles the message.
 */
package com.zalralix.api.axis;

import com.zalralix.api.appcall.MAppCall;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.axis.AxisFault;

public class MProxySocket extends Socket {

	public final static String REPORT_WEB_SERVICE = "mswsr.zalralix.com";
	public final static String NOTIFICATION_WEB_SERVICE = "mswsn.example";

	private final MAppCall appCall;
	private final String webService;

	private final ByteArrayOutputStream out;
	private InputStream in;

	public MProxySocket(MAppCall appCall, String host) {
		if (appCall==null) {
			throw new NullPointerException();
		}
		this.appCall = appCall;
		// Only the two known hosts are accepted; webService is set to the constant itself, which
		// is why getInputStream can compare by identity.
		if (host.equals(REPORT_WEB_SERVICE)) {
			webService = REPORT_WEB_SERVICE;
		} else if (host.equals(NOTIFICATION_WEB_SERVICE)) {
			webService = NOTIFICATION_WEB_SERVICE;
		} else {
			throw new IllegalArgumentException("Unknown web service host: "+host);
		}
		out = new ByteArrayOutputStream();
	}

	@Override
	public OutputStream getOutputStream() {
		return out;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		try {
			// The bytes are decoded as UTF-8.
			String msg = out.toString("UTF-8");
			// Each call sends the whole buffer again, because out is never reset.
			if (webService==REPORT_WEB_SERVICE) {
				in = appCall.executeROE(msg);
			} else {
				in = appCall.executeNotification(msg);
			}
		} catch (Exception e) {
			// Every failure is rethrown as AxisFault, which is an IOException, matching this
			// method's signature.
			throw new AxisFault(e.getMessage(), e);
		}
		return in;
	}

}
