package com.zalralix.api;

import com.zalralix.api.dialogdata.datavalue.MBooleanDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MEnumDataValue;
import com.zalralix.api.dialogdata.datavalue.MProperEnumDataValue;
import com.zalralix.api.dialogdata.datavalue.MStringDataValue;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.settings.search.MSearchSpec;
import com.zalralix.api.settings.search.MSearchSpecSettings;
import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.tagparser.dialogspec.MBooleanFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MEnumFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MStringFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.client.workarea.settings.MJOperator;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MLogger;
import com.zalralix.util.MMathUtil;
import com.zalralix.widgets.models.MEnumerationField;
import com.zalralix.widgets.models.MFieldType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jaxb.workarea.BinaryTextQuery;
import jaxb.workarea.BooleanQueryTableRow;
import jaxb.workarea.ClosedIntervalTextQuery;
import jaxb.workarea.EnumerationQuery;
import jaxb.workarea.EnumerationQueryTableRow;
import jaxb.workarea.InvalidTextQuery;
import jaxb.workarea.LeftOpenIntervalTextQuery;
import jaxb.workarea.Operator;
import jaxb.workarea.QueryTableRow;
import jaxb.workarea.RightOpenIntervalTextQuery;
import jaxb.workarea.TextQuery;
import jaxb.workarea.TextQueryTableRow;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Abstract base holding the flags and settings the model reads; subclasses supply the field
 * lookups by index and by id, the field count, the model title and the concrete
 * CRestrictionsModel.
 */
public abstract class MCRestrictionHandler implements MRestrictionHandler {

	/**
	 * Operator prefixes recognized by the parseCriterion methods. startsWith is tested in a fixed
	 * order, so the two-character symbols "<>" and "<=" are checked before "<", and ">=" before
	 * ">"; otherwise "<= 5" would match "<" and leave "= 5" as the value text.
	 */
	public static final String symNE = "<>";
	public static final String symLE = "<=";
	public static final String symGE = ">=";
	public static final String symEQ = "=";
	public static final String symLT = "<";
	public static final String symGT = ">";
	/**
	 * Range separator: text with ".." and no leading operator becomes an open or closed interval,
	 * and interval expressions put it back between their bounds when rendered.
	 */
	public static final String symDOTDOT = "..";

	protected final MLogger.SubLogger logger;
	/**
	 * Null until getCRestrictionsModel first runs; after that the same model instance is returned.
	 */
	private CRestrictionsModel restrictionsModel;
	protected final MSearchSpecSettings settings;
	/**
	 * When this flag or the next is set, the model replays stored restrictions at construction and
	 * getTableSettings may return stored widths; saveUserSettings writes only when this flag is
	 * set.
	 */
	private final boolean usePreWorkAreaUserSettings;
	private final boolean useDefaultPreWorkAreaUserSettings;
	/**
	 * ANDed into the clear action's enabled state, so when it is false the action reports disabled
	 * no matter how many components exist.
	 */
	protected final boolean findActionsEnabled;
	private final MGlobalDataModel globalDataModel;

	public MGlobalDataModel getGlobalDataModel() {
		return this.globalDataModel;
	}

	public MText getMText() {
		return this.globalDataModel.getMText();
	}

	/**
	 * Does not build the model; getCRestrictionsModel does that on first use, after subclass
	 * construction has finished. This matters because the model's constructor calls the abstract
	 * getCRestrictionField and reads the settings flags.
	 */
	MCRestrictionHandler(MLogger.SubLogger logger, MGlobalDataModel globalDataModel, MSearchSpecSettings settings, boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings,
		boolean findActionsEnabled)
	{

		this.logger = logger;
		this.globalDataModel = globalDataModel;
		this.settings = settings;
		this.usePreWorkAreaUserSettings = usePreWorkAreaUserSettings;
		this.useDefaultPreWorkAreaUserSettings = useDefaultPreWorkAreaUserSettings;
		this.findActionsEnabled = findActionsEnabled;
		this.restrictionsModel = null;
	}

	public abstract CRestrictionsModel createCRestrictionsModel();
	
	/**
	 * Creates the model through the subclass factory once and caches it, so components and
	 * listeners registered on it persist between calls.
	 */
	public CRestrictionsModel getCRestrictionsModel() {
		if (this.restrictionsModel == null) {
			this.restrictionsModel = createCRestrictionsModel();
		}
		return this.restrictionsModel;
	}

	@Override
	public MRestrictionHandler.RestrictionsModel getRestrictionsModel() {
		return getCRestrictionsModel();
	}

	public abstract String getRestrictionModelTitle();
	
	/**
	 * The index lookup serves components created from a RestrictionField. The id lookup serves
	 * replayed settings and incoming query table rows, where a null result makes the caller skip
	 * that entry.
	 */
	abstract CRestrictionField getCRestrictionField(int index);

	abstract CRestrictionField getCRestrictionField(String id);

	@Override
	public abstract int getRestrictionFieldCount();
	
	/**
	 * Holds the ordered components, the sort order and the clear action. Its listeners hear about
	 * changes to the component list, to the sort order and to the contents of multi-criterion
	 * restrictions.
	 */
	public static abstract class CRestrictionsModel implements MRestrictionHandler.RestrictionsModel {

		private final MCRestrictionHandler handler;

		MCRestrictionHandler getHandler() {
			return this.handler;
		}

		MPreferences getPreferences() {
			return this.handler.getGlobalDataModel().getPreferences();
		}

		protected abstract ArrayList<CRestrictionField> getDefaultRestrictionFields();

		/**
		 * List order is display order. A component's stored index is its position when it was
		 * created and is not updated when others are inserted or removed before it;
		 * InvalidRestrictionExpr takes the current position from indexOf instead.
		 */
		private final ArrayList<RestrictionComponent> restrictionComponents = new ArrayList<RestrictionComponent>();
		protected final CClearAction clearAction;

		/**
		 * Field initializers (this list, the listeners and the sort order) have already run at
		 * this point, so the replay can add components and fire events. The clear action is
		 * created afterwards, so its initial enabled state reflects the replayed components, and
		 * it starts listening only after the replay.
		 */
		CRestrictionsModel(MCRestrictionHandler handler) {
			this.handler = handler;

			if (handler.isUsePreWorkAreaUserSettings() || handler.isUseDefaultPreWorkAreaUserSettings()) {
				// Either the settings or their search spec may be missing; in that case nothing is
				// replayed and the model starts empty.
				MSearchSpec searchSpec = (handler.settings != null) ? handler.settings.getSearchSpec() : null;
				if (searchSpec != null) {
					applyUserSettings(searchSpec.getRestrictions(), true);
				}
			}

			this.clearAction = new CClearAction(handler.getMText().ClearSearchCriteria(), canClear());
			addListener(this.clearAction);
		}

		/**
		 * setEnabled is fed canClear on each model change, so the action is enabled only while at
		 * least one component exists; isEnabled additionally requires the handler's
		 * findActionsEnabled flag.
		 */
		private final class CClearAction extends MCBasicSearchAction implements ClearAction, MRestrictionHandler.RestrictionsModel.Listener {
			CClearAction(String title, boolean enabled) {
				super(title, enabled);
			}

			@Override
			public void execute() {
				clear();
			}

			@Override
			public void restrictionsModelChanged() {
				setEnabled(canClear());
			}

			@Override
			public String getName() {
				return "Clear";
			}

			@Override
			public boolean isEnabled() {
				return CRestrictionsModel.this.handler.findActionsEnabled && super.isEnabled();
			}
		}

		@Override
		public ClearAction getClearAction() {
			return this.clearAction;
		}

		/**
		 * Closes each component's dialog state first, which unregisters enum restrictions from
		 * their types, then drops all components and fires a single change event.
		 */
		void clear() {
			closeDialog();
			this.restrictionComponents.clear();
			this.listeners.fireChanged();
		}

		boolean canClear() {
			return (getRestrictionComponentCount() > 0);
		}

		/**
		 * Sets the sort order, then appends one component per stored restriction at the end of the
		 * list. Stored restrictions whose field id no longer resolves are skipped. A component
		 * whose restriction kind does not match the stored kind, for example a boolean stored for
		 * a field now typed as text, is removed again. A stored value that fails to parse becomes
		 * MInternalError, which escapes the model constructor.
		 */
		private void applyUserSettings(MSearchSpec.Restrictions restrictions, boolean mustBeWorkArea) {
			if (this.handler.isUsePreWorkAreaUserSettings() || this.handler.isUseDefaultPreWorkAreaUserSettings()) {
				setSearchAscendingOrDescending(restrictions.getSearchAscendingOrDescending(), mustBeWorkArea);
				final int noOfRestrictions = restrictions.getRestrictionCount();
				for (int restrictionNo = 0; restrictionNo < noOfRestrictions; restrictionNo++) {
					final MSearchSpec.Restriction origRestriction = restrictions.getRestriction(restrictionNo);
					final CRestrictionField cf = getHandler().getCRestrictionField(origRestriction.getField());
					try {
						if (cf != null) {
							// Appending at the current count lets the same index remove exactly
							// this component if the stored data does not fit it.
							final int index = getRestrictionComponentCount();
							final RestrictionComponent component = insertRestrictionComponent(index, cf);
							final Restriction restriction = component.getRestriction();
							if (!applyUserSettings(origRestriction, cf, restriction)) {
								deleteRestrictionComponent(index);
							}
						}
					} catch (final MDataValueFormatException mdvfe) {
						throw new MInternalError(mdvfe);
					}
				}
			}
		}

