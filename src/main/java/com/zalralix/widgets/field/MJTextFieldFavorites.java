/*
 * Implements an editable combo box whose popup lists a text field's favorite values, narrowed to
 * the entries that match what the user has typed. The inner favorites model owns an
 * MJFilteredFavorites view. A document listener feeds each edit into that view's filter, and the
 * model then reports row-count changes, caps the visible rows and opens, relayouts or hides the
 * popup. The popup shows titles while the field holds values, so the model translates between the
 * two by linear search over the filtered items. The combo box and model share reentrancy flags
 * (inSetSelectedIndex, isInUpdateOfFilteredItems, isInConfigureEditor,
 * synchronizeTextFieldAndPopup), so writing a chosen value into the field neither refilters the
 * list nor reconfigures the editor; key bindings let Up, Down, Enter, Left and Right drive the
 * popup from the text field.
 */
package com.zalralix.widgets.field;

import com.zalralix.api.MField;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MJFilteredFavorites;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJTextField;
import com.zalralix.util.MJTextFieldDocument;
import com.zalralix.util.MJTextFieldUtils;
import com.zalralix.util.MLinkFieldModel;
import com.zalralix.widgets.MJAsynchronousComboBox;
import com.zalralix.widgets.MJAsynchronousComboBoxModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventListener;

import javax.accessibility.Accessible;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Subclasses supply the text field document, whether a table favorites UI is present, and the
 * mouse-tracer hooks that the clear-button listeners below call.
 */
public abstract class MJTextFieldFavorites extends MJAsynchronousComboBox implements MJTextField {

	/**
	 * Returns the whole document text, or an empty string for a null document, so callers can
	 * compare snapshots with equals without null checks. The range 0..getLength() should always be
	 * valid, so a BadLocationException is rethrown as an internal error instead of being
	 * swallowed.
	 */
	private static String getDocumentValueAsString(final Document document) {
		String textFieldDocumentValueAtStart = "";
		if (document != null) {
			try {
				textFieldDocumentValueAtStart = document.getText(0, document.getLength());
			} catch (final BadLocationException e) {
				throw new MInternalError("Internal consistency error, bad location when retrieving string from document", e);
			}
		}
		return textFieldDocumentValueAtStart;
	}

	/**
	 * Null-tolerant toString: a null item becomes the empty string, which is what then gets
	 * written into the text field or used as the filter.
	 */
	private static String getItemAsString(final Object item) {
		String itemAsString = "";
		if (item != null) {
			itemAsString = item.toString();
		}
		return itemAsString;
	}

	/**
	 * Combo box model whose size and elements come from the filtered view rather than the full
	 * favorites. Every index used in this class is therefore a position in the current filter
	 * result, and it can shift whenever the filter changes.
	 */
	protected abstract class MJTextFieldFavoritesEditorComboBoxModel extends MJTextFieldEditorComboBoxModel {

		/**
		 * Null when the field has no favorite values; the lookups below then return their argument
		 * or -1, but setFilterFromDocument, getValues and isValuesOutOfDate use it without a null
		 * check and so assume favorites exist.
		 */
		private final MJFilteredFavorites filteredFavorites;
		/**
		 * True only while setSelectedItemFromValuesAvailable runs; configureEditor reads it
		 * through isInSetSelectedItem to leave the editor alone during that call.
		 */
		private boolean inSetSelectedItem = false;

		/**
		 * Builds the filtered view only when favorites exist, tags the combo box with the
		 * IsFavoriteComboBox client property, and relays every change of the favorite values as a
		 * selected-item-changed event.
		 */
		public MJTextFieldFavoritesEditorComboBoxModel(final MField.MText textField) {
			super(textField);
			final MField.FavoriteValues favorites = textField.getFavoriteValues();
			if (favorites != null) {
				this.filteredFavorites = new MJFilteredFavorites(favorites);
			} else {
				this.filteredFavorites = null;
			}

			MJTextFieldFavorites.this.putClientProperty("IsFavoriteComboBox", Boolean.TRUE);

			if (this.filteredFavorites != null) {
				this.filteredFavorites.addFavoriteValuesChangeListener(new MField.FavoriteValues.FavoriteValuesChangeListener() {
					@Override
					public void favoriteValuesChanged() {
						fireSelectedItemChanged();
					}
				});
			}
		}

		/**
		 * Uses the document text as the filter, reports the size change to list listeners, sets
		 * the row cap and, if asked, opens, relayouts or hides the popup. A null document sets a
		 * null filter, which clearFilter relies on. Example: when typing narrows 12 matches to 3,
		 * rows 2..11 are reported removed, rows 0..2 are reported changed and the maximum row
		 * count becomes 3; an empty result still counts as one row.
		 */
		private void setFilterFromDocument(final Document textFieldDocument, final boolean setShouldShowPopup,
				final boolean isUserEditing) {
			try {
				// Size before filtering, needed so fireFilterChanged can tell whether rows were
				// added or removed and where.
				final int oldMaximumRowCount = getSize();

				final String filter = textFieldDocument != null ? textFieldDocument.getText(0, textFieldDocument.getLength()) : null;
				this.filteredFavorites.setFilter(filter);

				final int newMaximumRowCount = Math.max(getSize(), 1);

				// Set so that configureEditor ignores the editor refreshes caused by the list
				// events. The previous value is restored, not cleared, because getValues calls
				// this while its own update already holds the flag.
				final boolean oldIsInUpdateOfFilteredItems = isInUpdateOfFilteredItems;
				try {
					isInUpdateOfFilteredItems = true;

					fireFilterChanged(oldMaximumRowCount, newMaximumRowCount);
					// Stores the overall cap of 15 rows in a client property before the per-filter
					// row count is set.
					MJGuiClientProperties.setMaxMaxNumberOfRows(MJTextFieldFavorites.this, maxMaximumRowCount);
					setMaximumRowCount(newMaximumRowCount);

					if (setShouldShowPopup) {
						// Popup handling is skipped for a table cell tracer instance and for a
						// combo box that is not on screen.
						if (!isUsedAsTableCellTracer() && isShowing()) {
							if (newMaximumRowCount > 0) {
								// An already open popup only has its container relaid out for the
								// new row count; a closed one is opened and then revalidated once
								// more when the event queue is idle, if it is still visible by
								// then.
								if (isPopupVisible()) {
									revalidateComboBoxPopupContainer();
								} else {
									// Typing uses showPopupWhenUserIsEditing because showPopup
									// clears the filter before opening, which would replace the
									// typed matches with the full list.
									if (isUserEditing) {
										showPopupWhenUserIsEditing();
									} else {
										showPopup();
									}
									MJEventUtil.invokeWhenIdle(new Runnable() {
										@Override
										public void run() {
											if (isPopupVisible()) {
												revalidateComboBoxPopupContainer();
											}
										}
									});
								}
							} else {
								if (isPopupVisible()) {
									hidePopup();
								}
							}
						}
					}
				} finally {
					isInUpdateOfFilteredItems = oldIsInUpdateOfFilteredItems;
				}

			} catch (final BadLocationException e) {
				// ignored
			}
		}

