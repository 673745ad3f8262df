/*
 * An editable combo box that selects list items from the keys the user types. Key events from the
 * editor's key listener and from processKeyBinding both go to autocomplete, which sets
 * inAutocomplete so the custom editor document turns text edits at offset 0 into model selection
 * instead of plain text changes. tryAutoComplete builds a search prefix from keys that arrive less
 * than INTERVAL milliseconds apart and applies the matching index later on the event queue. The
 * read-only state lives in a client property and blocks both key bindings and autocomplete. A
 * table cell tracer mode, entered once through prepareProcessEventRenderer, turns off painting and
 * focus.
 */
package com.zalralix.widgets;

import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJTableCellTracerRenderer;
import com.zalralix.util.MJTextFieldUtils;
import com.zalralix.util.MThisPlatform;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.GapContent;
import javax.swing.text.StyleContext;

public class MJComboBox extends JComboBox implements KeyListener, MJTableCellTracerRenderer {

	/**
	 * Set only by prepareProcessEventRenderer; while true, update, paint and paintImmediately do
	 * nothing.
	 */
	private boolean isUsedAsTableCellTracer = false;

	/**
	 * Milliseconds within which a new key extends the previous search prefix instead of starting a
	 * new one.
	 */
	private static final long INTERVAL = 100L;

