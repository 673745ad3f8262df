/*
 * Presents an MCFavorites list as a four-column Swing table of name, auto-find, auto-navigate and
 * hidden, and applies edits from the table back to that list. Each column's model index is its
 * constant's ordinal. getValueAt and setValueAt look up the constant by that index. A listener
 * added in the constructor turns the list's change events into table row events, so disposeAction
 * must be called to detach it. When emptyLineShown is true, the table gets one extra trailing row
 * past the favorites. For that row, and for cells the table reports as not editable, the
 * delegating editor and renderer classes show placeholder panels instead of the wrapped
 * components.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCDecendingIntegerTreeSet;
import com.zalralix.api.search.favorites.MCFavorite;
import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.client.local.MText;
import com.zalralix.client.table.MTableCellEditor;
import com.zalralix.client.table.MTableComponentFactory;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJField;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.widgets.MTableCellRenderer;
import com.zalralix.widgets.StdEditMenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jaxb.workarea.TableColumnState;

/**
 * The model for a list of favorites.
 */
public class MJFavoritesTableModel extends AbstractTableModel {

	/**
	 * Each constant's ordinal is used directly as a table model column index, both in
	 * MJFavoriteTableColumn.setModelIndex and in values()[columnIndex]. Reordering the constants
	 * therefore changes which data each column shows. The string passed to the constructor is a
	 * fixed id used as the key for saved column widths, separate from the localized title.
	 */
	private static enum MJFavoritesTableColumnNos {
		FAVORITE_NAME_COLUMN("Name") {
			@Override
			public String getFavoriteColumnTitle(MText clientText) {
				return clientText.FavoriteNameColumn();
			}

			@Override
			public String getFavoriteColumnToolTip(MText clientText) {
				return clientText.FavoriteNameColumnToolTip();
			}

			// Only the name column overrides this. Its string becomes the third argument of
			// MJTableHeaderValue, and the other three columns pass null from the default below.
			@Override
			public String getFavoriteColumnEmTitle() {
				return "MMMMMMMMMMMMMMMMMMMM";
			}
		},
		FAVORITE_AUTOFIND_COLUMN("AutoFind") {
			@Override
			public String getFavoriteColumnTitle(MText clientText) {
				return clientText.FavoriteAutofindColumn();
			}

			@Override
			public String getFavoriteColumnToolTip(MText clientText) {
				return clientText.FavoriteAutofindColumnToolTip();
			}
		},
		FAVORITE_AUTONAVIGATE_COLUMN("AutoNavigate") {
			@Override
			public String getFavoriteColumnTitle(MText clientText) {
				return clientText.FavoriteAutonavigateColumn();
			}

			@Override
			public String getFavoriteColumnToolTip(MText clientText) {
				return clientText.FavoriteAutonavigateColumnToolTip();
			}
		},
		FAVORITE_HIDDEN_COLUMN("Hidden") {
			@Override
			public String getFavoriteColumnTitle(MText clientText) {
				return clientText.FavoriteHiddenColumn();
			}

			@Override
			public String getFavoriteColumnToolTip(MText clientText) {
				return clientText.FavoriteHiddenColumnToolTip();
			}
		};
		/**
		 * Persisted id, written by getTableColumnState and matched by setTableColumnStates when
		 * widths are restored.
		 */
		private final String favoriteColumnId;

		private MJFavoritesTableColumnNos(String favoriteColumnId) {
			this.favoriteColumnId = favoriteColumnId;
		}

		public String getFavoriteColumnId() {
			return favoriteColumnId;
		}

		/**
		 * Case-sensitive equals on the stored id, so a null or differently cased name matches no
		 * column.
		 */
		public boolean isSameFavoriteColumnId(String columnId) {
			return this.favoriteColumnId.equals(columnId);
		}

		abstract public String getFavoriteColumnTitle(MText clientText);

		abstract public String getFavoriteColumnToolTip(MText clientText);