		/**
		 * Copies one stored restriction into the freshly created restriction and returns true only
		 * when the stored kind matches the restriction's kind; unknown stored kinds and disabled
		 * settings give false, so the caller discards the component. Text expressions are turned
		 * back into GUI text and parsed again by setCriterion, so they end up as the same
		 * expression classes that typed input produces.
		 */
		private boolean applyUserSettings(MSearchSpec.Restriction origRestriction, CRestrictionField cf, Restriction restriction) throws MDataValueFormatException {
			if (this.handler.isUsePreWorkAreaUserSettings() || this.handler.isUseDefaultPreWorkAreaUserSettings()) {
				final MText mtext = getHandler().getMText();
				if (origRestriction instanceof MSearchSpec.BooleanRestriction) {
					if (restriction instanceof BooleanRestriction) {
						final BooleanRestriction boolRestriction = (BooleanRestriction) restriction;
						final MSearchSpec.BooleanRestriction origBoolRestriction = (MSearchSpec.BooleanRestriction) origRestriction;
						// Boolean restrictions hold exactly one criterion, so the stored value is
						// copied directly.
						boolRestriction.setCriterion(origBoolRestriction.getVal());
						return true;
					}
					return false;
				}
				if (origRestriction instanceof MSearchSpec.EnumRestriction) {
					if (restriction instanceof EnumRestriction) {
						final MSearchSpec.EnumRestriction origEnumRestriction = (MSearchSpec.EnumRestriction) origRestriction;
						final EnumRestriction enumRestriction = (EnumRestriction) restriction;
						final MFieldTypeTagValue type = cf.getType();
						final int noOfCriteria = origEnumRestriction.getValueCount();
						for (int criterionNo = 0; criterionNo < noOfCriteria; criterionNo++) {
							// Stored enum values are in app-call form; the field type parses them
							// and the result is cast to MEnumDataValue, so the field type must
							// produce enum values.
							final MEnumDataValue value = (MEnumDataValue) type.parseAppCallString(origEnumRestriction.getValue(criterionNo), mtext);
							// criterionNo equals the current criterion count here, so
							// insertCriterion appends one empty placeholder, which setCriterion
							// then replaces.
							enumRestriction.insertCriterion(criterionNo);
							// valCanBeEmpty false keeps a stored empty value as a real criterion,
							// shown with the NoValue text, instead of letting setCriterion drop it
							// as a placeholder.
							enumRestriction.setCriterion(criterionNo, value.getAPIValue(), false);
						}
						return true;
					}
					return false;
				}
				if (origRestriction instanceof MSearchSpec.TextRestriction) {
					if (restriction instanceof MRestrictionHandler.TextRestriction) {
						final MSearchSpec.TextRestriction origTextRestriction = (MSearchSpec.TextRestriction) origRestriction;
						final MRestrictionHandler.TextRestriction textRestriction = (MRestrictionHandler.TextRestriction) restriction;
						final MFieldTypeTagValue type = cf.getType();
						final int noOfExprs = origTextRestriction.getExprCount();
						for (int exprNo = 0; exprNo < noOfExprs; exprNo++) {
							final MSearchSpec.TextRestriction.Expr expr = origTextRestriction.getExpr(exprNo);
							final String exprStr;
							// Text that failed to parse when it was saved is restored verbatim and
							// becomes an InvalidRestrictionExpr again if it still does not parse.
							if (expr instanceof MSearchSpec.TextRestriction.InvalidExpr) {
								final MSearchSpec.TextRestriction.InvalidExpr invalidExpr = (MSearchSpec.TextRestriction.InvalidExpr) expr;
								exprStr = invalidExpr.getText();
							} else if (expr instanceof MSearchSpec.TextRestriction.BinOpExpr) {
								final MSearchSpec.TextRestriction.BinOpExpr binOpExpr = (MSearchSpec.TextRestriction.BinOpExpr) expr;
								final MDataValue v = type.parseAppCallString(binOpExpr.getArg(), mtext);
								// Rebuilds the operator text from the numeric op code. For
								// example, op 1 with an argument whose search GUI form is 5 gives
								// ">= 5", which setCriterion parses into a GERestrictionExpr.
								exprStr = binOpExpr2Sym(binOpExpr.getOp()) + ' ' + v.toSearchGUIString(getPreferences(), cf.getTextLayout().isVisualizeAsTime());
							} else {
								final MSearchSpec.TextRestriction.RangeExpr rangeExpr = (MSearchSpec.TextRestriction.RangeExpr) expr;
								final String lhsExprStr;
								if (rangeExpr.getMin() != null) {
									lhsExprStr = type.parseAppCallString(rangeExpr.getMin(), mtext).toSearchGUIString(getPreferences(), cf.getTextLayout().isVisualizeAsTime()) + ' ';
								} else {
									lhsExprStr = "";
								}
								final String rhsExprStr;
								if (rangeExpr.getMax() != null) {
									rhsExprStr = ' ' + type.parseAppCallString(rangeExpr.getMax(), mtext).toSearchGUIString(getPreferences(), cf.getTextLayout().isVisualizeAsTime());
								} else {
									rhsExprStr = "";
								}
								// A missing bound yields an open range: min 1 without a max gives
								// "1 .." (right-open), max 9 without a min gives ".. 9", and both
								// give "1 .. 9" (closed).
								exprStr = lhsExprStr + MCRestrictionHandler.symDOTDOT + rhsExprStr;
							}
							// Insert then set, as for enums; setCriterion parses the text, and
							// text that parses to nothing removes the slot again.
							textRestriction.insertCriterion(exprNo);
							textRestriction.setCriterion(exprNo, exprStr);
						}
						return true;
					}
					return false;
				}
				// Return false if the type of origRestriction is unknown:
				return false;
			}
			return false;
		}

		/**
		 * Op codes 0 to 5 are the ones the expressions' saveUserSettings methods write: 0 "=", 1
		 * ">=", 2 "<=", 3 ">", 4 "<", 5 "<>". Any other code is treated as an internal error.
		 */
		private String binOpExpr2Sym(int op) {
			switch (op) {
			case 0:
				return MCRestrictionHandler.symEQ;
			case 1:
				return MCRestrictionHandler.symGE;
			case 2:
				return MCRestrictionHandler.symLE;
			case 3:
				return MCRestrictionHandler.symGT;
			case 4:
				return MCRestrictionHandler.symLT;
			case 5:
				return MCRestrictionHandler.symNE;
			default:
				throw new MInternalError("Unknown operator: " + op);
			}

		}

		@Override
		public int getRestrictionComponentCount() {
			return this.restrictionComponents.size();
		}

		/**
		 * Indexes past the end are clamped to the last component, so with 3 components i = 7
		 * returns the third. Negative indexes and an empty list are not clamped, and ArrayList.get
		 * throws.
		 */
		CRestrictionComponent getCRestrictionComponent(int i) {
			final int noOfCriteria = this.restrictionComponents.size();
			final int lastIndex = noOfCriteria - 1;
			if (i > lastIndex) {
				i = lastIndex;
			}

			return (CRestrictionComponent) this.restrictionComponents.get(i);
		}
		
		@Override
		public RestrictionComponent getRestrictionComponent(int i) {
			return getCRestrictionComponent(i);
		}

		/**
		 * The component's dialog state is closed before removal so that an enum restriction stops
		 * listening to its type.
		 */
		@Override
		public void deleteRestrictionComponent(int index) {
			((CRestrictionComponent) this.restrictionComponents.get(index)).closeDialog();
			this.restrictionComponents.remove(index);
			this.listeners.fireChanged();
		}

		/**
		 * Appends the fields in list order after the existing components; each insert fires its
		 * own change event.
		 */
		public void addRestrictionComponents(ArrayList<CRestrictionField> newSearchFields) {
			final int noOfNewFields = newSearchFields.size();
			int index = this.restrictionComponents.size();
			for (int newFieldNo = 0; newFieldNo < noOfNewFields; newFieldNo++) {
				final CRestrictionField newSearchField = newSearchFields.get(newFieldNo);
				final int newIndex = index++;
				insertRestrictionComponent(newIndex, newSearchField);
			}
		}

		/**
		 * Always appends. The field is re-resolved through the handler by index, so the component
		 * holds the handler's CRestrictionField rather than the object passed in. Used when
		 * rebuilding the model from query table rows.
		 */
		private RestrictionComponent addRestrictionComponent(MRestrictionHandler.RestrictionField searchField) {
			final CRestrictionField cf = getHandler().getCRestrictionField(searchField.getIndex());
			final CRestrictionComponent component = new CRestrictionComponent(this, this.restrictionComponents.size(), cf);
			this.restrictionComponents.add(component);
			this.listeners.fireChanged();
			return component;
		}

		@Override
		public MFieldType getType(MRestrictionHandler.RestrictionField rf) {
			return getHandler().getCRestrictionField(rf.getIndex()).getType();
		}

		/**
		 * index must lie between 0 and the current count, otherwise ArrayList.add throws. The
		 * component records this index, which can later differ from its list position.
		 */
		@Override
		public RestrictionComponent insertRestrictionComponent(int index, MRestrictionHandler.RestrictionField searchField) {
			final CRestrictionField cf = getHandler().getCRestrictionField(searchField.getIndex());
			final CRestrictionComponent component = new CRestrictionComponent(this, index, cf);
			if (index == this.restrictionComponents.size()) {
				this.restrictionComponents.add(component);
			} else {
				this.restrictionComponents.add(index, component);
			}
			this.listeners.fireChanged();
			return component;
		}

		/**
		 * Largest criterion count over all components, with a boolean counting as 1, or 0 when
		 * there are no components; getTableSettings uses it to cap the number of criterion
		 * columns.
		 */
		int getMaxCriterionCount() {
			int maxCriterionCount = 0;
			final int noOfRestrictions = getRestrictionComponentCount();
			for (int componentNo = 0; componentNo < noOfRestrictions; componentNo++) {
				final CRestrictionComponent restrictionComponent = getCRestrictionComponent(componentNo);
				final CRestrictionComponent.CRestriction r = restrictionComponent.getCRestriction();
				final int criterionCount = r.getCriterionCount();
				maxCriterionCount = MMathUtil.max(maxCriterionCount, criterionCount);
			}

			return maxCriterionCount;
		}

		/**
		 * Carries the position of the offending component and criterion so that a caller can point
		 * at that cell, plus the parse message as the user-facing text.
		 */
		public static final class CInvalidCriterionException extends MRestrictionHandler.RestrictionsModel.InvalidCriterionException {

			final int restrictionComponentIndex;
			final int criterionIndex;
			final String msg;

			CInvalidCriterionException(String msg, int restrictionComponentIndex, int criterionIndex) {
				super(msg);
				this.restrictionComponentIndex = restrictionComponentIndex;
				this.criterionIndex = criterionIndex;
				this.msg = msg;
			}

			@Override
			public int getRestrictionComponentIndex() {
				return this.restrictionComponentIndex;
			}

			@Override
			public int getCriterionIndex() {
				return this.criterionIndex;
			}

			@Override
			public String getUserMessage() {
				return this.msg;
			}
		}

		/**
		 * Built by an overridable factory during field initialization, which runs before the
		 * constructor body, so the constructor's replay and the clear action can already use it.
		 */
		private final MListenerSupport listeners = createListeners();

		MListenerSupport getListeners() {
			return this.listeners;
		}

		protected MListenerSupport createListeners() {
			// Each registered object is cast to RestrictionsModel.Listener when an event fires, so
			// only such listeners may be added.
			return new MListenerSupport(new MListenerSupport.Fire() {
				@Override
				public void changed(Object listener) {
					((RestrictionsModel.Listener) listener).restrictionsModelChanged();
				}
			});
		}

		@Override
		public void removeListener(RestrictionsModel.Listener listener) {
			this.listeners.removeListener(listener);
		}

		@Override
		public void addListener(RestrictionsModel.Listener listener) {
			this.listeners.addListener(listener);
		}

		/**
		 * ANDs the conditions of all components onto Condition.TRUE, so an empty model yields
		 * TRUE. Example: component A with criteria "<3" and ">7" and component B with one
		 * criterion x give TRUE AND (FALSE OR A<3 OR A>7) AND (FALSE OR x). The first invalid
		 * criterion encountered aborts with CInvalidCriterionException.
		 */
		MSQLExpr.Condition makeCond() throws CInvalidCriterionException {
			MSQLExpr.Condition res = MSQLExpr.Condition.TRUE;
			final int noOfRestrictions = getRestrictionComponentCount();
			for (int componentNo = 0; componentNo < noOfRestrictions; componentNo++) {
				res = MSQLExpr.and(res, getCRestrictionComponent(componentNo).makeCond());
			}

			return res;
		}

		/**
		 * One row of the restriction table: a search field plus the restriction built for its
		 * type. The field can be swapped later, and the restriction is rebuilt only when the new
		 * field's type differs.
		 */
		public static final class CRestrictionComponent implements RestrictionComponent {

			private final CRestrictionsModel model;
			private final int index;
			private CRestrictionField searchField;
			private CRestriction restriction;

			public CRestrictionsModel getModel() {
				return this.model;
			}

			/**
			 * Returns null when the field's type is not an MSimpleFieldTypeTagValue.
			 */
			public MSimpleFieldTypeTagValue getType() {
				final CRestrictionField rf = (CRestrictionField) getSearchField();
				final MFieldTypeTagValue ttype = rf.getType();
				if (ttype instanceof MSimpleFieldTypeTagValue) {
					return (MSimpleFieldTypeTagValue) ttype;
				}
				return null;
			}

