/*
 * Answers JAAS callbacks with a user name and password fixed at construction. handle walks the
 * callback array in order. It prints text-output messages, fills name and password callbacks, and
 * throws on any other callback type. The debug flag only adds trace lines on stdout.
 */
package com.zalralix.gss;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/*
 * A callback handler supplying a fixed user name and password.
 */
public class LoginCallBackHandler implements CallbackHandler {

  private final String userName;
  private final String password;
  private final boolean debug;

  public LoginCallBackHandler(String userName, String password, boolean debug) {
    this.userName = userName;
    this.password = password;
    this.debug = debug;
  }

  @Override
  public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
    // Callbacks are handled in array order. A throw stops the loop, so callbacks before the
    // failing one may already be filled. A null array fails with a NullPointerException on length.
    for (int i = 0; i < callbacks.length; i++) {
      if (callbacks[i] instanceof TextOutputCallback) {
        TextOutputCallback toc = (TextOutputCallback)callbacks[i];
        switch (toc.getMessageType()) {
          case TextOutputCallback.INFORMATION:
            System.out.println(toc.getMessage());
            break;

          case TextOutputCallback.ERROR:
            System.err.println("ERROR: " + toc.getMessage());
            break;

          case TextOutputCallback.WARNING:
            System.err.println("WARNING: " + toc.getMessage());
            break;
          default:
            // An unknown message type raises IOException, not UnsupportedCallbackException, so
            // callers see a different exception type here.
            throw new IOException("Unsupported message type: " + toc.getMessageType());
        }
      } else if (callbacks[i] instanceof NameCallback) {
        // Supply the configured user name.
        if (debug) {
          System.out.println("Callback fetch username");
        }
        NameCallback nc = (NameCallback)callbacks[i];
        // The user name is passed through without a null check, unlike the password below.
        nc.setName(userName);
      } else if (callbacks[i] instanceof PasswordCallback) {
        // Supply the configured password.
        if (debug) {
          System.out.println("Callback fetch password");
        }
        // Without a password the callback is reported as unsupported instead of being answered
        // with nothing.
        if (this.password == null) {
          throw new UnsupportedCallbackException(callbacks[i], "Password not specified");
        }
        PasswordCallback pc = (PasswordCallback)callbacks[i];
        // toCharArray builds a new array on each call, so each PasswordCallback receives its own
        // char array.
        pc.setPassword(this.password.toCharArray());
      } else {
        System.err.println("Unrecognized Callback");
        throw new UnsupportedCallbackException(callbacks[i], "Unrecognized Callback");
      }
    }
  }

}
