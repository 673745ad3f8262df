/*
 * Runs paged database searches over one dialog's table pane and exposes the rows it finds as a
 * result model with find, more, clear and export actions. The constructor turns the layout's upper
 * table pane into search fields and takes the key and sort order fields from the pane spec. It
 * builds the result model before the actions, because each search action registers itself as a
 * listener on that model. A find search combines the user's restriction with the dialog clause and
 * condition in a fresh SearchDataTable and fetches the first page. A more search continues on that
 * table with a where condition that resumes after the last fetched row in sort order, and result
 * model listeners are told after each change so the actions can update their enabled state.
 */
package com.zalralix.api;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.dialogdata.datavalue.MBooleanDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.settings.search.MSearchSpec;
import com.zalralix.api.settings.search.MSearchSpecSettings;
import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDSField;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSTablePaneSpec;
import com.zalralix.api.tagparser.dialogspec.MEnumFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.layout.MJustTypeTagValue;
import com.zalralix.api.tagparser.layout.MSLFieldOrVariableColumn;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.api.tagparser.layout.MSLLayoutMetrics;
import com.zalralix.api.tagparser.layout.MSLTablePane;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MLogger;
import com.zalralix.util.MMathUtil;
import com.zalralix.util.MStringUtil;
import com.zalralix.widgets.models.MEnumerationField;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply saveUserSettings, which every search action calls after its search. When a
 * dialog is passed to the constructor, the handler also listens for that dialog closing so it can
 * detach its listeners.
 */
abstract class MCSearchHandler extends MCRestrictionHandler implements MSearchHandler, MBasicDialog.CloseDialogListener {
	/**
	 * Not final: setKeySelectedCallback can replace it, and selectRow reads it at call time, so
	 * the latest callback receives selected keys.
	 */
	private MGlobalDataModel.KeySelectedCallback keySelectedCallback;
	private final MRelation relation;
	/**
	 * ANDed into every find and find-all restriction, together with the dialog spec's clause.
	 */
	private final MSQLExpr.Condition dialogCondition;
	protected final MDSDialog dialogSpec;
	private final MDSTablePaneSpec paneSpec;
	/**
	 * One entry per column of the layout's upper table pane, in draw order; each field's index
	 * equals its position in this array.
	 */
	private final CSearchField[] fields;
	private final String searchTitle; 
	/**
	 * sortOrderFields is the very same array as dsKeyFields when the pane spec declares no sort
	 * order fields, so paging then runs on the key.
	 */
	private final MDSField[] dsKeyFields, sortOrderFields;
	private final CResultModel resultModel;
	private final MDialogAPICallback.FileSelection fileSelectionCB;

	/**
	 * Passes a null dialog, so no close listener is registered and closeDialog must be called by
	 * other means.
	 */
	MCSearchHandler(final MLogger.SubLogger logger, final MGlobalDataModel model, final MGlobalDataModel.KeySelectedCallback keySelectedCallback, final MDialogAPICallback.FileSelection fileSelectionCB, final MRelation relation, final MSQLExpr.Condition dialogCondition, final MDSDialog dialogSpec, final MSLLayout layout, final MSearchSpecSettings settings, final String menuTitle, final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings, boolean findActionsEnabled) {
		this(logger, model, keySelectedCallback, fileSelectionCB, relation, dialogCondition, dialogSpec, layout, settings, menuTitle, null, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, findActionsEnabled);
	}

	/**
	 * Order matters: fields must exist before CResultModel is built, because its constructor walks
	 * them, and the result model must exist before the CSearchActions, whose constructors call
	 * getCResultModel().addListener.
	 */
	MCSearchHandler(final MLogger.SubLogger logger, final MGlobalDataModel model, final MGlobalDataModel.KeySelectedCallback keySelectedCallback, final MDialogAPICallback.FileSelection fileSelectionCB, final MRelation relation, final MSQLExpr.Condition dialogCondition, final MDSDialog dialogSpec, final MSLLayout layout, final MSearchSpecSettings settings, final String menuTitle, final MBasicDialog dialog, final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings, boolean findActionsEnabled) {
		super(logger, model, settings, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, findActionsEnabled);
		this.keySelectedCallback = keySelectedCallback;
		this.fileSelectionCB = fileSelectionCB;
		this.relation = relation;
		this.dialogCondition = dialogCondition;
		this.dialogSpec = dialogSpec;
		this.paneSpec = dialogSpec.getTablePaneSpec();
		// makeFields drives the table pane's draw with a callback that collects one CSearchField
		// per column.
		this.fields = new CSearchTableDrawCallback((MSLTablePane) layout.getUpperPane()).makeFields();
		this.searchTitle = model.getMText().FindMenu(menuTitle);
		int keyFieldCount = paneSpec.getKeyFieldCount();
		this.dsKeyFields = new MDSField[keyFieldCount];
		for(int i = 0; i < keyFieldCount; ++i) {
			this.dsKeyFields[i] = paneSpec.getKeyField(i);
		}
		int sortOrderFieldCount = paneSpec.getSortOrderFieldCount();
		// With no explicit sort order, results are ordered and paged by the key fields.
		if(sortOrderFieldCount == 0) {
			this.sortOrderFields = dsKeyFields;
		} else {
			this.sortOrderFields = new MDSField[sortOrderFieldCount];
			for(int i = 0; i < sortOrderFieldCount; ++i) {
				this.sortOrderFields[i] = paneSpec.getSortOrderField(i);
			}
		}

		boolean createdEmptySearchSpec;
		// Only in the two settings modes is the stored search spec consulted; otherwise the flag
		// is simply set to true and never read again.
		if(usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) {
			// There is no work area user settings to fetch the settings from, so just 
			// use default values.
			createdEmptySearchSpec = settings.getSearchSpec() == null;
			if(createdEmptySearchSpec) {
				// A newly created spec is seeded with at most the first ten search fields as
				// result columns; with 14 fields, columns 0 to 9 are added.
				MSearchSpec spec = settings.createEmptySearchSpec();
				//Defaults only when an empty spec is created, i.e. there are no user settings
				for(int i = 0; i < fields.length && i < 10; ++i) {
					spec.getResultSpec().addField(fields[i].getName());
				}
			}
		} else {
			createdEmptySearchSpec = true;
		}
		// The result model reads settings.getSearchSpec() in the same settings modes, which by now
		// is non-null because a spec was created above if none existed.
		resultModel = new CResultModel(usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);

		// The find action starts enabled and the more action disabled, as chosen inside
		// CSearchAction's constructor from the isMoreSearch flag.
		findAction = new CSearchAction(model.getMText().PerformSearch(), false);
		moreAction = new CSearchAction(model.getMText().MoreSearch(), true);
		exportAction = new CExportAction(model.getMText().ExportSearchResult());

		if(usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) {
			settings.getSearchSpec();
			//Defaults only when an empty spec is created, i.e. there are no user settings
			if(createdEmptySearchSpec) {
				// Default restriction components are added only together with a freshly created
				// spec, so stored user settings are not overridden.
				CRestrictionsModel rm = getCRestrictionsModel();
				rm.addRestrictionComponents(rm.getDefaultRestrictionFields());
			}
		}
		// Registers for the dialog's close so closeDialog can remove the enum literal listeners.
		if(dialog != null) {
			dialog.addCloseDialogListener(this);			
		}
	}
	