			final int getIndex() {
				return this.index;
			}

			/**
			 * searchField must be assigned before createEmptyRestriction runs, because the enum
			 * restriction's constructor reads it through CRestrictionComponent.this to find its
			 * enum type.
			 */
			public CRestrictionComponent(CRestrictionsModel model, int index, CRestrictionField searchField) {
				this.model = model;
				this.index = index;
				this.searchField = searchField;
				this.restriction = createEmptyRestriction(searchField);
			}

			void saveUserSettings(MSearchSpec.Restrictions restrictions) {
				this.restriction.saveUserSettings(restrictions);
			}

			@Override
			public void changeSearchField(MRestrictionHandler.RestrictionField newSearchField_, MDialogAPICallback.Alert alert) {
				final CRestrictionField newSearchField = getModel().getHandler().getCRestrictionField(newSearchField_.getIndex());
				if (!newSearchField.getType().equals(this.searchField.getType())) {
					try {
						if ((!this.restriction.isRestrictionEmpty()) && (alert.askUserYesNo(getModel().getHandler().getMText().ChangeSearchFieldWarning()) != MDialogAPICallback.Alert.YES)) {
							return;
						}
						// The old restriction is closed before it is replaced so that an enum
						// restriction unregisters from its type.
						this.restriction.closeDialog();
						this.searchField = newSearchField;
						this.restriction = createEmptyRestriction(newSearchField);
					} catch (MJDialog.MJDialogForciblyClosed e) {
						return;
					}
				} else {
					this.searchField = newSearchField;
				}

				getModel().getListeners().fireChanged();
			}

			@Override
			public Restriction getRestriction() {
				return this.restriction;
			}

			public CRestriction getCRestriction() {
				return this.restriction;
			}

			@Override
			public MRestrictionHandler.RestrictionField getSearchField() {
				return this.searchField;
			}

			final String getFieldName() {
				return this.searchField.getName();
			}

			MSQLExpr.Condition makeCond() throws CInvalidCriterionException {
				return this.restriction.makeCond();
			}

			/**
			 * Picks the restriction class from the field type: boolean, string and enum types get
			 * their own classes, and every other type falls back to CNumberRestriction.
			 */
			private CRestriction createEmptyRestriction(CRestrictionField cf) {
				final MFieldTypeTagValue t = cf.getType();
				if (t instanceof MBooleanFieldTypeTagValue) {
					return new CBooleanRestriction(this);
				}
				if (t instanceof MStringFieldTypeTagValue) {
					return new CStringRestriction(this);
				}
				if (t instanceof MEnumFieldTypeTagValue) {
					return new CEnumRestriction(this);
				}

				return new CNumberRestriction(this);
			}

			/**
			 * Common base of the restriction kinds. It reaches the field through the owning
			 * component, so after changeSearchField to a field with an equal type, getType and
			 * getName report the new field.
			 */
			public static abstract class CRestriction implements Restriction {

				CRestrictionComponent component;

				CRestriction(CRestrictionComponent component) {
					this.component = component;
				}

				abstract MSQLExpr.Condition makeCond() throws CInvalidCriterionException;

				abstract void saveUserSettings(MSearchSpec.Restrictions restrictions);

				@Override
				public abstract int getCriterionCount();

				/**
				 * Writes a restrictiondef element only when the condition is an
				 * MSQLExpr.ProperCondition; other conditions add nothing. The increment of parmNo
				 * changes only this method's copy of the number.
				 */
				@Override
				public void appendToMQLBuf(StringBuffer buf, int parmNo) throws CInvalidCriterionException {
					final MSQLExpr.Condition cond = makeCond();
					if (cond instanceof MSQLExpr.ProperCondition) {
						final MSQLExpr.ProperCondition cond2 = (MSQLExpr.ProperCondition) cond;
						buf.append("<xmql:restrictiondef>\n");
						buf.append(cond2.getAsXMQLString(parmNo++));
						buf.append("</xmql:restrictiondef>\n");
					}
				}

				@Override
				public void appendToMQLBufAsParameters(StringBuffer buf, int parmNo) {
					final CRestrictionsModel model = this.component.getModel();
					final String info = toInfoString(model.getPreferences(), model.getHandler().getMText());
					if (info.length() > 0) {
						buf.append("<xmql:parmdef ");
						buf.append("id=\"parm" + this.component.searchField.getName() + "\" ");
						buf.append("title=\"" + this.component.searchField.getTitle() + "\" ");
						buf.append("localize=\"true\" ");
						buf.append("type=\"STRING\" ");
						buf.append("value=\"" + StringEscapeUtils.escapeXml(info) + "\" ");
						buf.append("/>");
					}
				}

				abstract String toInfoString(MPreferences prefs, MText mtext);

				@Override
				public MFieldTypeTagValue getType() {
					return this.component.searchField.getType();
				}

				protected String getName() {
					return this.component.searchField.getName();
				}
			}

			/**
			 * A single yes/no criterion that defaults to false and is never empty, so it always
			 * restricts the field to the chosen boolean constant. setCriterion and
			 * setQueryTableRow change the value without firing the model's listeners.
			 */
			public final class CBooleanRestriction extends CRestriction implements BooleanRestriction {

				private boolean criterion;

				public CBooleanRestriction(CRestrictionComponent component) {
					super(component);
				}

				@Override
				public boolean getCriterion() {
					return this.criterion;
				}

				@Override
				public void setCriterion(boolean criterion) {
					this.criterion = criterion;
				}

				@Override
				public boolean isEmptyCriterion(int i) {
					return false;
				}

				@Override
				public int getCriterionCount() {
					return 1;
				}

				@Override
				MSQLExpr.Condition makeCond() {
					final MSQLExpr.Constant c = MSQLExpr.Constant.create(this.criterion ? MBooleanDataValue.TRUE : MBooleanDataValue.FALSE, CRestrictionComponent.this.getModel().getPreferences());
					return MSQLExpr.eq(getFieldName(), c);
				}

				@Override
				void saveUserSettings(MSearchSpec.Restrictions restrictions) {
					restrictions.addBooleanRestriction(getFieldName(), this.criterion);
				}

				@Override
				public void closeDialog() {
				}

				@Override
				public void preStartFailedPostAction() {
				}

				@Override
				String toInfoString(MPreferences prefs, MText mtext) {
					return (this.criterion ? mtext.YesAndTrueText() : mtext.NoAndFalseText());
				}

				@Override
				public boolean isRestrictionEmpty() {
					return false;
				}

				@Override
				public String getCriterionAsString(int i) {
					// Only index 0 exists; the value renders as "true" or "false".
					MDebugUtils.rt_assert(i == 0);
					return Boolean.toString(getCriterion());
				}
				
				@Override
				public MDataValue getValue() {
					return this.criterion ? MBooleanDataValue.TRUE : MBooleanDataValue.FALSE;
				}

				@Override
				public void setQueryTableRow(QueryTableRow row, MPreferences preferences, MText mtext) {
					// Applied only for a BooleanQueryTableRow whose name matches this field,
					// ignoring case; any other row leaves the value unchanged.
					if (row instanceof BooleanQueryTableRow && getName().equalsIgnoreCase(row.getName())) {
						this.criterion = ((BooleanQueryTableRow) row).isBooleanQuery();
					}
				}

				@Override
				public QueryTableRow getQueryTableRow() {
					return new BooleanQueryTableRow(getName(), getCriterion());
				}

			}

			/**
			 * Base of a single criterion. index is its position when created, and the setTextQuery
			 * and setEnumerationQuery paths use it to address the slot they just added.
			 */
			static abstract class Criterion {

				final int index;

				Criterion(int index) {
					this.index = index;
				}

				abstract boolean isEmpty();
				
				public MDataValue getValue() {
					return null;
				}
			}

			/**
			 * Keeps an ordered list of criteria that are ORed together, and each change to the
			 * list fires the owning model's listeners. An empty criterion passed to setCriterion
			 * removes its slot instead of being stored.
			 */
			public static abstract class CMultiRestriction<T extends Criterion> extends CRestriction implements MultiRestriction {

				CMultiRestriction(CRestrictionComponent component) {
					super(component);
				}

				private final ArrayList<T> criteria = new ArrayList<T>();

				@Override
				public void deleteCriterion(int i) {
					this.criteria.remove(i);
					this.component.getModel().getListeners().fireChanged();
				}

				@Override
				public int getCriterionCount() {
					return this.criteria.size();
				}

				/**
				 * Appends an empty placeholder whose index equals its position; callers then fill
				 * it with setCriterion on that index.
				 */
				public T addCriterion() {
					final int index = this.criteria.size();
					final T empty = makeEmptyCriterion(index);
					this.criteria.add(empty);
					this.component.getModel().getListeners().fireChanged();
					return empty;
				}

				/**
				 * Within the list, the placeholder is inserted. At or past the end, the list is
				 * padded with the same placeholder object until the index exists: with 1
				 * criterion, insertCriterion(3) leaves 4 entries, the last three being one object
				 * whose index is 3.
				 */
				@Override
				public void insertCriterion(int index) {
					final T empty = makeEmptyCriterion(index);
					if (index < this.criteria.size()) {
						this.criteria.add(index, empty);
					} else {
						for (int i = this.criteria.size(); i <= index; i++) {
							this.criteria.add(empty);
						}
					}
					this.component.getModel().getListeners().fireChanged();
				}

				final T getCriterion_(int i) {
					return this.criteria.get(i);
				}

				/**
				 * Storing an empty criterion deletes slot i, so later criteria shift down: [a, b]
				 * with set(0, empty) becomes [b].
				 */
				final void setCriterion(int i, T criterion) {
					if (criterion.isEmpty()) {
						this.criteria.remove(i);
					} else {
						this.criteria.set(i, criterion);
					}
					this.component.getModel().getListeners().fireChanged();
				}

				public final boolean isEmptyCriterion(int i) {
					return getCriterion_(i).isEmpty();	
				}
				
				abstract T makeEmptyCriterion(int i);

				abstract MSQLExpr.Condition makeCriterionCond(int i) throws CInvalidCriterionException;

				/**
				 * No criteria means no restriction on this field, so the result is TRUE. Otherwise
				 * the result starts from FALSE and ORs in each criterion, so "<3" and ">7" give
				 * FALSE OR x<3 OR x>7; a text placeholder (EmptyRestrictionExpr) left in the list
				 * contributes TRUE.
				 */
				@Override
				final MSQLExpr.Condition makeCond() throws CInvalidCriterionException {
					// Or all conditions together:
					final int noOfCriteria = getCriterionCount();
					if (noOfCriteria == 0) {
						return MSQLExpr.Condition.TRUE;
					}
					MSQLExpr.Condition res = MSQLExpr.Condition.FALSE;
					for (int criterionNo = 0; criterionNo < noOfCriteria; criterionNo++) {
						res = MSQLExpr.or(res, makeCriterionCond(criterionNo));
					}

					return res;
				}

				@Override
				public boolean isRestrictionEmpty() {
					return this.criteria.isEmpty();
				}
				
				/**
				 * Returns the first non-null criterion value. Of the criterion classes here, only
				 * LikeRestrictionExpr overrides getValue, so numeric, range, negated and enum
				 * criteria yield null.
				 */
				@Override
				public MDataValue getValue() {
					MDataValue value;
					final int criteriaCount = this.getCriterionCount();
					for(int i = 0; i < criteriaCount; i++) {
						Criterion c = this.getCriterion_(i);
						if (c != null) {
							value = c.getValue();
							if (value != null) {
								return value;
							}
						}
					}
					return null;
				}
			}

