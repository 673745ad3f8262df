/*
 * Supplies shared fixtures for criteria selector tests: a field tree, a field selector whose
 * answer is preset, field definitions over eight type names, and stub environment and global data
 * model objects. Most fixtures are static singletons created on first access and then reused.
 * State such as the stored selection, the call flag and enum types added by type lookups therefore
 * carries across callers. The environment hands back the same global data model that
 * getGlobalDataModel returns, and that model's getType turns unknown type names into enums kept in
 * one shared list. The tree builders instead return a fresh node tree on each call.
 */
package com.zalralix.widgets.criteriaselector;

import com.zalralix.api.MActionDialog;
import com.zalralix.api.MDBDialog;
import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MDialogKey;
import com.zalralix.api.MForeignKeySearchHandler;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MMSLDialog;
import com.zalralix.api.MProgress;
import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.distributechange.MDistributeChangeCenter;
import com.zalralix.api.env.MDialogList;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.preferences.MPreferencesFactory;
import com.zalralix.api.preferences.MUpdatePreferences;
import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.client.report.MCReports;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.MStdEditMenu;
import com.zalralix.widgets.columnselector.ColumnSelectorDataProviderTestData;
import com.zalralix.widgets.columnselector.ColumnSelectorDataProviderTestData.DefaultTreeNode;
import com.zalralix.widgets.columnselector.MFieldDefinition;
import com.zalralix.widgets.columnselector.MTreeNode;

import java.io.IOException;

import jaxb.workarea.KernelListedKey;

public class TestData {

	/**
	 * Built once when the class loads, from the column selector test data, so every caller of
	 * getRoot sees the same node object and any changes made to it.
	 */
	public static MTreeNode root = ColumnSelectorDataProviderTestData.createRoot();

	public static MTreeNode getRoot() {
		return root;
	}

	/**
	 * Single shared instance; getFieldSelector returns this same object to every caller.
	 */
	public static FieldSelector fieldSelector = new FieldSelector();

	/**
	 * Selector whose answer is set in advance: getSelectedField ignores the root node it is given,
	 * records that it ran, and returns whatever setSelectedField last stored, or null if nothing
	 * was stored.
	 */
	public static class FieldSelector implements MFieldSelector {

		/**
		 * Set by getSelectedField and cleared only by reset; because the selector is a static
		 * singleton, the flag survives between tests unless reset is called.
		 */
		private boolean called = false;
		private MTreeNode selectedField = null;

		public MTreeNode getSelectedField(MTreeNode rootNode) {
			called = true;
			return selectedField;
		}

		public void setSelectedField(MTreeNode selectedField) {
			this.selectedField = selectedField;
		}

		boolean isCalled() {
			return called;
		}

		/**
		 * Clears only the call flag; the stored selection stays, so a test that wants no selection
		 * must also pass null to setSelectedField.
		 */
		void reset() {
			called = false;
		}
	}

	public static FieldSelector getFieldSelector() {
		return fieldSelector;
	}

	/**
	 * Delegates so that criteria selector tests use the same operator set as the column selector
	 * tests.
	 */
	public static MOperator[] getOperators() {
		return ColumnSelectorDataProviderTestData.getOperators();
	}

	private static MFieldDefinition fieldDefinition = null;

	/**
	 * Creates the field on the first call and returns that same object afterwards; it uses the
	 * two-argument constructor, so its type is "String" and it is not mandatory.
	 */
	public static MFieldDefinition getFieldDefinition() {
		if (fieldDefinition == null) {
			fieldDefinition = new Field("internal name", "Job no.");
		}
		return fieldDefinition;
	}

	/**
	 * Immutable field definition for tests. The name is stored apart from the title, but
	 * getFieldName returns the title, so for getFieldDefinition's field it yields "Job no." rather
	 * than "internal name".
	 */
	public static class Field implements MFieldDefinition {
		private final String name;
		private final String title;
		private final String type;
		private final boolean mandatory;

		/**
		 * Defaults the type to "String", spelled exactly so, and makes the field optional.
		 */
		Field(final String name, final String title) {
			this(name, title, "String", false);
		}

		Field(final String name, final String title, final String type, final boolean mandatory) {
			this.name = name;
			this.title = title;
			this.type = type;
			this.mandatory = mandatory;
		}

		public String getName() {
			return name;
		}

		public String getTitle() {
			return title;
		}

		public String getFieldName() {
			return title;
		}

