/*
 * Binds an editable or read-only text field to an MStringField in both directions: field changes
 * rewrite the text, and typing pushes the text back. Echo between the two is stopped by the shared
 * inListener flag and by switching off the document's change firing around programmatic setText
 * calls. Optional collaborators add an input verifier, and reformatting on format change, on
 * permanent focus loss and on Enter. With a foreign key field, mtext, globalDataModel and prefs
 * all present, it also adds a search action with accelerator and context-menu entry that opens a
 * modal search dialog on the field's root window.
 */
package com.zalralix.widgets;

import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MForeignKeySearchHandler;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MWindowSettings;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MIAlerts;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.foreignsearch.MJForeignSearch;
import com.zalralix.client.foreignsearch.MJForeignSearchDialog;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MFormattedField;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJInputVerifier;
import com.zalralix.util.MJTextFieldDocument;
import com.zalralix.util.MJTextFieldNoFavorites;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MMandatoryField;
import com.zalralix.util.MVerifiedField;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.models.MForeignKeyField;
import com.zalralix.widgets.models.MStringField;
import com.zalralix.widgets.models.MValueFieldValueException;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * <p>
 * MJVerifiedTextField is a subclass of MJTextFieldNoFavorites made to edit a {@link MStringField}
 */

public class MJVerifiedTextField extends MJTextFieldNoFavorites {
	/**
	 * Replaced by setForeignKeySearch each time the foreign key field reports a change; null
	 * leaves the action disabled.
	 */
	private MForeignKeyField.ForeignKeySearch foreignKeySearch;
	/**
	 * Null unless all four foreign-key prerequisites were supplied; getForeignKeyAction and the
	 * context menu both expose it.
	 */
	private final MJAbstractAction foreignKeyAction;
	/**
	 * G plus the platform's menu shortcut modifier; shared by every instance and also used to
	 * build the action's tooltip.
	 */
	private static final KeyStroke foreignKeySearchKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_G, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet());
	private final MText mtext;

	public MJVerifiedTextField(
			final MStringField stringField,
			final MText mtext,
			final MIAlertPreferences alertPreferences,
			final MStdEditMenu localMenu) {
		// Passes null for every optional collaborator and true for editable, so this form gets no
		// search action, no verifier and no format listeners.
		this(stringField, null, null, null, null, mtext, null, null, alertPreferences, null, true, localMenu);
	}

	/**
	 * Creates a new <b>MJVerifiedTextField</b> instance
	 *
	 * @param stringField
	 *            the MStringField connected to the MJVerifiedTextField.
	 */
	public MJVerifiedTextField(
			final MStringField stringField,
			final MForeignKeyField foreignKeyField,
			final MMandatoryField mandatoryField,
			final MFormattedField formattedField,
			final MVerifiedField verifiedField,
			final MText mtext,
			final MGlobalDataModel globalDataModel,
			final MIAlerts alerts,
			final MIAlertPreferences alertPreferences,
			final MPreferences prefs,
			final boolean editable,
			final MStdEditMenu localMenu) {
		super(editable);
		// The check runs after super(editable), so construction of the base field has already
		// happened when this throws.
		if (stringField == null) {
			throw new IllegalArgumentException("'stringField' is == null");
		}
		this.mtext = mtext;
		// Document for MJTextField
		final MJTextFieldDocument document = new MJTextFieldDocument(this, editable) {
			@Override
			public boolean isLinkAlwaysShown() {
				return false;
			}
		};

		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				// Runs when the field is disposed, so the string field stops reacting on static
				// objects once this editor is gone.
				stringField.disableAllListenersOnStaticObjects();
			}
		});
		// Adds foreign key search to this fields
		if (foreignKeyField == null || mtext == null || globalDataModel == null || prefs == null) {
			this.foreignKeyAction = null;
		} else {
			// Default label only; setForeignKeySearch replaces it with the search's own title when
			// one is given.
			final String name = mtext.FindMenu("");
			this.foreignKeyAction = new MJAbstractAction(name, MJClientGUIUtils.getIcon("enabledFindForeignIcon")) {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					// Activation does nothing unless a search is set and enabled at that moment.
					if (MJVerifiedTextField.this.foreignKeySearch != null && MJVerifiedTextField.this.foreignKeySearch.isEnabled()) {
						// An MJDialogForciblyClosed thrown anywhere in this block skips the
						// remaining steps, including windowClosed, and is ignored; a
						// SearchDialogOpenFailure is shown as an error anchored to this field.
						try {
							final MForeignKeySearchHandler foreignKeySearchHandler = MJVerifiedTextField.this.foreignKeySearch.getSearchHandler();
							if (foreignKeySearchHandler != null) {
								// Empty when handed to the dialog and filled after the search
								// panel is built, since the panel itself needs the dialog for its
								// alerts and edit menu.
								final AtomicReference<MJForeignSearch> foreignSearchReference = new AtomicReference<MJForeignSearch>();
								// Picks the dialog's owner by the kind of root: applet and window
								// roots use their root frame, frame and dialog roots are passed
								// directly, and anything else uses the supplied frame reference.
								final MJForeignSearchDialog foreignSearchDialog = MJDialogUtil.createComponentReference(MJVerifiedTextField.this)
										.doToRoot(new MINonNullComponentReference.MJDoToRoot<MJForeignSearchDialog>() {

											@Nonnull
											@Override
											public MJForeignSearchDialog doToApplet(@Nonnull final MINonNullAppletReference appletReference) {
												return new MJForeignSearchDialog(appletReference.getRootFrame(), globalDataModel,
														foreignKeySearchHandler, foreignSearchReference);

											}

											@Nonnull
											@Override
											public MJForeignSearchDialog doToWindow(@Nonnull final MINonNullWindowReference windowReference) {
												return new MJForeignSearchDialog(windowReference.getRootFrame(), globalDataModel,
														foreignKeySearchHandler, foreignSearchReference);

											}

											@Nonnull
											@Override
											public MJForeignSearchDialog doToFrame(@Nonnull final MINonNullFrameReference frameReference) {
												return new MJForeignSearchDialog(frameReference, globalDataModel, foreignKeySearchHandler,
														foreignSearchReference);

											}

											@Nonnull
											@Override
											public MJForeignSearchDialog doToDialog(@Nonnull final MINonNullDialogReference dialogReference) {
												return new MJForeignSearchDialog(dialogReference, globalDataModel, foreignKeySearchHandler,
														foreignSearchReference);

											}

											@Nonnull
											@Override
											public MJForeignSearchDialog doToEverythingElse(final Component component, @Nonnull final MINonNullFrameReference frameRef) {
												return new MJForeignSearchDialog(frameRef, globalDataModel, foreignKeySearchHandler,
														foreignSearchReference);
											}

										});

								// Alerts are bound to the search dialog so messages raised by the
								// search appear over it, not over this field.
								final MJForeignSearch search =
										new MJForeignSearch(mtext, globalDataModel, foreignKeySearchHandler,
												new com.zalralix.client.MJAlerts(alertPreferences, MJDialogUtil
														.createDialogReference(foreignSearchDialog)), prefs, new StdEditMenu(
																foreignSearchDialog,
																mtext.UndoMenu(),
																mtext.RedoMenu(),
																mtext.CutMenu(),
																mtext.CopyMenu(),
																mtext.PasteMenu(),
																mtext.DelMenu(),
																mtext.SelectAllMenu(),
																MJClientGUIUtils.getIcon("cutIcon"),
																MJClientGUIUtils.getIcon("copyIcon"),
																MJClientGUIUtils.getIcon("pasteIcon")), true, true, true);

								foreignSearchReference.set(search);

								// Any action fired by the search panel closes the dialog.
								final ActionListener closeListener = new ActionListener() {
									/**
									 * called when action available from search dialog has been activated
									 *
									 * @param evt
									 *            action event
									 */
									@Override
									public void actionPerformed(final ActionEvent evt) {
										foreignSearchDialog.disposeClosing();
									}
								};

								if (foreignKeySearchHandler.isUseDefaultPreWorkAreaUserSettings() || foreignKeySearchHandler.isUsePreWorkAreaUserSettings()) {
									// Only when window settings are in use does the handler get a
									// way to read the dialog's position and size back.
									foreignKeySearchHandler.setWindowSettingsCallback(new MForeignKeySearchHandler.WindowSettingsCallback() {

										@Override
										public MWindowSettings getWindowSettings() {
											// Bounds are captured once per getWindowSettings call;
											// the returned settings do not follow later moves, and
											// the extended state is reported as null.
											final Rectangle rect = foreignSearchDialog.getBounds();
											return new MWindowSettings() {

												@Override
												public int getTop() {
													return (int) rect.getY();
												}

												@Override
												public int getLeft() {
													return (int) rect.getX();
												}

												@Override
												public int getWidth() {
													return (int) rect.getWidth();
												}

												@Override
												public int getHeight() {
													return (int) rect.getHeight();
												}

												@Override
												public Integer getExtendedState() {
													return null;
												}

											};
										}
									});
								}
								search.addActionListener(closeListener);
								foreignSearchDialog.setTitle(foreignKeySearchHandler.getTitle());
								foreignSearchDialog.setModal(true);
								if (foreignKeySearchHandler.isUseDefaultPreWorkAreaUserSettings() || foreignKeySearchHandler.isUsePreWorkAreaUserSettings()) {
									final MWindowSettings wpref = foreignKeySearchHandler.getWindowSettings();
									// Stored bounds are applied before the content pane is set and
									// the dialog shown.
									foreignSearchDialog.setBounds(wpref.getLeft(), wpref.getTop(), wpref.getWidth(), wpref.getHeight());
								}
								foreignSearchDialog.setContentPane(search);
								foreignSearchDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
								// Without stored window settings the handler reads user settings
								// itself; with them the dialog already has its bounds and is only
								// moved inside the available screen area.
								if (!(foreignKeySearchHandler.isUseDefaultPreWorkAreaUserSettings() || foreignKeySearchHandler.isUsePreWorkAreaUserSettings())) {
									foreignKeySearchHandler.fireReadUserSettings();
								} else {
									MJWindowUtil.placeFrameInsideAvailableScreenBounds(foreignSearchDialog);
								}
								foreignSearchDialog.setVisibleShowing();
								// Called once setVisibleShowing returns, and only if nothing above
								// threw.
								foreignKeySearchHandler.windowClosed();
							}
						} catch (final MDialogAPIException.SearchDialogOpenFailure e) {
							// Error case
							new com.zalralix.client.MJAlerts(alertPreferences, MJDialogUtil.createComponentReference(MJVerifiedTextField.this)).showError(e);
						} catch (final MJDialog.MJDialogForciblyClosed e) {
							// the dialog was closed forcibly; pass silently
						}
					}
				}
			};
			// Same keystroke that setForeignKeySearch puts into the tooltip text.
			this.foreignKeyAction.setAccelerator(foreignKeySearchKeyStroke);
			foreignKeyField.addForeignKeyListener(new MForeignKeyField.ForeignKeyListener() {
				/**
				 * ForeignKeyField has been changed.
				 */
				@Override
				public void foreignKeyChanged() {
					// Resolves the search again on every change, which also refreshes the action's
					// title and enabled state.
					setForeignKeySearch(foreignKeyField.findForeignKeySearch());
				}
			});
			// call it in case the foreign key reference already has a search associated to it
			setForeignKeySearch(foreignKeyField.findForeignKeySearch());
		}

		// Fills the initial text with change firing off, then restores it so user edits fire
		// normally.
		document.setFireDocumentChange(false);
		setText(stringField.getGUIString());
		document.setFireDocumentChange(true);

		// Sets input verifier to this edit field if needed
		if ((formattedField != null) || (verifiedField != null) || (mandatoryField != null)) {
			// Installed only if at least one of the three checks exists; the fifth argument is
			// always null here.
			setInputVerifier(new MJInputVerifier(this, formattedField, verifiedField, mandatoryField, null, editable));
		}

		//
		// Gets edited string
		//
		stringField.addGuiStringChangedListener(new MStringField.GuiStringChangeListener() {
			/**
			 * Triggered when the gui string of the stringField is changed.
			 */
			@Override
			public void guiStringChanged() {
				// Set when this field's own document listener is pushing text into stringField;
				// skipping here keeps the field from overwriting what the user is typing.
				if (MJVerifiedTextField.this.inListener) {
					return;
				}
				MJVerifiedTextField.this.inListener = true;
				try {
					// The previous firing state is restored rather than set to true, so an outer
					// caller that turned firing off keeps it off.
					final boolean fire = document.getFireDocumentChange();
					try {
						document.setFireDocumentChange(false);
						setText(stringField.getGUIString());
					} finally {
						document.setFireDocumentChange(fire);
					}
				} finally {
					MJVerifiedTextField.this.inListener = false;
				}
			}
		});

		// Set string to stringField
		if (editable) {
			// Read-only fields never push text back to the string field.
			getDocument().addDocumentListener(new MAbstractDocumentListener() {
				/**
				 * Document atached to this will be updated.
				 */
				@Override
				public void update(final DocumentEvent e) {
					if (MJVerifiedTextField.this.inListener) {
						return;
					}
					MJVerifiedTextField.this.inListener = true;
					try {
						// Pushes the whole current text on every insert or remove; format errors
						// are swallowed so partial input is allowed, while a value exception is
						// escalated as an internal error.
						stringField.setGUIString(getText(), false);
					} catch (final MDataValueFormatException e1) {
						// OK, we don't let an invalid format exception stop you
						// from
						// typing
					} catch (final MValueFieldValueException e1) {
						// Should not happen - complain about that
						throw new MInternalError(e1);
					} finally {
						MJVerifiedTextField.this.inListener = false;
					}
				}
			});
		}

		//
		// Formats string when format changes
		//
		if (formattedField != null) {
			formattedField.addFormatChangedListener(new MFormattedField.FormatChangeListener() {
				@Override
				public void formatChanged() {
					// Same save-and-restore of firing as the string listener, so reformatting is
					// not echoed back as a user edit.
					final boolean fire = document.getFireDocumentChange();
					try {
						document.setFireDocumentChange(false);
						//
						// Gets current selection
						//
						Integer selectionStart;
						Integer selectionEnd;
						// Selection is kept only for the focus owner, since an unfocused field's
						// selection is not visible to the user.
						if (isFocusOwner()) {
							selectionStart = new Integer(getSelectionStart());
							selectionEnd = new Integer(getSelectionEnd());
						} else {
							selectionStart = null;
							selectionEnd = null;
						}
						//
						// Sets text (reformatted)
						//
						setText(formattedField.getGUIString());
						//
						// Sets to previous selection
						//
						if ((selectionStart != null) && (selectionEnd != null)) {
							// Restored by character index, not by content: if reformatting adds a
							// character before the caret, the selection lands one position earlier
							// in the text.
							setSelectionStart(selectionStart.intValue());
							setSelectionEnd(selectionEnd.intValue());
						}
					} finally {
						document.setFireDocumentChange(fire);
					}
				}
			});

			//
			// Format string when the field loses focus
			//
			if (editable) {
				addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(final FocusEvent e) {
						// Temporary focus loss, such as to a popup, leaves the text unformatted
						// until focus leaves for good.
						if (!e.isTemporary()) {
							format(formattedField, verifiedField);
						}
					}
				});
			}

			if (editable) {
				// Added only for editable fields that have a formatter.
				addFocusListener(MJScrollFocusListener.getScrollFocusListener());
			}
		}

		//
		// Format string when enter is pressed
		//
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(final KeyEvent e) {
				// Registered for every field, editable or not; without a formatter format returns
				// at once.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					format(formattedField, verifiedField);
				}
			}
		});

			registerContextMenu(localMenu);

	}
	
	private void registerContextMenu(final MStdEditMenu localMenu) {
		// The menu is built fresh on each request, so it shows the action's current name and
		// enabled state.
		final ContextMenus.Definition def = new ContextMenus.Definition() {
			@Override
			public JMenu getMenu(final JComponent component, final Point clickPoint) {
				final MJMenu menu = new MJMenu();

				// Edit items come first; the search entry follows after a separator only when the
				// action exists.
				if (localMenu != null) {
					localMenu.setupEditMenu(menu);
				}
				if (getForeignKeyAction() != null) {
					menu.addSeparator();
					menu.add(new MJMenuItem(getForeignKeyAction()));

				}
				return menu;
			}

		};
		ContextMenus.instance().registerContextMenu(this, def, true);
	}
	
	private void setForeignKeySearch(final MForeignKeyField.ForeignKeySearch foreignKeySearch) {
		// Stored even when there is no action, since the action's handler reads it at activation
		// time.
		this.foreignKeySearch = foreignKeySearch;
		if (this.foreignKeyAction != null) {
			// mtext is non-null whenever the action exists, because the action is built only when
			// mtext was supplied.
			String title = this.mtext.FindMenu("");
			if (foreignKeySearch != null) {
				if (foreignKeySearch.getSearchTitle() != null) {
					title = foreignKeySearch.getSearchTitle();
				}
				this.foreignKeyAction.setEnabled(foreignKeySearch.isEnabled());
			} else {
				// A null search disables the action and resets its title to the default find
				// label.
				this.foreignKeyAction.setEnabled(false);
			}
			this.foreignKeyAction.putValue(Action.NAME, title);
			this.foreignKeyAction.putValue(Action.SHORT_DESCRIPTION, MJGuiUtils.getToolTipText(title, foreignKeySearchKeyStroke));
		}
	}

	public Action getForeignKeyAction() {
		// Null when the search prerequisites were missing at construction.
		return (Action) this.foreignKeyAction;
	}

	/**
	 * Formats the string value when there is no verified field or it is valid, and updates the document if the text changed.
	 */
	private void format(final MFormattedField formattedField, final MVerifiedField verifiedField) {
		// Skipped while a verified field reports invalid input, so the user's text is left
		// untouched until it is valid.
		if ((formattedField != null) && ((verifiedField == null) || verifiedField.isValid())) {
			//
			// Gets GUI string
			//
			final String before = formattedField.getGUIString();
			//
			// Formats string
			//
			formattedField.format();
			//
			// Gets formatted string
			//
			final String after = formattedField.getGUIString();
			//
			// Sets formatted string
			//
			if (!before.equals(after)) {
				try {
					// Sets text directly on the document
					final Document doc = getDocument();
					// Unlike the setText paths, firing stays on here; on editable fields the
					// remove pushes an empty string and the insert pushes the formatted text to
					// stringField.
					doc.remove(0, doc.getLength());
					doc.insertString(0, after, null);
				} catch (final BadLocationException e) {
					;
				}
			}
		}
	}

	/**
	 * Shared by the string-change listener and the document listener so a change started by one is
	 * not echoed back by the other.
	 */
	private boolean inListener = false;

}