		/**
		 * Filters from the document and always adjusts the popup; isUserEditing chooses whether
		 * opening keeps the filter (true) or clears it through showPopup (false).
		 */
		public void setFilterFromDocument(final Document textFieldDocument, final boolean isUserEditing) {
			setFilterFromDocument(textFieldDocument, true, isUserEditing);
		}

		/**
		 * Drops the filter without touching the popup, so a following showPopup lists every
		 * favorite; callers must make sure the popup is hidden first.
		 */
		public void clearFilter() {
			assert !isPopupVisible() : "The popup may not be visible";
			setFilterFromDocument(null, false, false);
		}

		/**
		 * Makes every insert, remove or attribute change in the document refilter the list as a
		 * user edit. Edits are ignored while setSelectedIndex writes a chosen value, while
		 * configureEditor runs and while a value property change is applied, so programmatic text
		 * changes do not narrow the list.
		 */
		public void associateDocument(final Document textFieldDocument) {
			textFieldDocument.addDocumentListener(new DocumentListener() {

				private void setFilterFromDocument() {
					if (!inSetSelectedIndex && !isInConfigureEditor) {
						if (!isInValuePropertyChanged()) {
							// Each typed edit unlinks list navigation from the text field.
							// showPopupWhenUserIsEditing, reached when the filter update opens the
							// popup, sets the link again; if the popup was already open it stays
							// unlinked, so Up and Down then move only the list highlight.
							synchronizeTextFieldAndPopup = false;
							MJTextFieldFavoritesEditorComboBoxModel.this.setFilterFromDocument(textFieldDocument, true);
						}
					}
				}

				@Override
				public void insertUpdate(final DocumentEvent e) {
					setFilterFromDocument();
				}

				@Override
				public void removeUpdate(final DocumentEvent e) {
					setFilterFromDocument();
				}

				@Override
				public void changedUpdate(final DocumentEvent e) {
					setFilterFromDocument();
				}
			});
		}

		/**
		 * Searches the filtered items for the first whose title equals the argument and returns
		 * that item's value. With a null argument, no favorites or no match, the argument comes
		 * back unchanged, so free text passes through. Example: with one item titled "Home" whose
		 * value is "h1", "Home" maps to "h1" and "Other" stays "Other".
		 */
		private Object favoriteTitleToFavoriteValue(final Object favoriteTitle) {
			Object favoriteValue = favoriteTitle;
			if (favoriteTitle != null) {
				if (this.filteredFavorites != null) {
					final int itemCount = this.filteredFavorites.getItemCount();
					for (int i = 0; i < itemCount; ++i) {
						final MField.FavoriteValues.SingleItem singleItem = this.filteredFavorites.getItem(i);
						MDebugUtils.rt_assert(singleItem != null);
						final String title = singleItem.getTitle();
						MDebugUtils.rt_assert(title != null);
						if (title.equals(favoriteTitle)) {
							favoriteValue = singleItem.getValue();
							break;
						}
					}
				}
			}
			return favoriteValue;
		}

		/**
		 * Same title search as favoriteTitleToFavoriteValue, but yields the position in the
		 * filtered list, or -1 for a null argument, no favorites or no match.
		 */
		private int favoriteTitleToFavoriteValueIndex(final Object favoriteTitle) {
			if (favoriteTitle != null) {
				if (this.filteredFavorites != null) {
					final int itemCount = this.filteredFavorites.getItemCount();
					for (int i = 0; i < itemCount; ++i) {
						final MField.FavoriteValues.SingleItem singleItem = this.filteredFavorites.getItem(i);
						MDebugUtils.rt_assert(singleItem != null);
						final String title = singleItem.getTitle();
						MDebugUtils.rt_assert(title != null);
						if (title.equals(favoriteTitle)) {
							return i;
						}
					}
				}
			}
			return -1;
		}

		/**
		 * Reverse mapping: returns the title of the first filtered item whose value equals the
		 * argument, otherwise the argument itself; with duplicate values the earliest item wins.
		 */
		private Object favoriteValueToFavoriteTitle(final Object favoriteValue) {
			Object favoriteTitle = favoriteValue;
			if (favoriteValue != null) {
				if (this.filteredFavorites != null) {
					final int itemCount = this.filteredFavorites.getItemCount();
					for (int i = 0; i < itemCount; ++i) {
						final MField.FavoriteValues.SingleItem singleItem = this.filteredFavorites.getItem(i);
						MDebugUtils.rt_assert(singleItem != null);
						final String value = singleItem.getValue();
						MDebugUtils.rt_assert(value != null);
						if (value.equals(favoriteValue)) {
							favoriteTitle = singleItem.getTitle();
							break;
						}
					}
				}
			}
			return favoriteTitle;
		}

		/**
		 * Position of the first filtered item holding the given value, or -1. getSelectedIndex
		 * relies on this, so a current value that is not a favorite, or is filtered out, reports
		 * no selection.
		 */
		public int favoriteValueToFavoriteTitleIndex(final Object favoriteValue) {
			if (favoriteValue != null) {
				if (this.filteredFavorites != null) {
					final int itemCount = this.filteredFavorites.getItemCount();
					for (int i = 0; i < itemCount; ++i) {
						final MField.FavoriteValues.SingleItem singleItem = this.filteredFavorites.getItem(i);
						MDebugUtils.rt_assert(singleItem != null);
						final String value = singleItem.getValue();
						MDebugUtils.rt_assert(value != null);
						if (value.equals(favoriteValue)) {
							return i;
						}
					}
				}
			}
			return -1;
		}

		/**
		 * Used once values are available; the count is that of the filtered view.
		 */
		@Override
		public int getSizeFromValuesAvailable() {
			MDebugUtils.rt_assert(this.filteredFavorites != null);
			return this.filteredFavorites.getItemCount();
		}

		/**
		 * The popup list shows titles; values are read separately through getValueAt.
		 */
		@Override
		public Object getElementAtFromValuesAvailable(final int index) {
			return getTitleAt(index);
		}

		/**
		 * Returns null while values are missing or stale and for an index outside 0..size-1. It
		 * returns an empty string when the filtered view has no item at a valid index.
		 */
		public Object getTitleAt(final int index) {
			if (isValuesAvailable() && !isValuesOutOfDate()) {
				if ((index >= 0) && (index < getSize())) {
					MDebugUtils.rt_assert(this.filteredFavorites != null);
					final MField.FavoriteValues.SingleItem singleItem = this.filteredFavorites.getItem(index);
					if (singleItem != null) {
						return singleItem.getTitle();
					} else {
						return "";
					}
				} else {
					return null;
				}
			} else {
				return null;
			}
		}

		/**
		 * Same rules as getTitleAt but yields the stored value; setSelectedIndex and
		 * getCellEditorValue use it to get the text that goes into the field.
		 */
		public Object getValueAt(final int index) {
			if (isValuesAvailable() && !isValuesOutOfDate()) {
				if ((index >= 0) && (index < getSize())) {
					MDebugUtils.rt_assert(this.filteredFavorites != null);
					final MField.FavoriteValues.SingleItem singleItem = this.filteredFavorites.getItem(index);
					if (singleItem != null) {
						return singleItem.getValue();
					} else {
						return "";
					}
				} else {
					return null;
				}
			} else {
				return null;
			}
		}