	/**
	 * Fragments matched by substring against the upper-cased field name when picking one extra
	 * default restriction field.
	 */
	private final static String[] defaultRestrictionFieldNames = new String[]{"NAME", "TEXT", "DESCRIPTION", "NAVN", "TEKST", "BESKRIVELSE"}; 
	
	/**
	 * Overrides two hooks of the restrictions model: which fields appear as default restrictions,
	 * and clearing results when the sort direction changes.
	 */
	@Override
	public CRestrictionsModel createCRestrictionsModel() {
		return new CRestrictionsModel(this) {
			// Returns the sort order fields that resolve to search fields, followed by at most one
			// further field whose name contains a listed fragment. With sort order [ID] and search
			// fields ID, CODE, ITEMNAME, the result is [ID, ITEMNAME], since ITEMNAME contains
			// NAME.
			@Override
			protected ArrayList<CRestrictionField> getDefaultRestrictionFields() {
				ArrayList<CRestrictionField> rl = new ArrayList<CRestrictionField>();
				int noOfSortOrderFields = sortOrderFields.length;
				for(int i = 0; i < noOfSortOrderFields; i++) {
					CRestrictionField f = MCSearchHandler.this.getCRestrictionField(sortOrderFields[i].getName());
					if (f!=null) {
						rl.add(f);
					}
				}
				// The found flag ends both loops at the first match, so only one extra field is
				// ever added.
				boolean found=false;
				int fcount = MCSearchHandler.this.getRestrictionFieldCount();
				for(int i = 0; !found && i < fcount; i++) {
					CRestrictionField f = MCSearchHandler.this.getCRestrictionField(i);
					// Skips fields already taken as sort order fields so none is listed twice.
					if (rl.indexOf(f) == -1) {
						String fieldName = MStringUtil.cachedToDanishUpperCase(f.getName());
						for(int j=0; !found && j < defaultRestrictionFieldNames.length; j++) {
							if (fieldName.indexOf(defaultRestrictionFieldNames[j]) != -1) {
								rl.add(f);
								found = true;
							}
						}
					}
				}
				return rl;
			}
			// When not forced and the direction really changes, any shown rows are cleared,
			// because a more search continues the old page in the old order and would mix
			// directions.
			@Override
			protected void setSearchAscendingOrDescending(int i, boolean force) {
				if (force) {
					super.setSearchAscendingOrDescending(i, force);
				} else {
					// Read before the super call, which overwrites the value being compared.
					final boolean changed = getSearchAscendingOrDescending() != i;
					super.setSearchAscendingOrDescending(i, force);
					if (changed) {
						final CResultModel rm = getCResultModel();
						if (rm != null && rm.canClear()) {
							rm.clear();
						}
					}
				}
			}
		};
	}
	
	void setKeySelectedCallback(MGlobalDataModel.KeySelectedCallback keySelectedCallback) {
		this.keySelectedCallback = keySelectedCallback;
	}

	@Override
	public String getRestrictionModelTitle() {
		return getGlobalDataModel().getMText().AdvancedSearch();
	}

	/**
	 * One column of the search result table, with title, width, font, colour and alignment taken
	 * from the layout; its text layout is fixed at construction and never shows values as time.
	 */
	final class CSearchField extends CRestrictionField implements SearchField {
		private final int index;      //Index of this CSearchField in in the CSearchFields Collection. Used for layout
		private final MSLFieldOrVariableColumn slField; //reference to the layout field used for layout of this field in the searchtab
		private final String title;
		private final int defaultWidth;
		private final MTextLayout textLayout;
		private final int paneSpecIndex; //reference to the DSFieldOrVariable used for retrieving data to populate this field		

		CSearchField(final int index, final MSLFieldOrVariableColumn slField, final String title, final int defaultWidth, final Font font, final Color color, MJustTypeTagValue horisontalAlignment) {
			super();
			this.index = index;
			this.slField = slField;
			// Slot of this field in every SearchDataTable row array; rows are indexed by pane spec
			// index, not by the search field's index.
			this.paneSpecIndex = slField.getDSFieldOrVariable().getPaneSpecIndex();
			this.title = title;
			this.defaultWidth = defaultWidth;
			// Alignment is converted once here, so the text layout returns the same font, colour
			// and alignment on every call.
			final MTextLayout.Alignment alignment = MTextLayout.Alignment.getEnum(horisontalAlignment);
			this.textLayout = new MTextLayout() {
				@Override
				public Font getFont() {
					return font;
				}
				@Override
				public Color getColor() {
					return color;
				}
				@Override
				public MTextLayout.Alignment getAlignment() {
					return alignment;
				}
				@Override
				public boolean isVisualizeAsTime() {
					return false;
				}
			};
		}

		@Override
		public int getIndex() {
			return this.index;
		}
		@Override
		public int getPaneSpecIndex() {
			return this.paneSpecIndex;
		}
		@Override
		public String getTitle() {
			return this.title;
		}
		@Override
		public int getDefaultWidth() {
			return this.defaultWidth;
		}
		/**
		 * Height in pixels of one line of the layout column.
		 */
		@Override
		public int getDefaultHeight() {
			return slField.getPixelHeight(1);
		}
		@Override
		public MFieldTypeTagValue getType() {
			return slField.getDSFieldOrVariable().getType();
		}
		@Override
		public String getName() {
			return slField.getDSFieldOrVariable().getName();
		}
		MDSFieldOrVariable getDSField() {
			return slField.getDSFieldOrVariable();
		}
		@Override
		public String toString() {
			return "SearchField[index=" + this.index + ",title=\"" + this.title + "\"]";
		}
		@Override
		public MTextLayout getTextLayout() {
			return textLayout;
		}
		public boolean separationLineAfter() {
			return false;
		}
	}

