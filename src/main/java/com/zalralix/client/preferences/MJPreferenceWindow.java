/*
 * Builds a modal preferences dialog and binds each of its combo boxes, text fields and check boxes
 * in both directions to one field of an MUpdatePreferences object. Each control gets a custom
 * model (combo box model, plain document or toggle button model). The model writes user edits into
 * the preferences through setFieldValue, and it registers a FieldListener on the preferences that
 * writes outside changes back into the control. Listeners created by the models record themselves
 * in a set, and closing the window walks that set to detach them. Buttons run actions that apply,
 * revert, reset to defaults, close or start cache and report operations, and an operation listener
 * refreshes which actions are enabled. MJPreferenceAction creates a fresh preferences object,
 * builds this window, packs it and shows it.
 */
package com.zalralix.client.preferences;

import static com.zalralix.util.MDebugUtils.rt_assert;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.preferences.MUpdatePreferences;
import com.zalralix.api.preferences.MUpdatePreferences.FieldListener;
import com.zalralix.api.preferences.MUpdatePreferences.IUpdateGUI;
import com.zalralix.api.preferences.MUpdatePreferences.IndicationOfWait;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.WorkAroundJava17u25;
import com.zalralix.client.local.MText;
import com.zalralix.client.report.MJPageSetupDialog;
import com.zalralix.client.report.MPageSetup;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.javabeans.visibillityswitch.JVisibillitySwitch;
import com.zalralix.util.MBasicInputVerifier;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJTextFieldNoFavorites;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.MJButton;
import com.zalralix.widgets.MJComboBox;
import com.zalralix.widgets.MJPanel;
import com.zalralix.widgets.field.MJCheckBoxField;
import com.zalralix.widgets.startupItem.implementations.StartupItemFactory;
import com.zalralix.ws.mswsr.PaperformatdefType;
import com.zalralix.ws.mswsr.PaperorientationdefType;
import com.zalralix.ws.mswsr.PrintselectionType;
import com.zalralix.ws.mswsr.PrintselectiondataType;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * The dialog layout (labels, placeholders, visibility switches, the apply-continuously check box)
 * comes from JPreferences; this class fills the placeholders with controls and wires them to the
 * preferences.
 */
public final class MJPreferenceWindow extends JPreferences {

	/**
	 * Common handle that lets the window detach a listener from the preferences without knowing
	 * which add/remove method pair the listener was registered with.
	 */
	private interface RemovableListener {
		void removeListener();
	}

	/**
	 * Every RemovableFieldListener created for this window, collected so removeListeners can
	 * detach them all on close; the anonymous listener classes here do not override equals, so
	 * each instance is a separate entry.
	 */
	private final Set<RemovableListener> listeners = new HashSet<RemovableListener>();

	/**
	 * Registering in the constructor means each listener built by a model's createFieldListener or
	 * createFieldValidListener is tracked as soon as it exists, before it is handed to the
	 * matching add*Listener method on the preferences.
	 */
	private abstract class RemovableFieldListener implements MUpdatePreferences.FieldListener, RemovableListener {
		protected RemovableFieldListener() {
			addListener(this);
		}
	}

	/**
	 * Called only from the RemovableFieldListener constructor; the set ignores a second add of the
	 * same instance.
	 */
	private void addListener(final RemovableListener listener) {
		rt_assert(listener != null);
		listeners.add(listener);
	}

	/**
	 * Runs at window close and asks each tracked listener to detach itself through the remove
	 * method of the model that created it; the set itself is left as it is.
	 */
	private void removeListeners() {
		final Iterator<RemovableListener> iter = this.listeners.iterator();
		rt_assert(iter != null);
		while (iter.hasNext()) {
			final RemovableListener listener = iter.next();
			rt_assert(listener != null);
			listener.removeListener();
		}
	}

	/**
	 * Combo box model bound to one preferences field, both for the selected item and for text
	 * typed into the editable editor. Subclasses supply how to read, write and validate the field
	 * and how to add and remove its listener. The listeners are not installed in the constructor
	 * but when the combo box reports that this model was installed, so the initial fill and
	 * selection never write back into the preferences.
	 */
	private abstract class DefaultListComboBoxModel extends DefaultComboBoxModel {
		/**
		 * Preferences object whose field this model mirrors; the subclasses read and write it.
		 */
		protected final MUpdatePreferences updatePreferences;

		abstract public Object getFieldValue();

		abstract public void setFieldValue(Object value);

		abstract public boolean isFieldValid();

		abstract public void createAndAddFieldValueListener();

		/**
		 * Default does nothing; only the character models override it, so that the combo box
		 * repaints on every change of its field.
		 */
		public void createAndAddFieldValidListener() {}

		abstract public void removeFieldListener(MUpdatePreferences.FieldListener listener);

		/**
		 * Listener for preferences-side changes: selects the new field value in the combo box
		 * unless it is already selected. It skips everything while the shared flag is set, so a
		 * change this model just pushed into the preferences is not pushed back. For example,
		 * typing in the editor makes the document listener set the flag and call setFieldValue;
		 * the resulting valueChanged sees the flag and leaves the selection alone.
		 */
		protected MUpdatePreferences.FieldListener createFieldListener() {
			return new RemovableFieldListener() {
				@Override
				public void valueChanged() {
					// The previous flag value is restored in finally rather than reset to false,
					// so a nested call leaves the flag as the outer call set it, and an exception
					// cannot leave the flag stuck on.
					final boolean original = alreadyInListDataOrDocumentListener;
					if (!alreadyInListDataOrDocumentListener) {
						try {
							alreadyInListDataOrDocumentListener = true;
							final Object selectedItem = getSelectedItem();
							final Object fieldValue = getFieldValue();
							// getFieldValue must not return null here, since equals is called on
							// it.
							if (!fieldValue.equals(selectedItem)) {
								setSelectedItem(fieldValue);
							}
						}
						finally {
							alreadyInListDataOrDocumentListener = original;
						}
					}
				}

				@Override
				public void removeListener() {
					// Detaches through the subclass's field-specific remove method;
					// removeListeners reaches this at window close.
					removeFieldListener(this);
				}
			};
		}

		/**
		 * Listener that only repaints the given component whenever the field changes, so it is
		 * redrawn against the new value; it uses the same field-specific add/remove pair as
		 * createFieldListener.
		 */
		protected MUpdatePreferences.FieldListener createFieldValidListener(final JComponent component) {
			rt_assert(component != null);
			return new RemovableFieldListener() {
				@Override
				public void valueChanged() {
					component.repaint();
				}

				@Override
				public void removeListener() {
					removeFieldListener(this);
				}
			};
		}