		/**
		 * Stores the new selection as a value. When called from setSelectedIndex, the incoming
		 * item is a list title; it is mapped to its value, which is then written into the text
		 * field. For other callers the filter is narrowed to the new value instead. An unchanged
		 * selection is re-announced and refiltered only while a value property change is being
		 * applied.
		 */
		@Override
		public void setSelectedItemFromValuesAvailable(final Object anObject) {
			// Reentry is treated as an error; the flag is still saved and restored so a failure
			// leaves it as it was.
			MDebugUtils.rt_assert(!this.inSetSelectedItem);
			final boolean oldInSetSelectedItem = this.inSetSelectedItem;
			this.inSetSelectedItem = true;
			try {
				Object itemValue = anObject;
				if (inSetSelectedIndex) {
					itemValue = favoriteTitleToFavoriteValue(itemValue);
				}
				// Change test that treats two nulls as equal, so reselecting the same value, or
				// clearing an already empty selection, fires nothing.
				if (((this.selectedItem != null) && !this.selectedItem.equals(itemValue))
						|| ((this.selectedItem == null) && (itemValue != null))) {
					this.selectedItem = itemValue;
					fireSelectedItemChanged();

					if (!inSetSelectedIndex) {
						if (this.filteredFavorites != null) {
							this.filteredFavorites.setFilter(getItemAsString(this.selectedItem));
						}
					}

					// Put the chosen value into the text field, marked as a favorite value with its index
					if (inSetSelectedIndex) {
						final JTextField textField = getTextComponent();
						MDebugUtils.rt_assert(textField != null);
						MDebugUtils.rt_assert(textField.getClientProperty("isFavoriteValue") == null);
						// These two client properties exist only for the duration of setText. Code
						// reacting to that document change can therefore see that the text came
						// from the favorites list and at which list index. Setting them to null
						// right after removes them again, which the assertion above expects on the
						// next call.
						textField.putClientProperty("isFavoriteValue", Boolean.TRUE);
						textField.putClientProperty("favoriteValueIndex", new Integer(MJTextFieldFavorites.this.selectedIndex));
						textField.setText(getItemAsString(itemValue));
						textField.putClientProperty("isFavoriteValue", null);
						textField.putClientProperty("favoriteValueIndex", null);

						MJTextFieldUtils.resetSelection(textField);

						final MJTextFieldDocument textFieldDocument = getTextFieldDocument();
						if (textFieldDocument != null) {
							textFieldDocument.killUndoRedo();
						}
						// Only resets the selection when the combo box lacks focus; see
						// resetCaretPosition.
						resetCaretPosition();
					}
				} else {
					if (isInValuePropertyChanged()) {
						fireSelectedItemChanged();
						this.filteredFavorites.setFilter(MJTextFieldFavorites.getItemAsString(this.selectedItem));
						resetCaretPosition();
					}
				}
			} finally {
				this.inSetSelectedItem = oldInSetSelectedItem;
			}
		}

		/**
		 * Normally reports whatever value the text field holds, not the stored selectedItem, so
		 * typed text counts as the selection. Only the table UI with an open popup reports the
		 * stored item, translated to its title so that it matches a list entry.
		 */
		@Override
		public Object getSelectedItemFromValuesAvailable() {
			MDebugUtils.rt_assert(super.textField != null);

			// While the popup is shown in the table UI the selected value is mapped back to its title
			if (isTableTextFieldFavoritesUIAvailable() && isPopupVisible()) {
				return favoriteValueToFavoriteTitle(this.selectedItem);
			} else {
				return super.textField.getValue();
			}
		}

		/**
		 * Delegates to the filtered view, or returns -1 when the field has no favorites.
		 */
		public int getIndexFromFilterText(final String filterText) {
			if (this.filteredFavorites != null) {
				return this.filteredFavorites.getIndexFromFilterText(filterText);
			} else {
				return -1;
			}
		}

		protected boolean isInSetSelectedItem() {
			return this.inSetSelectedItem;
		}

		/**
		 * Supplied by subclasses. While a value property change is applied, document edits do not
		 * refilter, an unchanged selection is still re-announced, and configureEditor refreshes
		 * the editor even inside setSelectedItemFromValuesAvailable; isInSetValue has the same
		 * effect in configureEditor.
		 */
		protected abstract boolean isInValuePropertyChanged();

		protected abstract boolean isInSetValue();

		/**
		 * Loads the values the popup shows. If the favorites are stale, it snapshots the field
		 * text and starts an asynchronous refresh; once the refresh completes and
		 * waitingForValuesEnded runs on the event thread, the list is resized. An open popup is
		 * hidden and reopened so its size matches; if the user typed during the wait, the new text
		 * is applied as the filter instead. If nothing is stale, only the row count and the popup
		 * layout are refreshed.
		 */
		@Override
		protected void getValues() {
			if (this.filteredFavorites.isFavoriteValuesOutOfDate(this.textField.getFavoritesMarkedAsOutOfDateByThis()) || this.filteredFavorites.isFavoriteVersionOutOfDate()) {
				// Snapshot compared with the text after the refresh to detect typing during the
				// wait.
				final String textFieldDocumentValueAtStart = getDocumentValueAsString(getTextFieldDocument());

				// Size before the refresh, used to report which rows were added or removed once
				// the new values are in.
				final int actualSize = getSize();
				this.filteredFavorites.bringFavoriteValuesUpToDate(new Runnable() {
					@Override
					public void run() {
						assert SwingUtilities.isEventDispatchThread() : "Internal consistency error, the current thread is *not* the event dispatch thread";
						waitingForValuesEnded(MJTextFieldFavoritesEditorComboBoxModel.this.filteredFavorites.isBringFavoriteValuesUpToDateFailed(), new Runnable() {
							@Override
							public void run() {
								assert SwingUtilities.isEventDispatchThread() : "Internal consistency error, the current thread is *not* the event dispatch thread";
								assert isValuesAvailable() : "Internal consistency error, the values *should* be available at this point";

								// The flag is expected to be clear here; setting it keeps
								// configureEditor out of the editor refreshes caused by the list
								// events below.
								final boolean oldIsInUpdateOfFilteredItems = isInUpdateOfFilteredItems;
								try {
									assert !isInUpdateOfFilteredItems : "Internal consistency error, 'isInUpdateOfFilteredItems' expected to be false";
									isInUpdateOfFilteredItems = true;

									final int maximumRowCount = Math.max(getSize(), 1);
									if (isPopupVisible()) {
										hidePopup();
										fireFilterChanged(actualSize, maximumRowCount);
										MJGuiClientProperties.setMaxMaxNumberOfRows(MJTextFieldFavorites.this, maxMaximumRowCount);
										setMaximumRowCount(maximumRowCount);

										final MJTextFieldDocument textFieldDocument = getTextFieldDocument();
										final String textFieldDocumentValueAtEnd = getDocumentValueAsString(textFieldDocument);

										assert textFieldDocumentValueAtStart != null : "Internal consistency error, 'textFieldDocumentValueAtStart' expected to be != null";
										assert textFieldDocumentValueAtEnd != null : "Internal consistency error, 'textFieldDocumentValueAtEnd' expected to be != null";
										// If the text changed while waiting, refiltering as a user
										// edit reopens the popup with the typed filter. Otherwise
										// showPopup reopens it, and because the popup was just
										// hidden, it clears the filter first.
										if ((textFieldDocument != null) && !textFieldDocumentValueAtStart.equals(textFieldDocumentValueAtEnd)) {
											setFilterFromDocument(textFieldDocument, true, true);
										} else {
											showPopup();
											MJEventUtil.invokeWhenIdle(new Runnable() {
												@Override
												public void run() {
													if (isPopupVisible()) {
														revalidateComboBoxPopupContainer();
													}
												}
											});
										}
									} else {
										fireFilterChanged(actualSize, maximumRowCount);
										MJGuiClientProperties.setMaxMaxNumberOfRows(MJTextFieldFavorites.this, maxMaximumRowCount);
										setMaximumRowCount(maximumRowCount);
									}
								} finally {
									isInUpdateOfFilteredItems = oldIsInUpdateOfFilteredItems;
								}
							}
						}, null);
					}
				}, this.textField);
			} else {
				// Values are current. fireFilterChanged with equal counts only marks rows
				// 0..size-1 as changed, then the popup is relaid out once idle.
				waitingForValuesEnded(false, new Runnable() {
					@Override
					public void run() {
						final int maximumRowCount = Math.max(getSize(), 1);
						fireFilterChanged(maximumRowCount, maximumRowCount);
						MJGuiClientProperties.setMaxMaxNumberOfRows(MJTextFieldFavorites.this, maxMaximumRowCount);
						setMaximumRowCount(maximumRowCount);
						MJEventUtil.invokeWhenIdle(new Runnable() {
							@Override
							public void run() {
								if (isPopupVisible()) {
									revalidateComboBoxPopupContainer();
								}
							}
						});
					}
				}, null);
			}
		}