	public int getSearchFieldCount() {
		return fields.length;
	}
	CSearchField getCSearchField(int index) {
		return fields[index];
	}
	public SearchField getSearchField(final int index) {
		return getCSearchField(index);
	}
	public SearchField getSearchField(String fieldName) {
		return getCSearchField(fieldName);		
	}
	/**
	 * Case-insensitive linear scan returning the first match, or null when no field has that name.
	 */
	CSearchField getCSearchField(String fieldName) {
		for(int i=0; i < getSearchFieldCount(); i++) {
			CSearchField sf = getCSearchField(i);
			if(sf.getName().equalsIgnoreCase(fieldName)) {
				return sf;
			}
		}
		return null;
	}
	@Override
	CRestrictionField getCRestrictionField(int index) {
		return getCSearchField(index);
	}
	@Override
	CRestrictionField getCRestrictionField(String fieldName) {
		return getCSearchField(fieldName);
	}

	@Override
	public int getRestrictionFieldCount() {
		return getSearchFieldCount();
	}

	/**
	 * Collects search fields while the table pane draws itself: createSearchColumn writes into the
	 * array allocated by createSearchTableLayout, so draw must call that first; if it never does,
	 * makeFields returns null.
	 */
	private final class CSearchTableDrawCallback implements MSLTablePane.SearchTableDrawCallback {

		private final MSLTablePane tablePane;

		CSearchTableDrawCallback(final MSLTablePane tablePane) {
			this.tablePane = tablePane;
		}

		private CSearchField[] fields = null;
		private int noOfFields = 0;

		/**
		 * Resets the collected state so each call starts from an empty array and a zero counter.
		 */
		CSearchField[] makeFields() {
			fields = null;
			noOfFields = 0;
			tablePane.draw(this);
			return fields;
		}

		/**
		 * The array is sized to the count draw reports, and the returned callback fills it in
		 * column order.
		 */
		public MSLTablePane.SearchTableLayoutCallback createSearchTableLayout(final int noOfFieldsOrDrawItems) {
			fields = new CSearchField[noOfFieldsOrDrawItems];
			return new MSLTablePane.SearchTableLayoutCallback() {
				public void createSearchColumn(MSLFieldOrVariableColumn fieldOrVariableColumn, String name,
						boolean isVariable, MFieldTypeTagValue type, String title,
						Font font, Color color, int defaultWidth, MJustTypeTagValue horisontalAlignment) {
					// The post-increment makes each column's array slot and index equal to the
					// number of columns seen before it.
					final int i = noOfFields++;
					fields[i] = new CSearchField(i, fieldOrVariableColumn, title, defaultWidth, font, color, horisontalAlignment);
				}				
			};
		}

	}

	/**
	 * Cached ORDER BY list, rebuilt only when the restrictions model's sort direction differs from
	 * the direction it was built for.
	 */
	private List<MSQLExpr.OrderByFieldName> orderByFields_lazy = null;
	private Integer searchAscendingOrDescending_lazy = null;

	private List<MSQLExpr.OrderByFieldName> getOrderByFields() {
		// Cache lookup
		final int searchAscendingOrDescending = getRestrictionsModel().getSearchAscendingOrDescending();
		// The stored direction is non-null whenever the list is, so a rebuild happens on first use
		// or after a direction change.
		if (orderByFields_lazy == null || (searchAscendingOrDescending_lazy != null && searchAscendingOrDescending_lazy.intValue() != searchAscendingOrDescending)) {
			final boolean isDescending;
			switch(searchAscendingOrDescending) {
			case MRestrictionHandler.RestrictionsModel.SEARCH_DESCENDING:
				isDescending = true;
				break;
			case MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING:
				isDescending = false;
				break;
			default:
				throw new MInternalError("Unexpected result of 'getSearchAscendingOrDescending'");
			}
			
			// Every sort order field gets the same direction, so the ordering matches the
			// comparisons buildWhereCondition makes.
			ArrayList<MSQLExpr.OrderByFieldName> orderByNames = new ArrayList<MSQLExpr.OrderByFieldName>(sortOrderFields.length);
			for(int i = 0; i < sortOrderFields.length; ++i) {
				orderByNames.add(new MSQLExpr.OrderByFieldName(sortOrderFields[i].getName(), isDescending));
			}
			orderByFields_lazy = Collections.unmodifiableList(orderByNames);
			searchAscendingOrDescending_lazy = new Integer(searchAscendingOrDescending);
		} 
		return orderByFields_lazy;
	}
	
	/**
	 * Class that encapsulates the search data in to a single Data Table that can
	 * contains data from several records in the database. The class also holds a 
	 * Restriction/SearchCriteria that was used to retrieve the data stored in the table
	 */
	private final class SearchDataTable {
		/**
		 * Each row is an array sized to the pane spec's field and variable count; only slots of
		 * selected fields are filled, and the rest stay null.
		 */
		private final List<MDataValue[]> rows = new ArrayList<MDataValue[]>();
		/**
		 * Maps each row's complete key to its row index; a later row with an equal key replaces
		 * the earlier entry.
		 */
		private final Map<MKey,Integer> rowMap = new HashMap<MKey,Integer>();
		private final MSQLExpr.Condition restriction;

		SearchDataTable(final MSQLExpr.Condition restriction) {
			this.restriction = restriction;
		}

		void clear() {
			rows.clear();
			rowMap.clear();
		}

		private MDataValue[] getRow(int rowno) {
			return rows.get(rowno);
		}

		int getRowCount() {
			return rows.size();
		}

		MDataValue getCellValue(int rowno, MDSFieldOrVariable field) {
			return getRow(rowno)[field.getPaneSpecIndex()];
		}

		MDataValue getCellValue(int rowno, CSearchField field) {
			return getCellValue(rowno, field.getDSField());
		}

		/**
		 * Values come back in the order of the given fields; normalize applies
		 * normalizeSearchValue to each one.
		 */
		private MDataValue[] getFieldValues(int rowno, MDSFieldOrVariable[] fields, boolean normalize) {
			MDataValue [] dv = new MDataValue[fields.length];
			for(int j = 0; j < fields.length; ++j) {
				if(normalize) {
					dv[j] = getCellValue(rowno, fields[j]).normalizeSearchValue();
				} else {
					dv[j] = getCellValue(rowno, fields[j]);
				}
			}
			return dv;
		}

