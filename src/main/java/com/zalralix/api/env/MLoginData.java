package com.zalralix.api.env;

import com.zalralix.util.MInternalError;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

public abstract class MLoginData {

	/**
	 * Callers can test a result with instanceof to see whether it carries a message or a
	 * single-login name.
	 */
	public static interface PasswordExpired {
		String getMsg();
	}

	public static interface SingleLogin {
		String getSingleLoginUsername();
	}

	// return codes:
	public static final int minErrCode = 0;
	public static final int VU_NoError = 0; // User logged in without errors
	public static final int VU_NoUser = 1; // No such user
	public static final int VU_UserNotActivated = 2; // User not activated
	public static final int VU_UserExpired = 3;
	public static final int VU_InvalidPassword = 4;
	public static final int VU_PasswordExpired = 5; // User logged in, but was told to change password
	public static final int VU_AccessBlocked = 6; // Access is blocked
	public static final int VU_TooManyUsers = 7; // The maximum number of users are logged in
	public static final int VU_SSODenied = 8;
	public static final int maxErrCode = 8;

	public final String userName;
	public final String clientId;
	public final int pingInterval;

	public final int returnCode;
	public String getEncryptedPassword() {
		return encryptedPassword;
	}

	public void setEncryptedPassword(String encryptedPassword) {
		this.encryptedPassword = encryptedPassword;
	}

	public String encryptedPassword = null;

	/**
	 * This is true for both password-expired subclasses, since they pass VU_PasswordExpired.
	 */
	public boolean isPasswordExpired() {
		return returnCode == VU_PasswordExpired;
	}

	public String clientTicket;
	public boolean loggedIn;

	public static final class StdLoginOK extends MLoginData {
		StdLoginOK(String userName, String clientId, int pingInterval) {
			super(userName, clientId, pingInterval, VU_NoError);
		}
	}

	/**
	 * The single-login name is also passed on as userName.
	 */
	public static final class SingleLoginOK extends MLoginData implements SingleLogin {
		@Override
		public String getSingleLoginUsername() {
			return singleLoginUsername;
		}

		private final String singleLoginUsername;

		SingleLoginOK(String singleLoginUsername, String clientId, int pingInterval) {
			super(singleLoginUsername, clientId, pingInterval, VU_NoError);
			this.singleLoginUsername = singleLoginUsername;
		}
	}

	public static final class StdLoginPasswordExpired extends MLoginData implements PasswordExpired {
		private final String msg;

		@Override
		public String getMsg() {
			return msg;
		}

		StdLoginPasswordExpired(String userName, String clientId, int pingInterval, String msg) {
			super(userName, clientId, pingInterval, VU_PasswordExpired);
			this.msg = msg;
		}
	}

	public static final class SingleLoginPasswordExpired extends MLoginData implements SingleLogin, PasswordExpired {
		@Override
		public String getMsg() {
			return msg;
		}

		@Override
		public String getSingleLoginUsername() {
			return singleLoginUsername;
		}

		private final String msg;
		private final String singleLoginUsername;

		SingleLoginPasswordExpired(String singleLoginUsername, String clientId, int pingInterval, String msg) {
			super(singleLoginUsername, clientId, pingInterval, VU_PasswordExpired);
			this.msg = msg;
			this.singleLoginUsername = singleLoginUsername;
		}
	}