		/**
		 * Stale favorites count as out of date only while the popup is closed, so getTitleAt and
		 * getValueAt keep returning the listed items while it is open. Staleness is judged both by
		 * the out-of-date marker tied to this field and by the favorites version.
		 */
		@Override
		protected boolean isValuesOutOfDate() {
			return !isPopupVisible() && (this.filteredFavorites.isFavoriteValuesOutOfDate(this.textField.getFavoritesMarkedAsOutOfDateByThis()) || this.filteredFavorites.isFavoriteVersionOutOfDate());
		}
	}

	/**
	 * Base model that keeps the non-null text field descriptor and turns row-count changes into
	 * list data events.
	 */
	protected abstract static class MJTextFieldEditorComboBoxModel extends MJAsynchronousComboBoxModel implements MLinkFieldModel {

		protected final MField.MText textField;

		protected MJTextFieldEditorComboBoxModel(final MField.MText textField) {
			this.textField = textField;
			MDebugUtils.rt_assert(this.textField != null);
		}

		/**
		 * Reports a change from oldMaximumRowCount to newMaximumRowCount rows as one interval
		 * added or removed at the tail, then reports every new row as changed. Example: going from
		 * 3 to 8 rows adds 2..7 and changes 0..7; equal counts fire only the contents change, and
		 * counts of 0 are clamped to index 0.
		 */
		public void fireFilterChanged(final int oldMaximumRowCount, final int newMaximumRowCount) {
			if (newMaximumRowCount > oldMaximumRowCount) {
				fireIntervalAdded(this, Math.max(0, oldMaximumRowCount - 1), Math.max(0, newMaximumRowCount - 1));
			} else if (newMaximumRowCount < oldMaximumRowCount) {
				fireIntervalRemoved(this, Math.max(0, newMaximumRowCount - 1), Math.max(0, oldMaximumRowCount - 1));
			}
			fireContentsChanged(this, 0, Math.max(0, newMaximumRowCount - 1));
		}

		@Override
		public boolean isLinkAlwaysShown() {
			return this.textField.isLinkAlwaysShown();
		}

	}

	/**
	 * Leaving the text field removes the mouse tracer for the clear button.
	 */
	protected static class TextfieldExitListener extends MouseAdapter {
		private final JButton clearButton;
		private final MJTextFieldFavorites comboBox;

		public TextfieldExitListener(final JButton clearButton, final MJTextFieldFavorites comboBox) {
			this.clearButton = clearButton;
			this.comboBox = comboBox;
		}

		@Override
		public void mouseExited(final MouseEvent e) {
			this.comboBox.removeMouseTracer(this.clearButton);
		}
	}

	/**
	 * Entering, moving over or dragging across the clear button adds its mouse tracer, so
	 * addMouseTracer can be called many times in a row.
	 */
	protected static class ButtonEnterListener extends MouseAdapter implements MouseMotionListener {
		private final JButton clearButton;
		private final MJTextFieldFavorites comboBox;

		public ButtonEnterListener(final JButton clearButton, final MJTextFieldFavorites comboBox) {
			this.clearButton = clearButton;
			this.comboBox = comboBox;
		}

		@Override
		public void mouseEntered(final MouseEvent e) {
			this.comboBox.addMouseTracer(this.clearButton);
		}

		@Override
		public void mouseMoved(final MouseEvent e) {
			this.comboBox.addMouseTracer(this.clearButton);
		}

		@Override
		public void mouseDragged(final MouseEvent e) {
			this.comboBox.addMouseTracer(this.clearButton);
		}
	}

	/**
	 * Any resize, move, show or hide of the watched component removes the clear button's mouse
	 * tracer.
	 */
	protected static class RelatedWindowComponentListener implements ComponentListener {
		private final JButton clearButton;
		private final MJTextFieldFavorites comboBox;

		public RelatedWindowComponentListener(final JButton clearButton, final MJTextFieldFavorites comboBox) {
			this.clearButton = clearButton;
			this.comboBox = comboBox;
		}

		@Override
		public void componentResized(final ComponentEvent e) {
			this.comboBox.removeMouseTracer(this.clearButton);
		}

		@Override
		public void componentMoved(final ComponentEvent e) {
			this.comboBox.removeMouseTracer(this.clearButton);
		}

		@Override
		public void componentShown(final ComponentEvent e) {
			this.comboBox.removeMouseTracer(this.clearButton);
		}

		@Override
		public void componentHidden(final ComponentEvent e) {
			this.comboBox.removeMouseTracer(this.clearButton);
		}
	}

	/**
	 * Removes the clear button's mouse tracer on every property change it is registered for.
	 */
	protected static class SimplePropertyChangeListener implements PropertyChangeListener {
		private final JButton clearButton;
		private final MJTextFieldFavorites comboBox;

		public SimplePropertyChangeListener(final JButton clearButton, final MJTextFieldFavorites comboBox) {
			this.clearButton = clearButton;
			this.comboBox = comboBox;
		}

		@Override
		public void propertyChange(final PropertyChangeEvent e) {
			this.comboBox.removeMouseTracer(this.clearButton);
		}
	}

