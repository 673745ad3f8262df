/*
 * Builds a criterion-selector model from a web-service row selection, and converts that model back
 * into row-selection data and search target values. create first builds an operator table from the
 * function groups and one tree node per dynamic field group. It then walks the setup islands,
 * pairing each one by position with the data island at the same index to fill static and dynamic
 * criterion groups. getData walks the model's islands in order to rebuild the entries, and
 * getSearchData gathers single-value criteria for search lookups. create hands one
 * MCDefaultEnvironment to each island, group and criterion it builds; it gives them report
 * services and fetches a search restriction by blocking on an asynchronous web-service call that
 * sends the model's current search data.
 */
package com.zalralix.client.report;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.report.MReportUtil;
import com.zalralix.client.axis.MWebServiceCallAdapter;
import com.zalralix.client.local.MText;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MInternalError;
import com.zalralix.widgets.MStdEditMenu;
import com.zalralix.widgets.columnselector.MFieldDefinition;
import com.zalralix.widgets.columnselector.MTreeNode;
import com.zalralix.widgets.criteriaselector.MCCriterionGroupModel;
import com.zalralix.widgets.criteriaselector.MCCriterionIslandModel;
import com.zalralix.widgets.criteriaselector.MCCriterionModel;
import com.zalralix.widgets.criteriaselector.MCCriterionSelectorModel;
import com.zalralix.widgets.criteriaselector.MCDynamicCriterionGroupModel;
import com.zalralix.widgets.criteriaselector.MCOperator;
import com.zalralix.widgets.criteriaselector.MEnvironment;
import com.zalralix.widgets.criteriaselector.MFieldSelector;
import com.zalralix.widgets.criteriaselector.MOperator;
import com.zalralix.ws.mswsr.CriteriaType;
import com.zalralix.ws.mswsr.DynamicfieldgroupdefType;
import com.zalralix.ws.mswsr.EntryType;
import com.zalralix.ws.mswsr.EntrydefType;
import com.zalralix.ws.mswsr.EntrydeftypeType;
import com.zalralix.ws.mswsr.EntrygroupType;
import com.zalralix.ws.mswsr.EntrygroupdefType;
import com.zalralix.ws.mswsr.FielddefType;
import com.zalralix.ws.mswsr.FielddefsType;
import com.zalralix.ws.mswsr.FieldentryType;
import com.zalralix.ws.mswsr.FieldgroupelementType;
import com.zalralix.ws.mswsr.FieldgroupelementtypeType;
import com.zalralix.ws.mswsr.FunctiondefType;
import com.zalralix.ws.mswsr.FunctiongroupdefType;
import com.zalralix.ws.mswsr.FunctiongroupdefsType;
import com.zalralix.ws.mswsr.ReportType;
import com.zalralix.ws.mswsr.RowselectionType;
import com.zalralix.ws.mswsr.RowselectiondataType;
import com.zalralix.ws.mswsr.RowselectionsetupType;
import com.zalralix.ws.mswsr.SearchdefType;
import com.zalralix.ws.mswsr.SearchdefsType;
import com.zalralix.ws.mswsr.SearchgetrestrictionresponseType;
import com.zalralix.ws.mswsr.SearchtargetfieldvalueType;
import com.zalralix.ws.mswsr.SearchtargetfieldvaluesType;
import com.zalralix.ws.mswsr.ValueType;

import java.util.ArrayList;

public class MCCriterionSelector {