		/**
		 * value must be non-null and is selected even if it is not one of the list entries. The
		 * wiring waits for the combo box's "model" property change, which setModel fires once this
		 * model is installed on that combo box; if the model is never installed there, no
		 * listeners are created.
		 */
		public DefaultListComboBoxModel(final MUpdatePreferences updatePreferences, final Object value, final List<?> list, final JComboBox comboBox) {
			super();
			rt_assert(updatePreferences != null);
			rt_assert(value != null);
			rt_assert(list != null);
			rt_assert(comboBox != null);
			this.updatePreferences = updatePreferences;
			// Entries are added in list order and duplicates are kept. DefaultComboBoxModel
			// selects the first element added when nothing is selected yet, so the setSelectedItem
			// call below is what sets the real initial selection.
			for (int i = 0; i < list.size(); ++i) {
				addElement(list.get(i));
			}
			// Note that setSelectedItem doesn't adds elements to the list if value doesn't match any items in list
			setSelectedItem(value);
			// This listener is added while the combo box still holds its old model, so it sees the
			// setModel call that installs this instance.
			comboBox.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent event) {
					rt_assert(event != null);
					// Other property changes on the combo box are ignored; only the model switch
					// triggers the wiring.
					if (event.getPropertyName().equals("model")) {
						// Order: the editor document listener and verifier come first, then the
						// selection listener, then the preferences-side listeners. All of them are
						// added after the initial selection, so setting up never writes into the
						// preferences.
						createAndAddInputVerifier(value, comboBox);
						createAndAddListDataListener();
						createAndAddFieldValueListener();
						createAndAddFieldValidListener();
						// Removing itself makes the wiring run only once, even if the combo box's
						// model is replaced again later.
						comboBox.removePropertyChangeListener(this);
					}
				}
			});
		}

		/**
		 * Requires the combo box to be editable with a JTextField editor. Every edit of the editor
		 * text is pushed into the preferences field, the field is shown as required, and the
		 * verifier judges validity by asking the preferences rather than by parsing the text
		 * itself.
		 */
		private void createAndAddInputVerifier(final Object value, final JComboBox comboBox) {
			rt_assert(value != null);
			rt_assert(comboBox != null);
			final ComboBoxEditor editor = comboBox.getEditor();
			rt_assert(editor != null);
			final Component editorComponent = editor.getEditorComponent();
			rt_assert(editorComponent != null);
			rt_assert(editorComponent instanceof JTextField);
			final JTextField comboBoxTextField = (JTextField)editorComponent;
			MJGuiClientProperties.setZalralixTextComponentUIShowRequired(comboBoxTextField, true);
			final Document comboBoxTextDocument = comboBoxTextField.getDocument();
			rt_assert(comboBoxTextDocument != null);
			comboBoxTextDocument.addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(final DocumentEvent event) {
					update();
				}

				@Override
				public void removeUpdate(final DocumentEvent event) {
					update();
				}

				@Override
				public void changedUpdate(final DocumentEvent event) {
					update();
				}

				// Shared body of all three document callbacks: copies the whole editor text into
				// the field unless it already equals it, under the same reentrancy flag as the
				// selection and field listeners.
				private void update() {
					final boolean original = alreadyInListDataOrDocumentListener;
					if (!alreadyInListDataOrDocumentListener) {
						try {
							alreadyInListDataOrDocumentListener = true;
							try {
								final Object fieldValue = getFieldValue();
								final String text = comboBoxTextDocument.getText(0, comboBoxTextDocument.getLength());
								// For the character models the field value is a Character and the
								// text is a String, so they are never equal and every edit calls
								// setFieldValue, which converts the text. For example, typing ","
								// stores ',' and typing ",," stores ' '.
								if (!fieldValue.equals(text)) {
									setFieldValue(text);
								}
							}
							catch (final BadLocationException exception) {
								// Reading from 0 to getLength() stays inside the document, so this
								// branch is not expected to run.
								rt_assert(false);
							}
						}
						finally {
							alreadyInListDataOrDocumentListener = original;
						}
					}
				}
			});
			// isEmpty looks at the field text, while verify ignores the text and asks
			// isFieldValid; this works because the document listener above has already copied the
			// text into the preferences.
			comboBoxTextField.setInputVerifier(new MBasicInputVerifier() {
				@Override
				public boolean isRequired() {
					return true;
				}

				@Override
				public boolean isEmpty() {
					return comboBoxTextField.getText().length() == 0;
				}

				@Override
				public boolean verify(final JComponent input) {
					rt_assert(input == comboBoxTextField);
					return isFieldValid();
				}
			});
		}

		/**
		 * Picking an entry makes DefaultComboBoxModel fire contentsChanged, which is turned into a
		 * setFieldValue call. The entry list is not expected to change once wiring is done, so
		 * added and removed intervals are treated as not expected.
		 */
		private void createAndAddListDataListener() {
			this.addListDataListener(new ListDataListener() {
				@Override
				public void intervalAdded(final ListDataEvent listDataEvent) {
					rt_assert(false);
				}

				@Override
				public void intervalRemoved(final ListDataEvent listDataEvent) {
					rt_assert(false);
				}

				@Override
				public void contentsChanged(final ListDataEvent listDataEvent) {
					// Same save, set and restore pattern on the shared flag as the other two
					// listeners, so a selection made by the field listener is not written back to
					// the preferences.
					final boolean original = alreadyInListDataOrDocumentListener;
					if (!alreadyInListDataOrDocumentListener) {
						try {
							alreadyInListDataOrDocumentListener = true;
							final Object selectedItem = getSelectedItem();
							if (!selectedItem.equals(getFieldValue())) {
								setFieldValue(selectedItem);
							}
						}
						finally {
							alreadyInListDataOrDocumentListener = original;
						}
					}
				}
			});
		}

		/**
		 * One flag per model instance, shared by its document, list data and field listeners to
		 * break the loop between control and preferences; everything runs on the event thread, so
		 * no locking is used.
		 */
		private boolean alreadyInListDataOrDocumentListener = false;
	}

	/**
	 * Only narrows the initial value to a String; the binding behaviour is inherited unchanged.
	 */
	private abstract class DefaultStringListComboBoxModel extends DefaultListComboBoxModel {
		public DefaultStringListComboBoxModel(final MUpdatePreferences updatePreferences, final String value, final List<?> list, final JComboBox comboBox) {
			super(updatePreferences, value, list, comboBox);
		}
	}

	/**
	 * Binds a char preference, with the value boxed as a Character so it can be compared with and
	 * selected among the suggested symbols.
	 */
	private abstract class DefaultCharacterListComboBoxModel extends DefaultListComboBoxModel {
		public DefaultCharacterListComboBoxModel(final MUpdatePreferences updatePreferences, final Character character, final List<?> list, final JComboBox comboBox) {
			super(updatePreferences, character, list, comboBox);
		}

		/**
		 * Converts editor text or a list item to one character: "" gives ' ', "." gives '.', and
		 * any string of two or more characters gives ' '. A Character is passed through, and any
		 * other type also gives ' '.
		 */
		protected Character objectToCharacter(final Object object) {
			final Character newCharacter;
			if (object instanceof String) {
				final String string = (String)object;
				switch (string.length()) {
					case 0:
						newCharacter = new Character(' ');
					break;
					case 1:
						newCharacter = new Character(string.charAt(0));
					break;
					default:
						newCharacter = new Character(' ');
					break;
				}
			}
			else {
				if (object instanceof Character) {
					newCharacter = (Character)object;
				}
				else {
					newCharacter = new Character(' ');
				}
			}
			return newCharacter;
		}
	}

	/**
	 * Text field document bound to one string preferences field. Unlike the combo box model, it
	 * wires itself completely in its constructor, so it must be passed the text field it will be
	 * installed in. Each direction compares before writing, so matching values stop the echo
	 * between document and preferences.
	 */
	private abstract class PlainStringDocument extends PlainDocument {
		protected final MUpdatePreferences updatePreferences;

		public PlainStringDocument(final MUpdatePreferences updatePreferences, final String value, final JTextField textField) {
			super();
			rt_assert(updatePreferences != null);
			rt_assert(value != null);
			rt_assert(textField != null);
			this.updatePreferences = updatePreferences;
			// The initial text is filled in before the document listener exists, so loading the
			// current value does not call setFieldValue.
			setDocumentValue(value);
			createAndAddDocumentListener();
			createAndAddFieldValueListener();
			// setInputVerifier replaces any verifier the text field already had, and the field is
			// also marked as required.
			createAndAddInputVerifier(textField);
		}

		abstract public String getFieldValue();

		abstract public void setFieldValue(String value);

		abstract public boolean isFieldValid();

		abstract public void createAndAddFieldValueListener();

		abstract public void removeFieldListener(MUpdatePreferences.FieldListener listener);

		/**
		 * When the preferences field changes, replaces the document text with the new value if it
		 * differs. There is no reentrancy flag here; the equality checks on both sides are what
		 * end the exchange.
		 */
		protected MUpdatePreferences.FieldListener createFieldListener() {
			return new RemovableFieldListener() {
				@Override
				public void valueChanged() {
					final String documentValue = getDocumentValue();
					final String fieldValue = getFieldValue();
					if (!fieldValue.equals(documentValue)) {
						setDocumentValue(fieldValue);
					}
				}

				@Override
				public void removeListener() {
					removeFieldListener(this);
				}
			};
		}

		/**
		 * Whole document text; falls back to "" if the range is reported invalid, which cannot
		 * happen for 0 to getLength().
		 */
		private String getDocumentValue() {
			try {
				return getText(0, getLength());
			}
			catch (final BadLocationException exception) {
				rt_assert(false);
				return "";
			}
		}

		/**
		 * Replaces the whole content as a removal followed by an insertion with no attributes, so
		 * document listeners see two events for one replacement.
		 */
		private void setDocumentValue(final String string) {
			try {
				remove(0, getLength());
				insertString(0, string, null);
			}
			catch (final BadLocationException exception) {
				rt_assert(false);
			}
		}

		/**
		 * Copies the document text into the field after every insert, remove or attribute change,
		 * unless the two already match.
		 */
		private void createAndAddDocumentListener() {
			this.addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(final DocumentEvent e) {
					Update();
				}

				@Override
				public void removeUpdate(final DocumentEvent e) {
					Update();
				}

				@Override
				public void changedUpdate(final DocumentEvent e) {
					Update();
				}

				private void Update() {
					final String documentValue = getDocumentValue();
					if (!documentValue.equals(getFieldValue())) {
						setFieldValue(documentValue);
					}
				}
			});
		}

		/**
		 * Same required-field verifier as the combo box version: empty means no text, and validity
		 * is asked of the preferences because the document listener has already stored the text.
		 */
		private void createAndAddInputVerifier(final JTextField textField) {
			MJGuiClientProperties.setZalralixTextComponentUIShowRequired(textField, true);
			textField.setInputVerifier(new MBasicInputVerifier() {
				@Override
				public boolean isRequired() {
					return true;
				}

				@Override
				public boolean isEmpty() {
					return textField.getText().length() == 0;
				}

				@Override
				public boolean verify(final JComponent input) {
					rt_assert(input == textField);
					return isFieldValid();
				}
			});
		}
	}

	/**
	 * Check box model bound to one boolean preferences field. User clicks arrive as action events
	 * and are written to the field. Field changes call setSelected, which fires item and change
	 * events but no action event, so programmatic updates are not echoed back into the
	 * preferences.
	 */
	private abstract class CheckBoxBooleanModel extends JToggleButton.ToggleButtonModel {
		protected final MUpdatePreferences updatePreferences;

		abstract public boolean getFieldValue();

		abstract public void setFieldValue(boolean value);

		abstract public void createAndAddFieldValueListener();

		abstract public void removeFieldListener(MUpdatePreferences.FieldListener listener);

		protected MUpdatePreferences.FieldListener createFieldListener() {
			return new RemovableFieldListener() {
				@Override
				public void valueChanged() {
					final boolean selected = getFieldValue();
					if (selected != isSelected()) {
						setSelected(selected);
					}
				}

				@Override
				public void removeListener() {
					removeFieldListener(this);
				}
			};
		}

		/**
		 * The initial state is set before any listener is added, so loading the value never
		 * triggers setFieldValue.
		 */
		public CheckBoxBooleanModel(final MUpdatePreferences updatePreferences, final boolean value) {
			super();
			rt_assert(updatePreferences != null);
			this.updatePreferences = updatePreferences;
			setSelected(value);
			createAndAddToggleButtonModelListener();
			createAndAddFieldValueListener();
		}

		private void createAndAddToggleButtonModelListener() {
			// Compares before writing so a click that leaves the state equal to the field does not
			// call setFieldValue.
			this.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final boolean selected = isSelected();
					if (selected != getFieldValue()) {
						setFieldValue(selected);
					}
				}
			});
		}
	}

	/**
	 * Controls placed into the JPreferences placeholders; each gets sample content first and then
	 * a bound model in initComponents.
	 */
	MJComboBox dateFormatComboBox = new MJComboBox(true, true);
	MJComboBox timeFormatComboBox = new MJComboBox(true, true);
	MJComboBox decimalSeparatorComboBox = new MJComboBox(true, true);
	MJComboBox thousandSeparatorComboBox = new MJComboBox(true, true);
	MJComboBox noOfDecimalsComboBox = new MJComboBox(true, true);
	MJTextFieldNoFavorites realAsTimeCutoverTextField = new MJTextFieldNoFavorites(true);
	MJTextFieldNoFavorites noOfEntriesPrSearchTextField = new MJTextFieldNoFavorites(true);
	MJComboBox afterSearchWithOneResultComboBox = new MJComboBox(true, false);
	MJCheckBoxField goToNewLineAfterPressingReturnCheckBox = new MJCheckBoxField();
	MJCheckBoxField createTabSeparatedFileFromReportsCheckBox = new MJCheckBoxField();
	MJCheckBoxField useClientLineBreaksCheckBox = new MJCheckBoxField();
	MJCheckBoxField pingServerCheckBox = new MJCheckBoxField();
	MJCheckBoxField reopenWindowsAtStartCheckBox = new MJCheckBoxField();
	MJCheckBoxField openWindowsSeparatelyCheckBox = new MJCheckBoxField();
	MJCheckBoxField useOKAsDefaultInWarningsCheckBox = new MJCheckBoxField();
	MJCheckBoxField startAtLoginCheckBox = new MJCheckBoxField();
	MJCheckBoxField showPicturesCheckBox = new MJCheckBoxField();
	MJButton applyButton = new MJButton();
	MJButton revertButton = new MJButton();
	MJButton defaultButton = new MJButton();
	MJButton cancelButton = new MJButton();
	MJButton okButton = new MJButton();

	MJButton clearReportingCacheButton = new MJButton();
	MJButton clearLastUsedReportsButton = new MJButton();
	MJButton rebuildMyReportsButton = new MJButton();
	MJButton editRGLPageSetupButton = new MJButton();
	MJCheckBoxField useDialogCacheCheckBox = new MJCheckBoxField();
	MJTextFieldNoFavorites noOfMinutesToUseCacheTextField = new MJTextFieldNoFavorites(true);
	MJTextFieldNoFavorites noOfDaysToKeepCacheTextField = new MJTextFieldNoFavorites(true);
	MJButton clearDialogCacheButton = new MJButton();

	final MJPanel preferencePanel = new MJPanel();

	/**
	 * Created in initComponents and attached to buttons there; enableDisableButtons and
	 * updateCacheEnabled switch them on and off.
	 */
	private Action okAction;
	private Action applyAction;
	private Action revertAction;
	private Action defaultAction;
	private Action cancelAction;
	private Action clearReportingAction;
	private Action clearLastUsedReportsAction;
	private Action rebuildMyReportsAction;
	private Action setRGLPageSetupAction;
	private Action clearDialogCacheAction;


	/**
	 * Private; windows are made only by MJPreferenceAction. The visibility switches may be
	 * missing, hence the null checks: the full preferences part is hidden on the workspace
	 * analyzer platform, and the client line break part follows the ini setting.
	 */
	private MJPreferenceWindow(@Nonnull final MINonNullFrameReference parent, final MUpdatePreferences updatePreferences, final IUpdateGUI updateGUI, final MZalralixIni ini, final MText text) {
		super(parent);
		initComponents(updatePreferences, updateGUI, text);

		final JVisibillitySwitch javaClientFullPreferencesVisibillitySwitch = getJavaClientFullPreferencesVisibillitySwitch();
		if (javaClientFullPreferencesVisibillitySwitch != null) {
			javaClientFullPreferencesVisibillitySwitch.setVisible(!MThisPlatform.getThisPlatform().isWorkspaceAnalyzer());
		}
		final JVisibillitySwitch javaClientClientLineBreaksVisibillitySwitch = getJavaClientClientLineBreaksVisibillitySwitch();
		if (javaClientClientLineBreaksVisibillitySwitch != null) {
			javaClientClientLineBreaksVisibillitySwitch.setVisible(ini.isClientLineBreaksEnabled());
		}

		// Set after all components and bindings exist.
		setModal(true);
	}

	/**
	 * Order matters. Controls go into placeholders with sample content and the window is packed;
	 * then each control gets its bound model, the actions and preference listeners are created,
	 * the key bindings and button actions are attached, and the initial enable state is computed.
	 * The bound models must exist before updateCacheEnabled reads the dialog cache check box.
	 */
	private void initComponents(final MUpdatePreferences updatePreferences, final IUpdateGUI updateGUI, final MText text) {
		// Closing through the window frame goes through thisWindowClosing(WindowEvent), which acts
		// only when the platform reports a close button on modal dialogs.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent windowEvent) {
				thisWindowClosing(windowEvent);
			}
		});

		MThisPlatform.getThisPlatform().setCloseButtonBehaviourOnModalDialog(this);

		dateFormatComboBox.putClientProperty("autocomplete", Boolean.FALSE);
		timeFormatComboBox.putClientProperty("autocomplete", Boolean.FALSE);
		decimalSeparatorComboBox.putClientProperty("autocomplete", Boolean.FALSE);
		thousandSeparatorComboBox.putClientProperty("autocomplete", Boolean.FALSE);
		// Enter in the dialog triggers the OK button, which runs okAction once it is attached
		// below.
		final JRootPane rootPane = SwingUtilities.getRootPane(this);
		rootPane.setDefaultButton(okButton);
		// One-shot listener: puts focus into the first combo box when the window first opens, then
		// removes itself.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(final WindowEvent e) {
				dateFormatComboBox.requestFocusInWindow();
				removeWindowListener(this);
			}
		});

		setTitle(text.PrefMenu());
		getDateFormatLabel().setText(text.DateFormat());
		getDateFormatPlaceHolder().add(dateFormatComboBox);
		getTimeFormatLabel().setText(text.TimeFormat());
		getTimeFormatPlaceHolder().add(timeFormatComboBox);
		getDecimalSymbolLabel().setText(text.DecimalSeparator());
		getDecimalSymbolPlaceHolder().add(decimalSeparatorComboBox);
		getThousandSeparatorLabel().setText(text.DigitGroupingSeparator());
		getThousandSeparatorPlaceHolder().add(thousandSeparatorComboBox);
		getNoOfDecimalsLabel().setText(text.NoOfDecimals());
		getNoOfDecimalsPlaceHolder().add(noOfDecimalsComboBox);
		getNoOfEntriesPerSearchLabel().setText(text.NoOfRecordsPerSearch());
		getNoOfEntriesPerSearchPlaceHolder().add(noOfEntriesPrSearchTextField);
		getInterpretHourEntryAsMinutesLabel().setText(text.RealAsTimeCutover());
		getInterpretHourEntryAsMinutesPlaceHolder().add(realAsTimeCutoverTextField);
		getAfterSeachWithExactlyOneResultLabel().setText(text.AfterSearchWithOneResult());
		getAfterSeachWithExactlyOneResultPlaceHolder().add(afterSearchWithOneResultComboBox);
		getGoToANewLineAfterPressingReturnLabel().setText(text.GotoNewLine());
		getGoToANewLineAfterPressingReturnPlaceHolder().add(goToNewLineAfterPressingReturnCheckBox);
		getCreateTabSeparatedFilesFromReportsLabel().setText(text.CreateTabSeparatedFileFromReports());
		getCreateTabSeparatedFilesFromReportsPlaceHolder().add(createTabSeparatedFileFromReportsCheckBox);
		getUseClientLineBreaksLabel().setText(text.UseClientLineBreaks());
		getUseClientLineBreaksPlaceHolder().add(useClientLineBreaksCheckBox);
		getKeepConnectionToServerLabel().setText(text.PingServer());
		getKeepConnectionToServerPlaceHolder().add(pingServerCheckBox);
		getReopenWindowsAutomaticallyLabel().setText(text.ReopenWindowsAutomatically());
		getReopenWindowsAutomaticallyPlaceHolder().add(reopenWindowsAtStartCheckBox);
		getOpenWindowsSeparatelyLabel().setText(text.OpenWindowsSeparately());
		getOpenWindowsSeparatelyPlaceHolder().add(openWindowsSeparatelyCheckBox);
		getUseOKAsDefaultInWarningsLabel().setText(text.UseOKAsDefaultInWarnings());
		getUseOKAsDefaultInWarningsPlaceHolder().add(useOKAsDefaultInWarningsCheckBox);
		final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		// The start-at-login label text depends on the operating system, with a generic text for
		// platforms other than Windows and macOS.
		if (thisPlatform.isWindows()) {
			getRunZalralixWhenLoggingInToOSLabel().setText(text.StartAtLoginWindows());
		}
		else if (thisPlatform.isMacOSX()) {
			getRunZalralixWhenLoggingInToOSLabel().setText(text.StartAtLoginMac());
		}
		else {
			getRunZalralixWhenLoggingInToOSLabel().setText(text.StartAtLogin());
		}
		getRunZalralixWhenLoggingInToOSPlaceHolder().add(startAtLoginCheckBox);


		getShowPicturesLabel().setText(text.ShowPictures());
		getShowPicturesPlaceHolder().add(showPicturesCheckBox);


		getClearReportingServerCacheLabel().setText(text.ClearReporting());
		getClearReportingServerCachePlaceHolder().add(clearReportingCacheButton);

		getClearRecentlyUsedReportsLabel().setText(text.ClearLastUsedReports());
		getClearRecentlyUsedReportsPlaceHolder().add(clearLastUsedReportsButton);

		getRebuildMyReportsLabel().setText(text.RebuildMyReports());
		getRebuildMyReportsPlaceHolder().add(rebuildMyReportsButton);

		getEditRGLPageSetupLabel().setText(text.RGLPageSetup());
		getEditRGLPageSetupPlaceHolder().add(editRGLPageSetupButton);

		getCacheDialogsLabel().setText(text.UseDialogCache());
		getCacheDialogsPlaceHolder().add(useDialogCacheCheckBox);

		getRefreshDialogCacheAfterMinutesLabel().setText(text.NoOfMinutesToUseCache());
		getRefreshDialogCacheAfterMinutesPlaceHolder().add(noOfMinutesToUseCacheTextField);

		getClearDialogCacheAfterDaysLabel().setText(text.NoOfDaysToKeepCache());
		getClearDialogCacheAfterDaysPlaceHolder().add(noOfDaysToKeepCacheTextField);

		getClearDialogCacheNowLabel().setText(text.ClearDialogCache());
		getClearDialogCacheNowPlaceHolder().add(clearDialogCacheButton);

		getApplyContinuouslyCheckBox().setText("#Apply continously#");

		getApplyPlaceHolder().add(applyButton);
		getResetPlaceHolder().add(revertButton);
		getDefaultPlaceHolder().add(defaultButton);
		getCancelPlaceHolder().add(cancelButton);
		getOkPlaceHolder().add(okButton);

		// Two sample entries per combo box, replaced when the bound models are installed below.
		for (int i = 0; i < 2; ++i) {
			dateFormatComboBox.addItem("Date format item" + i + "##");
			timeFormatComboBox.addItem("Time format item" + i + "##");
			decimalSeparatorComboBox.addItem("Decimal separator item" + i + "##");
			thousandSeparatorComboBox.addItem("Thousand separator item" + i + "##");
			noOfDecimalsComboBox.addItem("No of decimals item" + i + "##");
			afterSearchWithOneResultComboBox.addItem("One result search item (which is long)" + i + "##");
		}

		MJGuiClientProperties.setZalralixTextComponentUIShowRequired(realAsTimeCutoverTextField, true);
		// verify ignores the input component and asks the preferences whether the stored cutover
		// string is valid, relying on the field's text already having been copied into the
		// preferences.
		realAsTimeCutoverTextField.setInputVerifier(new MBasicInputVerifier() {
			@Override
			public boolean isRequired() {
				return true;
			}

			@Override
			public boolean isEmpty() {
				return realAsTimeCutoverTextField.getText().length() == 0;
			}

			@Override
			public boolean verify(final JComponent input) {
				return updatePreferences.isValidRealAsTimeCutoverString();
			}
		});

		MJGuiClientProperties.setZalralixTextComponentUIShowRequired(noOfEntriesPrSearchTextField, true);
		noOfEntriesPrSearchTextField.setInputVerifier(new MBasicInputVerifier() {
			@Override
			public boolean isRequired() {
				return true;
			}

			@Override
			public boolean isEmpty() {
				return noOfEntriesPrSearchTextField.getText().length() == 0;
			}

			@Override
			public boolean verify(final JComponent input) {
				return updatePreferences.isValidNoOfRecordsPerSearchString();
			}
		});

		// Unlike the two fields above, the required look is not set here; the PlainStringDocument
		// created for this field later sets it.
		noOfMinutesToUseCacheTextField.setInputVerifier(new MBasicInputVerifier() {
			@Override
			public boolean isRequired() {
				return true;
			}

			@Override
			public boolean isEmpty() {
				return noOfMinutesToUseCacheTextField.getText().length() == 0;
			}

			@Override
			public boolean verify(final JComponent input) {
				return updatePreferences.isValidNoOfMinutesToUseCacheString();
			}
		});

		noOfDaysToKeepCacheTextField.setInputVerifier(new MBasicInputVerifier() {
			@Override
			public boolean isRequired() {
				return true;
			}

			@Override
			public boolean isEmpty() {
				return noOfDaysToKeepCacheTextField.getText().length() == 0;
			}

			@Override
			public boolean verify(final JComponent input) {
				return updatePreferences.isValidNoOfDaysToKeepCacheString();
			}
		});

		// Sample selection and text that are present while pack runs below.
		dateFormatComboBox.setSelectedIndex(0);
		timeFormatComboBox.setSelectedIndex(0);
		decimalSeparatorComboBox.setSelectedIndex(0);
		thousandSeparatorComboBox.setSelectedIndex(0);
		noOfDecimalsComboBox.setSelectedIndex(0);
		noOfEntriesPrSearchTextField.setText("##");
		realAsTimeCutoverTextField.setText("##");
		afterSearchWithOneResultComboBox.setSelectedIndex(0);
		goToNewLineAfterPressingReturnCheckBox.getModel().setSelected(true);
		createTabSeparatedFileFromReportsCheckBox.getModel().setSelected(true);
		useClientLineBreaksCheckBox.getModel().setSelected(true);
		pingServerCheckBox.getModel().setSelected(true);

		// pack sizes the window from the sample content present at this point; the real values
		// arrive with the models installed next.
		pack();

		// Installing the model fires the combo box's "model" property change, which runs the
		// deferred wiring in DefaultListComboBoxModel. The suggested strings fill the list and the
		// current date format string is selected.
		dateFormatComboBox.setModel(new DefaultStringListComboBoxModel(updatePreferences, updatePreferences.getDateFormatString(), updatePreferences.getSuggestedDateFormatStrings(), dateFormatComboBox) {
			@Override
			public Object getFieldValue() {
				return updatePreferences.getDateFormatString();
			}

			@Override
			public void setFieldValue(final Object value) {
				updatePreferences.setDateFormatString((String)value);
			}

			@Override
			public boolean isFieldValid() {
				return updatePreferences.isValidDateFormatString();
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addDateFormatListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeDateFormatListener(fieldListener);
			}
		});

		timeFormatComboBox.setModel(new DefaultStringListComboBoxModel(updatePreferences, updatePreferences.getTimeFormatString(), updatePreferences.getSuggestedTimeFormatStrings(), timeFormatComboBox) {
			@Override
			public Object getFieldValue() {
				return updatePreferences.getTimeFormatString();
			}

			@Override
			public void setFieldValue(final Object value) {
				updatePreferences.setTimeFormatString((String)value);
			}

			@Override
			public boolean isFieldValid() {
				return updatePreferences.isValidTimeFormatString();
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addTimeFormatListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeTimeFormatListener(fieldListener);
			}
		});

		// The char preference is boxed as a Character for the model. Text typed in the editor goes
		// through objectToCharacter, and a second listener on the same decimal symbol listener
		// list repaints the combo box after each change.
		decimalSeparatorComboBox.setModel(new DefaultCharacterListComboBoxModel(updatePreferences, new Character(updatePreferences.getDecimalSymbol()), updatePreferences.getSuggestedDecimalSymbols(), decimalSeparatorComboBox) {
			@Override
			public Object getFieldValue() {
				return new Character(updatePreferences.getDecimalSymbol());
			}

			@Override
			public void setFieldValue(final Object value) {
				rt_assert(value != null);
				final Character character = objectToCharacter(value);
				rt_assert(character != null);
				updatePreferences.setDecimalSymbol(character);
			}

			@Override
			public boolean isFieldValid() {
				return updatePreferences.isValidDecimalSymbol();
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addDecimalSymbolListener(this.createFieldListener());
			}

			@Override
			public void createAndAddFieldValidListener() {
				updatePreferences.addDecimalSymbolListener(this.createFieldValidListener(decimalSeparatorComboBox));
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeDecimalSymbolListener(fieldListener);
			}
		});

		// Same binding as the decimal separator, for the digit grouping symbol.
		thousandSeparatorComboBox.setModel(new DefaultCharacterListComboBoxModel(updatePreferences, new Character(updatePreferences.getDigitGroupingSymbol()), updatePreferences.getSuggestedDigitGroupingSymbols(), thousandSeparatorComboBox) {
			@Override
			public Object getFieldValue() {
				return new Character(updatePreferences.getDigitGroupingSymbol());
			}

			@Override
			public void setFieldValue(final Object value) {
				rt_assert(value != null);
				final Character character = objectToCharacter(value);
				rt_assert(character != null);
				updatePreferences.setDigitGroupingSymbol(character);
			}

			@Override
			public boolean isFieldValid() {
				return updatePreferences.isValidDigitGroupingSymbol();
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addDigitGroupingSymbolListener(this.createFieldListener());
			}

			@Override
			public void createAndAddFieldValidListener() {
				updatePreferences.addDigitGroupingSymbolListener(this.createFieldValidListener(thousandSeparatorComboBox));
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeDigitGroupingSymbolListener(fieldListener);
			}
		});

		// Entries "0" to "10", eleven in all; the current number-of-decimals string is selected
		// even if it is not one of them.
		final List<String> list = new LinkedList<String>();
		for (int i = 0; i <= 10; ++i) {
			list.add(Integer.toString(i));
		}
		noOfDecimalsComboBox.setModel(new DefaultStringListComboBoxModel(updatePreferences, updatePreferences.getNoOfDecimalsString(), list, noOfDecimalsComboBox) {
			@Override
			public Object getFieldValue() {
				return updatePreferences.getNoOfDecimalsString();
			}

			@Override
			public void setFieldValue(final Object value) {
				updatePreferences.setNoOfDecimalsString((String)value);
			}

			@Override
			public boolean isFieldValid() {
				return updatePreferences.isValidNoOfDecimalsString();
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addNoOfDecimalsListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeNoOfDecimalsListener(fieldListener);
			}
		});

		afterSearchWithOneResultComboBox.setModel(new DefaultStringListComboBoxModel(updatePreferences, updatePreferences.getAfterSearchWithOneResultString(), updatePreferences.getSuggestedAfterSearchWithOneResultStrings(), afterSearchWithOneResultComboBox) {
			@Override
			public Object getFieldValue() {
				return updatePreferences.getAfterSearchWithOneResultString();
			}

			@Override
			public void setFieldValue(final Object value) {
				updatePreferences.setAfterSearchWithOneResultString((String)value);
			}

			@Override
			public boolean isFieldValid() {
				return updatePreferences.isValidAfterSearchWithOneResult();
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addAfterSearchWithOneResultListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeAfterSearchWithOneResultListener(fieldListener);
			}
		});

		// Builds the document bound to the cutover string and installs it in the field; the
		// document's constructor fills the text, adds its listeners and sets the field's verifier.
		realAsTimeCutoverTextField.setDocument(new PlainStringDocument(updatePreferences, updatePreferences.getRealAsTimeCutoverString(), realAsTimeCutoverTextField) {
			@Override
			public String getFieldValue() {
				return updatePreferences.getRealAsTimeCutoverString();
			}

			@Override
			public void setFieldValue(final String value) {
				updatePreferences.setRealAsTimeCutoverString(value);
			}

			@Override
			public boolean isFieldValid() {
				return updatePreferences.isValidRealAsTimeCutoverString();
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addRealAsTimeCutoverListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeRealAsTimeCutoverListener(fieldListener);
			}
		});

		noOfEntriesPrSearchTextField.setDocument(new PlainStringDocument(updatePreferences, updatePreferences.getNoOfRecordsPerSearchString(), noOfEntriesPrSearchTextField) {
			@Override
			public String getFieldValue() {
				return updatePreferences.getNoOfRecordsPerSearchString();
			}

			@Override
			public void setFieldValue(final String value) {
				updatePreferences.setNoOfRecordsPerSearchString(value);
			}

			@Override
			public boolean isFieldValid() {
				return updatePreferences.isValidNoOfRecordsPerSearchString();
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addNoOfRecordsPerSearchListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeNoOfRecordsPerSearchListener(fieldListener);
			}
		});

		goToNewLineAfterPressingReturnCheckBox.setModel(new CheckBoxBooleanModel(updatePreferences, updatePreferences.getGotoNewLineAfterLineCreation()) {
			@Override
			public boolean getFieldValue() {
				return updatePreferences.getGotoNewLineAfterLineCreation();
			}

			@Override
			public void setFieldValue(final boolean value) {
				updatePreferences.setGotoNewLineAfterLineCreation(value);
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addGotoNewLineAfterLineCreationListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeGotoNewLineAfterLineCreationListener(fieldListener);
			}
		});

		createTabSeparatedFileFromReportsCheckBox.setModel(new CheckBoxBooleanModel(updatePreferences, updatePreferences.getCreateTabSeparatedFileFromReports()) {
			@Override
			public boolean getFieldValue() {
				return updatePreferences.getCreateTabSeparatedFileFromReports();
			}

			@Override
			public void setFieldValue(final boolean value) {
				updatePreferences.setCreateTabSeparatedFileFromReports(value);
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addCreateTabSeparatedFileFromReportsListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeCreateTabSeparatedFileFromReportsListener(fieldListener);
			}
		});

		useClientLineBreaksCheckBox.setModel(new CheckBoxBooleanModel(updatePreferences, updatePreferences.getUseClientLineBreaks()) {
			@Override
			public boolean getFieldValue() {
				return updatePreferences.getUseClientLineBreaks();
			}

			@Override
			public void setFieldValue(final boolean value) {
				updatePreferences.setUseClientLineBreaks(value);
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addUseClientLineBreaksListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeUseClientLineBreaksListener(fieldListener);
			}
		});

		pingServerCheckBox.setModel(new CheckBoxBooleanModel(updatePreferences, updatePreferences.getPing()) {
			@Override
			public boolean getFieldValue() {
				return updatePreferences.getPing();
			}

			@Override
			public void setFieldValue(final boolean value) {
				updatePreferences.setPing(value);
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addPingListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removePingListener(fieldListener);
			}
		});

		showPicturesCheckBox.setModel(new CheckBoxBooleanModel(updatePreferences, updatePreferences.getShowPictures()) {
			@Override
			public boolean getFieldValue() {
				return updatePreferences.getShowPictures();
			}

			@Override
			public void setFieldValue(final boolean value) {
				updatePreferences.setShowPictures(value);
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addShowPicturesListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeShowPicturesListener(fieldListener);
			}
		});

		reopenWindowsAtStartCheckBox.setModel(new CheckBoxBooleanModel(updatePreferences, updatePreferences.getOpenWindowsAtStart()) {
			@Override
			public boolean getFieldValue() {
				return updatePreferences.getOpenWindowsAtStart();
			}

			@Override
			public void setFieldValue(final boolean value) {
				updatePreferences.setOpenWindowsAtStart(value);
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addOpenWindowsAtStartListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeOpenWindowsAtStartListener(fieldListener);
			}
		});

		openWindowsSeparatelyCheckBox.setModel(new CheckBoxBooleanModel(updatePreferences, updatePreferences.getOpenWindowsSeparately()) {
			@Override
			public boolean getFieldValue() {
				return updatePreferences.getOpenWindowsSeparately();
			}

			@Override
			public void setFieldValue(final boolean value) {
				updatePreferences.setOpenWindowsSeparately(value);
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addOpenWindowsSeparatelyListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeOpenWindowsSeparatelyListener(fieldListener);
			}
		});

		useOKAsDefaultInWarningsCheckBox.setModel(new CheckBoxBooleanModel(updatePreferences, updatePreferences.getUseOKAsDefaultInWarnings()) {
			@Override
			public boolean getFieldValue() {
				return updatePreferences.getUseOKAsDefaultInWarnings();
			}

			@Override
			public void setFieldValue(final boolean value) {
				updatePreferences.setUseOKAsDefaultInWarnings(value);
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addUseOKAsDefaultInWarningsListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeUseOKAsDefaultInWarningsListener(fieldListener);
			}
		});

		startAtLoginCheckBox.setModel(new CheckBoxBooleanModel(updatePreferences, updatePreferences.getStartAtLogin()) {
			@Override
			public boolean getFieldValue() {
				return updatePreferences.getStartAtLogin();
			}

			@Override
			public void setFieldValue(final boolean value) {
				updatePreferences.setStartAtLogin(value);
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addStartAtLoginListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeStartAtLoginListener(fieldListener);
			}
		});

		noOfMinutesToUseCacheTextField.setDocument(new PlainStringDocument(updatePreferences, updatePreferences.getNoOfMinutesToUseCacheString(), noOfMinutesToUseCacheTextField) {
			@Override
			public String getFieldValue() {
				return updatePreferences.getNoOfMinutesToUseCacheString();
			}

			@Override
			public void setFieldValue(final String value) {
				updatePreferences.setNoOfMinutesToUseCacheString(value);
			}

			@Override
			public boolean isFieldValid() {
				return updatePreferences.isValidNoOfMinutesToUseCacheString();
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addNoOfMinutesToUseCacheListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeNoOfMinutesToUseCacheListener(fieldListener);
			}
		});

		noOfDaysToKeepCacheTextField.setDocument(new PlainStringDocument(updatePreferences, updatePreferences.getNoOfDaysToKeepCacheString(), noOfDaysToKeepCacheTextField) {
			@Override
			public String getFieldValue() {
				return updatePreferences.getNoOfDaysToKeepCacheString();
			}

			@Override
			public void setFieldValue(final String value) {
				updatePreferences.setNoOfDaysToKeepCacheString(value);
			}

			@Override
			public boolean isFieldValid() {
				return updatePreferences.isValidNoOfDaysToKeepCacheString();
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addNoOfDaysToKeepCacheListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeNoOfDaysToKeepCacheListener(fieldListener);
			}
		});

		// Applies the pending changes, reports a login or external error through MClientGlobals,
		// and then closes the window whether or not applying succeeded.
		okAction = new AbstractAction(text.OKButton()) {
			@Override
			public void actionPerformed(final ActionEvent event) {
				try {
					updatePreferences.applyOp(updateGUI);
				}
				catch (final NotLoggedInException exception) {
					MClientGlobals.caughtException(exception);
				}
				catch (final MExternalError exception) {
					MClientGlobals.caughtException(exception);
				}
				closeWindowAndApplyChanges();
			}
		};

		// Same apply as OK but leaves the window open.
		applyAction = new AbstractAction(text.ApplyButton()) {
			@Override
			public void actionPerformed(final ActionEvent event) {
				try {
					updatePreferences.applyOp(updateGUI);
				}
				catch (final NotLoggedInException exception) {
					MClientGlobals.caughtException(exception);
				}
				catch (final MExternalError exception) {
					MClientGlobals.caughtException(exception);
				}
			}
		};

		revertAction = new AbstractAction(text.ResetButton()) {
			@Override
			public void actionPerformed(final ActionEvent event) {
				updatePreferences.revertOp();
			}
		};

		defaultAction = new AbstractAction(text.Default()) {
			@Override
			public void actionPerformed(final ActionEvent actionEvent) {
				updatePreferences.defaultOp();
			}
		};

		// Closes the window without calling applyOp; the same action is bound to Escape and the
		// menu shortcut plus period below.
		cancelAction = new AbstractAction(text.CancelButton()) {
			@Override
			public void actionPerformed(final ActionEvent actionEvent) {
				closeWindowAndDiscardChanges();
			}
		};

		// Passed to the long-running cache and report operations so the dialog shows a wait cursor
		// while they run.
		final IndicationOfWait indicationOfWait = new IndicationOfWait() {
			@Override
			public void startWaiting() {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}

			@Override
			public void stopWaiting() {
				setCursor(Cursor.getDefaultCursor());
			}
		};

		clearReportingAction = new AbstractAction(text.ClearReportingButton()) {
			@Override
			public void actionPerformed(final ActionEvent actionEvent) {
				updatePreferences.clearReportingCache(indicationOfWait);
			}
		};

		// Clears the last used reports through the preferences object, with the wait cursor shown
		// during the call.
		clearLastUsedReportsAction = new AbstractAction(text.ClearReportingButton()) {
			@Override
			public void actionPerformed(final ActionEvent actionEvent) {
				updatePreferences.clearLastUsedReportsCache(indicationOfWait);
			}
		};

		rebuildMyReportsAction = new AbstractAction(text.RebuildMyReportsButton()) {
			@Override
			public void actionPerformed(final ActionEvent actionEvent) {
				updatePreferences.rebuildMyReports(indicationOfWait);
			}
		};

		// Does nothing when the preferences return no page setup. Otherwise it opens a page setup
		// dialog preselected with the current paper format and orientation IDs, and stores a new
		// selection only when the dialog returns a result that was not cancelled.
		setRGLPageSetupAction = new AbstractAction(text.RGLPageSetupButton()) {
			@Override
			public void actionPerformed(final ActionEvent actionEvent) {
				final PrintselectionType setup = updatePreferences.getRGLPageSetup();
				if (setup != null) {
					final PaperformatdefType[] pFormat = setup.getSetup().getPageformatdef();
					final PaperorientationdefType[] pOrientation = setup.getSetup().getPageorientationdef();
					final String currentPaperFormatID = setup.getData().getPaperformatid();
					final String currentPageOrientationID = setup.getData().getPaperorientationid();
					final MJPageSetupDialog dialog = new MJPageSetupDialog(text, pFormat, pOrientation, MJDialogUtil.createDialogReference(MJPreferenceWindow.this), currentPaperFormatID, currentPageOrientationID, false);
					try {
						final MPageSetup newSetup = dialog.showDialog();
						if ((newSetup != null) && !newSetup.getUserPressedCancel()) {
							final PrintselectiondataType selectiondata = new PrintselectiondataType();
							selectiondata.setPaperformatid((newSetup.getPaperFormat().getPaperformatid()));
							selectiondata.setPaperorientationid(newSetup.getOrientation().getPaperorientationtid());
							updatePreferences.setRGLPageSetup(selectiondata, indicationOfWait);
						}
					}
					catch (final MJDialog.MJDialogForciblyClosed ex) {
						//If the dialog has been silently closed forcibly, then do nothing
					}
				}
			}
		};

		clearDialogCacheAction = new AbstractAction(text.ClearReportingButton()) {
			@Override
			public void actionPerformed(final ActionEvent actionEvent) {
				updatePreferences.clearDialogCache(indicationOfWait);
			}
		};

		// Recomputes the enabled state of the actions whenever the preferences report an operation
		// change; this listener is not in the removable set.
		updatePreferences.addOperationListener(new FieldListener() {
			@Override
			public void valueChanged() {
				enableDisableButtons(updatePreferences);
			}
		});

		useDialogCacheCheckBox.setModel(new CheckBoxBooleanModel(updatePreferences, updatePreferences.getUseDialogCache()) {
			@Override
			public boolean getFieldValue() {
				return updatePreferences.getUseDialogCache();
			}

			@Override
			public void setFieldValue(final boolean value) {
				updatePreferences.setUseDialogCache(value);
			}

			@Override
			public void createAndAddFieldValueListener() {
				updatePreferences.addUseDialogCacheListener(this.createFieldListener());
			}

			@Override
			public void removeFieldListener(final MUpdatePreferences.FieldListener fieldListener) {
				updatePreferences.removeUseDialogCacheListener(fieldListener);
			}
		});

		// Keeps the cache-related fields and buttons enabled only while the dialog cache is in
		// use.
		updatePreferences.addUseDialogCacheListener(new FieldListener() {
			@Override
			public void valueChanged() {
				final boolean useCache = updatePreferences.getUseDialogCache();
				updateCacheEnabled(useCache);
			}
		});
		// Reads the initial state from the check box model installed just above, which holds the
		// preferences value.
		updateCacheEnabled(useDialogCacheCheckBox.getModel().isSelected());

		// Escape and the menu shortcut key with period map to cancelAction; the shortcut is
		// registered with both the toolkit mask and the application-specific mask.
		rootPane.getActionMap().put("cancelAction", cancelAction);
		rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelAction");
		rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "cancelAction");
		rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()), "cancelAction");

		// setAction gives each button its text and ties its enabled state to the action.
		applyButton.setAction(applyAction);
		revertButton.setAction(revertAction);
		defaultButton.setAction(defaultAction);
		cancelButton.setAction(cancelAction);
		okButton.setAction(okAction);

		clearReportingCacheButton.setAction(clearReportingAction);
		clearLastUsedReportsButton.setAction(clearLastUsedReportsAction);
		rebuildMyReportsButton.setAction(rebuildMyReportsAction);
		editRGLPageSetupButton.setAction(setRGLPageSetupAction);
		clearDialogCacheButton.setAction(clearDialogCacheAction);

		// Initial enable state; later updates come through the operation listener.
		enableDisableButtons(updatePreferences);
	}

	/**
	 * Deferred with invokeLater, so the state is read when the runnable runs on the event thread
	 * rather than while the notifying call is still in progress. Cancel is always enabled, start
	 * at login follows isRunViaWebStart, and the clear dialog cache action is left to
	 * updateCacheEnabled.
	 */
	private void enableDisableButtons(final MUpdatePreferences preferences) {
		rt_assert(preferences != null);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				okAction.setEnabled(preferences.isApplyOpEnabled());
				applyAction.setEnabled(preferences.isApplyOpEnabled());
				defaultAction.setEnabled(preferences.isDefaultOpEnabled());
				revertAction.setEnabled(preferences.isRevertOpEnabled());
				cancelAction.setEnabled(true);
				clearReportingAction.setEnabled(preferences.isClearReportingCacheAvailable());
				clearLastUsedReportsAction.setEnabled(preferences.isClearLastUsedReportsAvailable());
				rebuildMyReportsAction.setEnabled(preferences.isRebuildMyReportsAvailable());
				setRGLPageSetupAction.setEnabled(preferences.isRGLPageSetupAvailable());
				startAtLoginCheckBox.setEnabled(StartupItemFactory.getStartupItem().isRunViaWebStart());
			}
		});
	}

	/**
	 * Same close path as closeWindowAndApplyChanges; nothing is applied or undone here.
	 */
	private void closeWindowAndDiscardChanges() {
		this.thisWindowClosing();
	}

	/**
	 * Does not apply anything itself; okAction calls applyOp before calling this.
	 */
	private void closeWindowAndApplyChanges() {
		this.thisWindowClosing();
	}

	/**
	 * The window event itself is not used; if the platform does not use a close button on modal
	 * dialogs, the closing request is ignored here.
	 */
	private void thisWindowClosing(final WindowEvent windowEvent) {
		if (MThisPlatform.getThisPlatform().isUsingCloseButtonOnModalDialog()) {
			thisWindowClosing();
		}
	}

	/**
	 * Hides the window, detaches all tracked preferences listeners so the preferences stop
	 * updating this window's models, and then disposes it.
	 */
	private void thisWindowClosing() {
		this.setVisibleClosing();
		removeListeners();
		this.disposeClosing();
	}

	/**
	 * Disables both the clear button and its action so neither the button nor a direct action call
	 * stays usable while caching is off.
	 */
	private void updateCacheEnabled(final boolean state) {
		getRefreshDialogCacheAfterMinutesLabel().setEnabled(state);
		noOfMinutesToUseCacheTextField.setEnabled(state);
		getClearDialogCacheAfterDaysLabel().setEnabled(state);
		noOfDaysToKeepCacheTextField.setEnabled(state);
		getClearDialogCacheNowLabel().setEnabled(state);
		clearDialogCacheButton.setEnabled(state);
		clearDialogCacheAction.setEnabled(state);
	}

	private static GridBagConstraints makeGridBagConstraints(final int gridx, final int gridy, final int gridwidth, final int gridheight, final double weightx, final double weighty, final int anchor, final int fill, final Insets insets, final int ipadx, final int ipady) {
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		constraints.anchor = anchor;
		constraints.fill = fill;
		constraints.insets = insets;
		constraints.ipadx = ipadx;
		constraints.ipady = ipady;
		return constraints;
	}

	/**
	 * Menu action whose label is the preferences menu text followed by "...". Each invocation
	 * builds a new window bound to a fresh preferences object from createUpdatePreferences.
	 */
	public abstract static class MJPreferenceAction extends AbstractAction {

		private final IUpdateGUI updateGUI;
		private final MZalralixIni zalralixIni;
		private final MText text;

		public MJPreferenceAction(final IUpdateGUI updateGUI, final MZalralixIni zalralixIni, final MText text) {
			super(text.PrefMenu() + "...");
			this.updateGUI = updateGUI;
			this.zalralixIni = zalralixIni;
			this.text = text;
		}

		@Override
		public void actionPerformed(final ActionEvent actionEvent) {
			// The window is built and shown inside the Runnable passed to
			// workAroundJAva17u25EventQueueBug together with the event source.
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(actionEvent.getSource(), new Runnable() {
				@Override
				public void run() {
					final MJPreferenceWindow preferenceWindow = new MJPreferenceWindow(MJDialogUtil.getGlobalRootFrameForPreferenceDialog(), MJPreferenceAction.this.createUpdatePreferences(), MJPreferenceAction.this.updateGUI, MJPreferenceAction.this.zalralixIni, MJPreferenceAction.this.text);
					// Packs again now that the bound models hold the real values, so the window is
					// sized for them.
					preferenceWindow.pack();
					try {
						// A forced close of the dialog is swallowed so the action ends quietly.
						preferenceWindow.setVisibleShowing();
					}
					catch (final MJDialog.MJDialogForciblyClosed ex) {
						//If the dialog has been silently closed forcibly, then do nothing
					}
				}
			});
		}

		/**
		 * Called once per invocation; the returned object backs every binding of that window.
		 */
		protected abstract MUpdatePreferences createUpdatePreferences();
	}

}
