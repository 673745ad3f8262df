/*
 * Builds a login prompt on an option pane and runs it until a login succeeds, fails for good, or
 * the user cancels. showLoginDialog creates the dialog from an MJLoginDialog instance and wires
 * listeners that keep OK enabled only while the username is non-empty and both fields pass
 * verifyString. It then loops: pack, call the LoginHandler hooks, show, and read the pane's value.
 * An OK choice hands the field texts to LoginHandler.login, and the isTryAgain flag of a thrown
 * LoginException decides whether the dialog reopens with an error. The returned handle is null
 * unless a login call returned one.
 */
package com.zalralix.client;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MStringDataValue;
import com.zalralix.api.tagparser.layout.MSLLayoutMetrics;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJRobotLogin;
import com.zalralix.util.MBasicInputVerifier;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJFrameUtil;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJOptionPane;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.MJSplashScreen;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang.exception.NestableException;

public class MJLoginDialog extends MJOptionPane {

	/**
	 * Returns true when the text parses as a GUI string value under the given localized texts. A
	 * MDataValueFormatException from the parser becomes false, so callers only get a yes or no.
	 * Both input verifiers and the OK-button update use it.
	 */
	private static boolean verifyString(final String str, final MText mText) {
		try {
			MStringDataValue.parseGUIString(str, false, mText);
			return true;
		} catch (final MDataValueFormatException dve) {
			return false;
		}
	}

	/* ####### instance: ####### */

	private final MText mText;
	/**
	 * Read by showLoginDialog and FocusController through the pane instance, which is why both
	 * fields are instance fields.
	 */
	private final JTextField username = new JTextField();
	private final JPasswordField password = new JPasswordField();

	/**
	 * Builds only the message panel and option type; the dialog, listeners and initial focus are
	 * set up afterwards by showLoginDialog, which calls createDialog on this pane.
	 */
	private MJLoginDialog(final MGlobalDataModel.MBeforeLoginInfo bli) {
		this.mText = bli.getLocalizedTexts();
		final MText _mText = this.mText;

		// The username is required: verify fails on empty text or on text that does not pass
		// verifyString.
		this.username.setInputVerifier(new MBasicInputVerifier() {
			@Override
			public boolean isRequired() {
				return true;
			}

			@Override
			public boolean isEmpty() {
				return MStringUtil.isStringEmpty(MJLoginDialog.this.username.getText());
			}

			@Override
			public boolean verify(final JComponent comp) {
				return !isEmpty() && MJLoginDialog.verifyString(MJLoginDialog.this.username.getText(), MJLoginDialog.this.mText);
			}
		});
		// The password is optional: isRequired is false and verify checks only verifyString, with
		// no emptiness test.
		this.password.setInputVerifier(new MBasicInputVerifier() {
			@Override
			public boolean isRequired() {
				return false;
			}

			@Override
			public boolean isEmpty() {
				return MStringUtil.isStringEmpty(MJLoginDialog.this.password.getText());
			}

			@Override
			public boolean verify(final JComponent comp) {
				return MJLoginDialog.verifyString(MJLoginDialog.this.password.getText(), MJLoginDialog.this.mText);
			}

		});

		// Both fields get a minimum width of twice the wider label plus 10 pixels, measured in the
		// pane's font. For example, labels of 60 and 48 pixels give ww = 70 and a minimum width of
		// 140. Only the width is constrained, since the minimum height is 0.
		final int ww = max(_mText.LoginUserNameLabel(), _mText.LoginPasswordLabel(), getFont()) + 10;
		this.username.setMinimumSize(new Dimension(ww * 2, 0));
		this.password.setMinimumSize(new Dimension(ww * 2, 0));

		// The labels are non-editable, non-focusable text fields rather than JLabels.
		final JTextField l1 = new MJLabel(_mText.LoginUserNameLabel());
		final JTextField l2 = new MJLabel(_mText.LoginPasswordLabel());
		final JPanel upperNoninterchangeableInterface = new JPanel();

		// Label and field pairs fill the grid row by row, two columns each.
		upperNoninterchangeableInterface.setLayout(new GridLayout(3, 2, 0, 2));
		upperNoninterchangeableInterface.add(l1);
		upperNoninterchangeableInterface.add(this.username);
		upperNoninterchangeableInterface.add(l2);
		upperNoninterchangeableInterface.add(this.password);

		final String registrationText1 = _mText.RegistrationText();
		final JLabel registrationText = new JLabel(registrationText1);
		registrationText.setAlignmentX(Component.CENTER_ALIGNMENT);
		// Passing the same text twice makes max return that text's width, and the registration
		// label's minimum width is twice that.
		final int w = max(registrationText1, registrationText1, getFont());
		registrationText.setMinimumSize(new Dimension(Math.round(w * 2), 0));

		final JLabel companyName = new JLabel(bli.getVersionInfo().getCompanyName());
		companyName.setAlignmentX(Component.CENTER_ALIGNMENT);

		// Keep the component that must always be visible in separate panel manually sized based on its font layout
		final JPanel lowerNoninterchangeableInterface = new JPanel();
		lowerNoninterchangeableInterface.setBorder(new EmptyBorder(10, 10, 10, 10));
		lowerNoninterchangeableInterface.setLayout(new BoxLayout(lowerNoninterchangeableInterface, BoxLayout.Y_AXIS));

		lowerNoninterchangeableInterface.add(registrationText);
		lowerNoninterchangeableInterface.add(Box.createRigidArea(new Dimension(0, 5)));
		lowerNoninterchangeableInterface.add(companyName);

		final JPanel interchangeableContent = new JPanel();
		interchangeableContent.setLayout(new BoxLayout(interchangeableContent, BoxLayout.Y_AXIS));
		interchangeableContent.add(upperNoninterchangeableInterface);
		interchangeableContent.add(lowerNoninterchangeableInterface);

		// The stacked panel becomes the pane's message. OK_CANCEL makes getValue report OK_OPTION,
		// CANCEL_OPTION or CLOSED_OPTION to the show loop.
		setMessage(interchangeableContent);
		setOptionType(JOptionPane.OK_CANCEL_OPTION);
	}