	/**
	 * The setup must be present, but data may be null; without data each static group holds one
	 * empty criterion and a dynamic island starts with no groups. Any of these throws
	 * MInternalError: mismatched island or entry counts, an entry whose type differs from its
	 * definition, a field id that differs between data and setup, or an unknown entry type.
	 */
	static MCCriterionSelectorModel create(RowselectionType rowselection, FielddefsType metadata, FunctiongroupdefsType opdefs, SearchdefsType searchdefs,
			MCReports reports, ReportType report, MText mtext, MFieldSelector columnSelector,
			MStdEditMenu stdEditMenu, IMParserWarning semWarning) {
		RowselectionsetupType setup = rowselection.getSetup();
		RowselectiondataType data = rowselection.getData();

		FunctiongroupdefType[] functiongroupdefs = opdefs.getFunctiongroupdef();

		// create all operators
		MCOperator[][] operators = new MCOperator[functiongroupdefs.length][0];
		// The table is indexed first by function group and then by function, so a field whose
		// functiongroupindex is 2 later gets operators[2] as its operator choices.
		for (int i = 0; i < operators.length; i++) {
			FunctiondefType[] functiondefs = functiongroupdefs[i].getFunctiondef();
			operators[i] = new MCOperator[functiondefs.length];
			for (int j = 0; j < functiondefs.length; j++) {
				// Each operator takes its argument count, title and function id from its function
				// definition.
				operators[i][j] = new MCOperator(functiondefs[j].getNumofargs().intValue(), functiondefs[j].getTitle(), functiondefs[j].getFunctionid());
			}
		}

		DynamicfieldgroupdefType[] dynamicfieldgroupdef = setup.getDynamicfieldgroupdef();

		MCColumnSelector.TreeNode[] nodes = null;

		// nodes stays null when the setup has no dynamic field groups; it is indexed later by an
		// entry's dynamicfieldgroupindex.
		if (dynamicfieldgroupdef != null) {
			nodes = new MCColumnSelector.TreeNode[dynamicfieldgroupdef.length];
			for (int i = 0; i < nodes.length; i++) {
				if (dynamicfieldgroupdef != null  && dynamicfieldgroupdef.length > 0) {
					// The elements of each dynamic field group are wrapped in one synthetic group
					// element titled and named root with index -1, so the tree has a single root
					// node.
					FieldgroupelementType fieldGroupElement = new FieldgroupelementType(dynamicfieldgroupdef[i].getFieldgroupelement(), FieldgroupelementtypeType.group, "root", "root", "", new Integer(-1));
					nodes[i] = new MCColumnSelector.TreeNode(fieldGroupElement, metadata, operators, searchdefs);
				}
			}
		}

		MCCriterionSelectorModel model = new MCCriterionSelectorModel();

		// The environment keeps the model so that a later search restriction request can send the
		// criteria the model holds at that moment.
		MCDefaultEnvironment environment = new MCDefaultEnvironment(model, reports, report, stdEditMenu, semWarning);

		// copy the islands
		EntrygroupdefType[] entrygroupdef = setup.getEntrygroupdef();
		EntrygroupType[] entrygroups = null;
		if (data != null) {
			entrygroups = data.getEntrygroup();
			// Data islands are paired with setup islands by position, so their counts must agree;
			// for example, 3 setup islands with 2 data islands throws.
			if (entrygroups != null && entrygroups.length != entrygroupdef.length) {
				throw new MInternalError("Number of islands in setup (" + entrygroupdef.length + ") "
						+ "does not match number of islands in data(" + entrygroups.length + ")");
			}
		}

		if (entrygroupdef != null) {
			for (int i = 0; i < entrygroupdef.length; i++) {
				String title = entrygroupdef[i].getTitle();
				String entrygroupid = entrygroupdef[i].getEntrygroupid();
				boolean status = entrygroupdef[i].isStatus();

				EntrydefType[] entrydef = entrygroupdef[i].getEntrydef();
				EntryType[] entries = null;
				if (entrygroups != null) {
					entries = entrygroups[i].getEntry();
					// Within an island, data entries are also paired with entry definitions by
					// position, so these counts must agree too.
					if (entries != null && entries.length != entrydef.length) {
						throw new MInternalError("Number of entries in setup(" + entrydef.length + ") "
								+ "does not match number of entries in data(" + entries.length + ") for entrygroup " + entrygroupid);
					}
				}
				// An island whose definition has no entry list is not added to the model at all.
				if (entrydef != null) {
					MCCriterionIslandModel island = new MCCriterionIslandModel(title, entrygroupid, status, environment);
					model.addIsland(island);
					for (int j = 0; j < entrydef.length; j++) {
						EntrydeftypeType entrytype = entrydef[j].getEntrytype();
						if (entrytype == EntrydeftypeType.field) {
							// The entry's fieldindex picks the field definition; that definition's
							// searchindex then picks the search definition, and its
							// functiongroupindex picks the operator row.
							FielddefType fieldDef = MReportUtil.getFieldDefinition(metadata, entrydef[j].getFieldindex());
							SearchdefType searchDef = MReportUtil.getSearchDefinition(searchdefs, fieldDef.getSearchindex());

							MCOperator[] fieldOperators = operators[fieldDef.getFunctiongroupindex().intValue()];
							MCFieldDefinition fieldDefinition = new MCFieldDefinition(fieldDef, searchDef);
							MCCriterionGroupModel group = new MCCriterionGroupModel(fieldDefinition, fieldOperators, environment);
							// A missing data entry at this position leaves the group without
							// loaded criteria.
							if (entries != null && entries[j] != null) {
								if (entries[j].getEntrytype() != entrydef[j].getEntrytype()) {
									throw new MInternalError("Using dynamic data in static setup");
								}
								if (!entries[j].getEntrystatic().getQualifiedfieldid().equals(fieldDef.getQualifiedfieldid())) {
									throw new MInternalError("Qualified field id in data " + entries[j].getEntrystatic().getQualifiedfieldid() + " does not match qualified field id in setup " + fieldDef.getQualifiedfieldid());
								}
								CriteriaType[] criteria = entries[j].getEntrystatic().getCriteria();
								addCriterions(criteria, group, fieldDefinition, fieldOperators, environment);
							}

							// if there are no criterions inside this group, we add one
							if (group.getCriterionCount() == 0) {
								group.addCriterion(0);
							}
							island.addElement(group);
						} else if (entrytype == EntrydeftypeType.dynamicfield) {
							// Each dynamicfield entry sets the island's root node and field
							// selector, so when there are several such entries the node of the
							// last one is kept.
							MCColumnSelector.TreeNode node = nodes[entrydef[j].getDynamicfieldgroupindex().intValue()];
							island.setRootNode(node);
							island.setFieldSelector(columnSelector);
							if (entries != null && entries[j] != null) {
								if (entries[j].getEntrytype() != entrydef[j].getEntrytype()) {
									throw new MInternalError("Using static data in dynamic setup");
								}
								FieldentryType[] entrydynamic = entries[j].getEntrydynamic();
								// Each field entry in the data becomes its own dynamic group,
								// added to the island in data order.
								for (int k = 0; k < entrydynamic.length; k++) {

									CriteriaType[] criterias = entrydynamic[k].getCriteria();

									MCDynamicCriterionGroupModel dynamicGroup = createDynamicCriterionGroup(node, entrydynamic[k].getQualifiedfieldid(),
											criterias, columnSelector, environment);

									island.addElement(dynamicGroup);
								}
							}
						} else {
							throw new MInternalError("Unknown entry type: " + entrydef[j].getEntrytype());
						}
					}
				}
			}
		}
		return model;
	}