	/**
	 * True while setSelectedIndex runs. The model then maps the incoming title to its value and
	 * writes it into the field, and the document listener ignores that write.
	 */
	protected boolean inSetSelectedIndex = false;
	/**
	 * Row being applied, meaningful only during setSelectedIndex and reset to -1 afterwards; it is
	 * published through the favoriteValueIndex client property.
	 */
	protected int selectedIndex;
	/**
	 * True while the list is being resized or refreshed; configureEditor does nothing then.
	 */
	protected boolean isInUpdateOfFilteredItems = false;
	/**
	 * True inside configureEditor, so the document edit made by the editor refresh does not
	 * refilter the list.
	 */
	protected boolean isInConfigureEditor = false;

	/**
	 * Takes the first JButton among the combo box's direct children as the arrow button, or null
	 * if there is none.
	 */
	protected JButton getArrowButton() {
		JButton arrowButton = null;
		final Component[] components = getComponents();
		for (int i = 0; i < components.length; ++i) {
			if (components[i] instanceof JButton) {
				arrowButton = (JButton) components[i];
				break;
			}
		}
		return arrowButton;
	}

	/**
	 * Finds the popup only while it is visible. It first looks for a visible JWindow owned by the
	 * top-level window (a heavyweight popup); otherwise, for a JFrame root, it takes the first
	 * component in that frame's popup layer. In every other case, such as a lightweight popup
	 * under a non-JFrame root, it returns null.
	 */
	protected Container getComboBoxPopupContainer() {
		Container comboBoxPopupContainer = null;
		if (isPopupVisible()) {
			final Window root = (Window) SwingUtilities.getRoot(MJTextFieldFavorites.this);
			if (root != null) {
				final Window[] ownedWindows = root.getOwnedWindows();
				if (ownedWindows != null) {
					for (int i = 0; i < ownedWindows.length; ++i) {
						if (ownedWindows[i] instanceof JWindow && ownedWindows[i].isVisible()) {
							return ownedWindows[i];
						}
					}
				}
				if (root instanceof JFrame) {
					final JLayeredPane layeredPane = ((JFrame) root).getLayeredPane();
					if (layeredPane != null) {
						final Component[] comps = layeredPane.getComponentsInLayer(JLayeredPane.POPUP_LAYER.intValue());
						if (comps != null) {
							for (int i = 0; i < comps.length; ++i) {
								if (comps[i] instanceof Container) {
									comboBoxPopupContainer = (Container) comps[i];
									break;
								}
							}
						}
					}
				}
			}
		}
		return comboBoxPopupContainer;
	}

	/**
	 * Forces a full relayout and repaint of the popup after its row count changed. Every component
	 * in the tree is invalidated first, so validate recomputes sizes instead of keeping the
	 * previous ones.
	 */
	private void revalidateComboBoxPopupContainer() {
		assert isPopupVisible() : "Internal consistency error, 'isPopupVisible' is == false";
		final Container comboBoxPopupContainer = getComboBoxPopupContainer();
		assert comboBoxPopupContainer != null : "Internal consistency error, 'comboBoxPopupContainer' expected to be != null";
		if (comboBoxPopupContainer != null) {
			MJComponentUtil.invalidateTree(comboBoxPopupContainer);
			comboBoxPopupContainer.validate();
			MJGuiUtils.validateAndPaintAllComponents(comboBoxPopupContainer, true);
		}
	}

	/**
	 * Most rows shown in one column; updatePopupListWrapping wraps the list above this many items,
	 * and the value is also stored as the overall cap in a client property.
	 */
	private static final int maxMaximumRowCount = 15;
	/**
	 * Action names bound to Down, Up and Enter in the editor field by initActionsAndMouseListener.
	 */
	protected static final String SELECT_NEXT_ROW = "selectNextRow";
	protected static final String SELECT_PREVIOUS_ROW = "selectPreviousRow";
	protected static final String SELECT_ROW = "selectRow";
	/**
	 * When true, moving through the list with Up or Down also writes the highlighted favorite's
	 * value into the text field. Both showPopup variants set it, and each document edit clears it.
	 */
	private boolean synchronizeTextFieldAndPopup = false;