	/**
	 * Returns the handle from a successful callback.login. The result is null after cancel, close,
	 * a null value or a final LoginException, and also when MJCannotCreateDialog or
	 * MJDialogForciblyClosed is thrown, since both are swallowed.
	 */
	public static MGlobalDataModel.MLoginHandle showLoginDialog(final MJSplashScreen splashScreen, final Component dialogOwner, final MGlobalDataModel.MBeforeLoginInfo bli, final String defaultUserName, final LoginHandler callback) {
		Component mainWindow = dialogOwner;
		// A hidden splash screen is shown first and, when no owner was passed, becomes the
		// dialog's owner. A splash that is already visible is never used as owner.
		if (splashScreen != null) {
			if (!splashScreen.isVisible()) {
				MJFrameUtil.setVisible(splashScreen, true);
				if (mainWindow == null) {
					mainWindow = splashScreen;
				}
			}
		}
		MGlobalDataModel.MLoginHandle loginHandle = null;
		final MText mText = bli.getLocalizedTexts();
		final MJLoginDialog pane = new MJLoginDialog(bli);
		boolean splashUseDefaultGraphicsConfigurationBackup = false;
		try {
			// The splash's graphics-configuration flag is forced to true only while createDialog
			// runs. The finally restores the saved value even if creation throws.
			if (splashScreen != null) {
				splashUseDefaultGraphicsConfigurationBackup = splashScreen.isUseDefaultGraphicsConfiguration();
				splashScreen.setUseDefaultGraphicsConfiguration(true);
			}
			JDialog dialog = null;
			try {
				dialog = pane.createDialog(MJDialogUtil.createComponentReferenceIf(mainWindow), mText.LoginWindowTitle());
			} finally {
				if (splashScreen != null) {
					splashScreen.setUseDefaultGraphicsConfiguration(splashUseDefaultGraphicsConfigurationBackup);
				}
			}
			dialog.setResizable(false);

			// A prefilled user name also means focus starts in the password field below.
			if (defaultUserName != null) {
				pane.username.setText(defaultUserName);
			}

			// OK and Cancel are located by the look-and-feel's standard OptionPane button texts.
			final JButton okButton = MJComponentUtil.getButtonWithText(dialog, UIManager.getString("OptionPane.okButtonText"));
			final JButton cancelButton = MJComponentUtil.getButtonWithText(dialog, UIManager.getString("OptionPane.cancelButtonText"));
			final JDialog _dialog = dialog;
			// When Cancel loses focus, Enter is bound to OK if OK is enabled, otherwise to Cancel.
			cancelButton.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(final FocusEvent e) {
					_dialog.getRootPane().setDefaultButton(okButton.isEnabled() ? okButton : cancelButton);
				}

				@Override
				public void focusGained(final FocusEvent e) {/*empty*/}
			});