		/**
		 * Key values are normalized before they go into keys, while sort order values stay raw
		 * because they become SQL constants in buildWhereCondition.
		 */
		protected MDataValue[] getKeyValues(int rowno) {
			return getFieldValues(rowno, dsKeyFields, true);
		}

		protected MDataValue[] getSortOrderValues(int rowno) {
			return getFieldValues(rowno, sortOrderFields, false);
		}
		
		public MKey getKey(int index) {
			return MKey.createCompleteKey(getGlobalDataModel().getRelationMap(), paneSpec, getKeyValues(index));
		}

		/**
		 * Lists key fields, then sort order fields, then shown fields, keeping only the first
		 * occurrence of each. Key fields [ID], sort fields [ID] and shown fields [NAME, ID] give
		 * [ID, NAME]. Keys and sort values are therefore always fetched, which getKey and
		 * buildWhereCondition rely on.
		 */
		private MDSFieldOrVariable[] makeSelectFields(final Collection<SearchField> shownFields) {
			int keyFieldCount = MCSearchHandler.this.dsKeyFields.length;
			int sortOrderFieldCount = MCSearchHandler.this.sortOrderFields.length;
			int expectedSize =  keyFieldCount + sortOrderFieldCount + shownFields.size();
			ArrayList<MDSFieldOrVariable> arrayList = new ArrayList<MDSFieldOrVariable>(expectedSize);
			final HashSet<MDSFieldOrVariable> seenBefore = new HashSet<MDSFieldOrVariable>();
			class Adder {
				void add(MDSFieldOrVariable f) {
					if(!seenBefore.contains(f)) {
						arrayList.add(f);
						seenBefore.add(f);
					}
				}
			}
			Adder adder = new Adder();
			for(int i = 0; i < keyFieldCount; ++i) {
				adder.add(MCSearchHandler.this.dsKeyFields[i]);
			}
			for(int i = 0; i < sortOrderFieldCount; ++i) {
				adder.add(MCSearchHandler.this.sortOrderFields[i]);
			}
			// The unchecked cast requires every shown field to be a CSearchField, since getDSField
			// is defined only there.
			for(CSearchField f: (Collection<CSearchField>) (Collection) shownFields) {
				adder.add(f.getDSField());
			}
			int len = arrayList.size();
			MDSFieldOrVariable[] selectFields = new MDSFieldOrVariable[len];
			for(int i = 0; i < len; ++i) {
				selectFields[i] = arrayList.get(i);
			}
			return selectFields;
		}

		/**
		 * Creates a MSQLExpr.Constant based on the value.
		 */
		private MSQLExpr.Constant createSQLConstant(MDataValue value) {
			return MSQLExpr.Constant.create(value, getGlobalDataModel().getPreferences());
		}

		/**
		 * buildWhereCondition generates the boolean expression to filter out the already found values
		 *
		 * If no results have been found, it returns the restriction unmodified. If data is already found,
		 * the methods extract the last row from the data and creates an expression to find data that "succeeds"
		 * the last data found. In practice this is done filtering on the sort order fields of the last data found,
		 * where equality on an earlier sort order field falls through to the following ones.
		 */
		private MSQLExpr.Condition buildWhereCondition() {
			// Worked case, ascending on sort fields A and B with last row A=5, B=7: the result is
			// restriction AND (A > 5 OR (A = 5 AND B > 7)). Descending uses < instead of >.
			if(rows.isEmpty()) {
				//First search, use the condition as set by the user 
				return restriction;
			}
			
			// Sort order values of the last fetched row mark where the next page starts.
			MDataValue [] lastSortOrderValues = getSortOrderValues(getRowCount()-1);

			// Needs at least one sort order field whenever rows exist.
			final int last = lastSortOrderValues.length - 1;
			
			MSQLExpr.Condition sortOrderCondition;
			final int searchAscendingOrDescending = getRestrictionsModel().getSearchAscendingOrDescending();
			final String lastSortOrderFieldName = sortOrderFields[last].getName();
			final MSQLExpr.Constant lastSortOrderValue = createSQLConstant(lastSortOrderValues[last]);
			switch(searchAscendingOrDescending) {
			case MRestrictionHandler.RestrictionsModel.SEARCH_DESCENDING:
				sortOrderCondition = MSQLExpr.lt(lastSortOrderFieldName, lastSortOrderValue);
				break;
			case MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING:
				sortOrderCondition = MSQLExpr.gt(lastSortOrderFieldName, lastSortOrderValue);
				break;
			default:
				throw new MInternalError("Unexpected return value from 'getSearchAscendingOrDescending when creating initial where expression'.");
			}
			// Works outward from the second-to-last field to the first, wrapping the previous
			// condition in an equality branch so later fields only break ties.
			for(int i = last - 1; i >= 0; --i) {
				String miFieldName = MCSearchHandler.this.sortOrderFields[i].getName();
				MSQLExpr.Constant loi = createSQLConstant(lastSortOrderValues[i]);
				switch(searchAscendingOrDescending) {
				case MRestrictionHandler.RestrictionsModel.SEARCH_DESCENDING:
					sortOrderCondition = MSQLExpr.or(
							MSQLExpr.lt(miFieldName, loi),
							MSQLExpr.and(MSQLExpr.eq(miFieldName, loi), sortOrderCondition)
							);
					break;
				case MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING:
					sortOrderCondition = MSQLExpr.or(
							MSQLExpr.gt(miFieldName, loi),
							MSQLExpr.and(MSQLExpr.eq(miFieldName, loi), sortOrderCondition)
							);
					break;
				default:
					throw new MInternalError("Unexpected return value from 'getSearchAscendingOrDescending when inserting where expression'.");
				}
			}
			//Add restriction/CriteriaVector dont skip any records
			return MSQLExpr.and(restriction, sortOrderCondition);
		}