	/**
	 * Rebinds Left and Right in the editor text field. When the text matches a favorite and the
	 * list holds more items than visible rows, these keys run the combo box's Page Up and Page
	 * Down actions; otherwise they keep their normal caret movement. If any of the four bindings
	 * or actions is missing, nothing changes.
	 */
	private void updateKeyBindings() {
		final ComboBoxEditor comboBoxEditor = getEditor();
		if (comboBoxEditor != null) {
			final Component comboBoxEditorComponent = comboBoxEditor.getEditorComponent();
			if (comboBoxEditorComponent instanceof JTextField) {
				final JTextField comboBoxEditorTextField = (JTextField) comboBoxEditorComponent;

				final InputMap comboBoxEditorInputMap = comboBoxEditorTextField.getInputMap(JComponent.WHEN_FOCUSED);
				final InputMap qbo_comboBoxInputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
				if ((comboBoxEditorInputMap != null) && (qbo_comboBoxInputMap != null)) {
					final KeyStroke comboBoxPageUpKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0);
					final KeyStroke comboBoxPageDownKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0);
					final KeyStroke comboBoxEditorLeftKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
					final KeyStroke comboBoxEditorRightKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
					final Object comboBoxPageUpKey = qbo_comboBoxInputMap.get(comboBoxPageUpKeyStroke);
					final Object comboBoxPageDownKey = qbo_comboBoxInputMap.get(comboBoxPageDownKeyStroke);
					final Object comboBoxEditorLeftKey = comboBoxEditorInputMap.get(comboBoxEditorLeftKeyStroke);
					final Object comboBoxEditorRightKey = comboBoxEditorInputMap.get(comboBoxEditorRightKeyStroke);

					final ActionMap qbo_comboBoxActionMap = getActionMap();
					final ActionMap comboBoxEditorActionMap = comboBoxEditorTextField.getActionMap();

					if ((comboBoxPageUpKey != null) && (comboBoxPageDownKey != null) && (comboBoxEditorLeftKey != null) && (comboBoxEditorRightKey != null) && (qbo_comboBoxActionMap != null) && (comboBoxEditorActionMap != null)) {
						final Action comboBoxPageUpAction = qbo_comboBoxActionMap.get(comboBoxPageUpKey);
						final Action comboBoxPageDownAction = qbo_comboBoxActionMap.get(comboBoxPageDownKey);
						final Action comboBoxEditorLeftAction = comboBoxEditorActionMap.get(comboBoxEditorLeftKey);
						final Action comboBoxEditorRightAction = comboBoxEditorActionMap.get(comboBoxEditorRightKey);

						if (comboBoxPageUpAction instanceof Action && comboBoxPageDownAction instanceof Action && comboBoxEditorLeftAction instanceof Action && comboBoxEditorRightAction instanceof Action) {
							comboBoxEditorActionMap.put(comboBoxEditorLeftKey, new AbstractAction("") {
								@Override
								public void actionPerformed(final ActionEvent e) {
									final MJTextFieldFavoritesEditorComboBoxModel model = getTextFieldFavoritesEditorComboBoxModel();
									final String favoriteValue = comboBoxEditorTextField.getText();
									// Maps the text to a title and then finds that title's
									// position, so paging applies when the text equals a
									// favorite's value or a favorite's title.
									final int index = model != null ? model.favoriteTitleToFavoriteValueIndex(model.favoriteValueToFavoriteTitle(favoriteValue)) : -1;
									// Left pages up in the popup when it holds more items than visible rows
									if ((index != -1) && (getItemCount() > getMaximumRowCount())) {
										// Pages up only when a full page lies above the current
										// position. With 15 rows, index 20 pages up, but index 10
										// does nothing, not even move the caret.
										if (index - getMaximumRowCount() >= 0) {
											final Action a = comboBoxPageUpAction;
											a.actionPerformed(new ActionEvent(MJTextFieldFavorites.this, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
										}
									} else {
										final Action a = comboBoxEditorLeftAction;
										a.actionPerformed(e);
									}
								}
							});
							comboBoxEditorActionMap.put(comboBoxEditorRightKey, new AbstractAction("") {
								@Override
								public void actionPerformed(final ActionEvent e) {
									final MJTextFieldFavoritesEditorComboBoxModel model = getTextFieldFavoritesEditorComboBoxModel();
									final String favoriteValue = comboBoxEditorTextField.getText();
									final int index = model != null ? model.favoriteTitleToFavoriteValueIndex(model.favoriteValueToFavoriteTitle(favoriteValue)) : -1;
									// Right pages down in the popup when it holds more items than visible rows
									if ((index != -1) && (getItemCount() > getMaximumRowCount())) {
										// Pages down only before the last page boundary. With 40
										// items and 15 rows, (40/15)*15 = 30, so indices 0..29
										// page down and 30..39 do nothing.
										if (index < (getItemCount() / getMaximumRowCount()) * getMaximumRowCount()) {
											final Action a = comboBoxPageDownAction;
											a.actionPerformed(new ActionEvent(MJTextFieldFavorites.this, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
										}
									} else {
										final Action a = comboBoxEditorRightAction;
										a.actionPerformed(e);
									}
								}
							});
							comboBoxEditorTextField.setActionMap(comboBoxEditorActionMap);
						}
					}
				}
			}
		}
	}

	/**
	 * Runs as the popup opens: up to 15 items are laid out in one vertical column, and more items
	 * switch the list to VERTICAL_WRAP so it spreads over several columns.
	 */
	private void updatePopupListWrapping() {
		if (getAsynchronousComboBoxModel() != null) {
			// The popup list is reached through the UI's accessible child
			final Accessible accessibleChild = getUI().getAccessibleChild(this, 0);
			if (accessibleChild instanceof ComboPopup) {
				final JList list = ((ComboPopup) accessibleChild).getList();
				if (list != null) {
					if (getItemCount() <= maxMaximumRowCount) {
						list.setLayoutOrientation(JList.VERTICAL);
					} else {
						list.setLayoutOrientation(JList.VERTICAL_WRAP);
					}
					list.revalidate();
					list.repaint();
				}
			}
		}
	}

	/**
	 * Sets the row cap, turns off autocompletion, wires selection events, resets the caret
	 * whenever the combo box becomes visible, and keeps the key bindings and popup wrapping
	 * current. In a table cell tracer instance, the editor and popup listeners remove themselves
	 * on their first event.
	 */
	public MJTextFieldFavorites(final MJAsynchronousComboBoxModel textFieldFavoritesDocumentFilterComboBoxDocument, final boolean isUsingURLHighlight, final MPreferences preferences) {
		super(textFieldFavoritesDocumentFilterComboBoxDocument, isUsingURLHighlight, preferences);

		MJGuiClientProperties.setMaxMaxNumberOfRows(MJTextFieldFavorites.this, maxMaximumRowCount);

		dontUseAutocompletion();

		addFocusAndCaretListeners();

		addHierarchyListener(new HierarchyListener() {
			@Override
			public void hierarchyChanged(final HierarchyEvent e) {
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
					if (isShowing()) {
						resetCaretPosition();
					}
				}
			}
		});

		addPropertyChangeListener("editor", new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				if (isUsedAsTableCellTracer()) {
					removePropertyChangeListener("editor", this);
				} else {
					updateKeyBindings();
				}
			}
		});
		// Applies the bindings to the current editor, since the property listener only sees later
		// replacements.
		updateKeyBindings();

		addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
				if (isUsedAsTableCellTracer()) {
					removePopupMenuListener(this);
				} else {
					updatePopupListWrapping();
				}
			}

			@Override
			public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
				if (isUsedAsTableCellTracer()) {
					removePopupMenuListener(this);
				}
			}

			@Override
			public void popupMenuCanceled(final PopupMenuEvent e) {
				if (isUsedAsTableCellTracer()) {
					removePopupMenuListener(this);
				}
			}
		});
	}

	@Override
	public void deselectText() {
		MJTextFieldUtils.resetSelection(getTextComponent());
	}

	private void dontUseAutocompletion() {
		// disable autocompletion
		putClientProperty("autocomplete", Boolean.FALSE);
	}

	/**
	 * Reports every focus gain, every permanent focus loss and every caret move of the editor
	 * field to selection listeners; temporary focus losses are ignored.
	 */
	private void addFocusAndCaretListeners() {
		final JTextField textField = getTextComponent();
		MDebugUtils.rt_assert(textField != null);

		textField.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(final FocusEvent e) {
				fireSelectionChange();
			}

			@Override
			public void focusLost(final FocusEvent e) {
				if (!e.isTemporary()) {
					fireSelectionChange();
				}
			}
		});

		textField.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(final CaretEvent e) {
				fireSelectionChange();
			}
		});
	}

	/**
	 * Notifies listeners from the last registered to the first, with a new event per listener
	 * whose source is the editor text field. Nothing is sent when the editor is not a JTextField.
	 */
	private void fireSelectionChange() {
		final EventListener[] listeners = listenerList.getListeners(MJTextField.SelectionListener.class);
		MDebugUtils.rt_assert(listeners != null);
		if ((getEditor() != null) && (getEditor().getEditorComponent() != null) && (getEditor().getEditorComponent() instanceof JTextField)) {
			final JTextField source = (JTextField) getEditor().getEditorComponent();
			for (int i = listeners.length - 1; i >= 0; --i) {
				((MJTextField.SelectionListener) listeners[i]).selectionChange(new MJTextField.SelectionEvent(source));
			}
		}
	}

	@Override
	public void addSelectionListener(final MJTextField.SelectionListener listener) {
		listenerList.add(MJTextField.SelectionListener.class, listener);
	}

	@Override
	public void removeSelectionListener(final MJTextField.SelectionListener listener) {
		listenerList.remove(MJTextField.SelectionListener.class, listener);
	}

	/**
	 * Hands the item to the editor only while no filtered-list update is running and the model is
	 * not animating. It also skips the call while the model is selecting an item, unless a value
	 * property change or setValue is in progress. Even then the editor is touched only when its
	 * item differs from the new one, with two nulls counting as equal.
	 */
	@Override
	public void configureEditor(final ComboBoxEditor anEditor, final Object anItem) {
		if (!isInUpdateOfFilteredItems) {
			final MJAsynchronousComboBoxModel model = getAsynchronousComboBoxModel();
			assert model != null : "Internal consistency error, 'asynchronousComboBoxModel' expected to be != null";
			if (!model.isAnimating()) {
				final MJTextFieldFavoritesEditorComboBoxModel textFieldFavoritesEditorComboBoxModel = getTextFieldFavoritesEditorComboBoxModel();
				if ((textFieldFavoritesEditorComboBoxModel == null) || textFieldFavoritesEditorComboBoxModel.isInValuePropertyChanged() || textFieldFavoritesEditorComboBoxModel.isInSetValue()
						|| !textFieldFavoritesEditorComboBoxModel.isInSetSelectedItem()) {
					// Held for the call so that the document edit caused by super.configureEditor
					// does not refilter the list.
					final boolean oldIsInConfigureEditor = isInConfigureEditor;
					isInConfigureEditor = true;
					try {
						final Object editorItem = anEditor.getItem();
						// Only reconfigure the editor when its item differs
						if ((editorItem != null && !editorItem.equals(anItem)) || (anItem != null && !anItem.equals(editorItem))) {
							super.configureEditor(anEditor, anItem);
						}
					} finally {
						isInConfigureEditor = oldIsInConfigureEditor;
					}
				}
			}
		}
	}

	/**
	 * Opens the popup while keeping the current filter, so it lists only the matches for the typed
	 * text.
	 */
	protected void showPopupWhenUserIsEditing() {
		super.showPopup();
		synchronizeTextFieldAndPopup = true;
	}

	/**
	 * Opening a closed, showing popup first clears the filter so the whole list appears. In every
	 * case, list navigation is then linked to the text field.
	 */
	@Override
	public void showPopup() {
		if (!isUsedAsTableCellTracer() && !isPopupVisible() && isShowing()) {
			final MJTextFieldFavoritesEditorComboBoxModel model = (MJTextFieldFavoritesEditorComboBoxModel) getModel();
			model.clearFilter();
		}
		super.showPopup();
		synchronizeTextFieldAndPopup = true;
	}

	protected abstract boolean isTableTextFieldFavoritesUIAvailable();

	protected abstract MJTextFieldDocument getTextFieldDocument();

	protected abstract void addMouseTracer(JButton button);

	protected abstract void removeMouseTracer(JButton button);

	/**
	 * Value to commit when editing ends. With the popup open and a row selected, it is that row's
	 * stored value, or the typed text while values are not available. With the popup open but no
	 * row selected, it is the typed text if loading values failed, otherwise the selected item.
	 * With the popup closed, it is the selected item.
	 */
	public Object getCellEditorValue() {
		if (isPopupVisible()) {
			final int index = getSelectedIndex();
			if (index != -1) {
				final ComboBoxModel model = getModel();
				if (model != null) {
					if (model instanceof MJTextFieldFavoritesEditorComboBoxModel) {
						final MJTextFieldFavoritesEditorComboBoxModel m = (MJTextFieldFavoritesEditorComboBoxModel) model;
						if (m.isValuesAvailable()) {
							return m.getValueAt(index);
						} else {
							final JTextField textField = getTextComponent();
							if (textField != null) {
								return textField.getText();
							} else {
								return getSelectedItem();
							}
						}
					} else {
						return model.getElementAt(index);
					}
				} else {
					return null;
				}
			} else {
				final ComboBoxModel model = getModel();
				if (model != null) {
					if (model instanceof MJTextFieldFavoritesEditorComboBoxModel) {
						final MJTextFieldFavoritesEditorComboBoxModel m = (MJTextFieldFavoritesEditorComboBoxModel) model;
						if (m.isWaitingForValuesFailed()) {
							// Fall back to the text typed in the field
							final JTextField textField = getTextComponent();
							if (textField != null) {
								return textField.getText();
							} else {
								return getSelectedItem();
							}
						} else {
							return getSelectedItem();
						}
					} else {
						return getSelectedItem();
					}
				} else {
					return getSelectedItem();
				}
			}
		} else {
			return getSelectedItem();
		}
	}

	/**
	 * For the favorites model, the index is recomputed by looking up the selected item's value in
	 * the filtered list, so it is -1 when the current value is not a favorite or is filtered out.
	 */
	@Override
	public int getSelectedIndex() {
		final ComboBoxModel model = getModel();
		if (model != null) {
			if (model instanceof MJTextFieldFavoritesEditorComboBoxModel) {
				final MJTextFieldFavoritesEditorComboBoxModel m = (MJTextFieldFavoritesEditorComboBoxModel) model;
				return m.favoriteValueToFavoriteTitleIndex(getSelectedItem());
			} else {
				return super.getSelectedIndex();
			}
		} else {
			return super.getSelectedIndex();
		}
	}

	/**
	 * Selects a list row and, while the combo box is showing, writes that favorite's value into
	 * the text field. While inSetSelectedIndex is set, the model maps the row's title to its value
	 * and the document listener ignores the write. Afterwards the previous flag is restored and
	 * selectedIndex is reset to -1.
	 */
	@Override
	public void setSelectedIndex(final int anIndex) {
		final boolean oldInSetSelectedIndex = inSetSelectedIndex;

		inSetSelectedIndex = true;
		// Kept for setSelectedItemFromValuesAvailable while the index is being applied
		selectedIndex = anIndex;

		super.setSelectedIndex(anIndex);

		if (!isUsedAsTableCellTracer() && isShowing()) {
			final JTextField textField = getTextComponent();
			if (textField != null) {
				final ComboBoxModel comboBoxModel = getModel();
				if (comboBoxModel != null && comboBoxModel instanceof MJTextFieldFavoritesEditorComboBoxModel) {
					final MJTextFieldFavoritesEditorComboBoxModel textFieldFavoritesComboBoxModel = (MJTextFieldFavoritesEditorComboBoxModel) comboBoxModel;
					// An index out of range or stale values give null, which is written as empty
					// text.
					final Object favoriteValue = textFieldFavoritesComboBoxModel.getValueAt(anIndex);
					textField.setText(getItemAsString(favoriteValue));
				}
			}
		}

		resetCaretPosition();

		inSetSelectedIndex = oldInSetSelectedIndex;
		selectedIndex = -1;
	}

	/**
	 * Binds Down, Up and Enter in the editor field to list navigation and makes a press on the
	 * arrow button clear the filter before the popup opens; without a text component, only the
	 * arrow-button part runs. getComboBoxPopupContainer returns null while the popup is closed, so
	 * these actions then do nothing beyond opening it.
	 */
	public void initActionsAndMouseListener(final MJTextFieldFavoritesEditorComboBoxModel comboBoxModel) {
		final JComponent textFieldComponent = getTextComponent();
		if (textFieldComponent != null) {
			final InputMap inputMap = textFieldComponent.getInputMap();
			final KeyStroke downKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
			final KeyStroke upKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
			final KeyStroke comboBoxEnterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
			inputMap.put(downKeyStroke, SELECT_NEXT_ROW);
			inputMap.put(upKeyStroke, SELECT_PREVIOUS_ROW);
			inputMap.put(comboBoxEnterKeyStroke, SELECT_ROW);
			textFieldComponent.setInputMap(JComponent.WHEN_FOCUSED, inputMap);

			final ActionMap actionMap = textFieldComponent.getActionMap();
			// Down opens a closed popup with the full list, then moves the highlight one row down,
			// clamped at the last row, or to the first row when nothing is highlighted. The combo
			// selection, and with it the text field, follows only when linked. Example: with 5
			// rows and row 4 highlighted, the highlight stays on row 4.
			actionMap.put(SELECT_NEXT_ROW, new AbstractAction() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					if (!isUsedAsTableCellTracer()) {
						if (!isPopupVisible()) {
							comboBoxModel.clearFilter();
							showPopup();
						}
					}
					final MJAsynchronousComboBoxModel model = getAsynchronousComboBoxModel();
					assert model != null : "Internal consistency error, 'asynchronousComboBoxModel' expected to be != null";
					if (model.isValuesAvailable()) {
						final Container comboBoxPopupContainer = getComboBoxPopupContainer();
						if (comboBoxPopupContainer != null) {
							final JList list = MJComponentUtil.findJListInComboBoxPopup(comboBoxPopupContainer);
							if (list != null) {
								Integer selectedIndexAvailable = null;
								if (list.getSelectedIndex() != -1) {
									list.setSelectedIndex(Math.min(list.getSelectedIndex() + 1, list.getModel().getSize() - 1));
									selectedIndexAvailable = new Integer(list.getSelectedIndex());
								} else if (list.getModel().getSize() > 0) {
									list.setSelectedIndex(0);
									selectedIndexAvailable = new Integer(0);
								}
								if (synchronizeTextFieldAndPopup) {
									if (selectedIndexAvailable != null) {
										assert selectedIndexAvailable.intValue() >= -1 : "Internal consistency error, 'selectedIndexAvailable' expected to be >= -1";
										// The index is clamped into 0..itemCount-1 before
										// selecting; selecting writes the favorite's value into
										// the field.
										setSelectedIndex(Math.min(getItemCount() - 1, Math.max(0, selectedIndexAvailable.intValue())));
									}
								}
							}
						}
					}
				}
			});
			// Mirror of Down: moves the highlight one row up, clamped at 0, or to the last row
			// when nothing is highlighted.
			actionMap.put(SELECT_PREVIOUS_ROW, new AbstractAction() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					if (!isUsedAsTableCellTracer()) {
						if (!isPopupVisible()) {
							comboBoxModel.clearFilter();
							showPopup();
						}
					}
					final MJAsynchronousComboBoxModel model = getAsynchronousComboBoxModel();
					assert model != null : "Internal consistency error, 'asynchronousComboBoxModel' expected to be != null";
					if (model.isValuesAvailable()) {
						final Container comboBoxPopupContainer = getComboBoxPopupContainer();
						if (comboBoxPopupContainer != null) {
							final JList list = MJComponentUtil.findJListInComboBoxPopup(comboBoxPopupContainer);
							if (list != null) {
								Integer selectedIndexAvailable = null;
								if (list.getSelectedIndex() != -1) {
									list.setSelectedIndex(Math.max(list.getSelectedIndex() - 1, 0));
									selectedIndexAvailable = new Integer(list.getSelectedIndex());
								} else {
									final int size = list.getModel().getSize();
									if (size > 0) {
										list.setSelectedIndex(size - 1);
										selectedIndexAvailable = new Integer(list.getSelectedIndex());
									}
								}
								if (synchronizeTextFieldAndPopup) {
									if (selectedIndexAvailable != null) {
										assert selectedIndexAvailable.intValue() >= -1 : "Internal consistency error, 'selectedIndexAvailable' expected to be >= -1";
										setSelectedIndex(Math.min(getItemCount() - 1, Math.max(0, selectedIndexAvailable.intValue())));
									}
								}
							}
						}
					}
				}
			});
			// Enter commits the highlighted row. The index is read first, the popup is hidden, and
			// the row is then selected, which fills the text field; with no highlight, only the
			// popup closes.
			actionMap.put(SELECT_ROW, new AbstractAction() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final MJAsynchronousComboBoxModel model = getAsynchronousComboBoxModel();
					assert model != null : "Internal consistency error, 'asynchronousComboBoxModel' expected to be != null";
					if (model.isValuesAvailable()) {
						final Container comboBoxPopupContainer = getComboBoxPopupContainer();
						if (comboBoxPopupContainer != null) {
							final JList list = MJComponentUtil.findJListInComboBoxPopup(comboBoxPopupContainer);
							if (list != null) {
								final int selectedIndex = list.getSelectedIndex();
								hidePopup();
								if (selectedIndex != -1) {
									assert selectedIndex >= 0 : "Internal consistency error, 'selectedIndex' expected to be >= 0";
									setSelectedIndex(Math.min(getItemCount() - 1, selectedIndex));
								}
							}
						}
					}
				}
			});
			textFieldComponent.setActionMap(actionMap);
		}

		final JButton arrowButton = getArrowButton();
		if (arrowButton != null) {
			final MouseListener[] arrowButtonMouseListeners = arrowButton.getMouseListeners();

			// Register the filter-clearing listener ahead of the existing ones
			for (int i = 0; i < arrowButtonMouseListeners.length; ++i) {
				arrowButton.removeMouseListener(arrowButtonMouseListeners[i]);
			}

			// Because the earlier listeners are removed and re-added after it, this one is
			// notified first on a press, so the filter is cleared before the existing listeners
			// open the popup.
			arrowButton.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(final MouseEvent e) {
					if (!isUsedAsTableCellTracer()) {
						if (!isPopupVisible()) {
							comboBoxModel.clearFilter();
						}
					}
				}
			});

			for (int i = 0; i < arrowButtonMouseListeners.length; ++i) {
				arrowButton.addMouseListener(arrowButtonMouseListeners[i]);
			}
		}
	}

	/**
	 * Returns the combo box's model when it is the favorites model, otherwise null.
	 */
	private MJTextFieldFavoritesEditorComboBoxModel getTextFieldFavoritesEditorComboBoxModel() {
		MJTextFieldFavoritesEditorComboBoxModel comboBoxModel = null;
		final MJAsynchronousComboBoxModel asynchronousComboBoxModel = getAsynchronousComboBoxModel();
		assert asynchronousComboBoxModel != null : "Internal consistency error, 'asynchronousComboBoxModel' expected to be != null";
		if (asynchronousComboBoxModel instanceof MJTextFieldFavoritesEditorComboBoxModel) {
			comboBoxModel = (MJTextFieldFavoritesEditorComboBoxModel) asynchronousComboBoxModel;
		}
		return comboBoxModel;
	}

	/**
	 * Resets the text selection only when the combo box lacks focus, so the caret and selection of
	 * a user typing in the field are left alone.
	 */
	private void resetCaretPosition() {
		if (!MJComponentUtil.isFocused(this)) {
			final JTextField textField = getTextComponent();
			if (textField != null) {
				MJTextFieldUtils.resetSelection(textField);
			}
		}
	}
}