		/**
		 * Fields here carry no relation, and callers receive an empty string rather than null.
		 */
		public String getRelationName() {
			return "";
		}

		public String getType() {
			return type;
		}

		public boolean isMandatory() {
			return mandatory;
		}

		public boolean isClonable() {
			return true;
		}

		/**
		 * Built from the title; the field from getFieldDefinition gives "Description for Job no.".
		 */
		public String getDescription() {
			return "Description for " + title;
		}
	}

	/**
	 * Sixteen fields covering eight type names, each type appearing twice in a row: first
	 * optional, then mandatory, with the same name and title in both. Tests can thus pair every
	 * type with both values of isMandatory.
	 */
	static MFieldDefinition[] fieldDefinitions = { new Field("String field name", "String field title", "STRING", false),
			new Field("String field name", "String field title", "STRING", true),
			new Field("Integer field name", "Integer field title", "INTEGER", false),
			new Field("Integer field name", "Integer field title", "INTEGER", true),
			new Field("Real field name", "Real field title", "REAL", false),
			new Field("Real field name", "Real field title", "REAL", true),
			new Field("Amount field name", "Amount field title", "AMOUNT", false),
			new Field("Amount field name", "Amount field title", "AMOUNT", true),
			new Field("Date field name", "Date field title", "DATE", false), new Field("Date field name", "Date field title", "DATE", true),
			new Field("Time field name", "Time field title", "TIME", false), new Field("Time field name", "Time field title", "TIME", true),
			new Field("Boolean field name", "Boolean field title", "BOOLEAN", false),
			new Field("Boolean field name", "Boolean field title", "BOOLEAN", true),
			new Field("Valuta field name", "Valuta field title", "VALUTATYPE", false),
			new Field("Valuta field name", "Valuta field title", "VALUTATYPE", true) };

	/**
	 * Returns the array itself, so writing into it changes what later callers get.
	 */
	public static MFieldDefinition[] getFieldDefinitions() {
		return fieldDefinitions;
	}

	private static MEnvironment environment;

	/**
	 * Creates one anonymous environment on first use and keeps it. Its global data model is
	 * fetched through getGlobalDataModel on every call, so it is the same shared model other
	 * callers use. Search restrictions and the edit menu come back as null.
	 */
	public static MEnvironment getEnvironment() {
		if (environment == null) {
			environment = new MEnvironment() {

				public MGlobalDataModel getGlobalDataModel() {
					return TestData.getGlobalDataModel();
				}

				public MText getLocalizedMessages() {
					return MTextFactory.getUnlocalizingMText();
				}

				public String getSearchRestriction(final String path) {
					return null;
				}

				public MStdEditMenu getStdEditMenu() {
					return null;
				}

				// A new warning handler is made on each call, and it discards every warning it
				// receives.
				public IMParserWarning getParserWarning() {
					return new IMParserWarning() {

						public void semWarning(final String error) {}

					};
				}

			};
		}
		return environment;
	}

	/**
	 * Shared by getEnumTypeList and getType; enum types added for unknown names stay here for as
	 * long as the class is loaded.
	 */
	private static MEnumTypeList enumTypeList;
	private static MGlobalDataModel globalDataModel;