		/**
		 * Build the Select expression used to retrieve data from the database
		 */
		private MSQLExpr.Select buildRestriction(MDSFieldOrVariable[] selectFields) {
			// Column indexes in the query equal positions in selectFields, which the result
			// callback uses to find each value's row slot.
			ArrayList<MSQLExpr.FieldName> fieldNames = new ArrayList<MSQLExpr.FieldName>(selectFields.length);
			for(int i = 0; i < selectFields.length; ++i) {
				fieldNames.add(new MSQLExpr.FieldName(selectFields[i].getName()));
			}
			// The where condition and ORDER BY share the same sort fields and direction, so each
			// page continues where the previous one ended.
			final MSQLExpr.Select selection = MSQLExpr.Select.create(false, fieldNames, getGlobalDataModel().getRelation(paneSpec.getRelationName()), buildWhereCondition(), getOrderByFields());
			if(MLogger.isEnabled()) {
				MCSearchHandler.this.logger.debug("api:search:query", makeQueryString(selection));
			}
			return selection;
		}

		/**
		 * Performs a search on the DB using the specified shownFields and the restrictions
		 */
		void findNext(final List<SearchField> shownFields, final int maxRows) throws NotLoggedInException, MExternalError {
			//Select the fields that will be fetched from the DB
			final MDSFieldOrVariable[] selectFields = makeSelectFields(shownFields);
			
			//Assemble the restriction for the search
			MSQLExpr.Select select = buildRestriction(selectFields);
			
			//Create callback for executing the search
			final MAppCall.SearchResultCallback resultHandler = new MAppCall.SearchResultCallback() {
				// Reports the selected column count and types so the search call can decode values
				// into MDataValues of each field's type.
				@Override
				public int getColumnCount() {
					return selectFields.length;
				}
				@Override
				public MFieldTypeTagValue getColumnType(int columnIndex) {
					return selectFields[columnIndex].getType();
				}
				@Override
				public void addRow() {
					SearchDataTable.this.addRow();
				}
				// Each value is stored at its field's pane spec index in the newest row, so row
				// slots keep the same meaning whatever the select order.
				@Override
				public void addValue(int columnIndex, MDataValue v) {
					getLastRow()[selectFields[columnIndex].getPaneSpecIndex()] = v;
				}
				// Registers the row's key only once all its values are in, since getKey reads the
				// key field slots.
				@Override
				public void endOfRow() {
					updateRowMap();
				}
				// With 50 records per search, 50 found enables the more action and 37 disables it.
				@Override
				public void setNoOfRowsFound(int noOfRowsFound) {
					isMoreActionEnabled = (noOfRowsFound == maxRows);
				}
			};

			//Execute the search
			getGlobalDataModel().getAppcall().performSearch(makeQueryString(select), resultHandler, maxRows, 0, getGlobalDataModel().getEnumTypeList());
		}

		/**
		 * New rows start with every slot null until addValue fills them.
		 */
		private final void addRow() {
			rows.add(new MDataValue[paneSpec.getFieldOrVariableCount()]);
		}

		private final MDataValue[] getLastRow() {
			final int n = rows.size();
			return rows.get(n - 1);
		}

		/**
		 * The index of the row just appended is its position in rows.
		 */
		private final void updateRowMap() {
			final Integer index = rows.size() - 1;
			rowMap.put(getKey(index), index);
		}
		
		/**
		 * Returns null when no fetched row has that key.
		 */
		public Integer findRow(final MKey key) {
			return rowMap.get(key);
		}
	}

	/**
	 * Holds the shown columns and the current data table, and notifies listeners with
	 * LITERALS_CHANGED, RESTORE_CURSOR or DONT_RESTORE_CURSOR.
	 */
	final class CResultModel implements ResultModel, MEnumerationField.GuiIntAndStringChangeListener {
		private final ArrayList<SearchField> shownFields = new ArrayList<SearchField>();
		/**
		 * Starts as an empty table with a TRUE restriction; the first find search replaces it.
		 */
		private SearchDataTable dataTable = new SearchDataTable(MSQLExpr.Condition.TRUE);

		/**
		 * Field initializers, including dataTable and listeners, run before this body, so canClear
		 * and addListener work here.
		 */
		CResultModel(boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings) {
			// Created disabled when there are no rows, and kept in step through the listener it
			// registers.
			this.clearAction = new CClearAction(getGlobalDataModel().getMText().ClearSearchResult(), canClear());
			addListener(this.clearAction);
			//Initialize listener for enum fields
			int noOfFields = getSearchFieldCount();
			for(int i=0; i < noOfFields; i++) {
				CSearchField f = getCSearchField(i);
				MDebugUtils.rt_assert(f != null);
				MFieldTypeTagValue fType = f.getType();
				MDebugUtils.rt_assert(fType != null);
				// Listens to enum field types so a change in their literals redraws the shown
				// values; removeGuiIntAndStringChangeListeners undoes this.
				if(fType instanceof MEnumFieldTypeTagValue) {
					((MEnumFieldTypeTagValue) fType).addGuiIntAndStringChangeListener(this);
				}
			}
			//Initialize shown fields
			if ((usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) && settings!=null) {
				// Restores the saved result columns by name; saved names with no matching search
				// field are skipped.
				final MSearchSpec.ResultSpec resultSpec = settings.getSearchSpec().getResultSpec();
				int fieldCount = resultSpec.getFieldCount();
				for(int i = 0 ; i < fieldCount; i++) {
					CSearchField r = getCSearchField(resultSpec.getField(i).getName());
					if (r!=null) {
						shownFields.add(r);
					}
				}
			}
		}
		/**
		 * Enabled only while rows exist, and reevaluated on every result model change.
		 */
		private final class CClearAction extends MCBasicSearchAction implements MRestrictionHandler.ClearAction, MSearchHandler.ResultModel.Listener {
			CClearAction(final String name, final boolean dataAvailable) {
				super(name, dataAvailable);
			}

			@Override
			public void execute() {
				CResultModel.this.clear();
			}

			@Override
			public void resultModelChanged(boolean showing, boolean hasRows) {
				setEnabled(CResultModel.this.canClear());
			}

			@Override
			public void literalsChanged() {						
			}
			@Override
			public String getName() {
				return "Clear";
			}
			@Override
			public boolean isEnabled() {
				return findActionsEnabled && super.isEnabled();
			}
		}
		
		private final CClearAction clearAction;
		public MRestrictionHandler.ClearAction getClearAction() {
			return clearAction;
		}
		
		/**
		 * Empties the current table in place and keeps its restriction, so a more search after
		 * clearing fetches from the start of that restriction again.
		 */
		void clear() {
			this.dataTable.clear();
			listeners.fireChanged(DONT_RESTORE_CURSOR);	
		}
		
		/**
		 * True only when the current table has at least one row.
		 */
		boolean canClear() {
			return getRowCount()>0;
		}