	/**
	 * Turns each saved criterion into a criterion model, selecting its operator by function id and
	 * filling argument fields by position, so values [a, b] go to fields 0 and 1. A null criteria
	 * array adds nothing.
	 */
	private static void addCriterions(CriteriaType[] criteria, MCCriterionGroupModel group, MFieldDefinition fieldDefinition, MOperator[] fieldOperators, MEnvironment environment) {
		if (criteria != null) {
			for (int i = 0; i < criteria.length; i++) {
				MCCriterionModel criterion = new MCCriterionModel(fieldDefinition, fieldOperators, true, true, environment);
				criterion.setSelectedOperator(criteria[i].getFunctionid());
				ValueType[] value = criteria[i].getValue();
				if (value != null) {
					for (int j = 0; j < value.length; j++) {
						criterion.setArgumentField(j, value[j].getDve());
					}
				}
				// Inserting at i keeps the group's criteria in the same order as the data.
				group.addCriterion(i, criterion);
			}
		}
	}

	/**
	 * A null field id gives a group with no chosen child node and no criteria, while a field id
	 * not found under the root node throws MInternalError.
	 */
	private static MCDynamicCriterionGroupModel createDynamicCriterionGroup(MTreeNode node, String qualifiedFieldId, CriteriaType[] criterias,
			MFieldSelector fieldSelector, MEnvironment environment) {
		MTreeNode childNode = null;

		if (qualifiedFieldId != null) {
			childNode = node.getNode(qualifiedFieldId);
			if (childNode == null) {
				throw new MInternalError("Unable to find node with qualifiedFieldId = " + qualifiedFieldId);
			}
		}

		MCDynamicCriterionGroupModel dynamicGroup = new MCDynamicCriterionGroupModel(node, childNode, fieldSelector, environment);

		if (childNode != null) {
			// The criteria use the child node's field definition and operators, not the root's.
			addCriterions(criterias, dynamicGroup, childNode.getFieldDefinition(), childNode.getOperators(), environment);
		}

		return dynamicGroup;
	}