	/**
	 * Shared setup for all constructors. addDocumentAndListeners casts the editor component to
	 * JTextField, so the editor must be a text field at this point. The editor gets the scroll
	 * focus listener only when scrollOnEditorFocus is set.
	 */
	private void postConstruction(boolean autoComplete, boolean scrollOnEditorFocus) {
		addDocumentAndListeners();
		installJava15ComboBoxWorkaroundOnComboBox();
		setMaximumRowCount();
		// The autocomplete flag is kept as a client property rather than a field.
		putClientProperty("autocomplete", Boolean.valueOf(autoComplete));
		setOpaque(true);
		// setReadOnly writes the property only when the value differs from the current one.
		setReadOnly(false);
		setEditable(true);
		addFocusListener(MJScrollFocusListener.getScrollFocusListener());
		ComboBoxEditor myCBE = getEditor();
		if(myCBE != null) {
			Component c = myCBE.getEditorComponent();
			if(c != null) {
				if (scrollOnEditorFocus)
					c .addFocusListener(MJScrollFocusListener.getScrollFocusListener());

				// On macOS, up and down in the text editor are rebound to wrappers that run the
				// combo box's own ancestor-level actions for those keys.
				if (MThisPlatform.getThisPlatform().isMacOSX() && c instanceof JTextField) {
					JTextField x = (JTextField) c;
					final InputMap thisInputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
					final InputMap cInputMap = x.getInputMap(JComponent.WHEN_FOCUSED);
					if (thisInputMap !=null && cInputMap !=null) {
						final Object upExistingKey = thisInputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
						final Object downExistingKey = thisInputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));

						final Object upKey = cInputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
						final Object downKey = cInputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));

						final ActionMap thisActionMap = getActionMap();
						final ActionMap cActionMap = x.getActionMap();
						// Rebinding happens only when all four bindings and both action maps
						// exist; otherwise the editor keeps its own arrow key behavior.
						if (upExistingKey != null  && downExistingKey != null  && upKey !=null && downKey !=null
								&& thisActionMap!= null && cActionMap !=null) {
							final Action upExistingAction = thisActionMap.get(upExistingKey);
							final Action downExistingAction = thisActionMap.get(downExistingKey);

							final Action upActionFromMap = cActionMap.get(upKey);
							final Action downActionFromMap = cActionMap.get(downKey);

							if (upExistingAction instanceof Action && downExistingAction instanceof Action &&
									upActionFromMap instanceof Action && downActionFromMap instanceof Action) {
								cActionMap.put(upKey, new AbstractAction("") {
									@Override public void actionPerformed(ActionEvent e) {
										// The event is re-created with the combo box as its
										// source, because the combo box's action runs on behalf of
										// the editor.
										upExistingAction.actionPerformed(new ActionEvent(MJComboBox.this, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
									}
								});
								cActionMap.put(downKey, new AbstractAction("") {
									@Override public void actionPerformed(ActionEvent e) {
										downExistingAction.actionPerformed(new ActionEvent(MJComboBox.this, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
									}
								});
								x.setActionMap(cActionMap);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A single listener instance is shared by the combo box and its text editor. Temporary focus
	 * losses, such as switching to another window, leave the popup open.
	 */
	private void installJava15ComboBoxWorkaroundOnComboBox() {
		// Closes the popup when the combo box or its editor loses focus permanently.
		FocusListener focusListener = new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				// nothing to do.
			}
			@Override
			public void focusLost(FocusEvent e) {
				if (!e.isTemporary() && isPopupVisible())
					hidePopup();
			}
		};
		addFocusListener(focusListener);

		ComboBoxEditor myCBE = getEditor();
		if(myCBE != null) {
			Component c = myCBE.getEditorComponent();
			if(c != null && c instanceof JTextField) {
				((JTextField)c).addFocusListener(focusListener);
			}
		}
	}

	/**
	 * Replaces the editor's document with one whose insert, remove and replace are redirected
	 * while autocomplete runs; outside autocomplete they behave like a normal styled document. It
	 * also registers this combo box as the editor's key listener.
	 */
	private void addDocumentAndListeners() {

		final JTextField editor = (JTextField) getEditor().getEditorComponent();
		editor.setDocument(new DefaultStyledDocument(new GapContent(16), new StyleContext()) {

			private void updateSelectedItemWhenInserting(int offs, String str, AttributeSet a) throws BadLocationException {
				// Only edits starting at offset 0 count as a new value; during autocomplete, edits
				// at other offsets are dropped.
				if (offs == 0) {
					updateSelectedItem(str, a);
				}

			}

			private void updateSelectedItemWhenRemoving(int offs, int len) throws BadLocationException {
				if (offs == 0) {
					// A removal starting at offset 0 looks up the empty string in the model.
					updateSelectedItem("", null);
				}
			}

			private void updateSelectedItemWhenReplacing(int offset, int length, String replacement, AttributeSet a) throws BadLocationException {
				if (offset == 0) {
					updateSelectedItem(replacement, a);
				}
			}

			// Looks up str in the model, passing true as the third argument while the popup is
			// hidden. When an index is found, the document is rewritten to the item's text only if
			// it differs, and then that item becomes selected and the editor selection is reset. A
			// null element at that index still changes the selection if something else was
			// selected.
			private void updateSelectedItem(String str, AttributeSet a) throws BadLocationException {
				ComboBoxModel model = getModel();
				Integer i = MJComponentUtil.getComboBoxStringIndex(model, str, !isPopupVisible());
				if (i != null) {
					Object item = model.getElementAt(i);
					boolean localChanged = false;
					if (item != null) {
						String s;
						if (item instanceof String) {
							s = (String) item;
						} else {
							s = item.toString();
						}

						{
							// The super calls bypass the overridden methods, so this rewrite does
							// not loop back into updateSelectedItem while inAutocomplete is true.
							String oldString = super.getText(0, getLength());
							if (!s.equals(oldString)) {
								super.remove(0, getLength());
								super.insertString(0, s, a);
								localChanged = true;
							}
						}
					} else {
						if (model.getSelectedItem() != null) {
							localChanged = true;
						}
					}

					if (localChanged) {
						model.setSelectedItem(item);
						MJTextFieldUtils.resetSelection(editor);
					}
				}
			}

			@Override
			public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
				if (inAutocomplete) {
					updateSelectedItemWhenInserting(offs, str, a);
				} else {
					super.insertString(offs, str, a);
				}
			}

			@Override
			public void remove(int offs, int len) throws BadLocationException {
				if (inAutocomplete) {
					updateSelectedItemWhenRemoving(offs, len);
				} else {
					super.remove(offs, len);
				}
			}

			@Override
			public void replace(int offset, int length, String replacement, AttributeSet a) throws BadLocationException {
				if (inAutocomplete) {
					updateSelectedItemWhenReplacing(offset, length, replacement, a);
				} else {
					super.replace(offset, length, replacement, a);
				}
			}
		});

		// Key events from the editor reach keyPressed and keyTyped below.
		editor.addKeyListener(this);
	}

	public MJComboBox(boolean autoComplete, boolean scrollOnEditorFocus) {
		super();
		postConstruction(autoComplete, scrollOnEditorFocus);
	}

	public MJComboBox(ComboBoxModel aModel, boolean autoComplete, boolean scrollOnEditorFocus, MStdEditMenu stdEditMenu) {
		this(aModel, autoComplete, scrollOnEditorFocus);
		registerContextMenu(stdEditMenu);
	}
	public MJComboBox(Object[] items, boolean autoComplete, boolean scrollOnEditorFocus, MStdEditMenu stdEditMenu) {
		super(items);
		postConstruction(autoComplete, scrollOnEditorFocus);
		registerContextMenu(stdEditMenu);
	}
	public MJComboBox(Object[] items, boolean autoComplete, boolean scrollOnEditorFocus) {
		super(items);
		postConstruction(autoComplete, scrollOnEditorFocus);
	}
	public MJComboBox(ComboBoxModel aModel, boolean autoComplete, boolean scrollOnEditorFocus) {
		super(aModel);
		postConstruction(autoComplete, scrollOnEditorFocus);
	}

	/**
	 * last and oldValue carry the time and search prefix of the previous key from one
	 * tryAutoComplete call to the next.
	 */
	private long last = System.currentTimeMillis();
	private String oldValue;

	/**
	 * Accepts input or delete keys on release and input keys when typed, and never accepts keys
	 * when read-only. KEY_PRESSED events never pass, so for them autocomplete only reaches the
	 * Enter check.
	 */
	private boolean validKeyForAutoComplete(java.awt.event.KeyEvent e) {
		return
			! isReadOnly() && (
				((MJGuiUtils.isInputKey(e) || MJGuiUtils.isDeleteClearOrBackspaceKey(e)) && e.getID() == java.awt.event.KeyEvent.KEY_RELEASED) ||
				(MJGuiUtils.isInputKey(e) && e.getID() == java.awt.event.KeyEvent.KEY_TYPED
				));
	}

	protected boolean isUsedAsTableCellTracer() {
		return isUsedAsTableCellTracer;
	}

	/**
	 * Skips events already consumed elsewhere, and consumes the event when autocomplete handled
	 * it.
	 */
	private void keyPressedOrTyped(KeyEvent e) {
		if(!e.isConsumed()) {
			if(autocomplete(e)) {
				e.consume();
			}
		}
	}

	@Override public void keyPressed(java.awt.event.KeyEvent e) {
		keyPressedOrTyped(e);
	}
	@Override public void keyReleased(java.awt.event.KeyEvent e) {
	}
	@Override public void keyTyped(java.awt.event.KeyEvent e) {
		keyPressedOrTyped(e);
	}
	/**
	 * True only while autocomplete runs; the editor document reads it to redirect edits.
	 */
	private boolean inAutocomplete = false;
	/**
	 * inAutocomplete is saved and restored in finally, so a nested call leaves the outer value in
	 * place even on an exception. When a search from the editor fails, the editor text is later
	 * reset to the selected item's text, or to empty. If nothing was completed and Enter is
	 * pressed with the popup closed, a fireSaveAction property change is fired later.
	 */
	private boolean autocomplete(final KeyEvent evt) {
		boolean rc = false;
		final boolean oldInAutocomplete = inAutocomplete;
		inAutocomplete = true;
		try {
			if(validKeyForAutoComplete(evt)) {
				final JTextField textField;
				if(shouldAutoComplete(evt)) {
					if(evt.getSource() instanceof JTextField) {
						rc = tryAutoComplete(evt);
						if (!rc) {
							textField = (JTextField) evt.getSource();
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if (getSelectedItem() != null) {
										textField.setText(getSelectedItem()
												.toString());
									} else {
										textField.setText("");
									}
								}
							});
						}
					} else if(evt.getSource() instanceof JComboBox) {
						rc = tryAutoComplete(evt);
					} else if(evt.getSource() instanceof JTable) {
						rc = tryAutoComplete(evt);
					}
				}
			}

			if(!rc) {
				if(MJGuiUtils.isReturnOrEnterKeyEventPressed(evt) && isPopupVisible() == false) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override public void run() {
							// The old and new values differ, so the property change is always
							// delivered to listeners.
							firePropertyChange("fireSaveAction", true, false);
						}
					});
				}
			}

		} finally {
			inAutocomplete = oldInAutocomplete;
		}
		return rc;
	}

	private boolean shouldAutoComplete() {
		return MJGuiClientProperties.getAutocomplete(this) && ! isReadOnly();
	}

	/**
	 * Enter never autocompletes. Other keys qualify when their key char is a defined Unicode
	 * character, so KeyEvent.CHAR_UNDEFINED fails.
	 */
	private boolean shouldAutoComplete(java.awt.event.KeyEvent evt) {
		if(shouldAutoComplete()) {
			if(MJGuiUtils.isReturnOrEnterKeyEventPressed(evt)) {
				return false;
			} else {
				int keyChar = evt.getKeyChar();
				return Character.isDefined((char)keyChar);
			}
		} else {
			return false;
		}
	}

	/**
	 * Builds the search text, then either selects the blank entry or scans for a prefix match. The
	 * selection is applied later via invokeLater, and the return value tells the caller whether a
	 * match was found.
	 */
	private boolean tryAutoComplete(java.awt.event.KeyEvent evt) {
		// Find index of item starting with the string the user have typed
		char c = evt.getKeyChar();
		long newtime = evt.getWhen();
		String search;

		if(MJGuiUtils.isDeleteClearOrBackspaceKey(evt)) {
			search = "";
		} else {
			// Example: typing a and then b 60 ms apart gives "ab", but if b comes 150 ms after a,
			// the search restarts with "b". Both sides are lowercased, so matching ignores case.
			search = (newtime < last + INTERVAL && oldValue != null) ? (oldValue + c).toLowerCase() : String.valueOf(c).toLowerCase();
		}
		oldValue = search;
		last = newtime;

		if(search.trim().equals("")) {
			// Search box cleared, find the blank entry in the list
			boolean controlChar = false;
			// Delete keys give an empty search and a typed space trims to empty, so both select
			// the blank entry. A tab gives "\t", which is below ' ', so the call returns false.
			for(int i = 0; i < search.length(); i++) {
				char tempChar = search.charAt(i);
				if(tempChar < ' ') {
					controlChar = true;
					break;
				}
			}
			if(controlChar == false) {
				ComboBoxModel model = getModel();
				final Integer localInt = MJComponentUtil.getComboBoxStringIndex(model, "", true);
				if(localInt != null) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override public void run() {
							setSelectedIndex(localInt);
						}
					});
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			ComboBoxModel model = getModel();
			// Start searching after the currently selected item
			int index = getSelectedIndex();
			int size = model.getSize();
			if(size == 0) {
				return false;
			}
			// Example: with size 5 and selected index 3, the scan starts at 4 and wraps through 0
			// to 3; with no selection (-1) it starts at 0. Each element is checked once.
			int startIndex = (index + 1) % size;
			int currentIndex = startIndex;
			do {
				Object element = model.getElementAt(currentIndex);
				// Null elements compare as empty strings, which a non-empty search never matches.
				String s = element == null ? "" : element.toString().toLowerCase();
				if(s.startsWith(search)) {
					final int foundIndex = currentIndex;
					SwingUtilities.invokeLater(new Runnable() {
						@Override public void run() {
							setSelectedIndex(foundIndex);
						}
					});
					return true;
				}
				currentIndex = (currentIndex + 1) % size;
			} while(currentIndex != startIndex);

			// Not found
			return false;
		}
	}

	private void setMaximumRowCount() {
		setMaximumRowCount(20);
	}
	/**
	 * Read-only returns false, so no key binding of this component runs. A key event with a key
	 * code that arrives while the editor lacks focus moves focus to the editor and returns true,
	 * except for F5, F6, delete keys, menu shortcuts and Enter. Any other key first tries
	 * autocomplete and then falls back to the normal bindings.
	 */
	@Override protected boolean processKeyBinding(final KeyStroke ks, final KeyEvent event, final int condition, final boolean pressed) {
		if(isReadOnly()) {
			return false;
		} else if (event.getKeyCode()!=KeyEvent.VK_UNDEFINED && !editor.getEditorComponent().hasFocus() && 
				event.getKeyCode() != KeyEvent.VK_F6 && event.getKeyCode() != KeyEvent.VK_F5 &&
				!MJGuiUtils.isDeleteClearOrBackspaceKey(event) && !MJGuiUtils.isMenuShortcutKeyMask(event) && !MJGuiUtils.isReturnOrEnterKeyEvent(event)) {
			editor.getEditorComponent().requestFocusInWindow();
			if(hasFocus()  == true) {
				// Process the key again once focus has moved to the editor
				SwingUtilities.invokeLater(new Runnable() {
					@Override public void run() {
						processKeyBinding(ks, event, condition, pressed);
					}
				});
			}
			return true;
		} else {
			if(!event.isConsumed()) {
				if(autocomplete(event)) {
					event.consume();
					return true;
				}
			}
			return super.processKeyBinding(ks, event, condition, pressed);
		}
	}

	private boolean actionPerformedAllowed = true;

	public void setActionPerformedAllowed(boolean value) {
		actionPerformedAllowed = value;
	}

	/**
	 * Forwards the action event only while action handling is allowed.
	 */
	@Override public void actionPerformed(java.awt.event.ActionEvent evt) {
		if(actionPerformedAllowed) {
			super.actionPerformed(evt);
		}
	}

	/**
	 * Only an actual change writes the client property, so setting the same value twice writes it
	 * once.
	 */
	public void setReadOnly(boolean isReadOnly) {
		if(isReadOnly() != isReadOnly) {
			MJGuiClientProperties.setComZalralixIsReadOnly(this, isReadOnly);
		}
	}

	public boolean isReadOnly() {
		return MJGuiClientProperties.getComZalralixIsReadOnly(this);
	}

	/**
	 * Asserts it runs only once, then makes the combo box non-opaque, unbuffered and unfocusable,
	 * and forwards the call to the text editor when the editor supports it.
	 */
	@Override public void prepareProcessEventRenderer() {
		MDebugUtils.rt_assert(! isUsedAsTableCellTracer,
		"internal consistency error, 'isUsedAsTableCellTracer' expected to be == false");
		isUsedAsTableCellTracer = true;
		setOpaque(false);
		setDoubleBuffered(false);
		setRequestFocusEnabled(false);
		setFocusable(false);
		JTextField te = getTextComponent();
		if (te instanceof MJTableCellTracerRenderer) {
			((MJTableCellTracerRenderer)te).prepareProcessEventRenderer();
		}
	}

	// Hit tests only succeed on the event dispatch thread.
	@Override public boolean inside(int x, int y) {
		if(SwingUtilities.isEventDispatchThread()) {
			return super.inside(x, y);
		} else {
			return false;
		}
	}

	// During validate(), isVisible() reports false once validateTree() has run,
	// until validate() returns.
	private boolean isInValidate = false;
	private boolean suppressIsVisible = false;

	/**
	 * Both flags are restored in finally, so after a nested or failing validate they return to the
	 * outer values.
	 */
	@Override public void validate() {
		final boolean oldIsInValidate = isInValidate;
		isInValidate = true;
		final boolean oldSuppressIsVisible = suppressIsVisible;
		try {
			super.validate();
		} finally {
			suppressIsVisible = oldSuppressIsVisible;
			isInValidate = oldIsInValidate;
		}
	}

	@Override protected void validateTree() {
		super.validateTree();
		if(isInValidate) {
			suppressIsVisible = true;
		}
	}

	@Override public boolean isVisible() {
		return !suppressIsVisible && super.isVisible();
	}

	/**
	 * The menu is built fresh on each request; with a null stdEditMenu it stays empty.
	 */
	private void registerContextMenu(final MStdEditMenu stdEditMenu) {
		ContextMenus.Definition d = new ContextMenus.Definition() {
			@Override public JMenu getMenu(JComponent c, Point p) {
				MJMenu result = new MJMenu();
				if(stdEditMenu != null) {
					stdEditMenu.setupReadOnlyEditMenu(result);
				}
				return result;
			}
		};
		ContextMenus.instance().registerContextMenu(this, d, true);
	}

	/**
	 * Casts the editor component to JTextField and returns null only when there is no editor.
	 */
	public JTextField getTextComponent() {
		ComboBoxEditor com = getEditor();
		if(com != null) {
			return (JTextField)com.getEditorComponent();
		} else {
			return null;
		}
	}
	@Override public void update(Graphics g) {
		if (!isUsedAsTableCellTracer) {
			super.update(g);
		}
	}
	@Override public void paint(Graphics g) {
		if (!isUsedAsTableCellTracer) {
			super.paint(g);
		}
	}
	@Override public void paintImmediately(int x, int y, int w, int h) {
		if (!isUsedAsTableCellTracer) {
			super.paintImmediately(x, y, w, h);
		}
	}
}