		public Integer findRow(final MKey key) {
			return this.dataTable.findRow(key);
		}

		@Override
		public int getRowCount() {			
			return this.dataTable.getRowCount();
		}

		/**
		 * Incremented by find, find-all and more searches; clearing and column changes leave it
		 * unchanged.
		 */
		private long changeCount = 0;

		/**
		 * Kinds passed to fireChanged; RESTORE_CURSOR becomes resultModelChanged(true, true) and
		 * DONT_RESTORE_CURSOR becomes resultModelChanged(false, false).
		 */
		public static final int LITERALS_CHANGED = 0;
		public static final int RESTORE_CURSOR = 1;
		public static final int DONT_RESTORE_CURSOR = 2;

		@Override
		public long getChangeCount() {
			return changeCount;
		}
		/**
		 * col indexes the shown fields, not the search fields.
		 */
		@Override
		public Value getCellValue(final int row, final int col) {
			final MDataValue val = dataTable.getCellValue(row, getCField(col));			

			// A null slot means the row was fetched without this column, for example when the
			// column was added after the search, since adding fields does not refetch.
			if(val == null) {
				return new NotAvailableValue() {
					@Override
					public String toString() {
						return "";
					}
				};
			} else if(val.isEmpty()) {
				return new EmptyValue() {
					@Override
					public String toString() {
						return "";
					}
				};
			} else if(val instanceof MBooleanDataValue) {
				return new BooleanValue() {
					@Override
					public boolean getValue() {
						return ((MBooleanDataValue) val).booleanValue();
					}
					@Override
					public String toString() {
						return val.toString();
					}
				};
			} else {
				return new TextValue() {
					@Override
					public String getValue() {
						return val.toSearchGUIString(getGlobalDataModel().getPreferences(), getCField(col).getTextLayout().isVisualizeAsTime());
					}
					@Override
					public String toString() {
						return val.toString();
					}
				};
			}
		}

		@Override
		public int getFieldCount() {
			return shownFields.size();
		}
		public CSearchField getCField(int index) {
			return (CSearchField) shownFields.get(index);
		}
		@Override
		public SearchField getField(int index) {
			return getCField(index);
		}

		/**
		 * Values line up by position with dsKeyFields; toString needs at least one key field.
		 */
		private final class CResultKey implements ResultKey {
			private final MDataValue[] values;
			CResultKey(MDataValue[] values) {
				this.values = values;
			}
			/**
			 * Name lookup is case-insensitive; an unknown name throws FieldNotFoundException.
			 */
			@Override
			public MDataValue getFieldValue(String name) throws FieldNotFoundException {
				for(int i = 0; i < dsKeyFields.length; ++i) {
					if (dsKeyFields[i].getName().equalsIgnoreCase(name)) {
						return values[i].normalizeSearchValue();
					}
				}
				throw new ResultKey.FieldNotFoundException(name);
			}
			@Override
			public String toString() {
				StringBuilder s = new StringBuilder();
				s.append("ResultKey[").append(dsKeyFields[0].getName()).append('=').append(values[0]);
				for(int i = 1; i < dsKeyFields.length; ++i) {
					s.append("; ").append(dsKeyFields[i].getName()).append('=').append(values[i]);
				}
				s.append(']');
				return s.toString();
			}
		}

		public MKey getKey(int index) {
			return this.dataTable.getKey(index);			
		}
		
		/**
		 * index must be below getRowCount; the row's normalized key values are passed to the
		 * current key selected callback.
		 */
		@Override
		public void selectRow(final int index) throws MGlobalDataModel.KeySelectedCallback.KeySelectedException, NotLoggedInException, MExternalError {
			keySelectedCallback.keySelected(new CResultKey(dataTable.getKeyValues(index)));
		}