	/**
	 * Inverse of create, returning null for a null model. Static groups become one entry each in
	 * island order. All dynamic groups of an island go into a single dynamicfield entry at the
	 * place of the first of them. Example: static A, dynamic X, static B, dynamic Y gives [A,
	 * dynamic{X, Y}, B].
	 */
	static RowselectiondataType getData(MCCriterionSelectorModel model) {
		if (model == null) {
			return null;
		}
		int islandCount = model.getIslandCount();
		EntrygroupType[] entrygroups = new EntrygroupType[islandCount];

		for (int i = 0; i < islandCount; i++) {
			MCCriterionIslandModel island = model.getIsland(i);

			int elementCount = island.getElementCount();
			ArrayList entries = new ArrayList();
			ArrayList dynamicEntries = null;
			// dynamicIndex records how many static entries come before the first dynamic group;
			// that count is where the combined dynamic entry is inserted.
			int dynamicIndex = 0;
			for (int j = 0; j < elementCount; j++) {
				// The cast assumes each island element is a criterion group; dynamic groups are a
				// subtype, so they are tested first.
				MCCriterionGroupModel group = (MCCriterionGroupModel) island.getElementAt(j);
				if (group instanceof MCDynamicCriterionGroupModel) {
					if (dynamicEntries == null) {
						dynamicEntries = new ArrayList();
						dynamicIndex = entries.size();
					}
					dynamicEntries.add(createFieldEntry(group));
				} else {
					FieldentryType fe = createFieldEntry(group);
					EntryType entry = new EntryType();
					entry.setEntrytype(EntrydeftypeType.field);
					entry.setEntrystatic(fe);
					entries.add(entry);
				}
			}
			if (dynamicEntries != null) {
				int size = dynamicEntries.size();
				FieldentryType[] dynamicFieldEntries = new FieldentryType[size];
				for (int j = 0; j < size; j++) {
					dynamicFieldEntries[j] = (FieldentryType) dynamicEntries.get(j);
				}
				Object o = null;
				EntryType entry = new EntryType();
				entry.setEntrytype(EntrydeftypeType.dynamicfield);
				entry.setEntrydynamic(dynamicFieldEntries);
				// Inserting at dynamicIndex moves the static entries that were added after the
				// first dynamic group one place to the right.
				entries.add(dynamicIndex, entry);
			}
			String name = island.getName();

			int size = entries.size();
			EntryType[] entryArray = null;
			// An island with no elements gets a null entry array, not an empty one.
			if (size != 0) {
				entryArray = new EntryType[size];
				for (int j = 0; j < entryArray.length; j++) {
					entryArray[j] = (EntryType) entries.get(j);
				}
			}

			entrygroups[i] = new EntrygroupType(entryArray, name);
		}
		return new RowselectiondataType(entrygroups);
	}

	/**
	 * A group whose name is null gives an empty field entry with no criteria and no field id.
	 * Otherwise each criterion becomes a CriteriaType holding the name of its selected operator
	 * and one value per argument field, and each value is tagged with the field definition's type.
	 */
	private static FieldentryType createFieldEntry(MCCriterionGroupModel model) {
		String name = model.getName();

		if (name == null) {
			return new FieldentryType();
		}

		int criterionCount = model.getCriterionCount();
		CriteriaType[] criteria = new CriteriaType[criterionCount];
		for (int j = 0; j < criterionCount; j++) {
			MCCriterionModel criterion = model.getCriterion(j);
			String operator = criterion.getSelectedOperator().getName();
			String[] dves = criterion.getArgumentFieldValues();
			ValueType[] value = new ValueType[dves.length];
			for (int k = 0; k < value.length; k++) {
				value[k] = new ValueType();
				value[k].setDve(dves[k]);
				value[k].setType(criterion.getFieldDefinition().getType());
			}
			criteria[j] = new CriteriaType(value, operator);
		}

		FieldentryType fe = new FieldentryType();
		fe.setCriteria(criteria);
		fe.setQualifiedfieldid(name);

		return fe;
	}