	/**
	 * Builds one anonymous global data model on first use and returns it on every later call. Real
	 * results come only from type lookup, the enum list, preferences, the ini, getMText and alert
	 * preferences. The other members return null, false or zero, or do nothing.
	 */
	public static MGlobalDataModel getGlobalDataModel() {
		if (globalDataModel == null) {
			globalDataModel = new MGlobalDataModel() {

				@Override
				public String getCorrectNameCasingForDialog(final String name) {
					return null;
				}

				@Override
				public MFieldTypeTagValue getType(final String typeName) {
					// Known simple type names are returned as parsed; only names that parse to
					// UNDEF fall through to the enum branch.
					final MSimpleFieldTypeTagValue simpleType = MSimpleFieldTypeTagValue.parseType(typeName);
					if (simpleType != MSimpleFieldTypeTagValue.UNDEF) {
						return simpleType;
					}
					else {
						// Unknown type names become enums with three dummy values
						if (getEnumTypeList().getEnumType(typeName) == null) {
							// The null check makes this run once per name: a first
							// getType("Color") adds Value0, Value1 and Value2, and a second call
							// finds the enum and adds nothing.
							getEnumTypeList().addEnum(typeName, "Value0");
							getEnumTypeList().addEnum(typeName, "Value1");
							getEnumTypeList().addEnum(typeName, "Value2");
						}
						// Returns the enum from the list, whether it was just created or came from
						// an earlier call.
						return getEnumTypeList().getEnumType(typeName);
					}
				}

				@Override
				public MEnumTypeList getEnumTypeList() {
					// Created empty on first use; its enums come from getType's fallback unless
					// callers add them through the returned list.
					if (enumTypeList == null) {
						enumTypeList = MEnumTypeList.createEmptyEnumTypeList();
					}
					return enumTypeList;
				}

				@Override
				public MRelation getRelation(final String relationName) {
					return null;
				}

				@Override
				public MRelation.RMap getRelationMap() {
					return null;
				}

				@Override
				public MAppCall getAppcall() {
					return null;
				}

				@Override
				public MDistributeChangeCenter getDistributeKeyChangeCenter() {
					return null;
				}

				@Override
				public MDistributeChangeCenter getDistributeDependencyChangeCenter() {
					return null;
				}

				@Override
				public MDialogList getDialogList() {
					return null;
				}

				@Override
				public MPreferences getPreferences() {
					// Calls the preferences factory anew on each call, passing a newly created ini
					// and the unlocalizing texts from getMText.
					return MPreferencesFactory.createDefault(MZalralixIni.create(), getMText());
				}

				@Override
				public MZalralixIni getZalralixIni() {
					return MZalralixIni.create();
				}

				@Override
				public boolean isParameterDialog(final String s) {
					return false;
				}

				@Override
				public MForeignKeySearchHandler create(final MGlobalDataModel.KeySelectedCallback callback,
						final MDialogAPICallback.FileSelection fileSelectionCallback, final MRelation relation, final MSQLExpr.Condition preCondition,
						final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings, final IMParserWarning parserWarningHandler)
						throws MDialogAPIException.SearchDialogOpenFailure {
					return null;
				}

				@Override
				public void closePrestartedDialog(final MMSLDialog mslDialog) {}

				@Override
				public void closeAllDialogs() {}

				@Override
				public String getUserName() {
					return null;
				}

				@Override
				public void newGlobalChange() {}

				@Override
				public long getGlobalChangeCount() {
					// newGlobalChange does nothing, so this count stays at zero however often
					// changes are announced.
					return 0;
				}

				@Override
				public void logout(final boolean forceServerSideLogout) {}

				@Override
				public void preferencesChanged() {}

				@Override
				public MActionDialog openStandAloneDialog(final String dialogName, final MGlobalDataModel.MDialogProperties mslDialogProperties,
						final MDialogAPICallback.Alert alertCallback, final MDialogAPICallback.ProgressBar progress,
						final MDialogAPICallback.FileSelection fileSelectionCallback,
						final MDialogAPICallback.VisibleField visibleFieldCallback, final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings,
						final boolean showScreenAfterEachExecution, final MProgress progressListener, final boolean preStart,
						final IMParserWarning parserWarningHandler) throws MDialogAPIException.DialogOpenFailure {
					return null;
				}

				@Override
				public MDBDialog openDialog(final String dialogName, final String viewName, final MDialogKey recordKey,
						final KernelListedKey treeOpenerKey, final MDialogAPICallback.Alert alertCallback, final MDialogAPICallback.ProgressBar progress,
						final MDialogAPICallback.FileSelection fileSelectionCallback, final MDialogAPICallback.VisibleField visibleFieldCallback,
						final boolean useServerLayout, final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings,
						final boolean useFrameState, final MProgress progressListener,
						final boolean preStart, final IMParserWarning parserWarningHandler)
						throws MDialogAPIException.DialogOpenFailure {
					return null;
				}

				@Override
				public void attemptToRefreshAllDialogsAfterError(final MDialogAPICallback.ProgressBar progressBar) {}

				@Override
				public MGlobalDataModel.Menu getMenuMenu() {
					return null;
				}

				@Override
				public MGlobalDataModel.Menu getSystemTrayMenuMenu() {
					return null;
				}

				@Override
				public MText getMText() {
					// Texts come from the unlocalizing factory, while getLocalizedTexts below
					// returns null, so only getMText yields a text object.
					return MTextFactory.getUnlocalizingMText();
				}

				@Override
				public MText getLocalizedTexts() {
					return null;
				}

				@Override
				public MActionDialog openParameterDialog(final String dialogName, final MGlobalDataModel.MDialogProperties mslDialogProperties,
						final MDialogAPICallback.Alert alertCallback, final MDialogAPICallback.ProgressBar progress,
						final MDialogAPICallback.FileSelection fileSelectionCallback,
						final MDialogAPICallback.VisibleField visibleFieldCallback, final boolean keepDialogSpecAndLayoutAfterParsing, final boolean usePreWorkAreaUserSettings,
						final boolean useDefaultPreWorkAreaUserSettings, final boolean useFrameState, final MProgress progressListener,
						final boolean preStart, final IMParserWarning parserWarningHandler) throws MDialogAPIException.DialogOpenFailure {
					return null;
				}

				@Override
				public MUpdatePreferences createUpdatePreferences(final MCReports reports) {
					return null;
				}

				@Override
				public com.zalralix.client.MEnvironment getEnvironment() {
					return null;
				}

				@Override
				public MIAlertPreferences getAlertPreferences() {
					// A new object on each call, and its useOKAsDefaultInWarnings always returns
					// true.
					return new MIAlertPreferences() {

						public boolean useOKAsDefaultInWarnings() {
							return true;
						}

					};
				}

				// Has no @Override and an empty body; it declares IOException but never throws it.
				public void reportLogoutUrlToPortal() throws IOException {}

			};
		}
		return globalDataModel;
	}

