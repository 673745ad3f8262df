/*
 * Logs a client in either through the interactive login dialog or directly with supplied
 * credentials. Both login overloads are static and synchronized on the class, so concurrent
 * attempts run one at a time. The shorter overload passes a BeforeLogin whose hooks do nothing.
 * With null credentials the dialog collects a name and password, and the resulting user name
 * becomes the environment's default. Otherwise MGlobalDataModel.login is called once, and any
 * login message is shown as an error.
 */
package com.zalralix.client;

import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MLogger;
import com.zalralix.util.MLoginCredentials;
import com.zalralix.util.MNormalLoginCredentials;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.MJSplashScreen;

import java.awt.Component;
import java.security.Security;

import org.apache.commons.lang.exception.NestableException;

public final class MJLoginHandler {
	private static final MLogger.SubLogger logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), "MJLoginHandler");

	/**
	 * Signals that the dialog path ended without a handle, such as after cancel or a final
	 * failure.
	 */
	public static final class CouldNotLoginException extends NestableException {}

	/**
	 * A non-static inner exception whose getLoginHandler returns the handler instance that created
	 * it. Its private constructor limits creation to MJLoginHandler.
	 */
	public final class AlreadyLoggedInException extends NestableException {
		private AlreadyLoggedInException() {
			super("Already logged in!");
		}

		MJLoginHandler getLoginHandler() {
			return MJLoginHandler.this;
		}
	}

	public static synchronized MGlobalDataModel.MLoginHandle login(final MJSplashScreen splashScreen, final Component dialogOwner, final MEnvironment environment, final MGlobalDataModel.MBeforeLoginInfo bli, final MLoginCredentials credentials)
			throws MDialogAPIException, CouldNotLoginException {
		return MJLoginHandler.login(splashScreen, dialogOwner, environment, bli, credentials, new BeforeLogin() {

			@Override
			public void loginDialogShown() { /* do nothing */}

			@Override
			public void beforeLogin() { /* do nothing */}
		});
	}

	public static synchronized MGlobalDataModel.MLoginHandle login(final MJSplashScreen splashScreen, final Component dialogOwner, final MEnvironment environment, final MGlobalDataModel.MBeforeLoginInfo bli, final MLoginCredentials credentials,
			final BeforeLogin beforeLogin)
			throws MDialogAPIException, CouldNotLoginException {
		// When the environment disables DNS caching, the JVM-wide security property
		// networkaddress.cache.ttl is set to 0 so successful lookups are not cached. It is not
		// reset afterwards.
		if (!environment.getUseDNSCache()) {
			logger.debug("gui:login", "Disabling JVM DNS cache by setting the security property \"networkaddress.cache.ttl=0\"");
			Security.setProperty("networkaddress.cache.ttl", "0");
		}
		logger.debug("gui:login", "Trying to login...");
		String errorMessage = "";
		MGlobalDataModel.MLoginHandle loginHandle = null;
		if (credentials == null) {
			final MJLoginDialog.LoginHandler ct = new MJLoginDialog.LoginHandler() {
				@Override
				public MGlobalDataModel.MLoginHandle login(final String username, final String password) throws MJLoginDialog.LoginException {
					final MLoginCredentials normalLoginCredentials = new MNormalLoginCredentials(username, password);
					try {
						return MGlobalDataModel.login(environment, normalLoginCredentials, bli.getLocalizedTexts());
					} catch (final MDialogAPIException.FatalLoginFailure e) {
						// FatalLoginFailure becomes a retryable LoginException carrying its
						// cause's message, so the dialog shows that message and stays open for
						// another try.
						throw new MJLoginDialog.LoginException(true, e.getCause().getMessage(), e);
					}
				}

				@Override
				public void beforeLogin() {
					beforeLogin.beforeLogin();
				}

				@Override
				public void loginDialogShown() {
					beforeLogin.loginDialogShown();
				}
			};
			loginHandle = MJLoginDialog.showLoginDialog(splashScreen, dialogOwner, bli, environment.getDefaultUserName(), ct);
			// A null handle means the user gave up or a failure was final.
			if (loginHandle == null) {
				throw new CouldNotLoginException();
			}
			// Only a successful dialog login updates the remembered default user name.
			environment.setDefaultUserName(loginHandle.getUserName());
		} else {
			// Supplied credentials skip the dialog, and exceptions from MGlobalDataModel.login
			// propagate to the caller. A login message, if any, is shown as an error owned by
			// dialogOwner.
			loginHandle = MGlobalDataModel.login(environment, credentials, bli.getLocalizedTexts());
			final String loginMessage = loginHandle.getLoginMessage();
			if (loginMessage != null) {
				final MIAlertPreferences alertPreferences = new MIAlertPreferences() {
					@Override
					public boolean useOKAsDefaultInWarnings() {
						return bli.getZalralixIni().useOKAsDefaultInWarnings();
					}
				};
				new MJAlerts(alertPreferences, MJDialogUtil.createComponentReferenceIf(dialogOwner)).showError(loginMessage);
			}
		}

		logger.debug("gui:login", "Login succeeded");
		return loginHandle;
	}

	/**
	 * Hooks forwarded through LoginHandler.beforeLogin and loginDialogShown, so they only run on
	 * the dialog path.
	 */
	public interface BeforeLogin {
		void beforeLogin();

		void loginDialogShown();
	}
}