			// One listener serves both documents despite its name, so any edit in either field
			// re-evaluates OK and moves the default button with it.
			final DocumentListener userNameDocumentListener = new DocumentListener() {

				@Override
				public void changedUpdate(final DocumentEvent e) {
					update();
				}

				@Override
				public void insertUpdate(final DocumentEvent e) {
					update();
				}

				@Override
				public void removeUpdate(final DocumentEvent e) {
					update();
				}

				private void update() {
					final String text = pane.username.getText();
					okButton.setEnabled(!(MStringUtil.isStringEmpty(text)) && MJLoginDialog.verifyString(text, bli.getLocalizedTexts())
							&& MJLoginDialog.verifyString(pane.password.getText(), bli.getLocalizedTexts()));
					_dialog.getRootPane().setDefaultButton(okButton.isEnabled() ? okButton : cancelButton);
				}
			};
			pane.username.getDocument().addDocumentListener(userNameDocumentListener);
			pane.password.getDocument().addDocumentListener(userNameDocumentListener);
			// Run the button update once when the dialog is first activated
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowActivated(final WindowEvent e) {
					// On the first activation, one update is scheduled later on the event thread
					// so the OK state is right before any typing. The listener then removes
					// itself, so later activations do nothing. removeUpdate ignores its event, so
					// passing null is fine.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							userNameDocumentListener.removeUpdate(null);
						}
					});
					_dialog.removeWindowListener(this);
				}
			});
			// Pulls focus back to the password field once, after the field first loses it.
			pane.password.addFocusListener(new FocusController(pane));

			// An empty username gets initial focus; otherwise the cursor starts in the password
			// field.
			final boolean userNameEmpty = pane.username.getText().length() == 0;
			if (userNameEmpty) {
				pane.username.requestFocusInWindow();
			} else {
				pane.password.requestFocusInWindow();
			}
			boolean done = false;
			try {

				// Each pass re-packs and shows the dialog again. Only success, a final failure,
				// cancel, close or a null value set done.
				while (!done) {
					dialog.pack();

					if (MClientGlobals.isRobotLoginMode() == true) {
						MJRobotLogin.automaticLogin(dialog);
					}
					callback.beforeLogin();
					MSLLayoutMetrics.probeDialogForWindowDecorationsWidthAndHeightWhenOpened(dialog);
					// A new one-shot listener is added on each pass and removes itself on
					// componentShown, so loginDialogShown runs once per showing.
					dialog.addComponentListener(new ComponentAdapter() {
						@Override
						public void componentShown(final ComponentEvent e) {
							callback.loginDialogShown();
							_dialog.removeComponentListener(this);
						}
					});
					MJDialogUtil.setVisibleShowing(dialog);
					// After setVisibleShowing returns, the pane's value holds the choice. A
					// non-null non-Integer value, or an Integer other than the three handled
					// options, leaves done false, so the loop shows the dialog again.
					final Object selectedValue = pane.getValue();
					if ((selectedValue != null) && (selectedValue instanceof Integer)) {
						final MIAlertPreferences alertPreferences = new MIAlertPreferences() {
							@Override
							public boolean useOKAsDefaultInWarnings() {
								return bli.getZalralixIni().useOKAsDefaultInWarnings();
							}
						};
						switch (((Integer)selectedValue).intValue()) {

							case JOptionPane.OK_OPTION:
								String errorMessage = null;
								try {
									// On success, any login message is shown as a notification
									// owned by the dialog before the dialog is closed and
									// disposed.
									loginHandle = callback.login(pane.username.getText(), pane.password.getText());
									final String loginMessage = loginHandle.getLoginMessage();
									if (loginMessage != null) {
										new MJAlerts(alertPreferences, MJDialogUtil.createDialogReference(dialog)).showNotification(loginMessage);
									}
									MJDialogUtil.setVisibleClosing(dialog);
									MJDialogUtil.disposeClosing(dialog);
									done = true;
								} catch (final LoginException mle) {
									// A retryable failure keeps errorMessage set, so it is shown
									// after the catch and the loop reopens the dialog. A final
									// failure shows its message at once, clears it so it is not
									// shown twice, and ends the loop.
									errorMessage = mle.getLoginExceptionMessage();
									if (!mle.isTryAgain()) {
										if (errorMessage != null) {
											new MJAlerts(alertPreferences, MJDialogUtil.createDialogReference(dialog)).showError(errorMessage);
											errorMessage = null;
										}
										MJDialogUtil.setVisibleClosing(dialog);
										MJDialogUtil.disposeClosing(dialog);
										done = true;
									}
								}
								if (errorMessage != null) {
									new MJAlerts(alertPreferences, MJDialogUtil.createDialogReference(dialog)).showError(errorMessage);
								}
								break;
							case JOptionPane.CANCEL_OPTION:
							case JOptionPane.CLOSED_OPTION:
								MJDialogUtil.setVisibleClosing(dialog);
								MJDialogUtil.disposeClosing(dialog);
								done = true;
								break;
						}

					} else {
						// A null value closes the dialog and ends the loop, the same as cancel.
						if (selectedValue == null) {
							MJDialogUtil.setVisibleClosing(dialog);
							MJDialogUtil.disposeClosing(dialog);
							done = true;
						}
					}
				}
			} catch (final MJDialog.MJDialogForciblyClosed fce) {
				// passthrough
			}
		} catch (final MJCannotCreateDialog e) {
			// passthrough
		}
		return loginHandle;
	}

	 /**
	  * Returns focus to the password field on its first focus loss only, and only when
	  * MThisPlatform reports Mac OS X or isJava160OrNewer. The requestFocusAgain flag makes every
	  * later loss a no-op.
	  */
	 private static class FocusController extends FocusAdapter {
		MJLoginDialog dialog = null;

		private boolean requestFocusAgain = true;

		FocusController(final MJLoginDialog aDialog) {
			this.dialog = aDialog;
		}

		@Override
		public void focusLost(final FocusEvent e) {
			if (MThisPlatform.getThisPlatform().isMacOSX() || MThisPlatform.getThisPlatform().isJava160OrNewer()) {
				if (this.requestFocusAgain) {
					this.dialog.password.requestFocusInWindow();
					this.requestFocusAgain = false;
				}
			}
		}
	 }

	/**
	 * A read-only, transparent text field marked through MJGuiClientProperties to render as a
	 * label. Because isFocusTraversable is false, Tab moves only between the input fields.
	 */
	private static class MJLabel extends JTextField {
		public MJLabel(final String text) {
			super(text);
			setEditable(false);
			setOpaque(false);
			MJGuiClientProperties.setZalralixTextFieldUIIsLabel(this, true);
		}

		@Override
		public boolean isFocusTraversable() {
			return false;
		}
	}

	/**
	 * Returns the larger pixel width of the two strings in the given font, using the default
	 * toolkit's font metrics.
	 */
	private static final int max(final String s1, final String s2, final Font font) {
		final FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		return Math.max(fm.stringWidth(s1), fm.stringWidth(s2));
	}

	/**
	 * Thrown by LoginHandler.login. With tryAgain true, showLoginDialog shows the message and
	 * reopens the dialog; with false, it shows the message, closes the dialog and returns null.
	 */
	public static class LoginException extends NestableException {
		private final boolean tryAgain;
		private final String loginExceptionMessage;

		public LoginException(final boolean tryAgain, final String loginExceptionMessage) {
			super(loginExceptionMessage);
			this.tryAgain = tryAgain;
			this.loginExceptionMessage = loginExceptionMessage;
		}

		public LoginException(final boolean tryAgain, final String loginExceptionMessage, final Throwable cause) {
			super(loginExceptionMessage, cause);
			this.tryAgain = tryAgain;
			this.loginExceptionMessage = loginExceptionMessage;
		}

		public boolean isTryAgain() {
			return this.tryAgain;
		}

		public String getLoginExceptionMessage() {
			return this.loginExceptionMessage;
		}
	}

	/**
	 * Callbacks from the show loop. beforeLogin runs on each pass before the dialog is shown,
	 * loginDialogShown runs once per showing, and login runs on each OK with the field texts as
	 * typed.
	 */
	public interface LoginHandler {
		MGlobalDataModel.MLoginHandle login(final String username, final String password) throws LoginException;
		void beforeLogin();
		void loginDialogShown();
	}
}