			/**
			 * A parsed text criterion. The default negation wraps the condition in NOT. The
			 * makeNegation flag passed to saveUserSettings and getTextQuery asks for the
			 * complementary operator instead, and NotRestrictionExpr is what sets it.
			 */
			public static abstract class RestrictionExpr extends Criterion {

				RestrictionExpr(int index) {
					super(index);
				}

				abstract boolean isValid();

				MSQLExpr.Condition makeNegatedCond(String fieldName) throws CInvalidCriterionException {
					return MSQLExpr.not(makeCond(fieldName));
				}

				abstract MSQLExpr.Condition makeCond(String fieldName) throws CInvalidCriterionException;

				public abstract String toGUIString();

				public abstract String toQueryGUIString();

				abstract void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation);
				
				public abstract TextQuery getTextQuery(boolean makeNegation);
			}

			/**
			 * Text criteria for string and number fields. Each entry is typed text parsed into a
			 * RestrictionExpr; text that fails to parse is kept as an InvalidRestrictionExpr, so
			 * it can still be shown and saved but stops condition building.
			 */
			public static abstract class CTextRestriction extends CMultiRestriction<RestrictionExpr> implements TextRestriction {

				public CTextRestriction(CRestrictionComponent component) {
					super(component);
				}
				
				final RestrictionExpr getRestrictionExpr(int i) {
					return getCriterion_(i);
				}

				@Override
				public String getCriterion(int i) {
					// Returns the expression's GUI text trimmed; for an invalid entry, that is the
					// raw text as typed.
					return getRestrictionExpr(i).toGUIString().trim();
				}

				@Override
				final EmptyRestrictionExpr makeEmptyCriterion(int i) {
					return new EmptyRestrictionExpr(i);
				}

				/**
				 * Surrounding spaces are removed before the field type parses the value.
				 */
				static final MDataValue parseGUIString(MFieldTypeTagValue type, MPreferences prefs, String valStr, boolean asTime) throws MDataValueFormatException {
					return type.parseGUIString(valStr.trim(), prefs, asTime);
				}

				@Override
				String toInfoString(MPreferences prefs, MText mtext) {
					String res = "";
					final int noOfOps = getCriterionCount();
					for (int i = 0; i < noOfOps; i++) {
						res += getCriterion(i);
						if (i < noOfOps - 1) {
							res += ", ";
						}
					}

					return res;
				}

				@Override
				void saveUserSettings(MSearchSpec.Restrictions restrictions) {
					final MSearchSpec.TextRestriction r = restrictions.addTextRestriction(this.component.getFieldName(), this.component.searchField.getType().getPrintName());
					final int noOfOps = getCriterionCount();
					for (int i = 0; i < noOfOps; i++) {
						getRestrictionExpr(i).saveUserSettings(r, false);
					}
				}

				@Override
				public boolean validate(String val) {
					try {
						final CRestrictionField searchField = this.component.searchField;
						parseTextCriterion(searchField.getType(), this.component.getModel().getPreferences(), 0, val, searchField.getTextLayout().isVisualizeAsTime());
					} catch (MDataValueFormatException e) {
						return false;
					}
					return true;
				}

				/**
				 * Parses the text after the operator prefix: "<= 10" with i = 2 leaves " 10",
				 * which parseGUIString trims to "10".
				 */
				public static final RestrictionValue makeRestrictionValue(MFieldTypeTagValue type, MPreferences prefs, String str, int i, boolean asTime) throws MDataValueFormatException {
					return new RestrictionValue(prefs, parseGUIString(type, prefs, str.substring(i), asTime), asTime);
				}

				public RestrictionExpr parseTextCriterion(MFieldTypeTagValue type, MPreferences prefs, int index, String str, boolean asTime) throws MDataValueFormatException {
					// The parser is chosen by identity with the STRING type constant, not by which
					// restriction class holds the criteria.
					if (type == MSimpleFieldTypeTagValue.STRING) {
						return CStringRestriction.parseCriterion(type, prefs, index, str, asTime);
					}
					return CNumberRestriction.parseCriterion(type, prefs, index, str, asTime);
				}

				@Override
				public final void setCriterion(int i, String val) {
					RestrictionExpr criterion = null;
					try {
						final CRestrictionField searchField = this.component.searchField;
						criterion = parseTextCriterion(searchField.getType(), this.component.getModel().getPreferences(), i, val, searchField.getTextLayout().isVisualizeAsTime());
					} catch (MDataValueFormatException mdvfe) {
						criterion = new InvalidRestrictionExpr(this, i, val, mdvfe.getMessage(), this.component.getModel().restrictionComponents.indexOf(this.component));
					}

					setCriterion(i, criterion);
					this.component.getModel().getListeners().fireChanged();
				}

				@Override
				final MSQLExpr.Condition makeCriterionCond(int criterionIndex) throws CInvalidCriterionException {
					return getRestrictionExpr(criterionIndex).makeCond(this.component.getFieldName());
				}

				/**
				 * A parsed value together with the preferences and time flag needed to render it:
				 * search GUI text, query GUI text, app-call text for settings and query rows, and
				 * an MSQLExpr constant for conditions.
				 */
				public static final class RestrictionValue {

					MPreferences prefs;
					final MDataValue val;
					final boolean asTime;

					public RestrictionValue(MPreferences prefs, MDataValue val, boolean asTime) {

						this.prefs = prefs;
						this.val = val;
						this.asTime = asTime;
					}

					public String toGUIString() {
						return this.val.toSearchGUIString(this.prefs, this.asTime);
					}
					
					public String toQueryGUIString() {
						return this.val.toQueryGUIString(this.prefs, this.asTime);
					}

					String toSettingsString() {
						return this.val.toAppCallString();
					}

					MSQLExpr.Value makeRestrictionValue() {
						return MSQLExpr.Constant.create(this.val, this.prefs);
					}

					boolean isEmpty() {
						return this.val.isEmpty();
					}

					/**
					 * True only for string values that report themselves as LIKE strings;
					 * LikeRestrictionExpr uses it to choose between LIKE and plain equality.
					 */
					boolean isLikeString() {
						return ((this.val instanceof MStringDataValue) && ((MStringDataValue) this.val).isLikeString());
					}
					
					public MDataValue getValue() {
						return this.val;
					}

				}

				/**
				 * Keeps text that could not be parsed. It counts as non-empty, so it stays in the
				 * list. Building a condition from it, negated or not, throws
				 * CInvalidCriterionException with the stored message, the component position and
				 * the criterion index. It is saved as an invalid expression and sent as an
				 * InvalidTextQuery, so the text round-trips.
				 */
				public static final class InvalidRestrictionExpr extends RestrictionExpr {

					final String expr;
					final String errorMsg;
					final int componentIndex;

					InvalidRestrictionExpr(CRestriction restriction, int index, String expr, String errorMsg, int componentIndex) {
						super(index);
						this.expr = expr;
						this.errorMsg = errorMsg;
						this.componentIndex = componentIndex;
					}

					@Override
					public String toGUIString() {
						return this.expr;
					}

					@Override
					public String toQueryGUIString() {
						return this.toGUIString();
					}

					@Override
					boolean isValid() {
						return false;
					}

					@Override
					boolean isEmpty() {
						return false;
					}

					@Override
					MSQLExpr.Condition makeCond(String fieldName) throws CInvalidCriterionException {
						throw new CInvalidCriterionException(this.errorMsg, this.componentIndex, this.index);
					}

					@Override
					MSQLExpr.Condition makeNegatedCond(String fieldName) throws CInvalidCriterionException {
						return makeCond(fieldName);
					}

					@Override
					void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation) {
						restriction.addInvalidExpr(this.expr);
					}

					@Override
					public TextQuery getTextQuery(boolean makeNegation) {
						return new InvalidTextQuery(this.expr);
					}
				}

				/**
				 * Successfully parsed expressions; they count as non-empty unless overridden, as
				 * EmptyRestrictionExpr does.
				 */
				public static abstract class ValidRestrictionExpr extends RestrictionExpr {

					ValidRestrictionExpr(int index) {
						super(index);
					}

					@Override
					final boolean isValid() {
						return true;
					}

					@Override
					boolean isEmpty() {
						return false;
					}
				}

				/**
				 * Placeholder for blank text. It renders as "", builds TRUE with or without
				 * negation, and is saved as op code 0 with an empty argument and sent as an EQ
				 * query with an empty value.
				 */
				public static final class EmptyRestrictionExpr extends ValidRestrictionExpr {
					public EmptyRestrictionExpr(int index) {
						super(index);
					}

					@Override
					public String toGUIString() {
						return "";
					}

					@Override
					public String toQueryGUIString() {
						return "";
					}

					@Override
					boolean isEmpty() {
						return true;
					}

					@Override
					MSQLExpr.Condition makeCond(String fieldName) {
						return MSQLExpr.Condition.TRUE;
					}

					@Override
					MSQLExpr.Condition makeNegatedCond(String fieldName) {
						return makeCond(fieldName);
					}

					@Override
					void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation) {
							restriction.addBinOpExpr(0, "");
					}

					@Override
					public TextQuery getTextQuery(boolean makeNegation) {
						return new BinaryTextQuery(Operator.EQ, "");
					}
					
				}

				/**
				 * Produced by the string parser for "<>" followed by a non-empty value, wrapping a
				 * LikeRestrictionExpr. The condition is the inner expression's negated form, so a
				 * LIKE value becomes a negated LIKE and other values become ne. Saving flips
				 * makeNegation, so the inner expression writes op code 5 or an NE query.
				 */
				public static final class NotRestrictionExpr extends ValidRestrictionExpr {

					final ValidRestrictionExpr restrictionExpr;

					public NotRestrictionExpr(int index, ValidRestrictionExpr restrictionExpr) {
						super(index);
						this.restrictionExpr = restrictionExpr;
					}

					@Override
					public String toGUIString() {
						return MCRestrictionHandler.symNE + ' ' + this.restrictionExpr.toGUIString();
					}

					@Override
					public String toQueryGUIString() {
						final String restrictionGUIString = this.restrictionExpr.toQueryGUIString();
						// The query text stays empty when the inner value renders empty, rather
						// than becoming a bare "<>".
						return StringUtils.isEmpty(restrictionGUIString) ? "" : MCRestrictionHandler.symNE + ' ' + restrictionGUIString;
					}

					@Override
					MSQLExpr.Condition makeCond(String fieldName) throws CInvalidCriterionException {
						return this.restrictionExpr.makeNegatedCond(fieldName);
					}

					@Override
					void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation) {
						this.restrictionExpr.saveUserSettings(restriction, !makeNegation);
					}
					