	/**
	 * @param r
	 *            the login return data
	 * @param userName
	 *            may be null; then we expect a single login
	 * @return the login information read from r
	 * @throws IOException
	 * @throws MParserException
	 * @throws LoginFailedException
	 */
	public static MLoginData parse(Reader r, String userName) throws IOException, MParserException, LoginFailedException {
		// With a null userName, the server data must also carry the single-login user name after
		// the ping interval, and that name becomes userName.
		final boolean singleLogin = userName == null;

		MParserReader mr = new MParserReader(r);
		StreamTokenizer st = new StreamTokenizer(mr); // character based version!
		st.resetSyntax(); // reset syntax in one shot.
		// Every char from 0 to 255 is a word char and numbers are not parsed, so only tab, LF and
		// CR split tokens. A message with spaces is one token, and digits arrive as a word that
		// Integer.parseInt converts.
		st.wordChars(0, 255);
		st.whitespaceChars('\t', '\t');
		st.whitespaceChars('\n', '\n');
		st.whitespaceChars('\r', '\r');
		// Line ends only separate tokens, so fields may share a line or be split across lines.
		st.eolIsSignificant(false);

		// now parse the file:

		// The login return code:
		String lrc = nextWordToken(st, mr);
		if (lrc == null) {
			throw eofError(st, "login return code", mr);
		}
		int loginRetCode;
		try {
			loginRetCode = Integer.parseInt(lrc);
		} catch (NumberFormatException x) {
			throw parseError(st, "Expected login return code; not a number: '" + lrc + "'.", mr);
		}
		// A code outside 0 to 8 is a syntax error, not a LoginFailedException.
		if ((minErrCode > loginRetCode) || (maxErrCode < loginRetCode)) {
			throw parseError(st, "Login return code " + loginRetCode + " not in range [" + minErrCode + ".." + maxErrCode + "].", mr);
		}

		// If login return code is 0 or 5, the mandatory fields are:
		// clientId pingInterval [singleLoginUserName]
		// A mandatory field "message" follows for the password-expired login
		// Otherwise, the mandatory fields are:
		// message
		if ((loginRetCode == VU_NoError) || (loginRetCode == VU_PasswordExpired)) {
			// The clientId:
			String clientId = nextWordToken(st, mr);
			if (clientId == null) {
				throw eofError(st, "client-id", mr);
			}
			// The ping interval:
			String pi = nextWordToken(st, mr);
			if (pi == null) {
				throw eofError(st, "ping interval", mr);
			}
			int pingInterval;
			try {
				pingInterval = Integer.parseInt(pi);
			} catch (NumberFormatException x) {
				throw parseError(st, "Expected ping interval; not a number: '" + pi + "'.", mr);
			}
			// The ping interval must be at least 1, so 0 or a negative value is rejected.
			if (1 > pingInterval) {
				throw parseError(st, "Invalid ping interval: " + pingInterval + ".", mr);
			}

			String singleLoginUserName = null;
			if (singleLogin) {
				// The single login user name:
				singleLoginUserName = nextWordToken(st, mr);
				if (singleLoginUserName == null) {
					throw eofError(st, "single login user name", mr);
				}
			}
			// For code 5 the message comes last, after the single-login user name when there is
			// one.
			if (loginRetCode == VU_PasswordExpired) {
				// The login message:
				String message = nextWordToken(st, mr);
				if (message == null) {
					throw eofError(st, "message", mr);
				}
				if (singleLogin) {
					return new SingleLoginPasswordExpired(singleLoginUserName, clientId, pingInterval, message);
				} else {
					return new StdLoginPasswordExpired(userName, clientId, pingInterval, message);
				}
			} else {
				if (singleLogin) {
					return new SingleLoginOK(singleLoginUserName, clientId, pingInterval);
				} else {
					return new StdLoginOK(userName, clientId, pingInterval);
				}
			}
		} else {
			// The login message:
			String message = nextWordToken(st, mr);
			if (message == null) {
				throw eofError(st, "message", mr);
			}
			// For the failure codes 1 to 4 and 6 to 8, only the message is read, and any later
			// tokens are not read.
			throw new LoginFailedException(loginRetCode, message);
		}
	}

	public static class LoginFailedException extends Exception {
		public LoginFailedException(int errCode, String msg) {
			super(msg);
			// Only codes 1 to 8 are accepted. Code 0 or any code outside 0 to 8 makes the
			// constructor throw MInternalError instead of creating the exception.
			if (!((minErrCode <= errCode) && (maxErrCode >= errCode) && (errCode != VU_NoError))) {
				throw new MInternalError("Unexpected error code: " + errCode);
			}
			this.errCode = errCode;
		}

		public final int errCode;
	}

