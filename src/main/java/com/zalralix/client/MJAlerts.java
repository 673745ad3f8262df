/*
 * Shows modal Swing alerts for an owner component: yes/no/cancel and OK/cancel questions,
 * notifications, errors, an error with an e-mail checkbox, and a prompt for a typed value. The
 * public methods go through layered showAlert overloads. The int-based overload turns alert
 * options into JOptionPane constants and button labels and can add a countdown label. The
 * Object-based overload builds an MJOptionPane dialog, installs listeners and key bindings, shows
 * it on the event thread and returns the pane's value, which is mapped back with a fallback. The
 * owner reference and the registered AlertListeners are shared state; the closed events also stop
 * countdown timers.
 */
package com.zalralix.client;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.tagparser.dialogspec.MBooleanFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MEnumFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.client.activescripting.MJPromptValue;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.alerts.MJAlertsMessageComponentMixer;
import com.zalralix.util.MFormattedField;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJOptionPane;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MLogger;
import com.zalralix.util.MMandatoryField;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.ContextMenus;
import com.zalralix.widgets.MCStdEditMenu;
import com.zalralix.widgets.MEventObject;
import com.zalralix.widgets.MJBooleanCheckBoxField;
import com.zalralix.widgets.MJEnumerationComboBoxField;
import com.zalralix.widgets.MJVerifiedTextField;
import com.zalralix.widgets.models.MForeignKeyField;
import com.zalralix.widgets.models.MValueField;
import com.zalralix.widgets.models.implementations.MCBooleanField;
import com.zalralix.widgets.models.implementations.MCEnumerationField;
import com.zalralix.widgets.models.implementations.MCVerifiedField;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class MJAlerts implements MIAlerts {

	/**
	 * Not final: setOwner can swap it, and each public method reads it at call time, so later
	 * alerts use the new owner.
	 */
	@Nonnull
	private MINonNullComponentReference<?> owner;
	private final boolean centerAlertOnScreen;

	/**
	 * May be null; the code then falls back to useOKAsDefaultInWarningsDefault instead of
	 * consulting preferences.
	 */
	private final MIAlertPreferences alertPreferences;

	/**
	 * The Fire callback casts every listener to AlertListener and every argument to AlertEvent, so
	 * only AlertListener instances may be registered, or firing throws ClassCastException.
	 */
	private final MListenerSupport listeners;
	private static final MLogger.SubLogger logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), "Alerts");

	/**
	 * Preferences are chosen in order of precedence: the explicit argument, else those of the
	 * other instance, else null. centerAlertOnScreen can only be true through the two-argument
	 * (owner, boolean) public constructor.
	 */
	private MJAlerts(final MIAlertPreferences alertPreferences, final MJAlerts other, final @Nonnull MINonNullComponentReference<?> owner,
			final boolean centerAlertOnScreen) {
		if (alertPreferences != null) {
			this.alertPreferences = alertPreferences;
		} else if (other != null) {
			this.alertPreferences = other.alertPreferences;
		} else {
			this.alertPreferences = null;
		}
		this.owner = owner;
		this.centerAlertOnScreen = centerAlertOnScreen;
		this.listeners = new MListenerSupport(
			new MListenerSupport.Fire() {
				@Override
				public void changed(final Object listener, final Object arg) {
					((AlertListener)listener).handleEvent((AlertEvent)arg);
				}
			});
	}

	public MJAlerts(final MIAlertPreferences alertPreferences, final @Nonnull MINonNullComponentReference<?> owner) {
		this(alertPreferences, null, owner, false);
	}

	public MJAlerts(final MJAlerts other, final @Nonnull MINonNullComponentReference<?> owner) {
		this(null, other, owner, false);
	}

	public MJAlerts(final @Nonnull MINonNullComponentReference<?> owner) {
		this(null, null, owner, false);
	}

	public MJAlerts(final @Nonnull MINonNullComponentReference<?> owner, final boolean centerAlertOnScreen) {
		this(null, null, owner, centerAlertOnScreen);
	}

	public static final boolean useOKAsDefaultInWarningsDefault = true;
	/**
	 * Used only by getDefaultOkCancelButton, and so only by OK/Cancel prompts that don't pass
	 * their own default reply.
	 */
	private boolean useOKAsDefaultInWarnings() {
		if (this.alertPreferences != null) {
			return this.alertPreferences.useOKAsDefaultInWarnings();
		} else {
			return useOKAsDefaultInWarningsDefault;
		}
	}

	// alert options: 1 = OK/Yes, 3 = Cancel
	private int getDefaultOkCancelButton() {
		return this.useOKAsDefaultInWarnings() ? OK : CANCEL;
	}

	@Override
	public MIAlertPreferences getAlertPreferences() {
		return this.alertPreferences;
	}

	/**
	 * Only applet owners are checked; for any other owner this returns true. When it returns false
	 * the Object-based showAlert returns null without showing anything.
	 */
	private boolean canShowDialog() {
		final Applet applet = this.owner.getApplet();
		if (applet != null) {
			final boolean active = applet.isActive();
			if (!active) {
				MJAlerts.logger.debug("gui:alerts", "Owner not active");
			}
			return active;
		}
		return true;
	}

	/*
	 * Maps JOptionPane option constants to alert options (1 = Yes/OK, 2 = No, 3 = Cancel).
	 */
	private static int convertToAlertOption(final int joptionConstant, final int fallbackOption) {
		if (joptionConstant == JOptionPane.YES_OPTION) {
			return YES;
		}
		if (joptionConstant == JOptionPane.NO_OPTION) {
			return NO;
		}
		if (joptionConstant == JOptionPane.CANCEL_OPTION) {
			return CANCEL;
		}
		if (joptionConstant == JOptionPane.OK_OPTION) {
			return OK;
		}
		/*
		 * The option was not recognized, so the fallback option is returned
		 */
		return fallbackOption;
	}

	/**
	 * Reverse of convertToAlertOption. An unknown alert option becomes CANCEL_OPTION, so
	 * getButtonText then resolves the Cancel label for that slot.
	 */
	private static int convertFromAlertOption(final int alertOption) {
		if (alertOption == YES) {
			return JOptionPane.YES_OPTION;
		}
		if (alertOption == NO) {
			return JOptionPane.NO_OPTION;
		}
		if (alertOption == CANCEL) {
			return JOptionPane.CANCEL_OPTION;
		}
		if (alertOption == OK) {
			return JOptionPane.OK_OPTION;
		}
		return JOptionPane.CANCEL_OPTION;
	}

	/**
	 * The labels come from the look and feel and must equal the text on the pane's buttons,
	 * because setDefaultInButton, setFocusInButton and the countdown find buttons by matching this
	 * text. Example: NO_OPTION under OK_CANCEL_OPTION returns null, and a null label never matches
	 * a button.
	 */
	public static String getButtonText(final int optionType, final int option) {
		switch (optionType) {
			case JOptionPane.YES_NO_OPTION:
			case JOptionPane.YES_NO_CANCEL_OPTION:
				if (option == JOptionPane.YES_OPTION) {
					return UIManager.getString("OptionPane.yesButtonText");
				} else if (option == JOptionPane.NO_OPTION) {
					return UIManager.getString("OptionPane.noButtonText");
				} else if (option == JOptionPane.CANCEL_OPTION) {
					return UIManager.getString("OptionPane.cancelButtonText");
				} else {
					return null;
				}
			case JOptionPane.OK_CANCEL_OPTION:
			case JOptionPane.DEFAULT_OPTION:
				if (option == JOptionPane.OK_OPTION) {
					return UIManager.getString("OptionPane.okButtonText");
				} else if (option == JOptionPane.CANCEL_OPTION) {
					return UIManager.getString("OptionPane.cancelButtonText");
				} else {
					return null;
				}
		}
		return null;
	}

	/**
	 * Short form: no extra component, not resizable, close box ignored. defaultOption also fills
	 * the next overload's autoOption slot, and autoOption becomes its autoYesButtonKeyEvent.
	 */
	private int showAlert(
		final @Nonnull MINonNullComponentReference<?> owner,
		final String message,
		final int optionType,
		final int messageType,
		final int defaultOption,
		final int autoOption,
		final int fallbackOption,
		final int autoTime,
		final MText mt)
		throws MJDialog.MJDialogForciblyClosed {
		return this.showAlert(
			owner, message, null,
			false,
			optionType,
			messageType,
			defaultOption, defaultOption,
			autoOption,
			fallbackOption,
			autoTime, mt,
			false);
	}

	/**
	 * Same as the short form but keeps a message component. defaultOption is passed twice, so it
	 * is both the focused button and the countdown's target.
	 */
	private int showAlert(
		final @Nonnull MINonNullComponentReference<?> owner,
		final String message, final JComponent messageComponent,
		final boolean messageComponentResizable,
		final int optionType,
		final int messageType,
		final int defaultOption,
		final int autoYesButtonKeyEvent, final int fallbackOption,
		final int autoTime,
		final MText mt)
		throws MJDialog.MJDialogForciblyClosed {
		return this.showAlert(
			owner, message, messageComponent, messageComponentResizable, optionType, messageType,
			defaultOption, defaultOption, autoYesButtonKeyEvent, fallbackOption, autoTime, mt, false);
	}

	/**
	 * defaultOption names the button that gets keyboard focus. autoYesButtonKeyEvent names the
	 * root-pane default (Enter) button, the pane's initial value, and the result when no Integer
	 * reply comes back. autoOption names the button the countdown clicks. Example,
	 * askUserOKCancelAuto(msg, 5, mt): the default comes from preferences, OK is clicked after 5
	 * seconds, and a non-matching reply gives CANCEL.
	 */
	private int showAlert(
		final @Nonnull MINonNullComponentReference<?> owner,
		final String message, final JComponent messageComponent,
		final boolean messageComponentResizable,
		final int optionType,
		final int messageType,
		final int defaultOption,
		final int autoOption,
		final int autoYesButtonKeyEvent, final int fallbackOption,
		final int autoSeconds,
		final MText mt,
		final boolean disposeOnClose)
		throws MJDialog.MJDialogForciblyClosed {

		// Consume the current mouse event, if any
		final AWTEvent event = EventQueue.getCurrentEvent();
		if (event instanceof MouseEvent) {
			((MouseEvent)event).consume();
		}

		final int jOptionDefaultOption = convertFromAlertOption(defaultOption);
		final int jOptionAutoOption = convertFromAlertOption(autoYesButtonKeyEvent);
		final String defaultOptionString = getButtonText(optionType, jOptionDefaultOption);
		final String autoOptionString = getButtonText(optionType, jOptionAutoOption);
		// Null unless autoSeconds is zero or more and mt is non-null; the plain ask and show
		// methods pass -1 and null, so they get no countdown.
		final JLabel autoLabel = this.createAutoLabel(autoSeconds, optionType, autoOption, mt);
		final JComponent finalMessageComponent;
		// Three layouts: with both a component and a countdown, a mixer panel holds each in its
		// own placeholder. With only a component, that component is used. With no component, only
		// the label (possibly null, leaving just the text) is used.
		if (messageComponent != null) {
			if (autoLabel != null) {
				final MJAlertsMessageComponentMixer mixer = new MJAlertsMessageComponentMixer();
				if (autoLabel != null) {
					mixer.getAutoAnswerLabelPlaceHolder().getPlaceHolder().add(autoLabel);
				}
				mixer.getMessageComponentPlaceholder().getPlaceHolder().add(messageComponent);
				finalMessageComponent = mixer;
			} else {
				finalMessageComponent = messageComponent;
			}
		} else {
			finalMessageComponent = autoLabel;
		}
		final Object reply = this.showAlert(
			owner,
			message,
			finalMessageComponent,
			messageComponentResizable,
			optionType,
			messageType,
			null,
			defaultOptionString,
			autoOptionString,
			disposeOnClose);
		// A null reply, which comes from an inactive applet owner, or any non-Integer value
		// returns autoYesButtonKeyEvent. Example: askUserYesNo(msg) with an inactive applet
		// returns YES without asking.
		if (reply != null && reply instanceof Integer) {
			return convertToAlertOption((Integer)reply, fallbackOption);
		} else {
			return autoYesButtonKeyEvent;
		}
	}

	/**
	 * A missing or non-numeric look-and-feel value yields 0, which AbstractButton.setMnemonic
	 * treats as no mnemonic.
	 */
	private int getMnemonic(final String property, final Locale l) {
		int mnemonic = 0;
		final String s = UIManager.getString(property, l);

		if (s != null) {
			try {
				mnemonic = Integer.parseInt(s);
			} catch (final NumberFormatException nfe) {
			}
		}
		return mnemonic;
	}

	/**
	 * The custom options array puts the OK button and the checkbox together in the pane's button
	 * row. The result is the checkbox state read after the dialog returns, whichever way the
	 * dialog was closed.
	 */
	private boolean showEmailAlert(final @Nonnull MINonNullComponentReference<?> owner, final String message,
			final String emailSupportLocalizedMessage, final MText mt) throws MJDialog.MJDialogForciblyClosed {

		// Consume the current mouse event, if any
		final AWTEvent event = EventQueue.getCurrentEvent();
		if (event instanceof MouseEvent) {
			((MouseEvent)event).consume();
		}

		final int jOptionDefaultOption = convertFromAlertOption(OK);
		getButtonText(JOptionPane.DEFAULT_OPTION, jOptionDefaultOption);

		final Object[] options = new Object[2];
		final JButton okButton = new JButton();
		final JCheckBox checkBox = new JCheckBox(emailSupportLocalizedMessage);

		// Label, mnemonic and icon are looked up for this locale under the same OptionPane keys
		// the standard buttons use.
		final Locale l = (new MJOptionPane()).getLocale();

		okButton.setText(UIManager.getString("OptionPane.okButtonText", l));
		okButton.setMnemonic(getMnemonic("OptionPane.okButtonMnemonic", l));
		okButton.setIcon(UIManager.getIcon("OptionPane.okIcon", l));

		okButton.setDefaultCapable(true);
		// Ensure pressing the return key triggers this button
		okButton.addAncestorListener(new AncestorListener() {
			@Override
			public void ancestorRemoved(final AncestorEvent event) {
			}

			@Override
			public void ancestorMoved(final AncestorEvent event) {
			}

			@Override
			public void ancestorAdded(final AncestorEvent event) {
				// The root pane exists only once the button sits in a window. The listener
				// therefore waits for an ancestor event that finds a root, then removes itself so
				// the default button is set once.
				final JRootPane root = okButton.getRootPane();
				if (root != null) {
					root.setDefaultButton(okButton);
					okButton.removeAncestorListener(this);
				}
			}
		});
		// A custom component in a JOptionPane options array does not close the pane by itself, so
		// this listener hides and disposes the dialog. The visibility test and the self-removal
		// stop a second click from closing it again.
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final Component c = SwingUtilities.getRoot(okButton);
				if (c instanceof JDialog) {
					final JDialog dialog = (JDialog)c;
					if (dialog.isVisible()) {
						okButton.removeActionListener(this);
						MJDialogUtil.setVisibleClosing(dialog);
						MJDialogUtil.disposeClosing(dialog);
					}
				}
			}
		});

		options[0] = okButton;
		options[1] = checkBox;

		// okButton is passed as both initial and default value. Since it is not a String,
		// setDefaultInButton and setFocusInButton do nothing, and the ancestor listener above
		// supplies the Enter binding. disposeOnClose lets the window's close box end the dialog.
		this.showAlert(
			owner,
			message,
			null,
			false,
			JOptionPane.DEFAULT_OPTION,
			JOptionPane.ERROR_MESSAGE,
			options,
			okButton,
			okButton,
			true);
		return checkBox.isSelected();
	}

	@SuppressWarnings("unchecked")
	private static boolean isAnyWindowsOtherThanTheAlertAlwaysOnTop(final Dialog dialog) {
		assert dialog != null : "'dialog' must be != null";
		boolean otherAlwaysOnTopWindowFound = false;
		for (final Window w : (Set<Window>)(Set<?>)MJWindowUtil.getWindows()) {
			if (w != dialog && w.isVisible() && w.isShowing() && w.isAlwaysOnTop()) {
				otherAlwaysOnTopWindowFound = true;
				break;
			}
		}
		return otherAlwaysOnTopWindowFound;
	}

	@SuppressWarnings("deprecation")
	private static void placeAndCenterDialog(
		final @Nonnull MINonNullComponentReference<?> owner,
		final JDialog dialog,
		final JComponent messageComponent,
		final boolean messageComponentResizable,
		final boolean centerAlertOnScreen) {
		if (centerAlertOnScreen) {
			if (messageComponent != null) {
				messageComponent.invalidate();
			}
			dialog.pack();
			final Rectangle alertBounds = dialog.getBounds();
			MJWindowUtil.placeAndCenterRectangleInsideAvailableScreenBoundsForComponent(alertBounds, owner.get());
			dialog.setBounds(alertBounds);
		} else if (messageComponent != null && messageComponentResizable) {
			messageComponent.invalidate();
			dialog.pack();
			if (owner != null) {
				final Rectangle alertBounds = dialog.getBounds();
				MJWindowUtil.placeAndCenterRectangleInsideAvailableScreenBoundsForComponent(alertBounds, owner.get());
				dialog.setBounds(alertBounds);
			}
		}
	}

	/**
	 * Steps in order: applet check, content, pane and dialog, listeners, letter and arrow key
	 * bindings, always-on-top tracking, context-menu cutoff, show, log, dispose, return the pane's
	 * value. Everything from the listeners to the show runs before the dialog is visible.
	 */
	private Object showAlert(
		final @Nonnull MINonNullComponentReference<?> owner,
		final String message,
		final JComponent messageComponent,
		final boolean messageComponentResizable,
		final int optionType,
		final int messageType,
		final Object[] options,
		final Object initialValue,
		final Object defaultValue,
		final boolean disposeOnClose
		) throws MJDialog.MJDialogForciblyClosed {

		MJAlerts.logger.debug("gui:alerts", "Showing alert with message: " + message);

		if (!this.canShowDialog()) {
			return null;
		}

		final JPanel standardContent = createStandardContent(message, messageComponent);
		final MJOptionPane optionPane = new MJOptionPane(
			standardContent,
			messageType,
			optionType,
			null,
			options,
			defaultValue);
		// Lets a resizable component shrink the dialog down to 100 by 100 pixels but no further.
		if (messageComponent != null && messageComponentResizable) {
			optionPane.setMinimumSize(new Dimension(100, 100));
		}
		try {
			// MJCannotCreateDialog from here is rethrown at the end as MJDialogForciblyClosed, the
			// only checked exception callers see.
			final JDialog dialog = optionPane.createDialog(owner, dialogTitle);
			// Stores the message text on the root pane under MALERT_MESSAGE, so code holding the
			// dialog can read which message it shows.
			dialog.getRootPane().putClientProperty(MALERT_MESSAGE, message);
			// Without disposeOnClose the close box does nothing and the user must press a button.
			dialog.setDefaultCloseOperation(disposeOnClose ? JDialog.DISPOSE_ON_CLOSE : JDialog.DO_NOTHING_ON_CLOSE);

			final Set<ComponentListener> outerComponentListenersToRemove = new HashSet<ComponentListener>();
			// Runs on the first show only, since it removes itself. It sets the Enter and focus
			// buttons. It makes the dialog resizable when the message scroll pane shows a scroll
			// bar, meaning the text went past the half-screen cap, or when a resizable component
			// is present.
			final ComponentListener componentListener = new ComponentAdapter() {

				{
					outerComponentListenersToRemove.add(this);
				}

				@Override
				public void componentShown(final ComponentEvent e) {
					MJAlerts.this.setDefaultInButton(defaultValue, dialog);
					MJAlerts.this.setFocusInButton(initialValue, dialog);
					final ArrayList<JComponent> comps = MJComponentUtil.getComponentsOfClass(JScrollPane.class, standardContent);
					if (comps.size() > 0) {
						final JScrollPane scrollPane = (JScrollPane)comps.get(0);
						dialog.setResizable(scrollPane.getHorizontalScrollBar().isVisible() || scrollPane.getVerticalScrollBar().isVisible());
					}
					if (messageComponent != null && messageComponentResizable) {
						dialog.setResizable(true);
					}
					dialog.removeComponentListener(this);
				}
			};
			dialog.addComponentListener(componentListener);
			final Set<WindowListener> innerWindowListenersToRemove = new HashSet<WindowListener>();
			// Repeats the Enter and focus setup on the first activation and then removes itself,
			// so whichever of the shown and activated events comes first, both settings are
			// applied again.
			final WindowListener innerWindowlistener = new WindowAdapter() {

				{
					innerWindowListenersToRemove.add(this);
				}

				@Override
				public void windowActivated(final WindowEvent e) {
					MJAlerts.this.setDefaultInButton(defaultValue, dialog);
					MJAlerts.this.setFocusInButton(initialValue, dialog);
					dialog.removeWindowListener(this);
				}
			};
			dialog.addWindowListener(innerWindowlistener);
			final Set<WindowListener> windowListenersToRemove = new HashSet<WindowListener>();
			// Stays attached for the dialog's life. ALERT_ACTIVATED is fired on every activation.
			// ALERT_CLOSED is fired on windowClosed and also when a hidden dialog is deactivated,
			// so one dialog can report closed more than once.
			final WindowListener windowListener = new WindowAdapter() {

				{
					windowListenersToRemove.add(this);
				}

				@Override
				public void windowActivated(final WindowEvent e) {
					MJAlerts.this.fireAlertActivated(dialog);
				}

				@Override
				public void windowDeactivated(final WindowEvent e) {
					if (!dialog.isVisible()) { // a deactivated hidden dialog counts as closed
						this.windowClosed(e);
					}
				}

				@Override
				public void windowClosed(final WindowEvent e) {
					MJAlerts.this.fireAlertClosed(dialog);
				}
			};
			dialog.addWindowListener(windowListener);

			// Each button whose label is longer than two characters gets its first character
			// bound, anywhere in the focused window, to a click. With labels "Yes", "No", "OK" and
			// "Cancel", only Yes (Y) and Cancel (C) get bindings. The action key is the prefix
			// plus the full label, so two buttons never share one action entry.
			final ArrayList<JComponent> comps = MJComponentUtil.getComponentsOfClass(JButton.class, dialog);

			for (int i = 0; i < comps.size(); i++) {
				final JButton b = (JButton)comps.get(i);
				if (b != null) {
					final String text = b.getText();
					if (text.length() > 2) {
						final String firstLetter = text.substring(0, 1);

						final AbstractAction abstractAction = new AbstractAction(text) {
							@Override
							public void actionPerformed(final ActionEvent e) {
								b.doClick();
							}
						};

						final KeyStroke keyStroke = KeyStroke.getKeyStroke(firstLetter);
						final JLayeredPane layeredPane = dialog.getLayeredPane();
						layeredPane.getActionMap().put("com.zalralix." + text, abstractAction);
						layeredPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "com.zalralix." + text);
						MJGuiUtils.addKeyStrokeDisposeAction(layeredPane, keyStroke);
					}
				}
			}

			// Install new key bindings for focus traversal
			final JLayeredPane layeredPane = dialog.getLayeredPane();
			// The current key sets are copied into new sets before Left is added to backward
			// traversal and Right to forward traversal, keeping the keys already registered.
			Set<AWTKeyStroke> keystrokes = layeredPane.getFocusTraversalKeys(FocusManager.BACKWARD_TRAVERSAL_KEYS);
			final Set<AWTKeyStroke> newBackwardsKeyStrokes = new HashSet<AWTKeyStroke>(keystrokes);
			newBackwardsKeyStrokes.add(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
			layeredPane.setFocusTraversalKeys(FocusManager.BACKWARD_TRAVERSAL_KEYS, newBackwardsKeyStrokes);

			keystrokes = layeredPane.getFocusTraversalKeys(FocusManager.FORWARD_TRAVERSAL_KEYS);
			final Set<AWTKeyStroke> newForwardKeyStrokes = new HashSet<AWTKeyStroke>(keystrokes);
			newForwardKeyStrokes.add(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
			layeredPane.setFocusTraversalKeys(FocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeyStrokes);

			// While the alert is up, every change of focused or active window recomputes whether
			// it must be always on top. The finally block below unregisters this from the global
			// focus manager even when showing throws.
			final PropertyChangeListener focusedWindowPropertyChangeListener = new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					dialog.setAlwaysOnTop(MJAlerts.isAnyWindowsOtherThanTheAlertAlwaysOnTop(dialog));
				}
			};
			MJWindowUtil.addKeyboardFocusManagerPropertyChangeListener("focusedWindow", focusedWindowPropertyChangeListener);
			MJWindowUtil.addKeyboardFocusManagerPropertyChangeListener("activeWindow", focusedWindowPropertyChangeListener);
			dialog.setAlwaysOnTop(isAnyWindowsOtherThanTheAlertAlwaysOnTop(dialog));
			// Context menus requested by events from before the alert are not shown
			final long timeStamp = System.currentTimeMillis();
			ContextMenus.instance().onlyShowContextMenusAfter(timeStamp);
			try {
				// On the event thread the dialog is placed and shown directly. From any other
				// thread, invokeAndWait runs the same steps on the event thread and blocks the
				// caller until they return.
				if (SwingUtilities.isEventDispatchThread()) {
					placeAndCenterDialog(
						owner,
						dialog,
						messageComponent,
						messageComponentResizable,
						this.centerAlertOnScreen);
					MJDialogUtil.setVisibleShowing(dialog);
				} else {
					// run() cannot throw the checked MJDialogForciblyClosed, so it is stored here
					// and rethrown, wrapped, from the finally block after invokeAndWait returns.
					final AtomicReference<MJDialog.MJDialogForciblyClosed> setVisibleShowingException
					= new AtomicReference<MJDialog.MJDialogForciblyClosed>(null);
					try {
						SwingUtilities.invokeAndWait(new Runnable() {
							@Override
							public void run() {
								placeAndCenterDialog(
									owner,
									dialog,
									messageComponent,
									messageComponentResizable,
									MJAlerts.this.centerAlertOnScreen);
								try {
									MJDialogUtil.setVisibleShowing(dialog);
								} catch (final MJDialog.MJDialogForciblyClosed dfc) {
									setVisibleShowingException.set(dfc);
								}
							}
						});
					} catch (final Exception e) {
						// InterruptedException and InvocationTargetException both become
						// MJDialogForciblyClosed; for an interrupt the thread's interrupt flag is
						// set again first.
						if (e instanceof InterruptedException) {
							Thread.currentThread().interrupt();
						}
						throw new MJDialog.MJDialogForciblyClosed(e);
					} finally {
						if (setVisibleShowingException.get() != null) {
							throw new MJDialog.MJDialogForciblyClosed(setVisibleShowingException.get());
						}
					}
				}
			} finally {
				MJWindowUtil.removeKeyboardFocusManagerPropertyChangeListener("focusedWindow", focusedWindowPropertyChangeListener);
				MJWindowUtil.removeKeyboardFocusManagerPropertyChangeListener("activeWindow", focusedWindowPropertyChangeListener);
			}
			this.addClosedDialogToLog(optionType);
			MJDialogUtil.disposeClosing(dialog);
			// The caller decides what the value means: the int overload maps an Integer back to an
			// alert option, while the e-mail alert ignores it and reads its checkbox.
			return optionPane.getValue();
		} catch (final MJOptionPane.MJCannotCreateDialog cannotCreateDialog) {
			throw new MJDialog.MJDialogForciblyClosed(cannotCreateDialog);
		}
	}

	/**
	 * Finds the button by label. A non-String value (null or a component) or a label with no
	 * matching button leaves the default button unchanged.
	 */
	private void setDefaultInButton(final Object defaultValue, final JDialog dialog) {
		if (defaultValue instanceof String) {
			final JButton defaultButton = MJComponentUtil.getButtonWithText(dialog, (String)defaultValue);
			if (defaultButton != null) {
				final JRootPane root = defaultButton.getRootPane();
				if (root != null) {
					root.setDefaultButton(defaultButton);
				}
			}
		}
	}

	/**
	 * Focus is requested only if the button with that label lacks it; non-String values and
	 * unmatched labels are ignored.
	 */
	private void setFocusInButton(final Object initialValue, final JDialog dialog) {
		if (initialValue instanceof String) {
			final JButton initialButton = MJComponentUtil.getButtonWithText(dialog, (String)initialValue);
			if (initialButton != null && !initialButton.hasFocus()) {
				initialButton.requestFocusInWindow();
			}
		}
	}

	/**
	 * One-column GridBag: the message goes in a wrapped, read-only, transparent text area inside a
	 * borderless scroll pane, and the optional component sits below it with a 3-pixel top gap. A
	 * null or whitespace-only message adds no text row. Both rows fill and have weight 1, so they
	 * share any extra space.
	 */
	private JPanel createStandardContent(final String message, final JComponent component) {
		final JPanel panel = new JPanel(new GridBagLayout());
		final GridBagLayout layout = (GridBagLayout)panel.getLayout();
		final GridBagConstraints gbc = new GridBagConstraints();
		{
			gbc.gridx = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
		}
		if (message != null && message.trim().length() > 0) {
			final JTextArea txtMessage = new JTextArea(message);
			txtMessage.setBackground(null);
			txtMessage.setBorder(null);
			txtMessage.setEditable(false);
			txtMessage.setOpaque(false);
			txtMessage.setLineWrap(true);
			txtMessage.setWrapStyleWord(true);

			final JScrollPane scrollPane = new JScrollPane(txtMessage);
			scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
			scrollPane.getViewport().setBackground(null);
			scrollPane.getViewport().setOpaque(false);

			gbc.fill = GridBagConstraints.BOTH;
			gbc.weighty = 1.0;
			gbc.weightx = 1.0;
			layout.addLayoutComponent(scrollPane, gbc);

			panel.add(scrollPane);

			// Sizing uses the owner's screen bounds, or the default toolkit's full screen size
			// when no graphics configuration is available.
			final GraphicsConfiguration gc = this.owner != null ? this.owner.get().getGraphicsConfiguration() : null;
			final Rectangle screenBoudns = gc != null ? gc.getBounds() : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
			final FontMetrics fm = txtMessage.getFontMetrics(txtMessage.getFont());

			final JScrollBar verticalScroll = new JScrollBar(JScrollBar.VERTICAL);
			final JScrollBar horizontalScroll = new JScrollBar(JScrollBar.HORIZONTAL);

			// Use at most half of the screen size
			final int width = this.getPreferredWidth(message, screenBoudns.width / 2, fm) + verticalScroll.getPreferredSize().width;
			final int height = this.getPreferredHeight(message, screenBoudns.height / 2, width, fm) + horizontalScroll.getPreferredSize().height;

			final Dimension scrollPaneSize = new Dimension(width, height);

			scrollPane.getViewport().setPreferredSize(scrollPaneSize);
			scrollPane.getViewport().setMinimumSize(scrollPaneSize);
			scrollPane.getViewport().setMaximumSize(scrollPaneSize);
		}

		if (component != null) {
			component.setBorder(new EmptyBorder(3, 0, 0, 0));
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weighty = 1.0;
			gbc.weightx = 1.0;
			layout.addLayoutComponent(component, gbc);
			panel.add(component);
		}
		return panel;
	}

	/**
	 * Pixel width of the widest line; readLine splits on \n, \r and \r\n. An empty message gives
	 * 0. The caller adds the scroll bar width.
	 */
	private int getPreferredWidth(final String message, final int maximum, final FontMetrics fm) {
		int lineWidth = 0;
		final LineNumberReader ln = new LineNumberReader(new StringReader(message));
		try {
			String line = "";
			while ((line = ln.readLine()) != null) {
				final int newLineWidth = fm.stringWidth(line);
				lineWidth = newLineWidth > lineWidth ? newLineWidth : lineWidth;
			}
		} catch (final Exception e) {
		}
		return Math.min(lineWidth, maximum);
	}

	/**
	 * Counts visual lines after wrapping: an empty line counts 1, and any other counts
	 * ceil(lineWidth / width). Example: lines of 1500, 0 and 300 px at width 717 give 3 + 1 + 1 =
	 * 5, times the font height, capped at maximum.
	 */
	private int getPreferredHeight(final String message, final int maximum, final int width, final FontMetrics fm) {
		int lines = 0;
		final LineNumberReader ln = new LineNumberReader(new StringReader(message));
		try {
			String line = "";
			while ((line = ln.readLine()) != null) {
				final int lineWidth = fm.stringWidth(line);
				if (lineWidth == 0) {
					++lines;
				} else {
					lines += (int)Math.ceil(((double)lineWidth / (double)width));
				}
			}
		} catch (final Exception e) {
		}
		// Add one for the last carriage return
		if (message.endsWith("\n") || message.endsWith("\r")) {
			++lines;
		}
		return Math.min(lines * fm.getHeight(), maximum);
	}

	/**
	 * Builds a label that counts down once per second and clicks the button labelled for
	 * autoOption when the count reaches 0. The timer's own decrement runs before this listener on
	 * each tick, so with autoTime 3 the label reads 3, 2, 1 and the third tick clicks. With
	 * autoTime 0 the first tick clicks. If the dialog is still open, later ticks click again until
	 * the closed event stops the timer.
	 */
	private JLabel createAutoLabel(final int autoTime, final int optionType, final int autoOption, final MText mt) {
		if (autoTime >= 0 && mt != null) {
			final JLabel lbl = new JLabel(" ");
			final String buttontext = getButtonText(optionType, convertFromAlertOption(autoOption));
			setText(lbl, buttontext, autoTime, mt);

			final CountDownTimer timer = new CountDownTimer(autoTime);
			final ActionListener timerActionListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final int time = timer.getTime();
					if (time > 0) {
						setText(lbl, buttontext, time, mt);
					} else {
						final Window ancestor = SwingUtilities.getWindowAncestor(lbl);
						if (ancestor != null) {
							// The button is found by label text inside the label's own window; a
							// null or unmatched label clicks nothing.
							final JButton button = MJComponentUtil.getButtonWithText(ancestor, buttontext);
							if (button != null) {
								button.doClick();
							}
						}
					}
				}
			};
			// The countdown starts only once the label is shown in a dialog.
			lbl.addAncestorListener(new AncestorListener() {
				@Override
				public void ancestorRemoved(final AncestorEvent event) {
				}

				@Override
				public void ancestorMoved(final AncestorEvent event) {
				}

				@Override
				public void ancestorAdded(final AncestorEvent event) {
					lbl.removeAncestorListener(this);
					timer.addActionListener(timerActionListener);
					timer.start();
					// Stops this countdown only when the closed alert is the window containing the
					// label, then unregisters, so one MJAlerts can run several countdowns and
					// other alerts' events don't stop this one.
					MJAlerts.this.addListener(new AlertListener() {
						@Override
						public void handleEvent(final AlertEvent event) {
							if (event.getType() == AlertEvent.ALERT_CLOSED) {
								if (SwingUtilities.getWindowAncestor(lbl) == event.getSource()) {
									timer.removeActionListener(timerActionListener);
									timer.stop();
									MJAlerts.this.removeListener(this);
								}
							}
						}
					});
				}
			});
			return lbl;
		}
		return null;
	}

	/**
	 * Uses MText's singular form for exactly 1 and the plural form for any other count, passed as
	 * a decimal string. invalidate makes the changed text width take part in the next layout.
	 */
	private static void setText(final JLabel label, final String title, final int autoTime, final MText mt) {
		if (autoTime == 1) {
			label.setText(mt.AutoPerformIn1Second(title));
		} else {
			label.setText(mt.AutoPerformInNSeconds(title, autoTime + ""));
		}
		label.invalidate();
	}

	private void fireAlertActivated(final JDialog dialog) {
		this.listeners.fireChanged(new AlertEvent(dialog, AlertEvent.ALERT_ACTIVATED));
	}

	private void fireAlertClosed(final JDialog dialog) {
		this.listeners.fireChanged(new AlertEvent(dialog, AlertEvent.ALERT_CLOSED));
	}

	/**
	 * Writes one debug line naming the option type; an unlisted type is logged with its numeric
	 * value.
	 */
	private void addClosedDialogToLog(final int type) {
		String logMessage = "User closed ";
		switch (type) {
			case JOptionPane.DEFAULT_OPTION:
				logMessage += "Default option dialog";
				break;
			case JOptionPane.YES_NO_OPTION:
				logMessage += "Yes-No option dialog";
				break;
			case JOptionPane.YES_NO_CANCEL_OPTION:
				logMessage += "Yes-No-Cancel option dialog";
				break;
			case JOptionPane.OK_CANCEL_OPTION:
				logMessage += "OK-Cancel option dialog";
				break;
			default:
				logMessage += "unknown option dialog of the following type " + type;
				break;
		}
		MJAlerts.logger.debug("gui:alerts", logMessage);
	}

	@Override
	public int askUserYesNoCancel(final String message)
		throws MJDialog.MJDialogForciblyClosed {
		// Defaults to YES.
		return this.askUserYesNoCancel(message, YES);
	}

	@Override
	public int askUserYesNoCancel(final String message, final int defaultReply)
		throws MJDialog.MJDialogForciblyClosed {
		// Focus, Enter and the reply for an unshown dialog all follow defaultReply; a reply that
		// is not one of the four option constants gives CANCEL.
		return this.showAlert(this.owner, message,
			JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
			defaultReply, defaultReply, CANCEL,
			-1, null);
	}

	@Override
	public int askUserYesNo(final String message)
		throws MJDialog.MJDialogForciblyClosed {
		return this.askUserYesNo(message, YES);
	}

	@Override
	public int askUserYesNo(final String message, final int defaultReply)
		throws MJDialog.MJDialogForciblyClosed {
		// Same pattern as Yes/No/Cancel, but an unrecognized reply gives NO.
		return this.showAlert(this.owner, message,
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
			defaultReply, defaultReply, NO,
			-1, null);
	}

	@Override
	public int askUserOKCancel(final String message)
		throws MJDialog.MJDialogForciblyClosed {
		// The default is OK or CANCEL depending on the alert preferences, OK when there are none.
		return this.askUserOKCancel(message, this.getDefaultOkCancelButton());
	}

	@Override
	public int askUserOKCancel(final String message, final int defaultReply)
		throws MJDialog.MJDialogForciblyClosed {
		return this.showAlert(this.owner, message,
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
			defaultReply, defaultReply, CANCEL,
			-1, null);
	}

	@Override
	public int askUserOKCancelAuto(final String message, final int autoTime,
		final MText mt) throws MJDialog.MJDialogForciblyClosed {
		// OK is clicked automatically after autoTime seconds. The preference-based default gets
		// Enter and focus and is returned if no dialog is shown. Unrecognized replies give CANCEL,
		// and the close box disposes the dialog.
		return this.showAlert(this.owner, message, null,
			false,
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
			this.getDefaultOkCancelButton(), OK, this.getDefaultOkCancelButton(),
			CANCEL, autoTime,
			mt, true);
	}

	@Override
	public int askUserOKCancelAuto(final String message, final int autoTime,
		final int defaultReply, final MText mt)
		throws MJDialog.MJDialogForciblyClosed {
		// Like the overload above, but the caller's defaultReply replaces the preference-based
		// default in all three slots.
		return this.showAlert(this.owner, message, null,
			false,
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
			defaultReply, OK, defaultReply,
			CANCEL, autoTime,
			mt, true);
	}

	@Override
	public void showNotification(final String message) {
		try {
			// A forcible close is swallowed, so callers simply continue; the result of the dialog
			// is not used.
			this.showAlert(this.owner, message,
				JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
				OK, OK, OK,
				-1, null);
		} catch (final MJDialog.MJDialogForciblyClosed mfc) {
		}
	}

	@Override
	public void showError(final String message) {
		try {
			// Same single-OK dialog as showNotification, with the error icon.
			this.showAlert(this.owner, message, JOptionPane.DEFAULT_OPTION,
				JOptionPane.ERROR_MESSAGE, OK,
				OK, OK,
				-1, null);
		} catch (final MJDialog.MJDialogForciblyClosed e) {
		}
	}

	@Override
	public void showError(final String message, final JComponent messageComponent, final boolean messageComponentResizable) {
		try {
			// Puts the extra component under the message; with messageComponentResizable the
			// dialog is repacked, centered and made resizable.
			this.showAlert(this.owner, message,
				messageComponent,
				messageComponentResizable,
				JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
				OK, OK, OK,
				-1, null);
		} catch (final MJDialog.MJDialogForciblyClosed e) {
		}
	}

	@Override
	public void showError(final Throwable t) {
		// Exceptions and other Throwables, such as Errors, go to different MClientGlobals
		// handlers; no MJAlerts dialog is built here.
		if (t instanceof Exception) {
			MClientGlobals.caughtException(this.owner, (Exception)t, true);
		} else {
			MClientGlobals.uncaughtException(this.owner, t, false, true);
		}
	}

	@Override
	public void showError(final String message, final Throwable t) {
		if (t instanceof Exception) {
			MClientGlobals.caughtException(this.owner, message, (Exception)t, true);
		} else {
			MClientGlobals.uncaughtException(this.owner, message, t, false, true);
		}
	}

	@Override
	public boolean showEMailError(final String message,
		final String emailSupportLocalizedMessage)
		throws MJDialog.MJDialogForciblyClosed {
		// Returns true only if the user ticked the e-mail checkbox before closing.
		return this.showEmailAlert(this.owner, message,
			emailSupportLocalizedMessage, null);
	}

	@Override
	public void showStatus(final String message) {
		try {
			// Shows the status text as the same modal single-OK information dialog as
			// showNotification.
			this.showAlert(this.owner, message, JOptionPane.DEFAULT_OPTION,
				JOptionPane.INFORMATION_MESSAGE, OK,
				OK, OK,
				-1, null);
		} catch (final MJDialog.MJDialogForciblyClosed e) {
		}
	}

	public @Nonnull MINonNullComponentReference<?> getOwner() {
		return this.owner;
	}

	/**
	 * Alerts already open keep the owner they were created with, because showAlert receives the
	 * owner as an argument.
	 */
	public void setOwner(final @Nonnull MINonNullComponentReference<?> owner) {
		this.owner = owner;
	}

	/**
	 * createAutoLabel also registers and removes temporary listeners through these methods.
	 */
	public void addListener(final AlertListener listener) {
		this.listeners.addListener(listener);
	}

	public void removeListener(final AlertListener listener) {
		this.listeners.removeListener(listener);
	}

	/**
	 * The source is the alert's JDialog, and the type is one of the two constants below.
	 */
	public static class AlertEvent extends MEventObject {
		public final static int ALERT_ACTIVATED = 0;
		public final static int ALERT_CLOSED = 1;

		public AlertEvent(final Object source, final int type) {
			super(source, type);
		}
	}

	public static interface AlertListener {
		public void handleEvent(AlertEvent event);
	}

	/**
	 * Ticks every 1000 ms. Its decrement listener is attached only between start and stop, so
	 * stopping freezes the count. The autoTime check uses the starting value, so a timer started
	 * at 0 never counts below 0.
	 */
	private static class CountDownTimer extends Timer {

		private int time;
		final ActionListener listener;

		public CountDownTimer(final int autoTime) {
			super(1000, null);
			this.time = autoTime;
			listener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					if (autoTime > 0) {
						setTime(getTime() - 1);
					}
				}
			};
		}

		@Override
		public void start() {
			addActionListener(listener);
			super.start();
		}

		@Override
		public void stop() {
			removeActionListener(listener);
			super.stop();
		}

		public int getTime() {
			return time;
		}

		public void setTime(final int time) {
			this.time = time;
		}
	}

	@Override
	public void showWaitCursor() {
		MJComponentUtil.setWaitCursor(this.owner.get());
	}

	@Override
	public void clearWaitCursor() {
		MJComponentUtil.clearWaitCursor();
	}

	/**
	 * Client-property key under which each alert's root pane stores its message text.
	 */
	public static final String MALERT_MESSAGE = "MAlertMessage";
	/**
	 * Title of every alert dialog and of the value prompt built by askUserValue.
	 */
	public static final String dialogTitle = "Zalralix";

	/**
	 * Pairs an editing widget with the value model behind it, so the prompt can show the one and
	 * read the other.
	 */
	public static class MJComponentAndField {
		private final JComponent component;
		private final MValueField valueField;

		public MJComponentAndField(final JComponent component, final MValueField valueField) {
			this.component = component;
			this.valueField = valueField;
		}

		public JComponent getComponent() {
			return this.component;
		}

		public MValueField getValueField() {
			return this.valueField;
		}
	}

	/**
	 * Asks each sub-factory in list order and returns the first non-null field, or null when none
	 * answers. The enumeration factory is last, so it receives every type name the fixed-type
	 * factories reject.
	 */
	private static class MJFieldFactory {

		private interface MISubFieldFactory {
			public MJComponentAndField createField(String variableTypeAsString);
		}

		private static abstract class MJAbstractSubFieldFactory implements MISubFieldFactory {
			protected final MGlobalDataModel globalDataModel;
			protected final MFieldTypeTagValue variableType;
			protected final String variableTypeAsString;
			protected final JComponent focusContainer;

			/**
			 * The type is resolved once, when the factory is built. canCreateField then matches
			 * only when the requested name equals the resolved type's toString.
			 */
			public MJAbstractSubFieldFactory(final MGlobalDataModel globalDataModel, final String variableTypeAsString, final JComponent focusContainer) {
				this.globalDataModel = globalDataModel;
				this.variableType = globalDataModel.getType(variableTypeAsString);
				this.variableTypeAsString = variableTypeAsString;
				this.focusContainer = focusContainer;
			}

			protected boolean canCreateField(final String variableTypeAsString) {
				return this.variableType.toString().equals(variableTypeAsString);
			}

			/**
			 * Template method: subclasses supply only createFieldImplementation; the type test
			 * always runs first.
			 */
			@Override
			public final MJComponentAndField createField(final String variableTypeAsString) {
				if (this.canCreateField(variableTypeAsString)) {
					return this.createFieldImplementation();
				}
				return null;
			}

			protected abstract MJComponentAndField createFieldImplementation();
		}

		private static class MJCheckBoxFieldFactory extends MJAbstractSubFieldFactory {
			public MJCheckBoxFieldFactory(final MGlobalDataModel globalDataModel, final JComponent focusContainer) {
				super(globalDataModel, "BOOLEAN", focusContainer);
			}

			@Override
			protected MJComponentAndField createFieldImplementation() {
				// The one boolean model fills all three model roles of the check box and is also
				// the value field returned.
				final MCBooleanField model = new MCBooleanField(this.globalDataModel.getMText(), (MBooleanFieldTypeTagValue)this.variableType, false);
				return new MJComponentAndField(new MJBooleanCheckBoxField(model, model, model), model);
			}
		}

		private abstract static class MJAbstractStringFieldFactory extends MJAbstractSubFieldFactory {
			public MJAbstractStringFieldFactory(final MGlobalDataModel globalDataModel, final String variableTypeAsString, final JComponent focusContainer) {
				super(globalDataModel, variableTypeAsString, focusContainer);
			}

			/**
			 * String, integer, real, amount, date and time all use the same verified text field,
			 * and each subclass fixes only the type name. The field gets no foreign-key,
			 * mandatory, format or alerts support, and its context menu works within
			 * focusContainer.
			 */
			@Override
			protected MJComponentAndField createFieldImplementation() {
				final MText mt = this.globalDataModel.getMText();
				final MCVerifiedField model = new MCVerifiedField(this.globalDataModel.getMText(), this.globalDataModel.getPreferences(), this.variableType);
				final MCStdEditMenu contextMenuBuilder = new MCStdEditMenu(this.focusContainer, mt);
				final MJVerifiedTextField component = new MJVerifiedTextField(
					model,
					(MForeignKeyField)null,
					(MMandatoryField)null,
					(MFormattedField)null,
					model,
					this.globalDataModel.getMText(),
					this.globalDataModel,
					(MIAlerts)null,
					this.globalDataModel.getAlertPreferences(),
					this.globalDataModel.getPreferences(),
					true,
					contextMenuBuilder);
				return new MJComponentAndField(component, model);
			}
		}

		public static class MJStringFieldFactory extends MJAbstractStringFieldFactory {
			public MJStringFieldFactory(final MGlobalDataModel globalDataModel, final JComponent focusContainer) {
				super(globalDataModel, "STRING", focusContainer);
			}
		}

		private static class MJIntegerFieldFactory extends MJAbstractStringFieldFactory {
			public MJIntegerFieldFactory(final MGlobalDataModel globalDataModel, final JComponent focusContainer) {
				super(globalDataModel, "INTEGER", focusContainer);
			}
		}

		private static class MJRealFieldFactory extends MJAbstractStringFieldFactory {
			public MJRealFieldFactory(final MGlobalDataModel globalDataModel, final JComponent focusContainer) {
				super(globalDataModel, "REAL", focusContainer);
			}
		}

		private static class MJAmountFieldFactory extends MJAbstractStringFieldFactory {
			public MJAmountFieldFactory(final MGlobalDataModel globalDataModel, final JComponent focusContainer) {
				super(globalDataModel, "AMOUNT", focusContainer);
			}
		}

		private static class MJDateFieldFactory extends MJAbstractStringFieldFactory {
			public MJDateFieldFactory(final MGlobalDataModel globalDataModel, final JComponent focusContainer) {
				super(globalDataModel, "DATE", focusContainer);
			}
		}

		private static class MJTimeFieldFactory extends MJAbstractStringFieldFactory {
			public MJTimeFieldFactory(final MGlobalDataModel globalDataModel, final JComponent focusContainer) {
				super(globalDataModel, "TIME", focusContainer);
			}
		}

		private static class MJEnumerationFieldFactory implements MISubFieldFactory {
			private final MGlobalDataModel globalDataModel;
			private final JComponent focusContainer;

			public MJEnumerationFieldFactory(final MGlobalDataModel globalDataModel, final JComponent focusContainer) {
				this.globalDataModel = globalDataModel;
				this.focusContainer = focusContainer;
			}

			/**
			 * Matches any type name whose resolved type is an enumeration type, independent of its
			 * spelling.
			 */
			public boolean canCreateField(final String variableTypeAsString) {
				return this.globalDataModel.getType(variableTypeAsString) instanceof MEnumFieldTypeTagValue;
			}

			@Override
			public MJComponentAndField createField(final String variableTypeAsString) {
				// Resolves the type again on each call and builds a combo box over its enumeration
				// values.
				final MFieldTypeTagValue variableType = this.globalDataModel.getType(variableTypeAsString);
				final MText mt = this.globalDataModel.getMText();
				final MCEnumerationField model = new MCEnumerationField(this.globalDataModel.getMText(), this.globalDataModel.getPreferences(), (MEnumFieldTypeTagValue)variableType);
				final MJEnumerationComboBoxField component = new MJEnumerationComboBoxField(model, model, model, this.globalDataModel.getMText(), null, true, new MCStdEditMenu(this.focusContainer, mt));
				return new MJComponentAndField(component, model);
			}
		}

		private List<MISubFieldFactory> subFieldFactories = new ArrayList<MISubFieldFactory>();

		public MJFieldFactory(final MGlobalDataModel globalDataModel, final JComponent focusContainer) {
			this.subFieldFactories.add(new MJCheckBoxFieldFactory(globalDataModel, focusContainer));
			this.subFieldFactories.add(new MJIntegerFieldFactory(globalDataModel, focusContainer));
			this.subFieldFactories.add(new MJStringFieldFactory(globalDataModel, focusContainer));
			this.subFieldFactories.add(new MJRealFieldFactory(globalDataModel, focusContainer));
			this.subFieldFactories.add(new MJAmountFieldFactory(globalDataModel, focusContainer));
			this.subFieldFactories.add(new MJDateFieldFactory(globalDataModel, focusContainer));
			this.subFieldFactories.add(new MJTimeFieldFactory(globalDataModel, focusContainer));
			this.subFieldFactories.add(new MJEnumerationFieldFactory(globalDataModel, focusContainer));
		}

		public MJComponentAndField createField(final String variableTypeAsString) {
			for (final MISubFieldFactory subFieldFactory : this.subFieldFactories) {
				final MJComponentAndField componentAndField = subFieldFactory.createField(variableTypeAsString);
				if (componentAndField != null) {
					return componentAndField;
				}
			}
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public String askUserValue(final String dataType, final String prompt, final MGlobalDataModel globalDataModel)
		throws MJDialog.MJDialogForciblyClosed {
		// The owner's root pane is the focus container for the field's edit context menu. A null
		// from the factory, meaning no sub-factory matched, leaves componentAndField null.
		final MJFieldFactory fieldFactory = new MJFieldFactory(globalDataModel, this.owner.getRootPane());
		final MJComponentAndField componentAndField = fieldFactory.createField(dataType);
		final JComponent component = componentAndField.getComponent();
		final MValueField model = componentAndField.getValueField();
		// The prompt's parent depends on the owner's kind: applets and windows use their root
		// frame, frames and dialogs are used directly, and any other component uses the frame
		// passed in.
		final MJPromptValue promptDialog = this.owner.doToRoot(new MINonNullComponentReference.MJDoToRoot<MJPromptValue>() {
			@Override
			public MJPromptValue doToApplet(final @Nonnull MINonNullAppletReference appletReference) {
				return new MJPromptValue(appletReference.getRootFrame(), MJAlerts.dialogTitle, prompt, componentAndField);
			}

			@Override
			public MJPromptValue doToWindow(final @Nonnull MINonNullWindowReference windowReference) {
				return new MJPromptValue(windowReference.getRootFrame(), MJAlerts.dialogTitle, prompt, componentAndField);
			}

			@Override
			public MJPromptValue doToFrame(final @Nonnull MINonNullFrameReference frameReference) {
				return new MJPromptValue(frameReference, MJAlerts.dialogTitle, prompt, componentAndField);
			}

			@Override
			public MJPromptValue doToDialog(final @Nonnull MINonNullDialogReference dialogReference) {
				return new MJPromptValue(dialogReference, MJAlerts.dialogTitle, prompt, componentAndField);
			}

			@Override
			public MJPromptValue doToEverythingElse(final Component c, final @Nonnull MINonNullFrameReference frameReference) {
				return new MJPromptValue(frameReference, MJAlerts.dialogTitle, prompt, componentAndField);
			}
		});
		// Returns whatever string MJPromptValue produces for the entered value.
		final String value = promptDialog.promptValue();
		return value;
	}
}
