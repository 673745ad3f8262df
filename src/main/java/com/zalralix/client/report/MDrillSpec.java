/*
 * Base for history items that keep a GetinforesponseType holding the column and row selections
 * needed to repeat a drill down; subclasses supply run. Each instance takes a number from a static
 * counter that appears only in printDebug output. printDebug writes the selected column field ids
 * and then each entry's criteria to standard output, walking the row selection data and setup
 * arrays in parallel by index.
 */
package com.zalralix.client.report;

import com.zalralix.ws.mswsr.CriteriaType;
import com.zalralix.ws.mswsr.EntryType;
import com.zalralix.ws.mswsr.EntrydefType;
import com.zalralix.ws.mswsr.EntrydeftypeType;
import com.zalralix.ws.mswsr.EntrygroupType;
import com.zalralix.ws.mswsr.EntrygroupdefType;
import com.zalralix.ws.mswsr.FieldentryType;
import com.zalralix.ws.mswsr.GetinforesponseType;
import com.zalralix.ws.mswsr.RowselectionType;
import com.zalralix.ws.mswsr.ValueType;

/*
 * An item of the history holds enough information to repeat a drill down record selection
 */
abstract class MDrillSpec extends MHistoryItem {
	private GetinforesponseType getInfoResponse;

	/*
	 * used for debugging drill down
	 */
	private int idNumber = 0;
	/**
	 * Shared by all instances: the first instance created gets number 0, the next 1, and so on.
	 */
	private static int idNumberSeries = 0;

	/**
	 * Constructor
	 * 
	 * @param title
	 *            title of the history item
	 * @param getInfoResponse
	 *            webservice interface type holding drill down selections.
	 */
	public MDrillSpec(String title, GetinforesponseType getInfoResponse) {
		super(title);
		this.getInfoResponse = getInfoResponse;

		idNumber = idNumberSeries;
		idNumberSeries++;
	}

	@Override
	public abstract void run(int drillDownSpecOperation);

	/**
	 * @return the GetinforesponseType object holding the drill down selections.
	 */
	public GetinforesponseType getGetInfoResponse() {
		return getInfoResponse;
	}

	/**
	 * Expects the response to hold a column selection with data and a row selection with data and
	 * setup; each is dereferenced without a null check.
	 */
	@Override
	public void printDebug() {
		System.out.print("MDrillSpec no." + idNumber + ", getInfoResponse: " + getInfoResponse.toString());

		// These are the columns selected:
		com.zalralix.ws.mswsr.ColumnselectiondatafieldType[] selecteddatafields = getInfoResponse.getColumnselection().getData()
				.getField();
		int cnum = selecteddatafields.length;
		System.out.println(", Number of columns selected: " + cnum + ": ");
		System.out.println("      COLUMN SELECTIONS:");
		for (int i = 0; i < cnum; i++) {
			System.out.print("        " + getInfoResponse.getColumnselection().getData().getField(i).getQualifiedfieldid());
			if (i == cnum - 1) {
				System.out.println();
			} else {
				System.out.print(", ");
			}
		}

		// These are the criteria
		RowselectionType rowselection = getInfoResponse.getRowselection();
		com.zalralix.ws.mswsr.RowselectiondataType data = rowselection.getData();
		EntrygroupType[] entryGroups = data.getEntrygroup();
		EntrygroupdefType[] entryGroupDefs = rowselection.getSetup().getEntrygroupdef();

		System.out.println("      ROW SELECTIONS:");
		// Groups and group definitions are paired by index, so on a length mismatch only the two
		// lengths are printed.
		if (entryGroups.length != entryGroupDefs.length) {
			System.out.println("        entryGroups.length = " + entryGroups.length + ", but entryGroupDefs.length = "
					+ entryGroupDefs.length);
		} else {
			for (int i = 0; i < entryGroups.length; i++) {
				EntryType[] entries = entryGroups[i].getEntry();
				EntrydefType[] entryDefs = entryGroupDefs[i].getEntrydef();
				// A group with null entries prints nothing below the heading.
				if (entries != null) {
					if (entries.length != entryDefs.length) {
						System.out.println("        entries.length = " + entries.length + ", but entryDefs.length = "
								+ entryDefs.length);
					} else {
						for (int entryNumber = 0; entryNumber < entries.length; entryNumber++) {
							// A dynamic field entry can hold several field entries, each printed
							// with its own criteria; a static entry has a single criteria list. In
							// both cases the type shown comes from the definition, not the entry.
							if (entries[entryNumber].getEntrytype() == EntrydeftypeType.dynamicfield) {
								FieldentryType[] entrydynamics = entries[entryNumber].getEntrydynamic();
								for (int fe = 0; fe < entrydynamics.length; fe++) {
									System.out.println("        Field entry no. " + fe);
									CriteriaType[] criteriaList = entrydynamics[fe].getCriteria();
									EntrydeftypeType entryDefType = entryDefs[entryNumber].getEntrytype();
									System.out.print("          entryDef.getValue() = " + entryDefType.getValue());
									printDebug(criteriaList);
								}
							} else {
								CriteriaType[] criteriaList = entries[entryNumber].getEntrystatic()
										.getCriteria();
								EntrydeftypeType entryDefType = entryDefs[entryNumber].getEntrytype();
								System.out.print("          entryDef.getValue() = " + entryDefType.getValue());
								printDebug(criteriaList);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Prints each criterion on its own line as its function id followed by its values in
	 * parentheses, e.g. id "f" with values 1 and 2 gives "f(1 ,2)".
	 */
	private void printDebug(CriteriaType[] criteriaList) {
		// For all criteria, function id and value is printed
		for (int crit = 0; crit < criteriaList.length; crit++) {
			CriteriaType criteria = criteriaList[crit];
			String functionid = criteria.getFunctionid();
			System.out.print(functionid + "(");
			ValueType[] values = criteria.getValue();
			for (int j = 0; j < values.length; j++) {
				ValueType valueType = values[j];
				if (j > 0) {
					System.out.print(" ,");
				}
				System.out.print(valueType.getDve());
			}
			System.out.println(")");
		}
	}

}