					@Override
					public TextQuery getTextQuery(boolean makeNegation) {
						return this.restrictionExpr.getTextQuery(!makeNegation);
					}
				}

				/**
				 * Expression over a single value; getRestrictionValue creates a new MSQLExpr
				 * constant on each call.
				 */
				public static abstract class LeafRestrictionExpr extends ValidRestrictionExpr {

					final RestrictionValue restrictionValue;

					LeafRestrictionExpr(int index, RestrictionValue restrictionValue) {
						super(index);
						this.restrictionValue = restrictionValue;
					}

					final MSQLExpr.Value getRestrictionValue() {
						return this.restrictionValue.makeRestrictionValue();
					}
				}

				/**
				 * Equality for string fields, switching to LIKE when the value is a LIKE string;
				 * negation passes the flag to like or uses ne.
				 */
				public static final class LikeRestrictionExpr extends LeafRestrictionExpr {

					public LikeRestrictionExpr(int index, RestrictionValue lhs) {
						super(index, lhs);
					}

					@Override
					public String toGUIString() {
						// An empty value renders as "=" rather than "", so that re-parsing the GUI
						// text yields an equality with an empty value instead of an
						// EmptyRestrictionExpr, which setCriterion would drop.
						final String str = this.restrictionValue.toGUIString();
						return StringUtils.isEmpty(str) ? MCRestrictionHandler.symEQ : str;
					}

					@Override
					public String toQueryGUIString() {
						return this.restrictionValue.toQueryGUIString();
					}

					@Override
					MSQLExpr.Condition makeCond(String fieldName) {
						return makeCond(fieldName, false);
					}

					@Override
					MSQLExpr.Condition makeNegatedCond(String fieldName) {
						return makeCond(fieldName, true);
					}

					private MSQLExpr.Condition makeCond(String fieldName, final boolean makeNegation) {
						if (this.restrictionValue.isLikeString()) {
							return MSQLExpr.like(fieldName, makeNegation, getRestrictionValue());
						}

						return (makeNegation ? MSQLExpr.ne(fieldName, getRestrictionValue()) : MSQLExpr.eq(fieldName, getRestrictionValue()));
					}

					@Override
					void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation) {
						// Op code 0 for equality and 5 when negated; binOpExpr2Sym maps them back
						// to "=" and "<>".
						restriction.addBinOpExpr(makeNegation ? 5 : 0, this.restrictionValue.toSettingsString());
					}
					
					@Override
					public MDataValue getValue() {
						return this.restrictionValue.getValue();
					}
					
					@Override
					public TextQuery getTextQuery(boolean makeNegation) {
						final Operator op;
						if(makeNegation) {
							op = Operator.NE;
						} else {
							op = Operator.EQ;
						}
						return new BinaryTextQuery(op, this.restrictionValue.toSettingsString());
					}
				}

				/**
				 * Puts the operator symbol before the value text, so relop ">=" with value 5
				 * renders as ">= 5".
				 */
				public static abstract class RelOpRestrictionExpr extends LeafRestrictionExpr {

					final String relop;

					RelOpRestrictionExpr(int index, RestrictionValue restrictionValue, String relop) {
						super(index, restrictionValue);
						this.relop = relop;
					}

					@Override
					public String toGUIString() {
						return this.relop + ' ' + this.restrictionValue.toGUIString();
					}

					@Override
					public String toQueryGUIString() {
						final String restrictionGUIString = this.restrictionValue.toQueryGUIString();
						// An empty value text gives an empty query text rather than a bare
						// operator.
						return StringUtils.isEmpty(restrictionGUIString) ? "" : this.relop + ' ' + restrictionGUIString;
					}

				}

				/**
				 * field <= value. Negated settings and queries use the complementary operator
				 * instead of a NOT wrapper: NOT (x <= 5) is saved as op code 3 (">") with "5" and
				 * sent as a GT query.
				 */
				public static final class LERestrictionExpr extends RelOpRestrictionExpr {

					public LERestrictionExpr(int index, RestrictionValue restrictionValue) {
						super(index, restrictionValue, MCRestrictionHandler.symLE);
					}

					@Override
					MSQLExpr.Condition makeCond(String fieldName) {
						return MSQLExpr.le(fieldName, getRestrictionValue());
					}

					@Override
					void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation) {
						restriction.addBinOpExpr(makeNegation ? 3 : 2, this.restrictionValue.toSettingsString());
					}
					
					@Override
					public TextQuery getTextQuery(boolean makeNegation) {
						final Operator op;
						if(makeNegation) {
							op = Operator.GT;
						} else {
							op = Operator.LE;
						}
						return new BinaryTextQuery(op, this.restrictionValue.toSettingsString());
					}
				}

				/**
				 * field >= value; the negation is saved as op code 4 ("<") and sent as LT.
				 */
				public static final class GERestrictionExpr extends RelOpRestrictionExpr {

					public GERestrictionExpr(int index, RestrictionValue restrictionValue) {
						super(index, restrictionValue, MCRestrictionHandler.symGE);
					}

					@Override
					MSQLExpr.Condition makeCond(String fieldName) {
						return MSQLExpr.ge(fieldName, getRestrictionValue());
					}

					@Override
					void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation) {
						restriction.addBinOpExpr(makeNegation ? 4 : 1, this.restrictionValue.toSettingsString());
					}

					@Override
					public TextQuery getTextQuery(boolean makeNegation) {
						final Operator op;
						if(makeNegation) {
							op = Operator.LT;
						} else {
							op = Operator.GE;
						}
						return new BinaryTextQuery(op, this.restrictionValue.toSettingsString());
					}
				}

				/**
				 * field < value; the negation is saved as op code 1 (">=") and sent as GE.
				 */
				public static final class LTRestrictionExpr extends RelOpRestrictionExpr {

					public LTRestrictionExpr(int index, RestrictionValue restrictionValue) {
						super(index, restrictionValue, MCRestrictionHandler.symLT);
					}

					@Override
					MSQLExpr.Condition makeCond(String fieldName) {
						return MSQLExpr.lt(fieldName, getRestrictionValue());
					}

					@Override
					void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation) {
						restriction.addBinOpExpr(makeNegation ? 1 : 4, this.restrictionValue.toSettingsString());
					}

					@Override
					public TextQuery getTextQuery(boolean makeNegation) {
						final Operator op;
						if(makeNegation) {
							op = Operator.GE;
						} else {
							op = Operator.LT;
						}
						return new BinaryTextQuery(op, this.restrictionValue.toSettingsString());
					}
				}

				/**
				 * field > value; the negation is saved as op code 2 ("<=") and sent as LE.
				 */
				public static final class GTRestrictionExpr extends RelOpRestrictionExpr {

					public GTRestrictionExpr(int index, RestrictionValue restrictionValue) {
						super(index, restrictionValue, MCRestrictionHandler.symGT);
					}

					@Override
					MSQLExpr.Condition makeCond(String fieldName) {
						return MSQLExpr.gt(fieldName, getRestrictionValue());
					}

					@Override
					void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation) {
						restriction.addBinOpExpr(makeNegation ? 2 : 3, this.restrictionValue.toSettingsString());
					}
					
					@Override
					public TextQuery getTextQuery(boolean makeNegation) {
						final Operator op;
						if(makeNegation) {
							op = Operator.LE;
						} else {
							op = Operator.GT;
						}
						return new BinaryTextQuery(op, this.restrictionValue.toSettingsString());
					}
					
				}

				/**
				 * Equality for number fields, built from "=" text or from plain text without "..";
				 * the negation is saved as op code 5 and sent as NE.
				 */
				public static final class EQRestrictionExpr extends RelOpRestrictionExpr {

					EQRestrictionExpr(int index, RestrictionValue restrictionValue) {
						super(index, restrictionValue, MCRestrictionHandler.symEQ);
					}

					@Override
					MSQLExpr.Condition makeCond(String fieldName) {
						return MSQLExpr.eq(fieldName, getRestrictionValue());
					}

					@Override
					void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation) {
						restriction.addBinOpExpr(makeNegation ? 5 : 0, this.restrictionValue.toSettingsString());
					}

					/**
					 * Renders without the "=", so "= 5" shows as "5"; the number parser maps plain
					 * text back to EQRestrictionExpr, so the round trip gives the same expression.
					 */
					@Override
					public String toGUIString() {
						return this.restrictionValue.toGUIString();
					}
					
					@Override
					public TextQuery getTextQuery(boolean makeNegation) {
						final Operator op;
						if(makeNegation) {
							op = Operator.NE;
						} else {
							op = Operator.EQ;
						}
						return new BinaryTextQuery(op, this.restrictionValue.toSettingsString());
					}

				}

				/**
				 * Inequality. The number parser builds it for every "<>", the string parser only
				 * when the value is empty. The negation is saved as op code 0 and sent as EQ.
				 */
				public static final class NERestrictionExpr extends RelOpRestrictionExpr {

					public NERestrictionExpr(int index, RestrictionValue restrictionValue) {
						super(index, restrictionValue, MCRestrictionHandler.symNE);
					}

					@Override
					MSQLExpr.Condition makeCond(String fieldName) {
						return MSQLExpr.ne(fieldName, getRestrictionValue());
					}

					@Override
					void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation) {
						restriction.addBinOpExpr(makeNegation ? 0 : 5, this.restrictionValue.toSettingsString());
					}
					
					@Override
					public TextQuery getTextQuery(boolean makeNegation) {
						final Operator op;
						if(makeNegation) {
							op = Operator.EQ;
						} else {
							op = Operator.NE;
						}
						return new BinaryTextQuery(op, this.restrictionValue.toSettingsString());
					}

				}

				/**
				 * Text "v ..": field >= v, saved as a range with only a minimum and sent as a
				 * right-open interval query.
				 */
				public static final class RightOpenIntervalRestrictionExpr extends LeafRestrictionExpr {

					public RightOpenIntervalRestrictionExpr(int index, RestrictionValue restrictionValue) {
						super(index, restrictionValue);
					}

					@Override
					public String toGUIString() {
						return this.restrictionValue.toGUIString() + " ..";
					}

					@Override
					public String toQueryGUIString() {
						final String restrictionGUIString = this.restrictionValue.toQueryGUIString();
						return StringUtils.isEmpty(restrictionGUIString) ? "" : restrictionGUIString + " ..";
					}

					@Override
					MSQLExpr.Condition makeCond(String fieldName) {
						return MSQLExpr.ge(fieldName, getRestrictionValue());
					}

					@Override
					void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation) {
						restriction.addRangeExpr(this.restrictionValue.toSettingsString(), null);
					}
					
					@Override
					public TextQuery getTextQuery(boolean makeNegation) {
						return new RightOpenIntervalTextQuery(this.restrictionValue.toSettingsString());
					}
					
				}

				/**
				 * Text ".. v": field <= v, saved as a range with only a maximum and sent as a
				 * left-open interval query.
				 */
				public static final class LeftOpenIntervalRestrictionExpr extends LeafRestrictionExpr {

					public LeftOpenIntervalRestrictionExpr(int index, RestrictionValue restrictionValue) {
						super(index, restrictionValue);
					}

					@Override
					public String toGUIString() {
						return ".. " + this.restrictionValue.toGUIString();
					}

					@Override
					public String toQueryGUIString() {
						final String restrictionGUIString = this.restrictionValue.toQueryGUIString();
						return StringUtils.isEmpty(restrictionGUIString) ? "" : ".. " + restrictionGUIString;
					}

					@Override
					MSQLExpr.Condition makeCond(String fieldName) {
						return MSQLExpr.le(fieldName, getRestrictionValue());
					}

					@Override
					void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation) {
						restriction.addRangeExpr(null, this.restrictionValue.toSettingsString());
					}
					
					@Override
					public TextQuery getTextQuery(boolean makeNegation) {
						return new LeftOpenIntervalTextQuery(this.restrictionValue.toSettingsString());
					}
					
				}

				/**
				 * Text "a .. b": MSQLExpr.between over both bounds, saved as a range with both.
				 */
				public static final class ClosedIntervalRestrictionExpr extends ValidRestrictionExpr {

					final RestrictionValue lhs, rhs;

					public ClosedIntervalRestrictionExpr(int index, RestrictionValue lhs, RestrictionValue rhs) {
						super(index);
						this.lhs = lhs;
						this.rhs = rhs;
					}

					@Override
					public String toGUIString() {
						return this.lhs.toGUIString() + ' ' + MCRestrictionHandler.symDOTDOT + ' ' + this.rhs.toGUIString();
					}

					@Override
					public String toQueryGUIString() {
						final String lhsGUIString = this.lhs.toQueryGUIString();
						final String rhsGUIString = this.rhs.toQueryGUIString();
						// The query text is empty only when both bounds render empty; a single
						// empty bound still shows, as in "1 .. ".
						return StringUtils.isEmpty(lhsGUIString) && StringUtils.isEmpty(rhsGUIString) ? "" : lhsGUIString + ' ' + MCRestrictionHandler.symDOTDOT + ' ' + rhsGUIString;
					}

					@Override
					MSQLExpr.Condition makeCond(String fieldName) {
						return MSQLExpr.between(fieldName, this.lhs.makeRestrictionValue(), this.rhs.makeRestrictionValue());
					}

					@Override
					void saveUserSettings(MSearchSpec.TextRestriction restriction, boolean makeNegation) {
						restriction.addRangeExpr(this.lhs.toSettingsString(), this.rhs.toSettingsString());
					}
					
					@Override
					public TextQuery getTextQuery(boolean makeNegation) {
						return new ClosedIntervalTextQuery(this.lhs.toSettingsString(), this.rhs.toSettingsString());
					}
					
				}

				/**
				 * Text restrictions register no listeners, so there is nothing to release here.
				 */
				@Override
				public void closeDialog() {
				}

				@Override
				public void preStartFailedPostAction() {
				}


				/**
				 * The raw text is appended as a new criterion and parsed again, so it is stored as
				 * a valid expression if it parses now.
				 */
				private void setTextQuery(InvalidTextQuery textQuery) {
					if(textQuery != null) {
						final String val = textQuery.getValue();
						if(val != null) {
							final Criterion criterion = addCriterion();
							if(criterion != null) {
								setCriterion(criterion.index, val);
							}
						}
					}
				}

				/**
				 * Rebuilds criterion text from a query row. The app-call value is parsed by the
				 * field type and rendered in search GUI form after the operator text from
				 * MJOperator.toString, then parsed again by setCriterion. Missing arguments or a
				 * missing type make this a no-op; a value that fails to parse becomes
				 * MInternalError.
				 */
				private void setTextQuery(BinaryTextQuery textQuery, final MTextLayout mTextLayout, final MPreferences preferences, final MText text) {
					if(textQuery != null && mTextLayout != null && preferences != null && text != null) {
						final Operator op = textQuery.getOperator();
						final String val = textQuery.getValue();
						if(op != null && val != null) {
							final MFieldTypeTagValue type = this.getType();
							if(type != null) {
								try {
									final MDataValue mDataValue = type.parseAppCallString(val, text);
									final Criterion criterion = addCriterion();
									if(criterion != null) {
										setCriterion(criterion.index, MJOperator.toString(op)+' '+mDataValue.toSearchGUIString(preferences, mTextLayout.isVisualizeAsTime()));
									}
								} catch (MDataValueFormatException e) {
									throw new MInternalError(e);
								}
							}
						}
					}
				}

				/**
				 * Writes ".." directly before the value. The parser finds ".." at position 0, so
				 * the left side is empty and a left-open interval results, as for "..10".
				 */
				private void setTextQuery(LeftOpenIntervalTextQuery textQuery, final MTextLayout mTextLayout, final MPreferences preferences, final MText text) {
					if(textQuery != null && textQuery != null && mTextLayout != null && preferences != null && text != null) {
						final String maxValue = textQuery.getMaxValue();
						if(maxValue != null) {
							final MFieldTypeTagValue type = this.getType();
							if(type != null) {
								try {
									final MDataValue mDataValue = type.parseAppCallString(maxValue, text);
									final Criterion criterion = addCriterion();
									if(criterion != null) {
										setCriterion(criterion.index, ".."+mDataValue.toSearchGUIString(preferences, mTextLayout.isVisualizeAsTime()));
									}
								} catch (MDataValueFormatException e) {
									throw new MInternalError(e);
								}
							}
						}
					}
				}

				/**
				 * Writes the value followed by "..", as in "5..", which parses to a right-open
				 * interval because the right side is empty.
				 */
				private void setTextQuery(RightOpenIntervalTextQuery textQuery, final MTextLayout mTextLayout, final MPreferences preferences, final MText text) {
					if(textQuery != null && textQuery != null && mTextLayout != null && preferences != null && text != null) {
						final String minValue = textQuery.getMinValue();
						if(minValue != null) {
							final MFieldTypeTagValue type = this.getType();
							if(type != null) {
								try {
									final MDataValue mDataValue = type.parseAppCallString(minValue, text);
									final Criterion criterion = addCriterion();
									if(criterion != null) {
										setCriterion(criterion.index, mDataValue.toSearchGUIString(preferences, mTextLayout.isVisualizeAsTime())+"..");
									}
								} catch (MDataValueFormatException e) {
									throw new MInternalError(e);
								}
							}
						}
					}
				}

				/**
				 * Both bounds are required. "1..9" splits at the first "..", giving "1" and "9"
				 * and a closed interval.
				 */
				private void setTextQuery(ClosedIntervalTextQuery textQuery, final MTextLayout mTextLayout, final MPreferences preferences, final MText text) {
					if(textQuery != null && textQuery != null && mTextLayout != null && preferences != null && text != null) {
						final String minValue = textQuery.getMinValue();
						final String maxValue = textQuery.getMaxValue();
						if(minValue != null && maxValue != null) {
							final MFieldTypeTagValue type = this.getType();
							if(type != null) {
								try {
									final MDataValue minDataValue = type.parseAppCallString(minValue, text);
									final MDataValue maxDataValue = type.parseAppCallString(maxValue, text);
									final Criterion criterion = addCriterion();
									if(criterion != null) {
										setCriterion(criterion.index, minDataValue.toSearchGUIString(preferences, mTextLayout.isVisualizeAsTime())+".."+maxDataValue.toSearchGUIString(preferences, mTextLayout.isVisualizeAsTime()));
									}
								} catch (MDataValueFormatException e) {
									throw new MInternalError(e);
								}
							}
						}
					}
				}

				/**
				 * Dispatches on the query's runtime class; null is ignored, and any other
				 * TextQuery subclass is an internal error.
				 */
				private void setTextQuery(TextQuery query, final MTextLayout mTextLayout, final MPreferences preferences, final MText text) {
					if(query != null) {
						if(query instanceof InvalidTextQuery) {
							setTextQuery((InvalidTextQuery)query);
						} else if(query instanceof BinaryTextQuery) {
							setTextQuery((BinaryTextQuery)query, mTextLayout, preferences, text);
						} else if(query instanceof LeftOpenIntervalTextQuery) {
							setTextQuery((LeftOpenIntervalTextQuery)query, mTextLayout, preferences, text);
						} else if(query instanceof RightOpenIntervalTextQuery) {
							setTextQuery((RightOpenIntervalTextQuery)query, mTextLayout, preferences, text);
						} else if(query instanceof ClosedIntervalTextQuery) {
							setTextQuery((ClosedIntervalTextQuery)query, mTextLayout, preferences, text);							
						} else {
							throw new MInternalError("Unexpected text query class:"+query.getClass().getName());
						}
					}
				}

				/**
				 * Each query adds criteria after the existing ones; nothing is cleared here.
				 */
				private void setTextQueries(List<TextQuery> textQueries, final MPreferences preferences, final MText text) {
					if(textQueries != null && !textQueries.isEmpty()) {
						for(TextQuery textQuery: textQueries) {
							setTextQuery(textQuery, this.component.getSearchField().getTextLayout(), preferences, text);
						}	
					}
				}
				
				@Override
				public void setQueryTableRow(QueryTableRow row, MPreferences preferences, MText text) {
					if(row instanceof TextQueryTableRow) {
						final TextQueryTableRow textQueryTableRow = (TextQueryTableRow)row;
						if(this.getName().equalsIgnoreCase(textQueryTableRow.getName())) {
							setTextQueries(textQueryTableRow.getTextQuery(), preferences, text);
						}
					}
				}
				
				/**
				 * One TextQuery per criterion, none negated at the top level. A null entry turns
				 * the whole result into an empty list, and no criteria also gives an empty list.
				 */
				private List<TextQuery> getTextQueries() {
					final int noOfCriteria = getCriterionCount();
					if(noOfCriteria > 0) {
						final List<TextQuery> res = new ArrayList<TextQuery>();
						for(int i = 0; i < noOfCriteria; i++) {
							RestrictionExpr criterion = this.getCriterion_(i);
							if(criterion != null) {
								res.add(criterion.getTextQuery(false));
							}  else {
								//criterion is not valid: Do not send any query...
								return Collections.emptyList();
							}
						}
						if(!res.isEmpty()) {
							return res;
						}
						return Collections.emptyList();
					}
					return Collections.emptyList();
				}

				@Override
				public QueryTableRow getQueryTableRow() {
					return new TextQueryTableRow(this.getName(), this.getTextQueries());
				}
				
			}

			/**
			 * String field restriction; it differs from the number restriction only in how
			 * criterion text is parsed.
			 */
			public static final class CStringRestriction extends CTextRestriction {

				public CStringRestriction(CRestrictionComponent component) {
					super(component);
				}

				/**
				 * Prefixes are tested in the order "<>", "<=", ">=", "=", "<", ">", so the
				 * two-character ones win. "<>" with an empty value becomes a plain
				 * NERestrictionExpr, otherwise a NOT over a LikeRestrictionExpr; "=" and plain
				 * text become LikeRestrictionExpr. Without an operator, ".." splits the text into
				 * bounds: "a..c" is closed, "..c" left-open and "a.." right-open. Blank text gives
				 * EmptyRestrictionExpr.
				 */
				public static RestrictionExpr parseCriterion(MFieldTypeTagValue type, MPreferences prefs, int index, String str, boolean asTime) throws MDataValueFormatException {
					final String val = str.trim();
					if (StringUtils.isEmpty(val)) {
						return new EmptyRestrictionExpr(index);
					} else if (val.startsWith(MCRestrictionHandler.symNE)) {
						final RestrictionValue restrictionValue = makeRestrictionValue(type, prefs, val, MCRestrictionHandler.symNE.length(), asTime);
						if (restrictionValue.isEmpty()) {
							return new NERestrictionExpr(index, restrictionValue);
						} else {
							return new NotRestrictionExpr(index, new LikeRestrictionExpr(index, restrictionValue));
						}
					} else if (val.startsWith(MCRestrictionHandler.symLE)) {
						return new LERestrictionExpr(index, makeRestrictionValue(type, prefs, val, MCRestrictionHandler.symLE.length(), asTime));
					} else if (val.startsWith(MCRestrictionHandler.symGE)) {
						return new GERestrictionExpr(index, makeRestrictionValue(type, prefs, val, MCRestrictionHandler.symGE.length(), asTime));
					} else if (val.startsWith(MCRestrictionHandler.symEQ)) {
						return new LikeRestrictionExpr(index, makeRestrictionValue(type, prefs, val, MCRestrictionHandler.symEQ.length(), asTime));
					} else if (val.startsWith(MCRestrictionHandler.symLT)) {
						return new LTRestrictionExpr(index, makeRestrictionValue(type, prefs, val, MCRestrictionHandler.symLT.length(), asTime));
					} else if (val.startsWith(MCRestrictionHandler.symGT)) {
						return new GTRestrictionExpr(index, makeRestrictionValue(type, prefs, val, MCRestrictionHandler.symGT.length(), asTime));
					} else {
						final int i = val.indexOf(MCRestrictionHandler.symDOTDOT);
						if (i >= 0) {
							final String lhsStr = val.substring(0, i).trim();
							final String rhsStr = val.substring(i + MCRestrictionHandler.symDOTDOT.length()).trim();
							if (StringUtils.isEmpty(lhsStr)) {
								return new LeftOpenIntervalRestrictionExpr(index, makeRestrictionValue(type, prefs, rhsStr, 0, asTime));
							} else if (StringUtils.isEmpty(rhsStr)) {
								return new RightOpenIntervalRestrictionExpr(index, makeRestrictionValue(type, prefs, lhsStr, 0, asTime));
							} else {
								return new ClosedIntervalRestrictionExpr(index, makeRestrictionValue(type, prefs, lhsStr, 0, asTime), makeRestrictionValue(type, prefs, rhsStr, 0, asTime));
							}
						} else {
							return new LikeRestrictionExpr(index, makeRestrictionValue(type, prefs, val, 0, asTime));
						}
					}
				}

				@Override
				public String getCriterionAsString(int i) {
					return getCriterion(i);
				}
			}

			/**
			 * Restriction for number fields and for every other type not handled as boolean,
			 * string or enum.
			 */
			public static final class CNumberRestriction extends CTextRestriction {

				public CNumberRestriction(CRestrictionComponent component) {
					super(component);
				}

				/**
				 * Uses the same prefix order as the string parser, but "<>" always gives
				 * NERestrictionExpr, and "=" or plain text give EQRestrictionExpr, so there is no
				 * LIKE matching. For example, "<= 5" gives LE with "5", "10..20" a closed interval
				 * and ".. 20" a left-open one.
				 */
				public static RestrictionExpr parseCriterion(MFieldTypeTagValue type, MPreferences prefs, int index, String str, boolean asTime) throws MDataValueFormatException {
					final String val = str.trim();
					if (StringUtils.isEmpty(val)) {
						return new EmptyRestrictionExpr(index);
					} else if (val.startsWith(MCRestrictionHandler.symNE)) {
						return new NERestrictionExpr(index, makeRestrictionValue(type, prefs, val, MCRestrictionHandler.symNE.length(), asTime));
					} else if (val.startsWith(MCRestrictionHandler.symLE)) {
						return new LERestrictionExpr(index, makeRestrictionValue(type, prefs, val, MCRestrictionHandler.symLE.length(), asTime));
					} else if (val.startsWith(MCRestrictionHandler.symGE)) {
						return new GERestrictionExpr(index, makeRestrictionValue(type, prefs, val, MCRestrictionHandler.symGE.length(), asTime));
					} else if (val.startsWith(MCRestrictionHandler.symEQ)) {
						return new EQRestrictionExpr(index, makeRestrictionValue(type, prefs, val, MCRestrictionHandler.symEQ.length(), asTime));
					} else if (val.startsWith(MCRestrictionHandler.symLT)) {
						return new LTRestrictionExpr(index, makeRestrictionValue(type, prefs, val, MCRestrictionHandler.symLT.length(), asTime));
					} else if (val.startsWith(MCRestrictionHandler.symGT)) {
						return new GTRestrictionExpr(index, makeRestrictionValue(type, prefs, val, MCRestrictionHandler.symGT.length(), asTime));
					} else {
						final int i = val.indexOf(MCRestrictionHandler.symDOTDOT);
						if (i >= 0) {
							final String lhsStr = val.substring(0, i).trim();
							final String rhsStr = val.substring(i + MCRestrictionHandler.symDOTDOT.length()).trim();
							if (StringUtils.isEmpty(lhsStr)) {
								return new LeftOpenIntervalRestrictionExpr(index, makeRestrictionValue(type, prefs, rhsStr, 0, asTime));
							} else if (StringUtils.isEmpty(rhsStr)) {
								return new RightOpenIntervalRestrictionExpr(index, makeRestrictionValue(type, prefs, lhsStr, 0, asTime));
							} else {
								return new ClosedIntervalRestrictionExpr(index, makeRestrictionValue(type, prefs, lhsStr, 0, asTime), makeRestrictionValue(type, prefs, rhsStr, 0, asTime));
							}
						} else {
							return new EQRestrictionExpr(index, makeRestrictionValue(type, prefs, val, 0, asTime));
						}
					}
				}

				@Override
				public String getCriterionAsString(int i) {
					return getCriterion(i);
				}
			}

			/**
			 * One enum value. With valCanBeEmpty true (placeholders and criteria added from query
			 * rows), an empty value counts as empty, so setCriterion drops it. With false, the
			 * empty value is a real criterion whose condition compares the field with the empty
			 * value, and it is shown with the NoValue text.
			 */
			private final static class EnumCriterion extends Criterion {

				private final boolean valCanBeEmpty;
				private final MEnumDataValue val;

				EnumCriterion(CRestriction restriction, int index, MEnumDataValue val) {
					super(index);
					this.val = val;
					this.valCanBeEmpty = true;
				}

				EnumCriterion(CRestriction restriction, int index, MEnumDataValue val, boolean valCanBeEmpty) {
					super(index);
					this.val = val;
					this.valCanBeEmpty = valCanBeEmpty;
				}

				@Override
				boolean isEmpty() {
					return this.valCanBeEmpty ? this.val.isEmpty() : false;
				}

				void saveUserSettings(MSearchSpec.EnumRestriction restriction) {
					restriction.addValue(this.val.toAppCallString());
				}

				String toGuiString(MPreferences prefs, MText mtext) {
					if (this.val.isEmpty()) {
						return this.valCanBeEmpty ? this.val.toGUIString(prefs, false) : mtext.NoValue();
					}
					return this.val.toGUIString(prefs, false);
				}
			}

			/**
			 * Enum field restriction. On creation it registers with the field's enum type and
			 * fires the model's listeners whenever that type's GUI ints or strings change.
			 * closeDialog or preStartFailedPostAction must run to unregister it, and the model
			 * calls them before deleting or replacing components.
			 */
			private final class CEnumRestriction extends CMultiRestriction<EnumCriterion> implements EnumRestriction, MEnumerationField.GuiIntAndStringChangeListener {

				private final MEnumDataValue emptyValue;

				CEnumRestriction(CRestrictionComponent component) {
					super(component);
					final MFieldTypeTagValue type = CRestrictionComponent.this.searchField.getType();
					MDebugUtils.rt_assert(type != null);
					// Shared placeholder value used by makeEmptyCriterion, created once from the
					// field type.
					this.emptyValue = (MEnumDataValue) type.createEmptyDataValue();

					MDebugUtils.rt_assert(type instanceof MEnumFieldTypeTagValue);
					final MEnumFieldTypeTagValue enumType = (MEnumFieldTypeTagValue) type;
					enumType.addGuiIntAndStringChangeListener(this);
				}

				@Override
				void saveUserSettings(MSearchSpec.Restrictions restrictions) {
					// Records the field name and the enum type name, then each value in app-call
					// form.
					final MSearchSpec.EnumRestriction restriction = restrictions.addEnumRestriction(getFieldName(), getCEnumType().getTypeName());
					final int noOfOps = getCriterionCount();
					for (int i = 0; i < noOfOps; i++) {
						getEnumCriterion(i).saveUserSettings(restriction);
					}

				}

				@Override
				String toInfoString(MPreferences prefs, MText mtext) {
					String res = "";
					final int noOfOps = getCriterionCount();
					for (int i = 0; i < noOfOps; i++) {
						final EnumCriterion criterion = getEnumCriterion(i);
						res += criterion.toGuiString(prefs, mtext);
						if (i < noOfOps - 1) {
							res += ", ";
						}
					}
					return res;
				}

				private EnumCriterion getEnumCriterion(int i) {
					return getCriterion_(i);
				}

				@Override
				public int getCriterion(int i) {
					// Returns the API int of criterion i.
					return getEnumCriterion(i).val.getAPIValue();
				}

				public MEnumFieldTypeTagValue getCEnumType() {
					return (MEnumFieldTypeTagValue) CRestrictionComponent.this.searchField.getType();
				}

				@Override
				public MEnumType getEnumType() {
					return getCEnumType();
				}

				@Override
				public void setCriterion(int i, int val, boolean valCanBeEmpty) {
					final MEnumDataValue dataValue = getCEnumType().createAPIDataValue(val);
					setCriterion(i, new EnumCriterion(this, i, dataValue, valCanBeEmpty));
					CRestrictionComponent.this.getModel().getListeners().fireChanged();
				}

				@Override
				final EnumCriterion makeEmptyCriterion(int index) {
					return new EnumCriterion(this, index, this.emptyValue);
				}

				@Override
				final MSQLExpr.Condition makeCriterionCond(int criterionIndex) {
					final MSQLExpr.Constant c = MSQLExpr.Constant.create(getEnumCriterion(criterionIndex).val, CRestrictionComponent.this.getModel().getPreferences());
					return MSQLExpr.eq(getFieldName(), c);
				}

				@Override
				public void guiIntAndStringChanged() {
					CRestrictionComponent.this.getModel().getListeners().fireChanged();
				}

				private void removeGuiIntAndStringChangeListeners() {
					final MFieldTypeTagValue type = CRestrictionComponent.this.searchField.getType();
					MDebugUtils.rt_assert(type != null);
					MDebugUtils.rt_assert(type instanceof MEnumFieldTypeTagValue);
					final MEnumFieldTypeTagValue enumType = (MEnumFieldTypeTagValue) type;
					enumType.removeGuiIntAndStringChangeListener(this);
				}

				@Override
				public void closeDialog() {
					removeGuiIntAndStringChangeListeners();
				}

				@Override
				public void preStartFailedPostAction() {
					removeGuiIntAndStringChangeListeners();
				}

				@Override
				public String getCriterionAsString(int i) {
					final int criterion = getCriterion(i);
					if(criterion == 0) {
						return isEmptyCriterion(i) ? "" : CRestrictionComponent.this.getModel().getHandler().getMText().NoValue(); 
					}
					return getEnumType().getLiteral(criterion);
				}

				/**
				 * Null values are skipped. Each value is appended as a criterion with
				 * valCanBeEmpty true, so an empty one is dropped again by setCriterion.
				 */
				private void setEnumerationQuery(EnumerationQuery enumerationQuery) {
					if(enumerationQuery != null) {
						final Integer val = enumerationQuery.getValue();
						if(val != null) {
							final Criterion criterion = addCriterion();
							if(criterion != null) {
								setCriterion(criterion.index, new EnumCriterion(this, criterion.index, MProperEnumDataValue.create(val.intValue(), getCEnumType())));
							}
						}
					}
				}

				private void setEnumerationQueries(List<EnumerationQuery> enumerationQueries) {
					if(enumerationQueries != null && !enumerationQueries.isEmpty()) {
						for(EnumerationQuery enumerationQuery: enumerationQueries) {
							setEnumerationQuery(enumerationQuery);
						}	
					}
				}

				@Override
				public void setQueryTableRow(QueryTableRow row, MPreferences preferences, MText text) {
					if(row instanceof EnumerationQueryTableRow && this.getName().equalsIgnoreCase(row.getName())) {
						setEnumerationQueries(((EnumerationQueryTableRow)row).getEnumerationQuery());
					}
				}

				/**
				 * Empty criteria are sent with a null value, which setEnumerationQuery skips when
				 * reading them back; the others use the app-call value. A null entry gives an
				 * empty list.
				 */
				private List<EnumerationQuery> getEnumerationQueries() {
					final int noOfCriteria = getCriterionCount();
					if(noOfCriteria > 0) {
						final List<EnumerationQuery> res = new ArrayList<EnumerationQuery>();
						for(int i = 0; i < noOfCriteria; i++) {
							EnumCriterion criterion = this.getEnumCriterion(i);
							if(criterion != null) {
								res.add(new EnumerationQuery(criterion.isEmpty() ? null : criterion.val.getAppCallValue()));
							}  else {
								//criterion is not valid: Do not send any query...								
								return Collections.emptyList();
							}
						}
						if(!res.isEmpty()) {
							return res;
						}
						return Collections.emptyList();
					}
					return Collections.emptyList();
				}
				
				@Override
				public QueryTableRow getQueryTableRow() {
					return new EnumerationQueryTableRow(this.getName(), getEnumerationQueries());
				}
			}

			// Chaining
			public void closeDialog() {
				// Forwards to the current restriction; among the restriction kinds here, only the
				// enum restriction releases anything.
				if (this.restriction != null) {
					this.restriction.closeDialog();
				}
			}

			public void preStartFailedPostAction() {
				if (this.restriction != null) {
					this.restriction.preStartFailedPostAction();
				}
			}
			
			@Override
			public MDataValue getValue() {
				final Restriction searchRestriction = this.getRestriction();
				if(searchRestriction != null) {
					return searchRestriction.getValue();
				}
				return null;
			}
			
			@Override
			public void setQueryTableRow(QueryTableRow row, MPreferences preferences, MText text) {
				if(this.restriction != null) {
					this.restriction.setQueryTableRow(row, preferences, text);
				}
			}

			@Override
			public QueryTableRow getQueryTableRow() {
				if(this.restriction != null) {
					return this.restriction.getQueryTableRow();
				}
				return null;
			}
		}

		@Override
		public String getFieldColumnTitle() {
			// Column titles come from MText with a colon appended.
			return getHandler().getMText().SearchFieldColumnTitle() + ':';
		}

		@Override
		public String getFirstCriterionColumnTitle() {
			return getHandler().getMText().FirstCriterionColumnTitle() + ':';
		}

		@Override
		public String getOtherCriterionColumnTitle() {
			return getHandler().getMText().OtherCriterionColumnTitle() + ':';
		}

		/**
		 * Sort order; ascending until stored settings or a caller change it.
		 */
		private int searchAscendingOrDescending = SEARCH_ASCENDING;

		@Override
		public int getSearchAscendingOrDescending() {
			return this.searchAscendingOrDescending;
		}

		protected void setSearchAscendingOrDescending(int newSearchAscendingOrDescending, boolean mustBeWorkArea) {
			// Only an actual change is checked and announced; a new value other than
			// SEARCH_ASCENDING or SEARCH_DESCENDING is an internal error.
			if (this.searchAscendingOrDescending != newSearchAscendingOrDescending) {
				switch (newSearchAscendingOrDescending) {
				case SEARCH_ASCENDING:
				case SEARCH_DESCENDING:
					this.searchAscendingOrDescending = newSearchAscendingOrDescending;
					this.listeners.fireChanged();
					break;
				default:
					throw new MInternalError("Unexpected value of 'newSearchAscendingOrDescending':" + newSearchAscendingOrDescending);
				}
			}
		}

		@Override
		public void setSearchAscendingOrDescending(int newSearchAscendingOrDescending) {
			setSearchAscendingOrDescending(newSearchAscendingOrDescending, false);
		}

		@Override
		public String getTitle() {
			return getHandler().getRestrictionModelTitle();  
		}

		/**
		 * Supplies the current column widths when settings are saved; while it is null, no widths
		 * are written.
		 */
		private MRestrictionHandler.RestrictionsTableSettingsCallback tableSettingsCallback;

		@Override
		public MRestrictionsTableSettings getTableSettings() {
			// Returns stored widths only when a settings flag is on, settings and a search spec
			// exist, some component has a criterion and at least two widths are stored. Layout:
			// widths[0] is the field column, widths[1..n] are the criterion columns and the last
			// entry is the empty column. Example: [120, 80, 80, 80, 40] with at most 2 criteria
			// gives 2 column settings of 80, field 120 and empty 40.
			if (!this.handler.isUsePreWorkAreaUserSettings() && !this.handler.isUseDefaultPreWorkAreaUserSettings()) {
				return null;
			}
			if (this.handler.settings != null) {
				final int maxCriterionCount = getMaxCriterionCount();
				if (maxCriterionCount == 0) {
					return null;
				}
				final MSearchSpec searchSpec = this.handler.settings.getSearchSpec();
				if (searchSpec == null) {
					return null;
				}
				final int[] widths = searchSpec.getRestrictions().getWidths();
				if ((widths == null) || (widths.length < 2)) {
					return null;
				}

				// The column count is capped both by the stored widths, minus the field and empty
				// columns, and by the largest criterion count.
				final int noOfCols = MMathUtil.min(widths.length - 2, maxCriterionCount);
				return new MRestrictionsTableSettings() {

					@Override
					public int getNoOfColumnSettings() {
						return noOfCols;
					}

					@Override
					public MTableSettings.ColumnSettings getColumnDescription(final int index) {
						return new MTableSettings.ColumnSettings() {

							@Override
							public int getWidth() {
								return widths[index + 1];
							}
						};
					}

					@Override
					public int getFieldColumnWidth() {
						return widths[0];
					}

					@Override
					public int getEmptyColumnWidth() {
						return widths[widths.length - 1];
					}
				};
			}

			return null;
		}

		@Override
		public void setTableSettingsCallback(MRestrictionHandler.RestrictionsTableSettingsCallback callback) {
			this.tableSettingsCallback = callback;
		}


		/**
		 * Writes only when usePreWorkAreaUserSettings is set; the default flag alone is not
		 * enough. The stored restrictions are replaced, then widths are written in the layout
		 * getTableSettings reads: n column settings give n + 2 entries, so n = 2 gives [field,
		 * col0, col1, empty].
		 */
		void saveUserSettings(MSearchSpec.Restrictions restrictions) {
			if (this.handler.isUsePreWorkAreaUserSettings()) {
				restrictions.clear();
				restrictions.setSearchAscendingOrDescending(getSearchAscendingOrDescending());
				final int noOfRestrictions = getRestrictionComponentCount();
				for (int i = 0; i < noOfRestrictions; i++) {
					getCRestrictionComponent(i).saveUserSettings(restrictions);
				}

				if (this.tableSettingsCallback != null) {
					final MRestrictionsTableSettings tableSettings = this.tableSettingsCallback.getTableSettings();

					final int noOfColumnSettings = tableSettings.getNoOfColumnSettings();
					final int[] widths = new int[noOfColumnSettings + 2];
					widths[0] = tableSettings.getFieldColumnWidth();
					for (int i = 0; i < noOfColumnSettings; i++) {
						widths[i + 1] = tableSettings.getColumnDescription(i).getWidth();
					}
					widths[noOfColumnSettings + 1] = tableSettings.getEmptyColumnWidth();
					restrictions.setWidths(widths);
				}
			}
		}

		/**
		 * Cascades to each component; only enum restrictions release anything.
		 */
		public void closeDialog() {
			final int noOfRestrictions = getRestrictionComponentCount();
			for (int i = 0; i < noOfRestrictions; i++) {
				final CRestrictionComponent c = getCRestrictionComponent(i);
				MDebugUtils.rt_assert(c != null);
				c.closeDialog();
			}
		}

		/**
		 * Cascades like closeDialog, so enum restrictions unregister from their types here too.
		 */
		public void preStartFailedPostAction() {
			final int noOfRestrictions = getRestrictionComponentCount();
			for (int i = 0; i < noOfRestrictions; i++) {
				final CRestrictionComponent c = getCRestrictionComponent(i);
				MDebugUtils.rt_assert(c != null);
				c.preStartFailedPostAction();
			}

		}

		@Override
		public MDataValue getValue(String fieldName) {
			if(fieldName != null) {
				final int noOfRestrictionComponent =  getRestrictionComponentCount();
				for(int i = 0; i < noOfRestrictionComponent; i++) {
					final CRestrictionComponent restrictionComponent = getCRestrictionComponent(i);
					MDebugUtils.rt_assert(restrictionComponent != null);
					final RestrictionField searchField = restrictionComponent.getSearchField();
					if(searchField != null && fieldName.equals(searchField.getName())) {
						final MDataValue dataValue = restrictionComponent.getValue();
						if(dataValue != null) {
							return dataValue;
						}
					}
				}
			}
			return null;
		}
		
		/**
		 * Resolves the row's name to a field through the handler's id lookup, appends a new
		 * component for it and lets its restriction read the row; unknown names are skipped. If
		 * the row's kind does not match the restriction kind, the new component keeps its initial
		 * restriction.
		 */
		private void setQueryTableRow(QueryTableRow row, MPreferences preferences, MText text) {
			if(row != null) {
				final MRestrictionHandler.RestrictionField searchField = this.getHandler().getRestrictionField(row.getName());
				if(searchField != null) {
					final MRestrictionHandler.RestrictionComponent restrictionComponent = this.addRestrictionComponent(searchField);
					if(restrictionComponent != null) {
						final Restriction restriction = restrictionComponent.getRestriction();
						if(restriction != null) {
							restriction.setQueryTableRow(row, preferences, text);
						}
					}
				}
			}
		}

		@Override
		public void setQueryTableRows(List<QueryTableRow> queryTableRows, final MPreferences preferences, final MText mtext) {
			if(queryTableRows != null && !queryTableRows.isEmpty()) {
				if(canClear()) {
					clear();
				}

				for(QueryTableRow queryTableRow: queryTableRows) {	
					setQueryTableRow(queryTableRow, preferences, mtext);
				}	
			}
		}


		@Override
		public List<QueryTableRow> getQueryTableRows() {
			final int noOfRestrictionComponents = getRestrictionComponentCount();
			if(noOfRestrictionComponents > 0) {
				final List<QueryTableRow> res = new ArrayList<QueryTableRow>();
				for(int i = 0; i < noOfRestrictionComponents; i++) {
					RestrictionComponent restrictionComponent = getRestrictionComponent(i);
					if(restrictionComponent != null) {
						res.add(restrictionComponent.getQueryTableRow());
					}  else {
						//criterion is not valid: Do not send any query...
						return null;
					}
				}
				if(!res.isEmpty()) {
					return res;
				}
				return Collections.emptyList();
			}
			return Collections.emptyList();
		}

	}

	@Override
	public MRestrictionHandler.RestrictionField getRestrictionField(int index) {
		return getCRestrictionField(index);
	}

	@Override
	public MRestrictionHandler.RestrictionField getRestrictionField(String id) {
		return getCRestrictionField(id);
	}
	
	/**
	 * Inner, non-static field description tied to its handler; its type decides which restriction
	 * class a component builds.
	 */
	public abstract class CRestrictionField implements RestrictionField{
		@Override
		public abstract int getIndex();
		@Override
		public abstract String getTitle();
		@Override
		public abstract String getName();
		public abstract MFieldTypeTagValue getType();
	}

	@Override
	public boolean isUsePreWorkAreaUserSettings() {
		return this.usePreWorkAreaUserSettings;
	}
	
	@Override
	public boolean isUseDefaultPreWorkAreaUserSettings() {
		return this.useDefaultPreWorkAreaUserSettings;
	}
}
