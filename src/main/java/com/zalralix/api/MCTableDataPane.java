/*
 * Keeps the rows of a table-shaped lower pane in an MDataValueTable (oldValues), tracks which row
 * is current, and exposes each column as a typed field object. In the constructor, layoutPane.draw
 * calls back into MCTableDrawCallback, which builds one MCTableField per column and can turn
 * remembered user settings into a column order. Server replies go through the updateFromServer
 * overloads, and all of them end in the three-argument one. That method swaps the row table,
 * recomputes pane state, locking and current row, then notifies table listeners and fields. Manual
 * row heights sit in one static cache keyed by row key, and line-count limits notify
 * RowHeightListeners.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.datavalue.MAmountDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MEmptyDataValue;
import com.zalralix.api.dialogdata.datavalue.MIntegerDataValue;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.dialogdata.datavalue.MRealDataValue;
import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.favorites.MFavoritesMarkedAsOutOfDateByThis;
import com.zalralix.api.link.MCFieldRelatedWindowList;
import com.zalralix.api.link.MCLinkList;
import com.zalralix.api.link.MFieldValueDelegate;
import com.zalralix.api.link.MLinkCommand;
import com.zalralix.api.link.MLinkCommandFactory;
import com.zalralix.api.link.MLinkList;
import com.zalralix.api.link.MLinkTableField;
import com.zalralix.api.settings.dialog.MDialogSettings;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.tagparser.dialogspec.MAmountFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MBooleanFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSTablePaneSpec;
import com.zalralix.api.tagparser.dialogspec.MEnumFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MIntegerFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MRealFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.api.tagparser.layout.IMSLFieldOrVariable;
import com.zalralix.api.tagparser.layout.MJustTypeTagValue;
import com.zalralix.api.tagparser.layout.MSLFieldOrVariableColumn;
import com.zalralix.api.tagparser.layout.MSLTablePane;
import com.zalralix.api.tagparser.layout.MSLUtil;
import com.zalralix.client.link.MJHyperlinkCommand;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MCollectionUtil;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MFormattedField;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MLogger;
import com.zalralix.util.MMultiListenerSupport;
import com.zalralix.util.MVerifiedField;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MCTableDataPane extends MCPane implements MTableDataPane {
	
	/**
	 * The API callback for yes/no questions and messages
	 */
	private final MDialogAPICallback.Alert alertCB;

	/**
	 * A cache for manually set row heights, keyed by the row key.
	 * The least recently used entries are dropped when more than MAX_ENTRIES are stored.
	 */
	private static class MCRowHeightCache extends LinkedHashMap<MKey,Integer> {
		/**
		 * The cache is static and shared by every pane, so this cap bounds the total number of
		 * remembered heights across all tables.
		 */
		private static final int MAX_ENTRIES = 1000;
		private static final int INITIAL_SIZE = 100;
		private static final float LOAD_FACTOR = 0.75f;
		public MCRowHeightCache() {
			// The third argument true puts the map in access order, so each get or put moves an
			// entry to the end and the eldest entry is the least recently used.
			super(INITIAL_SIZE, LOAD_FACTOR, true);
		}
		@Override
		protected boolean removeEldestEntry(Map.Entry<MKey, Integer> eldest) {
			// Called by LinkedHashMap after each insertion; the 1001st distinct key evicts the
			// least recently touched one, so size never stays above 1000.
			return size() > MAX_ENTRIES;
		}
	}

	/**
	 * Entries are keyed by the values of a row's key fields rather than by row index, so a stored
	 * height follows its record when rows are inserted or removed.
	 */
	private final static MCRowHeightCache rowHeightCache = new MCRowHeightCache();

	/**
	 * Listeners are grouped by the Fire constant they are registered with, so this one only
	 * reaches listeners added through addRowHeightListener.
	 */
	private static final MMultiListenerSupport.Fire<RowHeightListener> fireRowHeightListener = new MMultiListenerSupport.Fire<RowHeightListener>() {
		@Override
		public void changed(RowHeightListener listener) {
			listener.rowHeightsCleared();
		}
	};
	/**
	 * Selects the listener group added through addMinMaxNumberOfLinesPerRowListener and invokes
	 * minMaxNumberOfLinesPerRowChanged on each.
	 */
	private static final MMultiListenerSupport.Fire<RowHeightListener> fireMinMaxNumberOfLinesPerRowListener = new MMultiListenerSupport.Fire<RowHeightListener>() {
		@Override
		public void changed(RowHeightListener listener) {
			listener.minMaxNumberOfLinesPerRowChanged();
		}
	};

	private final MMultiListenerSupport rowHeightListenerSupport = new MMultiListenerSupport();

	@Override
	public void addRowHeightListener(RowHeightListener listener) {
		rowHeightListenerSupport.addListener(fireRowHeightListener, listener);
	}

	@Override
	public void removeRowHeightListener(RowHeightListener listener) {
		rowHeightListenerSupport.removeListener(fireRowHeightListener, listener);
	}

	/**
	 * Converts a row index in the GUI to a row index in the API. Subclasses may override this.
	 * @param guiRow The row index in the GUI.
	 * @return The row index in the API.
	 */
	protected int guiRowToAPIRow(int guiRow) {
		// Identity by default; every GUI-row entry point below passes through here before
		// computing the row key, so an override changes which record a GUI row's height belongs
		// to.
		return guiRow;
	}

	@Override
	public int getRowHeight(int row) {
		// Returns the layout's height for the row, not the manually cached one.
		return layoutPane.getRowHeight(row);
	}

	/**
	 * Get the manually set row height using the GUI row.
	 * @param guiRow is the row in the GUI.
	 * @return the cached row height, or null if none is set.
	 */
	public Integer getRowHeightUsingGUIRow(int guiRow) {
		// getKeyForRow returns null for an empty pane or an out-of-range row; the lookup then uses
		// the null key, which LinkedHashMap accepts.
		return rowHeightCache.get(getKeyForRow(guiRowToAPIRow(guiRow)));
	}

	/**
	 * Get the manually set row height using the API row.
	 * @param row the row in the API
	 * @return the cached row height, or null if none is set.
	 */
	public Integer getRowHeightUsingAPIRow(int row) {
		return rowHeightCache.get(getKeyForRow(row));
	}

	/**
	 * Set the row height for a row. The row height is set without regard to the
	 * minimum/maximum row height settings.
	 *
	 * @param row The row in the GUI.
	 * @param rowHeight The row height.
	 */
	public void setRowHeight(int row, int rowHeight) {
		// The put also makes this entry the most recently used one, protecting it from eviction.
		rowHeightCache.put(getKeyForRow(guiRowToAPIRow(row)), rowHeight);
	}

	/**
	 * Resets row heights to the default. Fires the {@link RowHeightListener#rowHeightsCleared()}
	 * event.
	 */
	public void clearRowHeights() {
		// Loops over API row indices directly, so no GUI mapping is needed; cached entries for
		// records no longer in the table are not touched here.
		int rowCount = getRowCount();
		for (int i = 0; i < rowCount; i++) {
			rowHeightCache.remove(getKeyForRow(i));
		}

		// Fired after the removals so listeners that recompute heights see the cleared cache.
		rowHeightListenerSupport.fireChanged(fireRowHeightListener, fireRowHeightListener);
	}

	/**
	 * Clears the row height for this particular row, meaning that the table will use the original, default row height.
	 *
	 * @param row The row in the GUI.
	 */
	public void clearRowHeight(int row) {
		// Only this row's entry is dropped and no listener is fired, unlike clearRowHeights.
		rowHeightCache.remove(getKeyForRow(guiRowToAPIRow(row)));
	}

	/**
	 * Both limits start at 1 and the setter keeps 1 <= min <= max.
	 */
	private int minNumberOfLinesPerRow = 1;
	private int maxNumberOfLinesPerRow = 1;

	@Override
	public void addMinMaxNumberOfLinesPerRowListener(RowHeightListener listener) {
		rowHeightListenerSupport.addListener(fireMinMaxNumberOfLinesPerRowListener, listener);
	}

	@Override
	public void removeMinMaxRowHeightListener(RowHeightListener listener) {
		rowHeightListenerSupport.removeListener(fireMinMaxNumberOfLinesPerRowListener, listener);
	}

	@Override
	public int getMinNumberOfLinesPerRow() {
		return minNumberOfLinesPerRow;
	}

	@Override
	public int getMaxNumberOfLinesPerRow() {
		return maxNumberOfLinesPerRow;
	}

	@Override
	public void setMinMaxNumberOfLinesPerRow(int minNumberOfLines, int maxNumberOfLines) {
		// Invalid pairs are ignored silently: (3, 2), (0, 5) and (2, 0) all leave the current
		// limits unchanged.
		if ((maxNumberOfLines < minNumberOfLines) || (minNumberOfLines < 1) || (maxNumberOfLines < 1)) {
			return;
		}

		int prevMinNumberOfLinesPerRow = minNumberOfLinesPerRow;
		int prevMaxNumberOfLinesPerRow = maxNumberOfLinesPerRow;

		minNumberOfLinesPerRow = minNumberOfLines;
		maxNumberOfLinesPerRow = maxNumberOfLines;

		// Listeners are notified only on a real change, so setting (2, 4) twice fires once.
		if ((minNumberOfLines != prevMinNumberOfLinesPerRow) || (maxNumberOfLines != prevMaxNumberOfLinesPerRow)) {
			rowHeightListenerSupport.fireChanged(fireMinMaxNumberOfLinesPerRowListener, fireMinMaxNumberOfLinesPerRowListener);
		}
	}

	MCTableDataPane(MCCardTableDataDialog dialogModel, MDialogAPICallback.Alert alertCB, MDSTablePaneSpec paneSpec, MFavorites.PaneFavorites favorites,
			MSLTablePane layoutPane,
			MUserLayoutSettings.CardTableDialog userLayoutSettings,
			boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings, IMParserWarning warning) {
		// The pane's buttons and dropdown come from the layout before anything else is set up.
		super(dialogModel, paneSpec, layoutPane.getButtons(),
				layoutPane.getDropdownButton(), usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, warning);
		this.logger = dialogModel.logger;
		this.dialogModel = dialogModel;
		this.alertCB = alertCB;
		this.paneSpec = paneSpec;
		this.userLayoutSettings = userLayoutSettings;
		// Starts with an empty row table; real rows arrive through updateFromServer.
		oldValues = new MDataValueTable(this);
		this.layoutPane = layoutPane;
		MCTableDrawCallback callback = new MCTableDrawCallback();
		// draw calls createTableLayout and then createColumn once per column on the callback,
		// which fills tableDrawCallbackfields in column order.
		layoutPane.draw(callback, favorites);
		MDebugUtils.rt_assert(callback.tableDrawCallbackfields != null);
		fields = callback.tableDrawCallbackfields;
		// fieldPositions stays null unless one of the two settings flags is set; getTableSettings
		// checks the same flags before reading it.
		fieldPositions = usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings ? callback.applyUserSettings(userLayoutSettings) : null;

		if (layoutPane.hasLines()) {
			// A fixed line count pins both limits, e.g. lines = 3 gives min = max = 3; adaptive
			// layouts allow 1 up to Integer.MAX_VALUE; otherwise the default 1..1 stays.
			setMinMaxNumberOfLinesPerRow(layoutPane.getLines(), layoutPane.getLines());
		} else if (layoutPane.hasAdaptive() && layoutPane.isAdaptive()) {
			setMinMaxNumberOfLinesPerRow(1, Integer.MAX_VALUE);
		}

		// Only a current-row change is acted on: it refreshes anything that depends on the
		// selected row via refreshBecauseDialogDependencyInformationChanged; the other events are
		// ignored by this listener.
		this.addTableListener(new MTablePane.TableListener() {

			@Override
			public void allRowValuesChanged() throws NotLoggedInException, MExternalError {
			}

			@Override
			public void aboutToChangeCurrentRowIndex() throws NotLoggedInException, MExternalError {
			}

			@Override
			public void currentRowIndexChanged() throws NotLoggedInException, MExternalError {
				refreshBecauseDialogDependencyInformationChanged(null);
			}

			@Override
			public void fieldValueChanged(int rowIndex, int fieldIndex) throws NotLoggedInException, MExternalError {
			}

			@Override
			public void rowInserted(int rowIndex) throws NotLoggedInException, MExternalError {
			}

			@Override
			public void rowValuesChanged(int rowIndex) throws NotLoggedInException, MExternalError {
			}
		});
	}

	public MSLTablePane getLayout() {
		return layoutPane;
	}

	/**
	 * Receives the layout's column definitions during the constructor's draw call and later
	 * reconciles them with remembered column settings.
	 */
	private final class MCTableDrawCallback implements MSLTablePane.TableDrawCallback, MSLTablePane.TableLayoutCallback {

		@Override
		public MSLTablePane.TableLayoutCallback createTableLayout(int noOfColumns) {
			// Must be called before any createColumn, which writes into this array; the
			// constructor asserts it was allocated.
			tableDrawCallbackfields = new MCTableField[noOfColumns];
			return this;
		}

		/**
		 * Next free slot in tableDrawCallbackfields; columns are stored in the order the layout
		 * reports them.
		 */
		private int index = 0;

		MCTableField[] tableDrawCallbackfields = null;

		@Override
		public void createColumn(MSLFieldOrVariableColumn field, String tag, boolean isVariable, MFieldTypeTagValue type, String description, MSLUtil.DynamicTitle title, Font titleFont,
				Color titleColor, Font font, Color color, int width, MJustTypeTagValue alignment, boolean mandatory,
				boolean zeroSuppression, MFavorites.PaneFavorites paneFavorites) {
			// The value returned by addFieldIndex is passed on as the column's occurrence number,
			// which applyUserSettings and doBeforeSaveUserSettings later use together with the
			// name to identify the column.
			int n = addFieldIndex(tag, index);
			MCTableField cField;
			cField = createTableField(field, n, index, title, width, titleFont, titleColor, font, color, alignment, paneFavorites);
			tableDrawCallbackfields[index] = cField;
			index++;
		}

		// UserLayoutSettings:

		private final class CFieldRef implements MUserLayoutSettings.FieldRef {
			private final String name;
			private final int num;
			private final Integer width;

			CFieldRef(String name, int num, Integer width) {
				this.name = name;
				this.num = num;
				this.width = width;
			}

			@Override
			public String getFieldName() {
				return name;
			}

			@Override
			public int getNum() {
				return num;
			}

			@Override
			public Integer getWidth() {
				return width;
			}
		}

		/**
		 * Builds the view-to-model column order: remembered columns first in their saved order,
		 * then each unmentioned column inserted at its own model index. Example with columns
		 * A,B,C,D and saved C,A: positions [2,0]; B is inserted at 1 giving [2,1,0], D at 3 giving
		 * [2,1,0,3].
		 */
		int[] applyUserSettings(MUserLayoutSettings.CardTableDialog layoutSettings) {
			if (!usePreWorkAreaUserSettings && !useDefaultPreWorkAreaUserSettings) {
				return null;
			}
			List<Integer> positionsList = new ArrayList<Integer>(tableDrawCallbackfields.length);
			boolean[] foundFields = new boolean[tableDrawCallbackfields.length];
			int numRememberedFields = layoutSettings.getColumnCount();
			List<MUserLayoutSettings.FieldRef> fieldRefs = new ArrayList<MUserLayoutSettings.FieldRef>(numRememberedFields);
			for (int i = 0; i < numRememberedFields; ++i) {
				MUserLayoutSettings.FieldRef fieldRef = layoutSettings.getFieldRef(i);
				try {
					String name = fieldRef.getFieldName();
					int num = fieldRef.getNum();
					// Saved names that no longer resolve throw FieldNotFoundException and are
					// dropped below.
					int modelIndex = getFieldIndex(name, num);
					// Each model column may appear once; a saved list naming the same column twice
					// trips this assertion.
					MDebugUtils.rt_assert(!foundFields[modelIndex]);
					foundFields[modelIndex] = true;
					positionsList.add(new Integer(modelIndex));
					fieldRefs.add(new CFieldRef(name, num, fieldRef.getWidth()));
				} catch (FieldNotFoundException e) {
					// ignore field ref.
				}
			}
			for (int i = 0; i < foundFields.length; ++i) {
				if (!foundFields[i]) {
					MCTableField field = tableDrawCallbackfields[i];
					// Inserting at i always fits: the list already holds every found column plus
					// every missing column before i, which is at least i entries.
					positionsList.add(i, new Integer(i));
					// Columns added here carry a null width, meaning the column's default width is
					// used.
					fieldRefs.add(i, new CFieldRef(field.getName(), field.getMdlOccurenceNum(), null));
				}
			}
			// The settings are rewritten in the same order as positionsList, so index i in the
			// settings and fieldPositions[i] always describe the same column.
			layoutSettings.setColumns(fieldRefs.toArray(new MUserLayoutSettings.FieldRef[fieldRefs.size()]));
			MDebugUtils.rt_assert(positionsList.size() == tableDrawCallbackfields.length);
			return MCollectionUtil.toIntArray(positionsList);
		}
	}

	public int getFieldCount() {
		return fields.length;
	}

	@Override
	public MField getField(int n) {
		return getTableField(n);
	}

	@Override
	public MLinkTableField getTableField(int n) {
		return getCTableField(n);
	}

	@Override
	MCField getCField(int n) {
		return getCTableField(n);
	}

	/**
	 * n is the model index, i.e. the order from createColumn, not the on-screen position.
	 */
	MCTableField getCTableField(int n) {
		return fields[n];
	}

	MCTableField getCTableField(String name, int n) throws FieldNotFoundException {
		return getCTableField(getFieldIndex(name, n));
	}

	@Override
	public final MTableField getTableField(String name, int n) throws FieldNotFoundException {
		return getCTableField(name, n);
	}

	/**
	 * Column of the table: holds its layout appearance and title source, and reads per-row values
	 * from the pane's row table, except on the current row where the field auxiliary's live value
	 * is used.
	 */
	public abstract class MCTableField extends MCField implements MLinkTableField {
		private final MSLFieldOrVariableColumn slField;
		private final MSLUtil.DynamicTitle columnTitle;
		private final int mdlOccurrenceNum;
		private final Color titleColor;
		private final Font titleFont;
		private final Color color;
		private final Font font;
		private final MTextLayout.Alignment alignment;
		private final int defaultWidth;

		private MCTableField(MSLFieldOrVariableColumn field, int mdlOccurrenceNum, int fieldIndex, MSLUtil.DynamicTitle title,
				int width, Font titleFont, Color titleColor, Font font, Color color, MJustTypeTagValue alignment) {
			super(field, fieldIndex);
			this.slField = field;
			this.columnTitle = title;
			this.mdlOccurrenceNum = mdlOccurrenceNum;
			this.defaultWidth = width;
			this.titleFont = titleFont;
			this.titleColor = titleColor;
			this.font = font;
			this.color = color;
			// The layout justification is converted once here into the alignment returned by
			// getAlignment.
			this.alignment = MTextLayout.Alignment.getEnum(alignment);
		}

		@Override
		public final Font getTitleFont() {
			return titleFont;
		}

		@Override
		public final Color getTitleColor() {
			return titleColor;
		}

		@Override
		public final Font getFont() {
			return font;
		}

		@Override
		public final Color getColor() {
			return color;
		}

		@Override
		public final MTextLayout.Alignment getAlignment() {
			return alignment;
		}

		@Override
		public int getDefaultWidth() {
			return defaultWidth;
		}

		@Override
		public final String toString() {
			return super.toString() + "\", title=\"" + getTitle() + "\"}";
		}

		final int getMdlOccurenceNum() {
			return mdlOccurrenceNum;
		}

		@Override
		public IMSLFieldOrVariable getSLField() {
			return slField;
		}

		@Override
		public String getTitle() {
			// Fixed titles are returned as stored; other titles are read from the upper pane's
			// field or variable of the given name, and a missing name yields an empty title.
			if (columnTitle instanceof MSLUtil.FixedDynamicTitle) {
				return ((MSLUtil.FixedDynamicTitle)columnTitle).getTitleString();
			}
			try {
				boolean isVariable = (columnTitle instanceof MSLUtil.VariableDynamicTitle);
				String name = isVariable ? ((MSLUtil.VariableDynamicTitle)columnTitle).getVariableName() : ((MSLUtil.FieldDynamicTitle)columnTitle).getFieldName();
				return MCTableDataPane.this.dialogModel.getCUpperPane().getDynamicColumnTitle(name, isVariable);
			} catch (FieldNotFoundException e) {
				return "";
			}
		}

		@Override
		public void addTitleListener(final MTableField.TitleChangeListener listener) {
			// Fixed titles never change, so no listener is registered for them.
			if (columnTitle instanceof MSLUtil.FixedDynamicTitle) {
				return;
			}

			boolean isVariable = (columnTitle instanceof MSLUtil.VariableDynamicTitle);
			String fieldOrVariableName = isVariable ? ((MSLUtil.VariableDynamicTitle)columnTitle).getVariableName() : ((MSLUtil.FieldDynamicTitle)columnTitle).getFieldName();
			// The listener is attached to the upper-pane field or variable that supplies this
			// column's title, so it fires when that value changes.
			MCTableDataPane.this.dialogModel.getCUpperPane().addSLFieldListener(fieldOrVariableName, isVariable, listener);
		}

		@Override
		public void removeTitleListener(final MTableField.TitleChangeListener listener) {
			if (columnTitle instanceof MSLUtil.FixedDynamicTitle) {
				return;
			}

			boolean isVariable = (columnTitle instanceof MSLUtil.VariableDynamicTitle);
			String fieldOrVariableName = isVariable ? ((MSLUtil.VariableDynamicTitle)columnTitle).getVariableName() : ((MSLUtil.FieldDynamicTitle)columnTitle).getFieldName();
			// Must be called with the same listener given to addTitleListener; it is removed from
			// the same upper-pane field or variable.
			MCTableDataPane.this.dialogModel.getCUpperPane().removeSLFieldListener(fieldOrVariableName, isVariable, listener);
		}

		protected final MDataValue getOldDataValue(int row) {
			// Reads the stored value from oldValues; out-of-range rows give MEmptyDataValue.EMPTY
			// via getFieldValue.
			return getFieldValue(getDSField(), row);
		}

		@Override
		final void fireValueChanged() {
			// Reports the change at the current row, since only the current row is edited through
			// the field auxiliary.
			listeners.fireFieldValueChanged(getCurrentRow(), getFieldIndex());
		}

		@Override
		public MLinkList getLinkList(final MLinkCommandFactory linkCommandFactory, final int row) {
			// The named environment is tied to the given row, so related-window entries and the
			// link command see that row's values rather than the current row's.
			MCNamedEnvironmentTablePane namedEnvironmentPane = new MCNamedEnvironmentTablePane((MCTableDataPane)getImpl(), row);
			final MCFieldRelatedWindowList list = new MCFieldRelatedWindowList(this, linkCommandFactory, namedEnvironmentPane);
			final MDSFieldOrVariable dsField = getDSField();
			final MLinkList result = new MCLinkList(dsField, list, linkCommandFactory.getLinkOpener());
			if (dsField.hasLink()) {
				MLinkCommand linkCommand = dsField.createLinkCommand(
						linkCommandFactory,
						envFactory.createEnvironment(MCTableDataPane.this, row),
						alertCB);
				// Only legal link commands are added.
				if (linkCommand.isLegal()) {
					result.addMDXLLink(linkCommand);
				}
			}
			if (MSimpleFieldTypeTagValue.STRING.equals(dsField.getType())) {
				// For string columns the row's displayed text is scanned word by word, and each
				// word for which the factory creates a hyperlink command becomes a typed hyperlink
				// entry.
				final String value = getMDataValue(row).toGUIString(getGlobalDataModel().getPreferences(), false, false, getSLField().isMultiline(), true);
				MJComponentUtil.doToWords(value, null, null, new MJComponentUtil.MDoToWord() {
					@Override
					public boolean doToWord(String word, boolean wrapped, Rectangle region, Integer baseline) {
						MJHyperlinkCommand cmd = linkCommandFactory.createHyperlinkCommandTyped(word);
						if (cmd != null) {
							result.addHyperLinkTyped(cmd);
						}
						// Returns true after every word, whether or not a hyperlink was created
						// for it.
						return true;
					}
				});
			}
			return result;
		}

		public MDataValue getMDataValue(int row) {
			// The current row may hold unsaved edits, so its value comes from the field auxiliary;
			// every other row comes from the stored records.
			if (row == getCurrentRow()) {
				return getFieldAux().getCurrentMDataValue();
			} else {
				return getOldDataValue(row);
			}
		}

		@Override
		public boolean isSafeToUseAPIField() {
			// Field access through the API needs a current row, which exists only while the table
			// has rows.
			return getRowCount() > 0;
		}

		public boolean isSummed() {
			// Column-level flag from the layout; inner-class callers such as getTotalValue resolve
			// isSummed to this method, not the pane-level one.
			return slField.isSummed();
		}
	}

	/**
	 * Text column, also used for every type that is neither boolean nor enum, including amount,
	 * integer and real.
	 */
	final public class MCTextTableField extends MCTableField implements MTableField.MText {

		private final MCTextFieldAux fieldAux;

		@Override
		MCFieldAux getFieldAux() {
			return fieldAux;
		}

		// For debug assertion code
		@Override
		String getDebugClassName() {
			return "MTableField.MText";
		}

		MCTextTableField(MSLFieldOrVariableColumn field, int mdlOccurrenceNum, int fieldIndex, MSLUtil.DynamicTitle title, int width, Font titleFont, Color titleColor, Font font,
				Color color, MJustTypeTagValue alignment, MFavorites.PaneFavorites paneFavorites) {
			super(field, mdlOccurrenceNum, fieldIndex, title, width, titleFont, titleColor, font, color, alignment);
			fieldAux = new MCTextFieldAux(paneFavorites);
		}

		@Override
		public String getValue() {
			return fieldAux.getValue();
		}

		@Override
		public String getValue(int row) {
			if (row == getCurrentRow()) {
				return getValue();
			}
			// Rows other than the current one are formatted with the current pane state.
			return fieldAux.toGUI(getCurrentPaneState(), getOldDataValue(row));
		}

		@Override
		public void setValue(String value) throws NotLoggedInException, MExternalError {
			// Writing needs a current row, so each setter asserts the table is non-empty first.
			assertNonEmpty();
			fieldAux.setValue(value);
		}

		@Override
		public void setValue(String text, boolean byIndex, Integer index) throws NotLoggedInException, MExternalError {
			assertNonEmpty();
			fieldAux.setValue(text, byIndex, index);
		}

		// isValid comes from MVerifiedField.

		@Override
		public boolean isValid() {
			return fieldAux.isValid();
		}

		@Override
		public void format() {
			assertNonEmpty();
			fieldAux.format();
		}

		@Override
		public boolean isUsingURLHighlight() {
			return getDSField().getType().isUsingURLHighlight();
		}

		@Override
		public boolean isEmpty() {
			return fieldAux.isEmpty();
		}

		@Override
		public MField.FavoriteValues getFavoriteValues() {
			return fieldAux.getFavoriteValues();
		}

		/**
		 * Sums the amount column over the rows counted by isRowInTableTotalSum. The current row
		 * uses its live value when valid and zero otherwise, e.g. stored 100 and 50 plus an
		 * invalid edit in the current row give 150.
		 */
		private String getAmountTotalValue() {
			long sum = 0L;
			int numRows = getRowCount();
			for (int row = 0; row < numRows; row++) {
				// In this class every row index below getRowCount qualifies; a subclass overriding
				// isRowInTableTotalSum can leave rows out.
				if (isRowInTableTotalSum(row)) {
					final MAmountDataValue amount;
					if (row == currentRow) {
						if (isValid()) {
							amount = (MAmountDataValue)fieldAux.getCurrentMDataValue();
						} else {
							amount = MAmountDataValue.ZERO;
						}
					} else {
						amount = (MAmountDataValue)getOldDataValue(row);
					}
					sum += amount.toLong();
				}
			}
			// The sum is formatted through a new amount value with the user's preferences and the
			// column's time display setting.
			return MAmountDataValue.create(sum).toGUIString(getGlobalDataModel().getPreferences(), false, getSLField().isVisualizeAsTime());

		}

		/**
		 * Same scheme as the amount total, summing integerValue in an int.
		 */
		private String getIntegerTotalValue() {
			int sum = 0;
			int numRows = getRowCount();
			for (int row = 0; row < numRows; row++) {
				if (isRowInTableTotalSum(row)) {
					final MIntegerDataValue intVal;
					if (row == currentRow) {
						if (isValid()) {
							intVal = (MIntegerDataValue)fieldAux.getCurrentMDataValue();
						} else {
							intVal = MIntegerDataValue.ZERO;
						}
					} else {
						intVal = (MIntegerDataValue)getOldDataValue(row);
					}
					sum += intVal.integerValue();
				}
			}
			return MIntegerDataValue.create(sum).toGUIString(getGlobalDataModel().getPreferences(), false, getSLField().isVisualizeAsTime());

		}

		/**
		 * Same scheme with a double sum; an invalid current row counts as 0.0.
		 */
		private String getRealTotalValue() {
			double sum = 0.0;
			int numRows = getRowCount();
			for (int row = 0; row < numRows; row++) {
				if (isRowInTableTotalSum(row)) {
					final MRealDataValue realVal;
					if (row == currentRow) {
						if (isValid()) {
							realVal = (MRealDataValue)fieldAux.getCurrentMDataValue();
						} else {
							realVal = MRealDataValue.create(0.0);
						}
					} else {
						realVal = (MRealDataValue)getOldDataValue(row);
					}
					sum += realVal.doubleValue();
				}
			}
			return MRealDataValue.create(sum).toGUIString(getGlobalDataModel().getPreferences(), false, getSLField().isVisualizeAsTime());
		}

		@Override
		public String getTotalValue() {
			// Totals exist only for summed columns of amount, integer or real type; everything
			// else shows an empty string.
			if (isSummed()) {
				MFieldTypeTagValue type = getDSField().getType();
				if (type instanceof MAmountFieldTypeTagValue) {
					return getAmountTotalValue();
				} else if (type instanceof MIntegerFieldTypeTagValue) {
					return getIntegerTotalValue();
				} else if (type instanceof MRealFieldTypeTagValue) {
					return getRealTotalValue();
				} else {
					return "";
				}
			}
			return "";
		}

		@Override
		public MTableCellAttributes createCellAttributes(int row, MLinkCommandFactory linkCommandFactory) {
			return new MCTableCellAttributesText(this, getLinkList(linkCommandFactory, row), row);
		}

		/**
		 * Text columns keep no format or validity listeners; these registrations have no effect.
		 */
		@Override
		public void addFormatChangedListener(MFormattedField.FormatChangeListener listener) {
		}

		@Override
		public void removeFormatChangedListener(MFormattedField.FormatChangeListener listener) {
		}

		@Override
		public void addValidListener(MVerifiedField.ValidChangeListener listener) {
		}

		@Override
		public void removeValidListener(MVerifiedField.ValidChangeListener listener) {
		}

		@Override
		public String getGUIString() {
			return getValue();
		}

		@Override
		public void preferencesChanged() {
			fieldAux.preferencesChanged();
		}

		@Override
		public boolean isMultiline() {
			return getSLField().isMultiline();
		}

		@Override
		public MFavoritesMarkedAsOutOfDateByThis getFavoritesMarkedAsOutOfDateByThis() {
			// The marker pairs this field with the pane's current row.
			return createMarkedAsOutOfDateBy(this);
		}
	}

	/**
	 * Boolean column: its value is never empty and always valid.
	 */
	final class MCBooleanTableField extends MCTableField implements MTableField.MBoolean {

		private final MCBooleanFieldAux fieldAux = new MCBooleanFieldAux();

		@Override
		MCFieldAux getFieldAux() {
			return fieldAux;
		}

		// For debug assertion code
		@Override
		String getDebugClassName() {
			return "MTableField.MBoolean";
		}

		MCBooleanTableField(MSLFieldOrVariableColumn field, int mdlOccurrenceNum, int fieldIndex, MSLUtil.DynamicTitle title, int width, Font titleFont, Color titleColor, Font font,
				Color color, MJustTypeTagValue alignment) {
			super(field, mdlOccurrenceNum, fieldIndex, title, width, titleFont, titleColor, font, color, alignment);
		}

		@Override
		public boolean getValue() {
			return fieldAux.getValue();
		}

		@Override
		public boolean getValue(int row) {
			if (row == getCurrentRow()) {
				return getValue();
			}
			// Non-current rows are converted from stored values with the current pane state, as in
			// the text column.
			return fieldAux.toGUI(getCurrentPaneState(), getOldDataValue(row));
		}

		@Override
		public void setValue(boolean value) throws NotLoggedInException, MExternalError {
			assertNonEmpty();
			fieldAux.setValue(value);
		}

		// isValid comes from MVerifiedField.

		@Override
		public boolean isUsingURLHighlight() {
			return false;
		}

		public boolean isValid() {
			return true;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public MTableCellAttributes createCellAttributes(int row, MLinkCommandFactory linkCommandFactory) {
			throw new MInternalError("This method should never be called.");
		}

		@Override
		public void preferencesChanged() {
			fieldAux.preferencesChanged();
		}

	}

	/**
	 * Enum column; its enum type is the column's declared type.
	 */
	final class MCEnumTableField extends MCTableField implements MTableField.MEnum {
		private final MCEnumFieldAux fieldAux = new MCEnumFieldAux();

		@Override
		MCFieldAux getFieldAux() {
			return fieldAux;
		}

		// For debug assertion code
		@Override
		String getDebugClassName() {
			return "MTableField.MEnum";
		}

		MCEnumTableField(MSLFieldOrVariableColumn field, int mdlOccurrenceNum, int fieldIndex, MSLUtil.DynamicTitle title, int width, Font titleFont, Color titleColor, Font font,
				Color color, MJustTypeTagValue alignment) {
			super(field, mdlOccurrenceNum, fieldIndex, title, width, titleFont, titleColor, font, color, alignment);
		}

		@Override
		public MEnumType getEnumType() {
			// The cast holds because createTableField builds this class only for enum field types.
			return ((MEnumFieldTypeTagValue)getDSField().getType());
		}

		@Override
		public int getValue() {
			return fieldAux.getValue();
		}

		@Override
		public int getValue(int row) {
			if (row == getCurrentRow()) {
				return getValue();
			}
			// Other rows return the key derived from the stored value via toGUI.
			return fieldAux.toGUI(getCurrentPaneState(), getOldDataValue(row));
		}

		@Override
		public void setValue(int key) throws NotLoggedInException, MExternalError {
			assertNonEmpty();
			fieldAux.setValue(key);
		}

		// isValid comes from MVerifiedField.

		@Override
		public boolean isUsingURLHighlight() {
			return false;
		}

		public boolean isValid() {
			return true;
		}

		@Override
		public boolean isEmpty() {
			return fieldAux.isEmpty();
		}

		@Override
		public MTableCellAttributes createCellAttributes(int row, MLinkCommandFactory linkCommandFactory) {
			return new MCTableCellAttributesEnum(this, getLinkList(linkCommandFactory, row), row);
		}

		@Override
		public void preferencesChanged() {
			fieldAux.preferencesChanged();
		}
	}

	/**
	 * Picks the column class from the dialog field's type: boolean, enum, or text for all other
	 * types; only text columns receive the pane favorites.
	 */
	private MCTableField createTableField(MSLFieldOrVariableColumn field, int mdlOccurrenceNum, int fieldIndex, MSLUtil.DynamicTitle title, int width, Font titleFont, Color titleColor, Font font,
			Color color, MJustTypeTagValue alignment, MFavorites.PaneFavorites paneFavorites) {
		MFieldTypeTagValue type = field.getDSFieldOrVariable().getType();
		if (type instanceof MBooleanFieldTypeTagValue) {
			return new MCBooleanTableField(field, mdlOccurrenceNum, fieldIndex, title, width, titleFont, titleColor, font, color, alignment);
		} else if (type instanceof MEnumFieldTypeTagValue) {
			return new MCEnumTableField(field, mdlOccurrenceNum, fieldIndex, title, width, titleFont, titleColor, font, color, alignment);
		} else {
			return new MCTextTableField(field, mdlOccurrenceNum, fieldIndex, title, width, titleFont, titleColor, font, color, alignment, paneFavorites);
		}
	}

	// <<<<<<<<<< TableData data layer:

	protected final MCCardTableDataDialog dialogModel;
	/**
	 * Supplies key fields, the line-number control field and move permissions for this pane.
	 */
	final private MDSTablePaneSpec paneSpec;
	final private MCTableField[] fields;
	private final MUserLayoutSettings.CardTableDialog userLayoutSettings;
	/**
	 * View position to model index, filled by applyUserSettings and updated by
	 * doBeforeSaveUserSettings; null when neither user-settings flag is set.
	 */
	private int[] fieldPositions;
	private final MSLTablePane layoutPane;
	private final MLogger.SubLogger logger;

	// >>>>>>>>>>

	@Override
	MDDServer.MRecord getOldRecord() {
		// The stored record at the current row, without any unsaved edits.
		return oldValues.getRecord(getCurrentRow());
	}

	public MDDServer.MRecord getRecord(int row) {
		return oldValues.getRecord(row);
	}

	@Override
	public int getRowCount() {
		return oldValues.getRowCount();
	}

	public boolean isRowInTableTotalSum(int row) {
		// Rows inside the table always count in this class; it is the hook used by the column
		// totals.
		return row < getRowCount();
	}

	public void assertNonEmpty() {
		// Guards every operation that needs a current row.
		MDebugUtils.rt_assert(getRowCount() > 0, "The table has no rows");
	}

	@Override
	public void addTableListener(TableDataListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeTableListener(TableDataListener listener) {
		listeners.remove(listener);
	}

	@Override
	public MDataValue getFieldValue(MDSFieldOrVariable field) {
		if (getRowCount() == 0) {
			// An empty table has no current row, so the empty value is returned instead of
			// asserting.
			return MEmptyDataValue.EMPTY;
		}
		return getFieldValue(field, getCurrentRow());
	}

	@Override
	public MDataValue getFieldValue(MDSFieldOrVariable field, MFieldValueDelegate delegate) {
		// The delegate must be the row-bound environment created in getLinkList, whose row selects
		// which record is read.
		int row = ((MCNamedEnvironmentTablePane)delegate).getRow();
		return getFieldValue(field, row);
	}

	public MDataValue getFieldValue(MDSFieldOrVariable field, int row) {
		if (row < getRowCount()) {
			// Values are looked up by the field's index in the pane spec, which matches the record
			// layout.
			return oldValues.getRecord(row).getField(field.getPaneSpecIndex());
		} else {
			return MEmptyDataValue.EMPTY;
		}
	}

	/**
	 * Creates the row-bound environments passed to link commands in getLinkList.
	 */
	MCNamedEnvironmentTablePaneFactory envFactory = new MCNamedEnvironmentTablePaneFactory();

	protected MDDServer.MPaneEnableList getPaneEnableList() {
		return dialogModel.getLowerPaneEnableList();
	}

	// >>>>>>>>>> Modification data layer:

	protected MDataValueTable oldValues;

	// >>>>>>>>>> Update/Initialize data layer:

	void removeCurrentRow(MDDServer.M2EnableList enableList) {
		// Removes the current row locally and applies the outcome with the lower pane's enable
		// list, as for a delete reply that does not carry all records.
		updateFromServer(oldValues.removeRow(currentRow), enableList.getLower());
	}

	void updateFromServer(MDDFromServer.MCardTableReply.MChangeLowerReply message) {
		MDDServer.MPaneEnableList enableList = message.get2EnableList().getLower();
		MDDFromServer.MUpdatedRecords records = message.getLower();
		// A full record list replaces the whole table; otherwise only the current row's record is
		// applied.
		if (records instanceof MDDFromServer.MAllRecords) {
			updateFromServer(new MDataValueTable(this, ((MDDFromServer.MAllRecords)records).getRecords()), enableList);
		} else {
			updateFromServer(((MDDFromServer.MCurrentRecord)records).getRecord(), enableList);
		}
	}

	private void _updateFromServer(MDDFromServer.MCardTableReply.MChangeUpperReply message) {
		MDDFromServer.MOptRecords records = message.getLower();
		// The record variants are tried from most to least complete; the three list forms each
		// rebuild the table, a single current record updates one row.
		if (records instanceof MDDFromServer.MYesAllRecords) {
			updateFromServer(new MDataValueTable(this, ((MDDFromServer.MYesAllRecords)records).getAllRecords().getRecords()), message.get2EnableList().getLower());
		} else if (records instanceof MDDFromServer.MAllRecords) {
			updateFromServer(new MDataValueTable(this, ((MDDFromServer.MAllRecords)records).getRecords()), message.get2EnableList().getLower());
		} else if (records instanceof MDDFromServer.MCurrentAndAncestorRecords) {
			updateFromServer(new MDataValueTable(this, ((MDDFromServer.MCurrentAndAncestorRecords)records).getRecords()), message.get2EnableList().getLower());
		} else if (records instanceof MDDFromServer.MCurrentRecord) {
			updateFromServer(((MDDFromServer.MCurrentRecord)records).getRecord(), message.get2EnableList().getLower());
		} else {
			// When no records are sent, the existing table is reapplied with an empty row set, so
			// no row events fire but state, locking and current row are recomputed.
			updateFromServer(oldValues, message.get2EnableList().getLower(), new TableRowsUpdated());
		}
	}

	void updateFromServer(MDDFromServer.MCardTableReply.MChangeUpperReply message) {
		// Delete replies take their own path because a delete can be applied locally.
		if ((message instanceof MDDFromServer.MCardTableReply.MDeleteLowerReply)) {
			updateFromServer((MDDFromServer.MCardTableReply.MDeleteLowerReply)message);
		} else {
			_updateFromServer(message);
		}
	}

	void updateFromServer(MDDFromServer.MCardTableReply.MDeleteLowerReply message) {
		MDDFromServer.MOptRecords records = message.getLower();
		// A reply carrying all records is handled as a full refresh; otherwise the current row is
		// removed from the local table.
		if (records instanceof MDDFromServer.MYesAllRecords) {
			_updateFromServer(message);
		} else {
			removeCurrentRow(message.get2EnableList());
		}
	}

	void updateFromServer(MDDFromServer.MCardTableReply.MNavigationUpperReply message) {
		// Navigation replaces the whole table with the records sent.
		updateFromServer(new MDataValueTable(this, message.getLower()), message.get2EnableList().getLower());
	}

	void updateFromServer(MDDFromServer.MCardTableReply.MInitializeLowerReply reply, int insertPos) {
		// Previous row, state and lock are saved so fields and listeners can be told what changed.
		int oldCurrentRow = currentRow;
		MState.Pane oldState = getCurrentPaneState();
		boolean oldPaneLocked = paneLocked;
		// The new record goes in at insertPos and that row becomes current, in state New and
		// unlocked for editing.
		oldValues = oldValues.insertRow(reply.getLower(), insertPos);
		clearDirtyValues();
		setCurrentPaneState(MState.Pane.New);
		paneLocked = false;
		currentRow = insertPos;
		// Insert and value events come before the current-row event so listeners know the row
		// before it is selected.
		listeners.fireRowInserted(currentRow);
		listeners.fireRowValuesChanged(currentRow);
		if (currentRow != oldCurrentRow) {
			listeners.fireCurrentRowIndexChanged();
		}
		int noOfFields = getFieldCount();
		// Every field is notified here regardless of whether state or locking actually changed.
		for (int i = 0; i < noOfFields; ++i) {
			getCField(i).stateChanged(oldState, oldPaneLocked);
		}
		fireStateChanged();
	}

	void updateFromServer(MDDFromServer.MCardTableReply.MInitializeUpperReply reply) {
		// An initialize-upper reply empties the lower table, leaving the pane in PaneEmpty state
		// and locked.
		updateFromServer(new MDataValueTable(this), reply.get2EnableList().getLower());
	}

	void updateFromServer() {
		// With no enable list the pane ends up locked as well as empty.
		updateFromServer(new MDataValueTable(this), null);
	}

	private void updateFromServer(MDDFromServer.MOptRecord optRecord, MDDServer.MPaneEnableList enableList) {
		if (optRecord instanceof MDDFromServer.MSingleRecord) {
			// Only the current row's record is replaced and reported, so listeners get a single
			// rowValuesChanged.
			updateFromServer(oldValues.updateRow(((MDDFromServer.MSingleRecord)optRecord).getRecord(), currentRow), enableList, new TableRowsUpdated(currentRow));
		} else {
			// No record: the same table is reapplied with ALL; since the table object is
			// unchanged, updateListeners fires no all-rows event.
			updateFromServer(oldValues, enableList);
		}
	}

	/**
	 * Describes which rows a server update touched: either all rows or an explicit list of
	 * indices.
	 */
	protected static final class TableRowsUpdated {

		private final boolean allRows;
		private final List<Integer> rowIndexList = new ArrayList<Integer>();

		/**
		 * Shared instance meaning every row changed; built with -1 because any negative index
		 * selects all rows.
		 */
		static TableRowsUpdated ALL = new TableRowsUpdated(-1);

		TableRowsUpdated(int rowIndex) {
			if (rowIndex < 0) {
				allRows = true;
			} else {
				allRows = false;
				rowIndexList.add(new Integer(rowIndex));
			}
		}

		/**
		 * An empty set: neither all rows nor any listed row.
		 */
		public TableRowsUpdated() {
			allRows = false;
		}

		boolean allChanged() {
			return allRows;
		}

		void addRow(int row) {
			rowIndexList.add(new Integer(row));
		}

		int getCount() {
			return rowIndexList.size();
		}

		int getRow(int index) {
			return rowIndexList.get(index).intValue();
		}

		boolean contains(int row) {
			if (allRows) {
				return true;
			}
			// In all-rows mode every index matches; otherwise only rows added to the list.
			return rowIndexList.contains(new Integer(row));
		}
	}

	protected void updateFromServer(MDataValueTable newRecords, MDDServer.MPaneEnableList enableList) {
		updateFromServer(newRecords, enableList, TableRowsUpdated.ALL);
	}

	protected void updateFromServer(MDataValueTable newRecords, MDDServer.MPaneEnableList enableList, TableRowsUpdated rowsUpdated) {
		MDataValueTable oldRecords = oldValues;
		int oldCurrentRow = currentRow;
		MState.Pane oldState = getCurrentPaneState();
		boolean oldPaneLocked = paneLocked;

		// The flag stays set for the whole update and is cleared at the end, after all listener
		// and field notifications.
		inServerUpdate = true;
		oldValues = newRecords;
		// Pending edits belong to the previous records and are discarded when the table is
		// replaced.
		clearDirtyValues();

		int numRows = getRowCount();
		boolean isEmpty = (numRows == 0);

		setCurrentPaneState(isEmpty ? MState.Pane.PaneEmpty : MState.Pane.Exist);
		// Locked when there are no rows, no enable list, updates are disabled, or the dialog is
		// read-only.
		paneLocked = isEmpty || enableList == null || !enableList.isUpdateEnabled() || dialogModel.readOnlyMode();
		if (isEmpty) {
			// The current row is fixed before listeners run: -1 for an empty table, 0 when rows
			// first appear, the last row when the old index is past the end (5 rows at index 4
			// becoming 3 rows gives 2), otherwise unchanged.
			currentRow = -1;
		} else if (oldState == MState.Pane.PaneEmpty) {
			currentRow = 0;
		} else if (oldCurrentRow >= numRows) {
			currentRow = numRows - 1;
		}

		updateListeners(oldRecords, oldCurrentRow, oldState, isEmpty, rowsUpdated);

		int noOfFields = getFieldCount();
		// Fields are told about state changes only when state or locking actually changed.
		if (oldState != getCurrentPaneState() || oldPaneLocked != paneLocked) {
			for (int i = 0; i < noOfFields; ++i) {
				getCField(i).stateChanged(oldState, oldPaneLocked);
			}
		}

		// Dirty state is recomputed after listeners and fields have seen the new rows, then state
		// listeners are fired.
		updateDirtyValue(false);
		fireStateChanged();

		inServerUpdate = false;
	}

	@Override
	public void updateFavoritesFromServer(MFavorites.PaneFavorites favoritesOnForm) {
		assert (favoritesOnForm != null) : "'lowerPaneFavorites' must be != null";
		int n = getFieldCount();
		// Every column refreshes its favorites from the form's pane favorites.
		for (int i = 0; i < n; i++) {
			MCField cField = getCField(i);
			cField.updateFavoritesFromServer(favoritesOnForm);
		}
	}

	protected void updateListeners(MDataValueTable oldRecords, int oldCurrentRow, MState.Pane oldState, boolean isEmpty, TableRowsUpdated rowsUpdated) {
		if (rowsUpdated.allChanged()) {
			// All-rows updates fire only when the table object changed, and not when an empty
			// table stays empty.
			if ((oldRecords != oldValues) && !(isEmpty && oldState == MState.Pane.PaneEmpty)) {
				listeners.fireAllRowValuesChanged();
			}
		} else {
			// Partial updates fire one rowValuesChanged per listed row, in list order.
			for (int j = 0; j < rowsUpdated.getCount(); j++) {
				listeners.fireRowValuesChanged(rowsUpdated.getRow(j));
			}
		}
		// Fire currentRowIndexChanged after all rows have been updated.
		if (!isEmpty && (currentRow != oldCurrentRow)) {
			listeners.fireCurrentRowIndexChanged();
		}
	}

	/**
	 * Called from a field initializer of this class, so it runs before any subclass constructor
	 * body or subclass field initializers; implementations must not rely on those.
	 */
	protected abstract TableDataListeners createTableListeners();

	protected abstract class TableDataListeners {

		/**
		 * A hash set: each listener is held once and notification order is unspecified.
		 */
		private final Set<TableDataListener> tableListeners = new HashSet<TableDataListener>();

		void add(TableDataListener listener) {
			tableListeners.add(listener);
		}

		void remove(TableDataListener listener) {
			tableListeners.remove(listener);
		}

		protected abstract class ListenerFunction {
			abstract void apply(TableDataListener listener);
		}

		protected void forAllListeners(ListenerFunction function) {
			for (TableDataListener listener : tableListeners) {
				function.apply(listener);
			}
		}

		// Debug
		protected void log(String s) {
			logger.debug("api:table:listener", s);
		}

		// DebugEnd

		abstract void fireAllRowValuesChanged();

		abstract void fireRowValuesChanged(int rowIndex);

		abstract void fireFieldValueChanged(int rowIndex, int fieldIndex);

		abstract void fireRowInserted(int rowIndex);

		abstract void fireAboutToChangeCurrentRowIndex();

		abstract void fireCurrentRowIndexChanged();
	}

	// >>>>>>>>>> table listeners:

	private final TableDataListeners listeners = createTableListeners();

	private static final int NoCurrentRow = -1;
	/**
	 * -1 whenever the table is empty; set by the update paths and changeCurrentRow.
	 */
	protected int currentRow = NoCurrentRow;

	@Override
	public int getCurrentRow() {
		assertNonEmpty();
		return currentRow;
	}

	public int getNextRow(int row) {
		// Clamped at the ends: with 3 rows, getNextRow(0) is 1 and getNextRow(2) stays 2.
		return (row == getRowCount() - 1) ? row : (row + 1);
	}

	public int getPrevRow(int row) {
		// getPrevRow(0) stays 0.
		return (row == 0) ? row : (row - 1);
	}

	public int getNextRowForMove(int row) {
		// Row used when moving rows; defaults to the plain neighbour and can be overridden.
		return getNextRow(row);
	}

	public int getPrevRowForMove(int row) {
		return getPrevRow(row);
	}

	void changeCurrentRow(int newRow) {
		// The new row must exist; a non-negative index below getRowCount is expected.
		MDebugUtils.rt_assert(newRow < getRowCount());
		if (currentRow != newRow) {
			// The about-to-change event comes before edits are cleared and the index moves, so
			// listeners still see the old current row.
			listeners.fireAboutToChangeCurrentRowIndex();
			clearDirtyValues();
			currentRow = newRow;
			int n = getFieldCount();
			for (int i = 0; i < n; i++) {
				MCField cField = getCField(i);
				// Every field is notified after the index changes, before the final changed event.
				cField.fireClosedChanged();
			}
			listeners.fireCurrentRowIndexChanged();
		}
	}

	void changeCurrentRow(MKey key) throws MDataValueTable.RowNotFoundException {
		changeCurrentRow(findRow(key));
	}

	int findRow(MKey key) throws MDataValueTable.RowNotFoundException {
		return oldValues.findRow(key);
	}

	void changeCurrentRow(MDialogSettings.DialogKey key) {
		// A null key, a key that cannot be built, or a key with no matching row leaves the current
		// row unchanged.
		if (key != null) {
			try {
				MKey myKey = makeKey(key); // throws: MDataValueFormatException
				if (myKey != null) {
					changeCurrentRow(oldValues.findRow(myKey)); // throws: MDataValueTable.RowNotFoundException
				}
			} catch (MDataValueFormatException ex) {

			} catch (MDataValueTable.RowNotFoundException ex) {

			}
		}
	}

	final MKey getKeyForRow(int row) {
		// The key combines the values of all key fields in the pane spec for that row; empty panes
		// and out-of-range rows yield null.
		if ((getCurrentPaneState() != MState.Pane.PaneEmpty) && (row >= 0) && (row < getRowCount())) {
			int n = paneSpec.getKeyFieldCount();
			MDataValue[] values = new MDataValue[n];
			for (int i = 0; i < n; i++) {
				values[i] = getFieldValue(paneSpec.getKeyField(i), row);
			}
			return MKey.createCompleteKey(this, values);
		}
		return null;
	}

	// <<<<<<<<<< table listeners

	// Other:

	boolean equalsOldRecordList(MDDFromServer.MRecordList recordList) {
		// Lets callers skip an update when the server sends the same records.
		return oldValues.lazyEquals(recordList);
	}

	// User Settings:

	public MDialogTableSettings getTableSettings() {
		// Settings are only offered when one of the user-settings flags is set, which is also when
		// fieldPositions was built.
		if (!usePreWorkAreaUserSettings && !useDefaultPreWorkAreaUserSettings) {
			return null;
		}
		return new MDialogTableSettings() {
			@Override
			public int getNoOfColumnSettings() {
				return getFieldCount();
			}

			@Override
			public ColumnSettings getColumnDescription(int index) {
				return getDialogColumnDescription(index);
			}

			@Override
			public DialogColumnSettings getDialogColumnDescription(int index) {
				final int modelIndex = fieldPositions[index];
				// index is a view position; the width saved at that position wins, otherwise the
				// column's default width is used.
				final Integer configuredWidth = (userLayoutSettings != null) ? userLayoutSettings.getFieldRef(index).getWidth() : null;
				final int width = (configuredWidth != null) ? configuredWidth.intValue() : getCTableField(modelIndex).getDefaultWidth();
				return new DialogColumnSettings() {
					@Override
					public int getWidth() {
						return width;
					}

					@Override
					public int getModelIndex() {
						return modelIndex;
					}
				};
			}

			@Override
			public boolean hasMinMaxNumberOfLinesPerRow() {
				return userLayoutSettings.hasMinMaxNumberOfLinesPerRow();
			}

			@Override
			public int getMinNumberOfLinesPerRow() {
				return userLayoutSettings.getMinNumberOfLinesPerRow();
			}

			@Override
			public int getMaxNumberOfLinesPerRow() {
				return userLayoutSettings.getMaxNumberOfLinesPerRow();
			}
		};
	}

	private MCTableDataPane.DialogTableSettingsCallback tableSettingsCallback = null;

	@Override
	public void setTableSettingsCallback(final DialogTableSettingsCallback callback) {
		tableSettingsCallback = callback;
	}

	@Override
	void doBeforeSaveUserSettings() {
		// Saving runs only when the callback is registered and the non-default user-settings flag
		// is set.
		if (!usePreWorkAreaUserSettings || tableSettingsCallback == null) {
			return;
		}
		MDialogTableSettings tableSettings = tableSettingsCallback.getTableSettings();
		int noOfColumns = tableSettings.getNoOfColumnSettings();
		// The GUI must report exactly one entry per model column.
		MDebugUtils.rt_assert(noOfColumns == getFieldCount());
		MUserLayoutSettings.FieldRef[] fieldRefs = new MUserLayoutSettings.FieldRef[noOfColumns];
		for (int i = 0; i < noOfColumns; ++i) {
			MDialogTableSettings.DialogColumnSettings columnSettings = tableSettings.getDialogColumnDescription(i);
			int modelIndex = columnSettings.getModelIndex();
			int width = columnSettings.getWidth();
			MCTableField field = getCTableField(modelIndex);
			// fieldPositions is updated in place so later getTableSettings calls reflect the GUI's
			// current order.
			fieldPositions[i] = modelIndex;
			// A width equal to the default is stored as null, meaning default: default 80 with GUI
			// width 80 gives null, GUI width 120 gives 120.
			final Integer widthOverride = ((getCTableField(modelIndex).getDefaultWidth() == width) ? null : new Integer(width));
			fieldRefs[i] = new MUserLayoutSettings.FieldRef() {
				@Override
				public String getFieldName() {
					return field.getName();
				}

				@Override
				public int getNum() {
					return field.getMdlOccurenceNum();
				}

				@Override
				public Integer getWidth() {
					return widthOverride;
				}
			};
		}
		if (userLayoutSettings != null) {
			userLayoutSettings.setColumns(fieldRefs);
			userLayoutSettings.setLineIdentifierSize(tableSettingsCallback.getLineIdentifierSize());
			userLayoutSettings.setShowLineIdentifier(tableSettingsCallback.getShowLineIdentifier());
			if (tableSettings.hasMinMaxNumberOfLinesPerRow()) {
				userLayoutSettings.setMinMaxNumberOfLinesPerRow(tableSettings.getMinNumberOfLinesPerRow(), tableSettings.getMaxNumberOfLinesPerRow());
			}
		}
	}

	public void preferencesChanged() {
		// Nothing is shown for an empty table, and getCurrentRow below would assert.
		if (getRowCount() == 0) {
			return;
		}
		int noOfFields = getFieldCount();
		for (int i = 0; i < noOfFields; ++i) {
			// Each field refreshes its current-row rendering first.
			getCField(i).preferencesChanged();
		}

		for (int i = 0; i < getRowCount(); i++) {
			// Only non-current rows get a value event; the current row's display comes from the
			// field auxiliaries refreshed above.
			if (i != getCurrentRow()) {
				listeners.fireRowValuesChanged(i);
			}
		}
	}

	@Override
	public boolean isSummed() {
		return layoutPane.isSummed();
	}

	public boolean isHideLineNumbers() {
		// Line numbers are hidden if the pane spec turns off the line identifier or the layout
		// hides them.
		return !paneSpec.getShowLineIdentifier() || layoutPane.isHideLineNumbers();
	}

	public boolean hasLineNumberField() {
		// Callers should check this before getLineNumberFieldValue, which dereferences the control
		// field.
		return paneSpec.getLineNoControlField() != null;
	}

	public boolean isMoveEnabled() {
		return paneSpec.isMoveEnabled();
	}

	public boolean isMoveOutsideContextEnabled() {
		return paneSpec.isMoveOutsideContextEnabled();
	}

	public String getLineNumberFieldValue(int row) {
		// Rows outside 0..rowCount-1 give an empty string.
		if (row < 0 || row >= getRowCount()) {
			return "";
		}
		MDataValue value = getFieldValue(paneSpec.getLineNoControlField(), row);
		return value.toAppCallString();
	}

	/**
	 * Identifies one field at one row for favorites invalidation.
	 */
	private static final class MCFieldInRow implements MFavoritesMarkedAsOutOfDateByThis {
		private final MCField field;
		private final int row;

		public MCFieldInRow(MCField field, int row) {
			this.field = field;
			this.row = row;
		}

		@Override
		public int hashCode() {
			// Hashes only the field's identity; consistent with equals, since equal instances
			// share the same field.
			return System.identityHashCode(field);
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj instanceof MCFieldInRow) {
				MCFieldInRow other = (MCFieldInRow)obj;
				// Fields are compared by identity, so two markers match only for the same field
				// object and row.
				return (field == other.field) && (row == other.row);
			}
			return false;
		}
	}

	@Override
	protected MFavoritesMarkedAsOutOfDateByThis createMarkedAsOutOfDateBy(MCField field) {
		// Uses the current row, so this must only be called while the table has rows.
		return new MCFieldInRow(field, getCurrentRow());
	}
}