	/**
	 * Builds a new tree on each call, so tests may change it freely. The root has two direct
	 * fields and one linked node, "Project Manager", which holds three fields. The fourth
	 * constructor flag is set only on the nodes that get children, and the first flag only on "Job
	 * No." and "Name".
	 */
	public static MTreeNode createJobTree() {
		final DefaultTreeNode root = new DefaultTreeNode("root", false, false, true);
		root.add(new DefaultTreeNode("Job No.", true, false, false));
		root.add(new DefaultTreeNode("Job Name", false, false, false));
		final DefaultTreeNode linked = new DefaultTreeNode("Project Manager", false, false, true);
		linked.add(new DefaultTreeNode("Name", true, false, false));
		linked.add(new DefaultTreeNode("Address", false, false, false));
		linked.add(new DefaultTreeNode("Phone", false, false, false));
		root.add(linked);
		return root;
	}

	/**
	 * Same shape as createJobTree with customer labels: two direct fields, then a "Contact person"
	 * node holding Name, Address and Phone.
	 */
	public static MTreeNode createCustomerTree() {
		final DefaultTreeNode root = new DefaultTreeNode("root", false, false, true);
		root.add(new DefaultTreeNode("Customer No.", true, false, false));
		root.add(new DefaultTreeNode("Customer Name", false, false, false));
		final DefaultTreeNode linked = new DefaultTreeNode("Contact person", false, false, true);
		linked.add(new DefaultTreeNode("Name", true, false, false));
		linked.add(new DefaultTreeNode("Address", false, false, false));
		linked.add(new DefaultTreeNode("Phone", false, false, false));
		root.add(linked);
		return root;
	}

	/**
	 * Wider fixture: four direct fields, three of them with the first flag set, then two linked
	 * groups of three, each group's first entry flagged. Children keep insertion order, so the
	 * root ends with "Specifications" and then "Local Specs".
	 */
	public static MTreeNode createDimensionTree() {
		final DefaultTreeNode root = new DefaultTreeNode("root", false, false, true);
		root.add(new DefaultTreeNode("Company No.", true, false, false));
		root.add(new DefaultTreeNode("Location", true, false, false));
		root.add(new DefaultTreeNode("Purpose", true, false, false));
		root.add(new DefaultTreeNode("Project", false, false, false));
		DefaultTreeNode linked = new DefaultTreeNode("Specifications", false, false, true);
		linked.add(new DefaultTreeNode("Specification 1", true, false, false));
		linked.add(new DefaultTreeNode("Specification 2", false, false, false));
		linked.add(new DefaultTreeNode("Specification 3", false, false, false));
		root.add(linked);
		// The variable is reassigned only after the first group has been added to the root, so
		// both groups stay attached.
		linked = new DefaultTreeNode("Local Specs", false, false, true);
		linked.add(new DefaultTreeNode("Local Spec 1", true, false, false));
		linked.add(new DefaultTreeNode("Local Spec 2", false, false, false));
		linked.add(new DefaultTreeNode("Local Spec 3", false, false, false));
		root.add(linked);
		return root;
	}
}