		/**
		 * Dispatches each kind to the matching listener method; any other kind raises an internal
		 * error.
		 */
		private final MListenerSupport listeners = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(final Object listener, final int kind) {
				if(kind == LITERALS_CHANGED) {
					((Listener) listener).literalsChanged();
				} else if(kind == RESTORE_CURSOR) {
					((Listener) listener).resultModelChanged(true, true);
				} else if(kind == DONT_RESTORE_CURSOR) {
					((Listener) listener).resultModelChanged(false, false);
				} else {
					throw new MInternalError("Unexpected value for 'kind', value = " + kind);
				}
			}
		}, true);


		@Override
		public void removeListener(final Listener listener) {
			listeners.removeListener(listener);
		}

		@Override
		public void addListener(final Listener listener) {
			listeners.addListener(listener);
		}

		private int getNoOfRecordsPerSearch() {
			return getGlobalDataModel().getPreferences().getNoOfRecordsPerSearch();
		}

		/**
		 * The user's restriction is ANDed with the dialog clause and dialog condition, giving a
		 * fresh table whose first page is fetched before listeners are told.
		 */
		void performFindSearch(final MSQLExpr.Condition restriction) throws NotLoggedInException, MExternalError {
			MSQLExpr.Condition c = 
				MSQLExpr.and(restriction, 
						MSQLExpr.and(
								dialogSpec.getClause(),
								dialogCondition
								)
						);
			// Replacing the table drops earlier rows and sets the restriction that later more
			// searches continue from.
			dataTable = new SearchDataTable(c);
			++changeCount;
			dataTable.findNext(shownFields, getNoOfRecordsPerSearch());
			listeners.fireChanged(DONT_RESTORE_CURSOR);					
		}

		/**
		 * Fetches into a separate table with maxRows -1, so the displayed table and listeners are
		 * left untouched.
		 */
		SearchDataTable performFindAllSearch(final MSQLExpr.Condition restriction) throws NotLoggedInException, MExternalError {
			MSQLExpr.Condition c = 
				MSQLExpr.and(restriction, 
						MSQLExpr.and(
								dialogSpec.getClause(),
								dialogCondition
								)
						);
			SearchDataTable t = new SearchDataTable(c);
			++changeCount;
			t.findNext(shownFields, -1);
			return t;
		}

		/**
		 * Appends the next page to the current table, using the continuation condition built from
		 * its last row.
		 */
		void performMoreSearch() throws NotLoggedInException, MExternalError {
            dataTable.findNext(shownFields, getNoOfRecordsPerSearch());
            ++changeCount;
            listeners.fireChanged(DONT_RESTORE_CURSOR);
		}

		/**
		 * Column changes only alter which fields are shown and later selected; they fetch nothing.
		 */
		@Override
		public void setFields(final SearchField[] fields) {
			shownFields.clear();
			shownFields.addAll(Arrays.asList(fields));
			listeners.fireChanged(RESTORE_CURSOR);
		}
		@Override
		public void addField(final SearchField field) {
			shownFields.add(field);
			logger.debug("api:search:result", "field \"" + field.getTitle() + "\" added");
			listeners.fireChanged(RESTORE_CURSOR);
		}
		@Override
		public void insertField(final int index, final SearchField field) {
			shownFields.add(index, field);
			logger.debug("api:search:result", "field \"" + field.getTitle() + "\" inserted at position " + index);
			listeners.fireChanged(RESTORE_CURSOR);
		}
		@Override
		public void removeField(final int index) {
			SearchField field = shownFields.remove(index);
			logger.debug("api:search:result", "field \"" + field.getTitle() + "\" removed from position " + index);
			listeners.fireChanged(RESTORE_CURSOR);
		}
		@Override
		public String getTitle() {
			return getGlobalDataModel().getMText().SimpleSearchAndResult();
		}
		/**
		 * Available only in the settings modes with settings present, otherwise null.
		 */
		@Override
		public MResultTableSettings getTableSettings() {
			if (isUsePreWorkAreaUserSettings() || isUseDefaultPreWorkAreaUserSettings()) {
				if (settings!=null) {
					final MSearchSpec.ResultSpec resultSpec = settings.getSearchSpec().getResultSpec();
					// Column settings cover only columns present in both lists; 8 saved and 5
					// shown give 5.
					final int noOfCols = MMathUtil.min(resultSpec.getFieldCount(), getFieldCount()); 
					return new MResultTableSettings() {
						@Override
						public int getNoOfColumnSettings() {
							return noOfCols;
						}
						@Override
						public MTableSettings.ColumnSettings getColumnDescription(int columnNo) {
							return new MTableSettings.ColumnSettings() {

								// Uses the saved width, else the matching search field's default
								// width, else the layout's default column width.
								@Override
								public int getWidth() {
									MSearchSpec.ResultSpec.Field field = resultSpec.getField(columnNo);
									if (field!=null) {
										SearchField f = getSearchField(field.getName());
										if (f!=null) {
											Integer w = field.getWidth();
											return (w==null ? f.getDefaultWidth() : w.intValue());
										}
									}
									return MSLLayoutMetrics.DefaultColumnWidth;
								}
							};
						}
					};
				}
			}
			return null;
		}

		private MSearchHandler.ResultTableSettingsCallback tableSettingsCallback;
		public void setTableSettingsCallback(MSearchHandler.ResultTableSettingsCallback c) {
			tableSettingsCallback = c;
		}
		
		/**
		 * Only the pre work area mode saves; the spec is rewritten from the shown columns in
		 * order.
		 */
		void saveUserSettings(MSearchSpec.ResultSpec resultSpec) {
			if (isUsePreWorkAreaUserSettings()) {
				resultSpec.clear();
				int ncol = getFieldCount();
				if(ncol > 0) {
					// Widths come from the table settings callback when one is set; -1 marks a
					// column with no width, saved by name only.
					MTableSettings tableSettings = (tableSettingsCallback == null ? null : tableSettingsCallback.getTableSettings());							
					for(int i=0; i < ncol; i++) {
						String fieldName = getCField(i).getName();
						int width = tableSettings != null && i < tableSettings.getNoOfColumnSettings() ? tableSettings.getColumnDescription(i).getWidth() : -1;
						if(width != -1) {
							resultSpec.addField(fieldName, width);
						} else {
							resultSpec.addField(fieldName);
						}
					}				
				}
			}
		}
		/**
		 * Enum literal changes reach listeners as LITERALS_CHANGED.
		 */
		@Override
		public void guiIntAndStringChanged() {
			//Listener for enum fields
			listeners.fireChanged(LITERALS_CHANGED);
		}
		/**
		 * Mirrors the registration in the constructor across the same search fields.
		 */
		private void removeGuiIntAndStringChangeListeners() {
			int noOfFields = getSearchFieldCount();
			for(int i=0; i < noOfFields; i++) {
				CSearchField f = getCSearchField(i);
				MDebugUtils.rt_assert(f != null);
				MFieldTypeTagValue fType = f.getType();
				MDebugUtils.rt_assert(fType != null);
				if(fType instanceof MEnumFieldTypeTagValue) {
					((MEnumFieldTypeTagValue) fType).removeGuiIntAndStringChangeListener(this);
				}
			}	
		}	
		public void closeDialog() {
			removeGuiIntAndStringChangeListeners();	
		}
		public void preStartFailedPostAction() {
			removeGuiIntAndStringChangeListeners();	
		}
			
	}
	


	/**
	 * Hook run by the find action after a find search; it does nothing here.
	 */
	protected void doAfterFindSearch() throws NotLoggedInException, MExternalError {}

	/**
	 * The same query string is logged and executed, in XMQL or SQL as the pane spec chooses.
	 */
	private String makeQueryString(MSQLExpr.Select selection) {
		return paneSpec.getXMQLBased() ? selection.toXMQL() : selection.toSQL();		
	}
	
	/**
	 * makeCond can throw an invalid criterion exception before any search runs.
	 */
	public void performFindSearch() throws CRestrictionsModel.CInvalidCriterionException, NotLoggedInException, MExternalError {
		MSQLExpr.Condition cond = getCRestrictionsModel().makeCond();
		getCResultModel().performFindSearch(cond);		
	}

	public void performMoreSearch() throws NotLoggedInException, MExternalError {
		getCResultModel().performMoreSearch();
	}

	/**
	 * Fetches all matching rows without changing the shown result; export uses this.
	 */
	public SearchDataTable performFindAllSearch() throws CRestrictionsModel.CInvalidCriterionException, NotLoggedInException, MExternalError {
		MSQLExpr.Condition cond = getCRestrictionsModel().makeCond();
		return getCResultModel().performFindAllSearch(cond);
	}

	public CResultModel getCResultModel() {
		return resultModel;
	}

	@Override
	public ResultModel getResultModel() {
		return resultModel;
	}
	

	/**
	 * Two instances exist, one for find and one for more; enablement also requires
	 * findActionsEnabled.
	 */
	private final class CSearchAction extends MCBasicSearchAction implements MRestrictionHandler.SearchAction, MRestrictionHandler.RestrictionsModel.Listener, MSearchHandler.ResultModel.Listener {
		private final boolean isMoreSearch;
		CSearchAction(final String name, final boolean isMoreSearch) {
			super(name, !isMoreSearch);
			this.isMoreSearch = isMoreSearch;
			getCRestrictionsModel().addListener(this);
			getCResultModel().addListener(this);
		}

		@Override
		public void execute() throws MRestrictionHandler.RestrictionsModel.InvalidCriterionException, NotLoggedInException, MExternalError {
			// Reset before searching; setNoOfRowsFound sets it again during the fetch, before
			// listeners run, so the more action sees the new value.
			MCSearchHandler.this.isMoreActionEnabled = false;
			if(isMoreSearch) {
				MCSearchHandler.this.performMoreSearch();
			} else {
				MCSearchHandler.this.performFindSearch();
				MCSearchHandler.this.doAfterFindSearch();
			}
			// User settings are saved after every find and more search.
			MCSearchHandler.this.saveUserSettings();
		}

		@Override
		public void restrictionsModelChanged() {			
		}
		/**
		 * The find action is enabled after any change; the more action follows the last page's row
		 * count.
		 */
		@Override
		public void resultModelChanged(boolean showing, boolean hasRows) {
			if (isMoreSearch) {
				setEnabled(isMoreActionEnabled);				
			} else {
				setEnabled(true);				
			}
		}

		@Override
		public void literalsChanged() {			
		}

		@Override
		public String getName() {
			return "Search";
		}		
		@Override
		public boolean isEnabled() {
			return findActionsEnabled && super.isEnabled();
		}
	}

	private final CSearchAction findAction;
	public MRestrictionHandler.SearchAction getFindAction() {
		return findAction;
	}
	private final CSearchAction moreAction;
	public MRestrictionHandler.SearchAction getMoreAction() {
		return moreAction;
	}

	protected boolean isMoreActionEnabled = false; 

	private final CExportAction exportAction;

	/**
	 * Exports every matching row as tab-separated text with a header line of column titles, using
	 * only the currently shown columns.
	 */
	private final class CExportAction extends MCBasicSearchAction implements MSearchHandler.ExportAction {
		CExportAction(final String name) {
			super(name, true);
		}
		@Override
		public void execute() throws CRestrictionsModel.CInvalidCriterionException, NotLoggedInException, MExternalError {
			// The full search runs before the file prompt, so it also runs when the user cancels.
			SearchDataTable t = MCSearchHandler.this.performFindAllSearch();
			try {
				// The suggested file name is the search window title with .txt appended.
				File file = fileSelectionCB.getOutputFile(MCSearchHandler.this.getTitle() + ".txt", MDialogAPICallback.FileSelection.TEXT_FILE, 0);
				if(file == null) {
					return; // User cancelled
				}
				try {
					FileOutputStream fileout = new FileOutputStream(file);
					BufferedOutputStream buffered = new BufferedOutputStream(fileout);
					PrintWriter writer = new PrintWriter(buffered);
					try {
						int noOfFields = getCResultModel().getFieldCount();
						for(int i=0; i < noOfFields; i++) {
							writer.write(getCResultModel().getField(i).getTitle());
							if(i < noOfFields - 1) {
								writer.write("\t");
							}
						}
						writer.println();

						for(int rowno=0, n=t.getRowCount(); rowno < n; rowno++) {
							MDataValue[] values = t.getRow(rowno);
							for(int colno = 0; colno < noOfFields; colno++) {
								SearchField field = getCResultModel().getField(colno);
								if(field == null) {
									throw new MInternalError("ExportSearchResult : Search field " + colno + "was Null");
								}
								// Values are read by pane spec index; a null value for a shown
								// column raises an internal error.
								MDataValue value = values[field.getPaneSpecIndex()];
								if(value == null) {
									String fieldName = field.getTitle();
									throw new MInternalError("ExportSearchResult : Null value found for field " + fieldName);
								}
								// Each value is formatted as in the search GUI and then escaped
								// before writing.
								String valueStr = MStringUtil.escapeStringIf(
										value.toSearchGUIString(getGlobalDataModel().getPreferences(), field.getTextLayout().isVisualizeAsTime(), true, false), true
										);
								writer.write(valueStr);
								if(colno < noOfFields - 1) {
									writer.write("\t");
								}
							}
							writer.println();
						}
					} finally {
						// Closing in finally flushes the buffered writer even when a row throws.
						writer.close();
					}
				} catch(IOException e) {
					throw new MExternalError(e);
				}
			} catch (MJDialog.MJDialogForciblyClosed e) {}
		}
		/**
		 * Export also requires export access in the global dialog list.
		 */
		@Override
		public boolean isEnabled() {
			return findActionsEnabled && super.isEnabled() && getGlobalDataModel().getDialogList().hasExportAccess();
		}

		@Override
		public String getName() {
			return "Export";
		}
	}
	public MSearchHandler.ExportAction getExportAction() {
		return exportAction;
	}

	/**
	 * Filled on first getTitle call from the relation looked up by name in the global model.
	 */
	private String title_lazy = null;

	public String getTitle() {
		if ( title_lazy == null ) {
			title_lazy = getGlobalDataModel().getRelation(relation.getName()).getSearchWindowTitle();
		}
		return title_lazy;
	}

	public String getSearchTitle() {
		return this.searchTitle;
	}

	/**
	 * Prefers the relation's search relation name, falls back to its name, and gives null without
	 * a relation.
	 */
	public String getUserSettingsName() {
		if(relation != null) {
			String searchRelationName = relation.getSearchRelationName();
			if(searchRelationName != null) {
				return searchRelationName;
			} else {
				return relation.getName();
			}
		} else {
			return null;
		}
	}

	/**
	 * Called by both search actions after each search.
	 */
	abstract void saveUserSettings();

	/**
	 * Passes the close on to the restrictions model and result model so their listeners are
	 * removed.
	 */
	public void closeDialog() {
		if(getCRestrictionsModel() != null) {
			getCRestrictionsModel().closeDialog(); 
		}
		if (resultModel!=null) {
			resultModel.closeDialog();
		}
		
	}

	/**
	 * Releases the same listeners as closeDialog when starting the dialog failed.
	 */
	public void preStartFailedPostAction() {
		if(getCRestrictionsModel() != null) {
			getCRestrictionsModel().preStartFailedPostAction(); 
		}
		if (resultModel!=null) {
			resultModel.preStartFailedPostAction();
		}
	}


}