	/**
	 * Gives a target only when the group has exactly one criterion, that criterion has exactly one
	 * argument value, and it has a field definition. A group with two criteria, or with one
	 * criterion of two arguments, gives null.
	 */
	private static SearchtargetfieldvalueType createSearchTarget(MCCriterionGroupModel model) {
		if (model.getCriterionCount() == 1) {
			MCCriterionModel criterion = model.getCriterion(0);
			if (criterion.getArgumentFieldValues().length == 1) {
				if (criterion.getFieldDefinition() != null) {
					SearchtargetfieldvalueType target = new SearchtargetfieldvalueType();
					target.setDve(criterion.getArgumentFieldValues()[0]);
					target.setTargetqualifiedid(criterion.getFieldDefinition().getName());
					return target;
				}
			}
		}
		return null;
	}

	/**
	 * Collects a target from each group that qualifies and skips the rest, so a model where no
	 * group qualifies gives an empty array, not null. Only a null model gives null.
	 */
	static SearchtargetfieldvaluesType getSearchData(MCCriterionSelectorModel model) {
		if (model == null) {
			return null;
		}

		ArrayList list = new ArrayList();
		ArrayList allCriterionGroupModels = model.getAllCriterionGroupModels();
		for (int i = 0; i < allCriterionGroupModels.size(); i++) {
			SearchtargetfieldvalueType target = createSearchTarget((MCCriterionGroupModel) allCriterionGroupModels.get(i));
			if (target != null) {
				list.add(target);
			}
		}

		SearchtargetfieldvalueType[] targets = new SearchtargetfieldvalueType[list.size()];
		for (int i = 0; i < targets.length; i++) {
			targets[i] = (SearchtargetfieldvalueType) list.get(i);
		}

		return new SearchtargetfieldvaluesType(targets);
	}

	// --------------------------------------------------------------------------
	static class MCDefaultEnvironment implements MEnvironment {
		private final MCReports reports;
		private final ReportType report;
		private final MCCriterionSelectorModel criterionSelectorModel;
		/**
		 * searchRestriction is null while a restriction request is pending; the caller thread and
		 * the web-service callback share it under this object's monitor.
		 */
		private String searchRestriction;
		private final MStdEditMenu stdEditMenu;
		private final IMParserWarning semWarning;
		MCDefaultEnvironment(MCCriterionSelectorModel criterionSelectorModel, MCReports reports, ReportType report, MStdEditMenu stdEditMenu,
				IMParserWarning semWarning) {
			this.criterionSelectorModel = criterionSelectorModel;
			this.reports = reports;
			this.report = report;
			this.stdEditMenu = stdEditMenu;
			this.semWarning = semWarning;
		}

		@Override
		public MStdEditMenu getStdEditMenu() {
			return stdEditMenu;
		}

		@Override
		public MGlobalDataModel getGlobalDataModel() {
			// Both the localized text and the global data model come from the reports object given
			// at construction.
			return reports.getGlobalDataModel();
		}

		@Override
		public MText getLocalizedMessages() {
			return reports.getMtext();
		}

		@Override
		public String getSearchRestriction(String searchid) {
			// Resetting to null before the call makes the wait loop below block until one of the
			// callbacks stores a value.
			searchRestriction = null;
			reports.getReportWebService().getSearchRestriction(report, searchid, getSearchData(criterionSelectorModel), new MWebServiceCallAdapter(false) {
				@Override
				public void handleResultImpl(Object result) {
					synchronized (MCDefaultEnvironment.this) {
						// notifyAll runs inside the same synchronized block, so the waiting caller
						// wakes only after the result has been stored.
						searchRestriction = ((SearchgetrestrictionresponseType) result).getXmqlExp();
						MCDefaultEnvironment.this.notifyAll();
					}
				}

				@Override
				public void handleException(String msg, Exception exception) {
					synchronized (MCDefaultEnvironment.this) {
						// On failure the empty string ends the wait, so the caller gets an empty
						// restriction instead of blocking.
						searchRestriction = "";
						MCDefaultEnvironment.this.notifyAll();
					}
					// The default exception handling runs only after the monitor has been
					// released.
					super.handleException(msg, exception);
				}
			});

			synchronized (this) {
				while (searchRestriction == null) {
					try {
						// wait releases the monitor so the callback can enter its synchronized
						// block; an interrupt prints the stack trace and the loop waits again.
						this.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return searchRestriction;
		}

		@Override
		public IMParserWarning getParserWarning() {
			return semWarning;
		}

	}
}