		public String getFavoriteColumnEmTitle() {
			return null;
		}

	}

	/**
	 * Editor component returned for rows past the last favorite. A mouse click with any click
	 * count runs the supplied action, but only when the action is non-null and enabled. The
	 * event's source is this panel and its command is an empty string. The panel inherits the
	 * table's popup menu, so right-clicking still shows the table's menu.
	 */
	private static class MJEmptyTableCellEditor extends JPanel {
		private final Action action;

		public MJEmptyTableCellEditor(final Action action) {
			this.action = action;
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent event) {
					if(action != null) {
						if(action.isEnabled()) {
							action.actionPerformed(new ActionEvent(MJEmptyTableCellEditor.this, ActionEvent.ACTION_PERFORMED, ""));
						}
					}
				}
			});
			setBackground(Color.RED);
			setBorder(null);
			setInheritsPopupMenu(true);
		}

	}

	/**
	 * Placeholder renderer that draws no content of its own. It carries its selection state as the
	 * client properties "selected" and "focusedRow" and marks itself as being inside a table
	 * through MJGuiClientProperties.
	 */
	private static class MJEmptyTableCellRenderer extends JTransparentPanel {

		public MJEmptyTableCellRenderer(boolean selected, boolean focusedRow) {
			super();
			putClientProperty("selected", selected);
			putClientProperty("focusedRow", focusedRow);
			MJGuiClientProperties.setZalralixUIIsInTable(this, true);
		}

	}

	/**
	 * Wraps a real TableCellEditor and chooses per row whether to delegate to it or act as a plain
	 * AbstractCellEditor. useFavoriteTableCellEditor is set only in getTableCellEditorComponent.
	 * Any call made before a component is requested therefore sees the mode left by the previous
	 * request.
	 */
	private static class MJFavoriteTableCellEditor extends AbstractCellEditor implements TableCellEditor {

		private final MJFavoritesTableModel favoritesTableModel;
		private final StdEditMenu favoritesTableEditMenu;
		private final TableCellEditor favoriteTableCellEditor;
		private final Action favoriteTqbleCellEmptyAction;
		private boolean useFavoriteTableCellEditor = true;

		public MJFavoriteTableCellEditor(MJFavoritesTableModel favoritesTableModel, StdEditMenu favoritesTableEditMenu, TableCellEditor favoriteTableCellEditor, Action favoriteTqbleCellEmptyAction) {
			super();
			this.favoritesTableModel = favoritesTableModel;
			this.favoritesTableEditMenu = favoritesTableEditMenu;
			this.favoriteTableCellEditor = favoriteTableCellEditor;
			this.favoriteTqbleCellEmptyAction = favoriteTqbleCellEmptyAction;
		}

		@Override
		public boolean isCellEditable(EventObject anEvent) {
			// If a wrapped editor exists, it alone decides. Otherwise any mouse event with at
			// least one click starts editing, and other events fall back to AbstractCellEditor,
			// which accepts them.
			if(useFavoriteTableCellEditor) {
				if(favoriteTableCellEditor != null) {
					return favoriteTableCellEditor.isCellEditable(anEvent);
				} else if(anEvent instanceof MouseEvent) {
					MouseEvent mouseEvent = (MouseEvent)anEvent;
					return mouseEvent.getClickCount() >= 1;
				} else {
					return super.isCellEditable(anEvent);
				}
			} else {
				if(anEvent instanceof MouseEvent) {
					MouseEvent mouseEvent = (MouseEvent)anEvent;
					return mouseEvent.getClickCount() >= 1;
				} else {
					return super.isCellEditable(anEvent);
				}
			}
		}

		@Override
		public boolean shouldSelectCell(EventObject anEvent) {
			if(useFavoriteTableCellEditor) {
				if(favoriteTableCellEditor != null) {
					return favoriteTableCellEditor.shouldSelectCell(anEvent);
				} else {
					return super.shouldSelectCell(anEvent);
				}
			} else {
				return super.shouldSelectCell(anEvent);
			}
		}

		/**
		 * In delegating mode the wrapped editor fires the stop event. Because listeners are
		 * registered on both editors (see addCellEditorListener), the table hears the event from
		 * whichever editor handled it.
		 */
		@Override
		public boolean stopCellEditing() {
			if(useFavoriteTableCellEditor) {
				if(favoriteTableCellEditor != null) {
					return favoriteTableCellEditor.stopCellEditing();
				} else {
					return super.stopCellEditing();
				}
			} else {
				return super.stopCellEditing();
			}
		}

		@Override
		public void cancelCellEditing() {
			if(useFavoriteTableCellEditor) {
				if(favoriteTableCellEditor != null) {
					favoriteTableCellEditor.cancelCellEditing();
				} else {
					super.cancelCellEditing();
				}
			} else {
				super.cancelCellEditing();
			}
		}

		/**
		 * Each listener is registered on this editor and on the wrapped one, so events fired by
		 * either reach the table. removeCellEditorListener mirrors this to avoid leaving the
		 * listener attached to the wrapped editor.
		 */
		@Override
		public void addCellEditorListener(CellEditorListener l) {
			super.addCellEditorListener(l);
			if(favoriteTableCellEditor != null) {
				favoriteTableCellEditor.addCellEditorListener(l);
			}
		}

		@Override
		public void removeCellEditorListener(CellEditorListener l) {
			super.removeCellEditorListener(l);
			if(favoriteTableCellEditor != null) {
				favoriteTableCellEditor.removeCellEditorListener(l);
			}
		}

		/**
		 * For the trailing row or with no wrapped editor this returns null. setValueAt then
		 * ignores the value, because the row is past the favorites count or null is neither a
		 * String nor a Boolean.
		 */
		@Override
		public Object getCellEditorValue() {
			if(useFavoriteTableCellEditor) {
				if(favoriteTableCellEditor != null) {
					return favoriteTableCellEditor.getCellEditorValue();
				} else {
					return null;
				}
			} else {
				return null;
			}
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Rows at or past the favorite count are the trailing row; with 3 favorites, row 3
			// gets the clickable placeholder panel. This branch also switches off delegation for
			// the later stop, cancel and value calls.
			if(row >= favoritesTableModel.getFavoritesCount()) {
				useFavoriteTableCellEditor = false;
				return new MJEmptyTableCellEditor(favoriteTqbleCellEmptyAction);
			} else if(favoriteTableCellEditor != null) {
				useFavoriteTableCellEditor = true;
				Component cellEditorComponent = favoriteTableCellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
				if(cellEditorComponent instanceof JComponent) {
					JComponent jComponent = null;
					// An MJField is not itself the component to hook. The popup and edit-menu
					// listeners go on the JComponent it returns, and are skipped if that is null.
					if(cellEditorComponent instanceof MJField) {
						MJField mField = (MJField)cellEditorComponent;
						jComponent = mField.getJComponent();
					} else {
						jComponent = (JComponent)cellEditorComponent;
					}
					if(jComponent != null) {
						// Without this, right-clicking inside an active editor would not show the
						// table's popup menu.
						jComponent.setInheritsPopupMenu(true);
						if(favoritesTableEditMenu != null) {
							// Hooks the edit menu to this component's focus and, for text fields,
							// to its text selection.
							favoritesTableEditMenu.listenOnFocus(jComponent);
							if(jComponent instanceof JTextField) {
								JTextField jTextField = (JTextField)jComponent;
								favoritesTableEditMenu.listenOnTextFieldSelection(jTextField);
							}
						}
					}
				}
				return cellEditorComponent;
			} else {
				useFavoriteTableCellEditor = false;
				// No wrapped editor: an empty panel is returned and getCellEditorValue yields
				// null.
				return new JPanel();
			}
		}

	}

	/**
	 * Wraps a real renderer. Trailing rows and cells the table reports as not editable are drawn
	 * with an empty placeholder, and only editable favorite cells are drawn by the wrapped
	 * renderer.
	 */
	private static class MJFavoriteTableCellRenderer implements TableCellRenderer {

		private final MJFavoritesTableModel favoritesTableModel;
		private final TableCellRenderer favoriteTableCellRenderer;

		public MJFavoriteTableCellRenderer(MJFavoritesTableModel favoritesTableModel, TableCellRenderer favoriteTableCellRenderer) {
			super();
			this.favoritesTableModel = favoritesTableModel;
			this.favoriteTableCellRenderer = favoriteTableCellRenderer;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			ListSelectionModel selectionModel = table.getSelectionModel();
			TableColumnModel tableColumnModel = table.getColumnModel();
			ListSelectionModel columnSelectionModel = tableColumnModel != null ? tableColumnModel.getSelectionModel() : null;
			// True when anchor equals lead in both the row and column selection models, meaning
			// the last selection gesture was a single cell. Example: clicking row 2, column 1
			// gives row anchor = lead = 2 and column anchor = lead = 1, so this is true and
			// placeholders are not flagged as selected. Shift-clicking to row 4 makes the row
			// anchor 2 and lead 4, so this is false and selected placeholders keep selected =
			// true.
			boolean cellIsSelectedcell = selectionModel != null && columnSelectionModel != null &&
										 selectionModel.getAnchorSelectionIndex() == selectionModel.getLeadSelectionIndex() &&
										 columnSelectionModel.getAnchorSelectionIndex() == columnSelectionModel.getLeadSelectionIndex();
			if(row >= favoritesTableModel.getFavoritesCount()) {
				// focusedRow is true only for the row holding the row selection anchor.
				return new MJEmptyTableCellRenderer(isSelected && !cellIsSelectedcell, table.getSelectionModel().getAnchorSelectionIndex() == row);
			} else if(table.isCellEditable(row, column)) {
				if(favoriteTableCellRenderer != null) {
					return favoriteTableCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				} else {
					return new JPanel();
				}
			} else {
				return new MJEmptyTableCellRenderer(isSelected && !cellIsSelectedcell, table.getSelectionModel().getAnchorSelectionIndex() == row);
			}
		}

	}

	/**
	 * Base column that takes its header text, tooltip and em title from one enum constant and uses
	 * the constant's ordinal as the model index. It saves and restores its width as a
	 * TableColumnState holding the constant's id and the preferred width.
	 */
	private static class MJFavoriteTableColumn extends TableColumn {

		private final MJFavoritesTableModel favoritesTableModel;
		private final MJFavoritesTableColumnNos favoriteTableColumnNo;

		public MJFavoriteTableColumn(MText clientText, MJFavoritesTableModel favoritesTableModel, MJFavoritesTableColumnNos favoriteTableColumnNo) {
			super();
			this.favoritesTableModel = favoritesTableModel;
			this.favoriteTableColumnNo = favoriteTableColumnNo;
			setHeaderValue(new MJComponentUtil.MJTableHeaderValue(favoriteTableColumnNo.getFavoriteColumnTitle(clientText),
												  favoriteTableColumnNo.getFavoriteColumnToolTip(clientText),
												  favoriteTableColumnNo.getFavoriteColumnEmTitle()));
			setModelIndex(favoriteTableColumnNo.ordinal());
			setHeaderRenderer(new MJComponentUtil.MJTableHeaderRenderer());
		}

		public boolean isSameFavoriteColumnId(String columnId) {
			return this.favoriteTableColumnNo.isSameFavoriteColumnId(columnId);
		}

		public TableColumnState getTableColumnState() {
			return new TableColumnState(favoriteTableColumnNo.getFavoriteColumnId(), getPreferredWidth());
		}

		/**
		 * A null state leaves the width unchanged. Otherwise both the preferred width and the
		 * current width are set to the saved value.
		 */
		public void setTableColumnState(TableColumnState tableColumnState) {
			if(tableColumnState != null) {
				setPreferredWidth(tableColumnState.getWidth());
				setWidth(tableColumnState.getWidth());
			}
		}

	}

	/**
	 * Name column: a text-field editor, non-editable in its construction flag, and a text-field
	 * renderer, both wrapped so the trailing row gets placeholders.
	 */
	public static class MJFavoriteNameTableColumn extends MJFavoriteTableColumn {

		public MJFavoriteNameTableColumn(MText clientText, MJFavoritesTableModel favoritesTableModel, StdEditMenu editMenu, Action emptyTableCellAction) {
			super(clientText, favoritesTableModel, MJFavoritesTableColumnNos.FAVORITE_NAME_COLUMN);
			this.setCellEditor(new MJFavoriteTableCellEditor(favoritesTableModel,
															 editMenu,
															 MTableCellEditor.create(MTableComponentFactory.createTextFieldEditor(false)),
															 emptyTableCellAction));
			this.setCellRenderer(new MJFavoriteTableCellRenderer(favoritesTableModel,
																 MTableCellRenderer.create(MTableComponentFactory.createTextFieldRenderer(), false)));
		}

	}

	/**
	 * The three flag columns build both the editor and the renderer from the checkbox renderer
	 * component that MTableComponentFactory creates.
	 */
	public static class MJFavoriteAutoFindTableColumn extends MJFavoriteTableColumn {

		public MJFavoriteAutoFindTableColumn(MText clientText, MJFavoritesTableModel favoritesTableModel, StdEditMenu editMenu, Action emptyTableCellAction) {
			super(clientText, favoritesTableModel, MJFavoritesTableColumnNos.FAVORITE_AUTOFIND_COLUMN);
			this.setCellEditor(new MJFavoriteTableCellEditor(favoritesTableModel,
															 editMenu,
															 MTableCellEditor.create(MTableComponentFactory.createCheckBoxRenderer()),
															 emptyTableCellAction));
			this.setCellRenderer(new MJFavoriteTableCellRenderer(favoritesTableModel,
																 MTableCellRenderer.create(MTableComponentFactory.createCheckBoxRenderer(), false)));
		}

	}

	public static class MJFavoriteAutoNavigateTableColumn extends MJFavoriteTableColumn {

		public MJFavoriteAutoNavigateTableColumn(MText clientText, MJFavoritesTableModel favoritesTableModel, StdEditMenu editMenu, Action emptyTableCellAction) {
			super(clientText, favoritesTableModel, MJFavoritesTableColumnNos.FAVORITE_AUTONAVIGATE_COLUMN);
			this.setCellEditor(new MJFavoriteTableCellEditor(favoritesTableModel,
															 editMenu,
															 MTableCellEditor.create(MTableComponentFactory.createCheckBoxRenderer()),
															 emptyTableCellAction));
			this.setCellRenderer(new MJFavoriteTableCellRenderer(favoritesTableModel,
																 MTableCellRenderer.create(MTableComponentFactory.createCheckBoxRenderer(), false)));
		}

	}

	public static class MJFavoriteHiddenTableColumn extends MJFavoriteTableColumn {

		public MJFavoriteHiddenTableColumn(MText clientText, MJFavoritesTableModel favoritesTableModel, StdEditMenu editMenu, Action emptyTableCellAction) {
			super(clientText, favoritesTableModel, MJFavoritesTableColumnNos.FAVORITE_HIDDEN_COLUMN);
			this.setCellEditor(new MJFavoriteTableCellEditor(favoritesTableModel,
															 editMenu,
															 MTableCellEditor.create(MTableComponentFactory.createCheckBoxRenderer()),
															 emptyTableCellAction));
			this.setCellRenderer(new MJFavoriteTableCellRenderer(favoritesTableModel,
																 MTableCellRenderer.create(MTableComponentFactory.createCheckBoxRenderer(), false)));
		}

	}

	/**
	 * Adds the four columns in enum order, matching their model indexes. Column selection is
	 * allowed so that a single cell can be selected, which is what cellIsSelectedcell in the
	 * renderer detects.
	 */
	public static class MJFavoriteTableColumnModel extends DefaultTableColumnModel {

		public MJFavoriteTableColumnModel(MText clientText, MJFavoritesTableModel favoritesTableModel, StdEditMenu editMenu, Action emptyTableCellAction) {
			super();
			addColumn(new MJFavoriteNameTableColumn(clientText, favoritesTableModel, editMenu, emptyTableCellAction));
			addColumn(new MJFavoriteAutoFindTableColumn(clientText, favoritesTableModel, editMenu, emptyTableCellAction));
			addColumn(new MJFavoriteAutoNavigateTableColumn(clientText, favoritesTableModel, editMenu, emptyTableCellAction));
			addColumn(new MJFavoriteHiddenTableColumn(clientText, favoritesTableModel, editMenu, emptyTableCellAction));
			this.setColumnSelectionAllowed(true);
		}

		/**
		 * Returns null rather than an empty list when the model has no columns. Otherwise it
		 * returns one state for each MJFavoriteTableColumn, in the current view order, which can
		 * differ from enum order after the user drags columns.
		 */
		public List<TableColumnState> getTableColumnStates() {
			Enumeration<TableColumn> enumeration = getColumns();
			if(enumeration.hasMoreElements()) {
				List<TableColumnState> tableColumnStates = new ArrayList<TableColumnState>();
				while(enumeration.hasMoreElements()) {
					TableColumn tableColumn = enumeration.nextElement();
					if(tableColumn instanceof MJFavoriteTableColumn) {
						MJFavoriteTableColumn mJFavoriteTableColumn = (MJFavoriteTableColumn)tableColumn;
						tableColumnStates.add(mJFavoriteTableColumn.getTableColumnState());
					}
				}
				return tableColumnStates;
			} else {
				return null;
			}
		}

		/**
		 * For each saved state, every column is scanned for a matching id. States with unknown ids
		 * are ignored, and columns with no saved state keep their width. If the list holds the
		 * same id twice, the later entry wins because it is applied last.
		 */
		public void setTableColumnStates(List<TableColumnState> tableColumnStates) {
			if(tableColumnStates != null) {
				Iterator<TableColumnState> iterator = tableColumnStates.iterator();
				while(iterator.hasNext()) {
					TableColumnState tableColumnState = iterator.next();
					Enumeration<TableColumn> enumeration = getColumns();
					while(enumeration.hasMoreElements()) {
						TableColumn tableColumn = enumeration.nextElement();
						if(tableColumn instanceof MJFavoriteTableColumn) {
							MJFavoriteTableColumn mJFavoriteTableColumn = (MJFavoriteTableColumn)tableColumn;
							if(mJFavoriteTableColumn.isSameFavoriteColumnId(tableColumnState.getName())) {
								mJFavoriteTableColumn.setTableColumnState(tableColumnState);
							}
						}
					}
				}
			}
		}

	}

	private final MCFavorites favorites;

	/**
	 * Translates list events to table row events using the same index0 and index1, passed to the
	 * fire methods as the inclusive first and last row.
	 */
	private final ListDataListener favoritesListDataListener = new ListDataListener() {

		@Override
		public void intervalRemoved(ListDataEvent event) {
			MJFavoritesTableModel.this.fireTableRowsDeleted(event.getIndex0(),
															event.getIndex1());
		}

		@Override
		public void intervalAdded(ListDataEvent event) {
			MJFavoritesTableModel.this.fireTableRowsInserted(event.getIndex0(),
															 event.getIndex1());
		}

		@Override
		public void contentsChanged(ListDataEvent event) {
			MJFavoritesTableModel.this.fireTableRowsUpdated(event.getIndex0(),
															event.getIndex1());
		}

	};

	/**
	 * Registers the forwarding listener on the favorites list. The list keeps a reference to this
	 * model until disposeAction is called.
	 */
	public MJFavoritesTableModel(MCFavorites favorites) {
		this.favorites = favorites;
		this.favorites.addListDataListener(favoritesListDataListener);
	}

	public void disposeAction() {
		this.favorites.removeListDataListener(favoritesListDataListener);
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Writes are applied only to real favorite rows and known columns, and only when the value
		// has the column's type (String for the name, Boolean for the flags). Anything else,
		// including the null the placeholder editor returns, is silently ignored.
		if(rowIndex < this.favorites.getFavoritesCount()) {
			if(columnIndex < MJFavoritesTableColumnNos.values().length) {
				MJFavoritesTableColumnNos columnIndexValue = MJFavoritesTableColumnNos.values()[columnIndex];
				switch(columnIndexValue) {
					case FAVORITE_NAME_COLUMN:
						if(value instanceof String) {
							String stringValue = (String)value;
							this.favorites.renameFavorite(rowIndex, stringValue);
							fireTableRowsUpdated(rowIndex, rowIndex);
						}
						break;
					case FAVORITE_AUTOFIND_COLUMN:
						if(value instanceof Boolean) {
							Boolean booleanValue = (Boolean)value;
							this.favorites.setAutoFind(rowIndex, booleanValue);
							fireTableRowsUpdated(rowIndex, rowIndex);
						}
						break;
					case FAVORITE_AUTONAVIGATE_COLUMN:
						if(value instanceof Boolean) {
							Boolean booleanValue = (Boolean)value;
							this.favorites.setAutoNavigate(rowIndex, booleanValue);
							fireTableRowsUpdated(rowIndex, rowIndex);
						}
						break;
					case FAVORITE_HIDDEN_COLUMN:
						if(value instanceof Boolean) {
							Boolean booleanValue = (Boolean)value;
							this.favorites.setHidden(rowIndex, booleanValue);
							fireTableRowsUpdated(rowIndex, rowIndex);
						}
						break;
				}
			}
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if(rowIndex < this.favorites.getFavoritesCount()) {
			if(columnIndex < MJFavoritesTableColumnNos.values().length) {
				MJFavoritesTableColumnNos columnIndexValue = MJFavoritesTableColumnNos.values()[columnIndex];
				switch(columnIndexValue) {
					case FAVORITE_NAME_COLUMN:
						return this.favorites.getFavorite(rowIndex).getName();
					case FAVORITE_AUTOFIND_COLUMN:
						return this.favorites.getFavorite(rowIndex).isAutoFind();
					case FAVORITE_AUTONAVIGATE_COLUMN:
						return this.favorites.getFavorite(rowIndex).isAutoNavigate();
					case FAVORITE_HIDDEN_COLUMN:
						return this.favorites.getFavorite(rowIndex).isHidden();
					default:
						return null;
				}
			} else {
				return null;
			}
		} else {
			if(columnIndex < MJFavoritesTableColumnNos.values().length) {
				MJFavoritesTableColumnNos columnIndexValue = MJFavoritesTableColumnNos.values()[columnIndex];
				switch(columnIndexValue) {
					case FAVORITE_NAME_COLUMN:
						return "";
					case FAVORITE_AUTOFIND_COLUMN:
						return false;
					case FAVORITE_AUTONAVIGATE_COLUMN:
						return false;
					case FAVORITE_HIDDEN_COLUMN:
						return false;
					default:
						return null;
				}
			} else {
				return null;
			}
		}
	}

	/**
	 * When true, getRowCount adds one trailing row after the favorites, and isCellEditable accepts
	 * that row too.
	 */
	private boolean emptyLineShown = false;

	@Override
	public int getRowCount() {
		return this.favorites.getFavoritesCount() + (this.emptyLineShown ? 1 : 0);
	}

	@Override
	public int getColumnCount() {
		return MJFavoritesTableColumnNos.values().length;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Editable if the row is in range (including the trailing row when it is shown) and the
		// column is valid. The auto-navigate column also requires favorites.isAutoNavigateEditable
		// for that row.
		return (this.emptyLineShown ? rowIndex < getRowCount() : rowIndex < this.favorites.getFavoritesCount()) &&
				columnIndex >= 0 && columnIndex < getColumnCount() && columnIndex < MJFavoritesTableColumnNos.values().length &&
				(MJFavoritesTableColumnNos.values()[columnIndex] != MJFavoritesTableColumnNos.FAVORITE_AUTONAVIGATE_COLUMN ||
				 this.favorites.isAutoNavigateEditable(rowIndex));
	}

	public int getFavoritesCount() {
		return this.favorites.getFavoritesCount();
	}

	/**
	 * Returns null for indexes at or past the count. Negative indexes are passed straight to the
	 * favorites list.
	 */
	public MCFavorite getFavorite(int index) {
		if(index < this.favorites.getFavoritesCount()) {
			return this.favorites.getFavorite(index);
		} else {
			return null;
		}
	}

	public MCFavorites getFavorites() {
		return this.favorites;
	}

	public int getIndexOfFavorite(MCFavorite favorite) {
		return this.favorites.getIndexOfFavorite(favorite);
	}

	/**
	 * Groups the indexes into runs of consecutive values and removes each run with one call.
	 * Example: {1,2,3,7,8} is visited as 8,7,3,2,1. The gap 7→3 is greater than 1, so {7,8} is
	 * removed first, and {1,2,3} is removed after the loop. Taking the highest run first means
	 * removing it does not shift the indexes of runs still pending. No table event is fired here;
	 * row changes reach the table only through favoritesListDataListener.
	 */
	public void removeFavorites(Set<Integer> favoriteIndexes) {
		if(favoriteIndexes != null) {
			TreeSet<Integer> favoriteIndexesBatch = new TreeSet<Integer>();
			Integer prevIndex = null;
			for(Integer favoriteIndex : new MCDecendingIntegerTreeSet(favoriteIndexes)) {
				if(prevIndex != null) {
					if((prevIndex.intValue() - favoriteIndex.intValue()) > 1) {
						if(!favoriteIndexesBatch.isEmpty()) {
							this.favorites.removeFavorites(favoriteIndexesBatch);
							favoriteIndexesBatch.clear();
						}
						favoriteIndexesBatch.add(favoriteIndex);
					} else {
						favoriteIndexesBatch.add(favoriteIndex);
					}
				} else {
					favoriteIndexesBatch.add(favoriteIndex);
				}
				prevIndex = favoriteIndex;
			}
			if(!favoriteIndexesBatch.isEmpty()) {
				this.favorites.removeFavorites(favoriteIndexesBatch);
			}
		}
	}

	/**
	 * Out-of-range indexes, negative or too large, are ignored without any error.
	 */
	public void renameFavorite(int index, String name) {
		if(index >= 0 && index < this.favorites.getFavoritesCount()) {
			this.favorites.renameFavorite(index, name);
			fireTableRowsUpdated(index, index);
		}
	}

	/**
	 * Every favorite row is reported as updated rather than just the moved rows. When the list is
	 * empty no event is fired, because the range 0 to -1 would be invalid.
	 */
	public void moveFavoritesUp(Set<Integer> indexes) {
		this.favorites.moveFavoritesUp(indexes);
		if(this.favorites.getFavoritesCount() > 0) {
			fireTableRowsUpdated(0, this.favorites.getFavoritesCount() - 1);
		}
	}

	public void moveFavoritesDown(Set<Integer> indexes) {
		this.favorites.moveFavoritesDown(indexes);
		if(this.favorites.getFavoritesCount() > 0) {
			fireTableRowsUpdated(0, this.favorites.getFavoritesCount() - 1);
		}
	}

	/**
	 * No table event is fired here; the new row appears in the table only through the list's
	 * intervalAdded event.
	 */
	public void addFavorite(MCFavorite favorite) {
		this.favorites.addFavorite(favorite);
	}

}
