package com.zalralix.gss.server;

import com.zalralix.util.MByteSerializer;

import java.io.IOException;
import java.security.PrivilegedAction;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.MessageProp;
import org.ietf.jgss.Oid;

/**
 * Accepts one client token and reports the outcome on the plugin's stdout as "code,text;". run()
 * always returns null, so callers must read that stream rather than the return value.
 */
public class GSSTicketVerifier implements PrivilegedAction {
	// ------------------------------------------------------------------------
	private final String tokenStr;
	private final boolean returnDomainName;
	private final boolean debug;

	// ------------------------------------------------------------------------
	/**
	 * 	<p>Create an instance of the GSSTicketVerifier</p>
	 * 
	 * 	@param tokenStr the Kerberos ticket to verify
	 * 	@param returnDomainName whether to return the domain of the principal
	 * 	@param debug if true, enables debugging messages 
	 */
	public GSSTicketVerifier(String tokenStr, boolean returnDomainName, boolean debug) {
		this.tokenStr = tokenStr;
		this.returnDomainName = returnDomainName;
		this.debug = debug;
	}

	/**
	 * 	<p>Entry point for the Kerberos functioning</p>
	 * 
	 *	@return null, but prints a message to the stdout output stream
	 * 	<ul>
	 * 		<li> 0|1|2|-1, message
	 * 		<p>where the first number is a return code:</p>
	 * 			<ul>
	 * 				<li> 0: authentication success</li>
	 * 				<li> 1: GSSException</li>
	 * 				<li> 2: continuation required</li>
	 * 				<li> -1: other error</li>
	 * 			</ul>
	 * 		<p>and message holds informational text when an error occurs</p>
	 * 		</li>
	 * 	</ul>
	 */
	public Object run() {
		Object result = null;
		String reply = null;

		try {
			if (debug) {
				// Set before the context is created so the acceptSecContext exchange below is
				// traced.
				System.setProperty("sun.security.krb5.debug", "true");
			}
			GSSManager manager = GSSManager.getInstance();

			// Identify the Gss-api mech
			Oid krb5Mechanism = new Oid("1.2.840.113554.1.2.2");

			//Create a null credential
			GSSCredential serverCreds = null;

			// Create a context
			GSSContext context = manager.createContext(serverCreds);
			byte[] token = MByteSerializer.convertStringToBytes(tokenStr);

			// Only one round is processed per run. A client needing more rounds must start a new
			// process with the next token.
			byte[] tokenBytes = context.acceptSecContext(token, 0, token.length);

			if (!context.isEstablished()) {
				if (tokenBytes != null && tokenBytes.length > 0) {
					// We still need to have a bi-directional connection and Mutual Authentication so send the tokenBytes back to the client
					KerberosServerPlugin.getOutputStream().print("2," + MByteSerializer.convertBytesToString(tokenBytes) + ";");
					return null;
				}
				KerberosServerPlugin.getOutputStream().print("-1, Error : Context not established but no return token given for client;");
				// Ends the whole process; code -1 has already been written.
				System.exit(-1);
			} else {
				// Context established meaning this was all we needed to do
				if (tokenBytes != null && tokenBytes.length > 0) {
					// May want to send tokenBytes back to client for mutual verification; but we are not for now
					System.err.println("Context established but I should send token to client for mutual verification");
				}
			}
			if (debug) {
				try {
					System.out.print("Context Established! ");
					System.out.println("Client is " + context.getSrcName());
					System.out.println("Server is " + context.getTargName());
				} catch (Throwable e) {
					// muting exceptions
				}
			}
			int ii = context.getSrcName().toString().indexOf('@');

			if (!returnDomainName) {
				// We have all we need - username - so send that to the client
				reply = "0," + context.getSrcName().toString().substring(0, ii) + ";";
			} else {
				reply = "0," + context.getSrcName().toString().substring(0, ii) + "," + context.getSrcName().toString().substring(ii + 1) + ";";
			}

			if (context.getMutualAuthState() && debug) {
				System.out.println("Mutual authentication took place!");
			}
			MessageProp prop = new MessageProp(0, false);
			// The reply string is already built, so it is printed after the context is disposed.
			context.dispose();

		} catch (GSSException exception) {
			System.out.println("Caught GSSException");
			exception.printStackTrace();
			// Code 1 is reserved for GSS failures, with the exception text as the message.
			KerberosServerPlugin.getOutputStream().print("1," + exception.getMessage() + ";");
			return null;
		} catch (IOException exception) {
			System.out.println("Caught IOException");
			exception.printStackTrace();
			KerberosServerPlugin.getOutputStream().print("-1," + exception.getMessage() + ";");
			return null;
		}
		if (reply != null) {
			KerberosServerPlugin.getOutputStream().print(reply);
			if (debug) {
				System.out.println("Returning '" + reply + "'");
			}
		}

		return null;
	}

}