	public static MLoginData parseNormal(MCRLoginInfo loginInfo) throws LoginFailedException {
		// A non-numeric result or ping interval throws NumberFormatException. Code 5 still yields
		// logged-in data carrying the server message. Unlike parse, this sets the ticket, the
		// encrypted password and loggedIn.
		final int loginResult = Integer.parseInt(loginInfo.getLoginResult());
		if ((loginResult != VU_NoError) && (loginResult != VU_PasswordExpired)) {
			throw new LoginFailedException(loginResult, loginInfo.getMessage());
		}

		MLoginData ret;
		String clientId = loginInfo.getClientId();
		int pingInterval = Integer.parseInt(loginInfo.getPingInterval());

		if (loginResult == VU_NoError) {
			ret = new StdLoginOK(loginInfo.getUserName(), clientId, pingInterval);
		} else {
			ret = new StdLoginPasswordExpired(loginInfo.getUserName(), clientId, pingInterval, loginInfo.getMessage());
		}

		ret.setClientTicket(loginInfo.getClientTicket());
		ret.encryptedPassword = loginInfo.encryptedPassword;
		ret.loggedIn = true;
		return ret;
	}

	public static MLoginData parseAnalyzer(MCRLoginInfo loginInfo) throws LoginFailedException {
		final int loginResult = Integer.parseInt(loginInfo.getLoginResult());
		// Only code 0 is accepted here, so a password-expired result (5) ends in
		// LoginFailedException.
		if (loginResult != VU_NoError) {
			throw new LoginFailedException(loginResult, loginInfo.getMessage());
		}

		final MAnalyzerLoginData ret = new MAnalyzerLoginData(loginInfo.getUserName(), loginInfo.getClientId(), loginInfo.getClientTicket(),
				Integer.parseInt(loginInfo.getPingInterval()));
		return ret;
	}

	/**
	 * Parse next token, expected to be a word.
	 * @param st the StreamTokenizer (reads token)
	 * @param mr the character reader associated with st (needed for lines in error message)
	 * @return the word or null if end-of-file has been reached
	 * @throws IOException
	 * @throws MParserException if an invalid token type is found (if a number is found, e.g.)
	 */
	private static String nextWordToken(StreamTokenizer st, MParserReader mr) throws IOException, MParserException {
		final int ttype = st.nextToken();
		if (ttype == StreamTokenizer.TT_WORD) {
			return st.sval;
		} else {
			// Returns null at end-of-file so each caller can name the missing field in its error.
			if (ttype == StreamTokenizer.TT_EOF) {
				return null;
			} else {
				throw parseError(st, "invalid token", mr);
			}
		}
	}

	/**
	 * @param st the tokenizer
	 * @param expected a constant text; should start with a lower-case letter
	 * @param mr the reader (used for line info in error message)
	 * @return ParserException to be thrown, indicating that premature end-of-file occurred
	 */
	private static MParserException eofError(StreamTokenizer st, String expected, MParserReader mr) {
		return parseError(st, "Premature end-of-file; expected " + expected + ".", mr);
	}

	private static MParserException parseError(StreamTokenizer st, String msg, MParserReader mr) {
		return new MParserException("Invalid syntax in line " + st.lineno() + " of login return data:\n"
				+ msg + mr.getLastLines(st.lineno()));
	}

	public String getClientTicket() {
		return clientTicket;
	}

	public void setClientTicket(String clientTicket) {
		this.clientTicket = clientTicket;
	}

	public boolean isServerLogoutNeeded() {
		return true;
	}

	public boolean isLoggedOff() {
		return false;
	}

	/**
	 * The ticket and encrypted password start as null and loggedIn as false. parseNormal fills
	 * them in after construction.
	 */
	MLoginData(String userName, String clientId, int pingInterval, int loginRetCode) {
		this.userName = userName;
		this.clientId = clientId;
		this.pingInterval = pingInterval;
		clientTicket = null;
		encryptedPassword = null;
		loggedIn = false;
		returnCode = loginRetCode;
	}

	MLoginData(String userName, String clientId, String clientTicket, int pingInterval, int loginRetCode) {
		this.userName = userName;
		this.clientId = clientId;
		this.clientTicket = clientTicket;
		this.pingInterval = pingInterval;
		encryptedPassword = null;
		loggedIn = false;
		returnCode = loginRetCode;
	}

	/**
	 * Returns null here. Both password-expired subclasses override it to return the server
	 * message.
	 */
	public String getMsg() {
		return null;
	}
}
