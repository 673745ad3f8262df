/*
 * Represents a parsed dialog tag. Its attributes (name, title, type, printing options, clause,
 * flags) are registered while fields are initialized. Its pane specs and optional action-scripts
 * spec are handed over later through package-private setters. The query methods classify the
 * dialog by its type value, find pane specs by class or by relation name, and compare the kernel
 * version with fixed thresholds. Most pane methods read paneSpecs, so setPaneSpecs must run before
 * them.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MParserException;

import java.util.List;

public class MDSDialog extends MDSTag
{
	void validate(IMParserError err) throws MParserException {
		// Two consistency rules are checked, and each failure is reported to err.semError:
		// printthis set to true needs a printname, and a printlayout needs printthis.
		if (getPrintThis()) {
			if (printname.isUndefined()) {
				err.semError("PrintThis is set true for dialog " + getName() + ", but no print name has been defined");
			}
		}

		if (!printlayout.isUndefined() && !getPrintThis()) {
			err.semError("PrintLayout is defined for dialog " + getName() + ", but PrintThis is not enabled");
		}
	}

	// Implement tag interface
	//
	public String getName()
	{
		// When fileName is defined it takes precedence, and the id attribute name is used only as
		// the fallback.
		if (!fileName.isDefined()) {
			return name.getIdValue().get();
		} else {
			return fileName.getStringValue().get();
		}
	}

	public String getTitle() { return title.getStringValue().get(); }

	public MDialogTypeTagValue getType() { return type.getDialogTypeValue(); }

	public boolean getHighLevelLocking() { return highlevellocking.getBooleanValue().get(); }

	public boolean getJumpToLast() { return jumptolast.getBooleanValue().get(); }

	/**
	 * Returns null, not an empty string, when no print name was given.
	 */
	public String getPrintName() { return (printname.isDefined() ? printname.getIdValue().get() : null); }

	public boolean getPrintThis() { return printthis.getBooleanValue().get(); }

	public boolean is2PaneDialog()
	{
		MDialogTypeTagValue dtype = type.getDialogTypeValue();
		// A two-pane dialog is a card with a second card, table or tree-table pane; a plain CARD
		// or TABLE dialog does not count.
		return (dtype == MDialogTypeTagValue.CARDCARD ||
				dtype == MDialogTypeTagValue.CARDTABLE ||
				dtype == MDialogTypeTagValue.CARDTREETABLE);
	}

	public boolean isCardDialog() { return type.getDialogTypeValue() == MDialogTypeTagValue.CARD; }
	public boolean isTableDialog() { return type.getDialogTypeValue() == MDialogTypeTagValue.TABLE; }
	public boolean isCardCardDialog() { return type.getDialogTypeValue() == MDialogTypeTagValue.CARDCARD; }
	public boolean isCardTableDialog() {
		MDialogTypeTagValue dtype = type.getDialogTypeValue();
		// CARDTREETABLE also counts, so this is true whenever isCardTreeTableDialog is true.
		return (dtype == MDialogTypeTagValue.CARDTABLE ||
				dtype == MDialogTypeTagValue.CARDTREETABLE);
	}
	public boolean isCardTreeTableDialog() { return type.getDialogTypeValue() == MDialogTypeTagValue.CARDTREETABLE; }
	public boolean isSearchDialog() { return type.getDialogTypeValue() == MDialogTypeTagValue.SEARCH; }
	public boolean isParameterDialog() {
		MDialogTypeTagValue dtype = type.getDialogTypeValue();
		// STANDALONE dialogs count as parameter dialogs too.
		return (dtype == MDialogTypeTagValue.PARAMETER ||
				dtype == MDialogTypeTagValue.STANDALONE);
	}
	public boolean isStandAloneDialog() { return type.getDialogTypeValue() == MDialogTypeTagValue.STANDALONE; }
	public boolean isStandAloneReportDialog() {
		// Needs both the STANDALONE type and the isreport flag.
		return isStandAloneDialog() && isreport.getBooleanValue().get();
	}

	private final Version firstWorkbenchVersion = new Version(2, 0);
	public boolean isWorkbenchVersion()
	{
		// True when version is at least 2.0. For example, with version 1.9, 2.0 is greater, so the
		// result is false; with version 2.0 the two are equal, so it is true. A null version, as
		// in MDSDummyDialog, throws NullPointerException.
		return !firstWorkbenchVersion.greaterThan(version);
	}

	private final Version firstNofindAttrVersion = new Version(4, 0);
	public boolean isNofindAttrVersion()
	{
		// The same test with 4.0 as the threshold: version 3.9 gives false, and 4.0 or 4.1 gives
		// true.
		return !firstNofindAttrVersion.greaterThan(version);
	}
	public MEnumFieldTypeTagValue getLayoutNameTypeEnum() { return layoutNameTypeEnum; }

	// Pane specs
	void setPaneSpecs(List<?> pspecs) { this.paneSpecs = pspecs; }
	/**
	 * paneSpecs is null until setPaneSpecs is called, so every pane lookup throws
	 * NullPointerException before then.
	 */
	public int getPaneSpecCount() { return paneSpecs.size(); }
	public MDSPaneSpec getPaneSpec(int i) { return ((MDSPaneSpec)paneSpecs.get(i)); }
	public MDSCardPaneSpec getCardPaneSpec()
	{
		// Returns the first card pane in list order, or null when there is none.
		int n = getPaneSpecCount();
		for (int i = 0; i < n; i++) {
			MDSPaneSpec pspec = getPaneSpec(i);
			if (pspec instanceof MDSCardPaneSpec) { return (MDSCardPaneSpec)pspec; }
		}
		return null;
	}
	public boolean isCardPaneSpecSet() { return getCardPaneSpec() != null; }
	public MDSTablePaneSpec getTablePaneSpec()
	{
		// Returns the first table pane in list order, or null when there is none.
		int n = getPaneSpecCount();
		for (int i = 0; i < n; i++) {
			MDSPaneSpec pspec = getPaneSpec(i);
			if (pspec instanceof MDSTablePaneSpec) { return (MDSTablePaneSpec)pspec; }
		}
		return null;
	}

	public boolean isTablePaneSpecSet() { return getTablePaneSpec() != null; }

	public MDSPaneSpec getPaneSpec(String relName)
	{
		int n = getPaneSpecCount();
		for (int i = 0; i < n; i++) {
			MDSPaneSpec pspec = getPaneSpec(i);
			// Relation names are compared ignoring case, and the first match wins.
			if (pspec.getRelationName().equalsIgnoreCase(relName)) { return pspec; }
		}
		return null;
	}

	// ActionScripts specifications
	void setActionScriptsSpec(MDSActionScriptsSpec aspec) { this.actionScriptsSpec = aspec; }
	/**
	 * Gives 0 when no action-scripts spec was set; getActionScript has no such guard and would
	 * throw in that case.
	 */
	public int getActionScriptCount() { return (actionScriptsSpec == null) ? 0 : actionScriptsSpec.getActionScriptCount(); }
	public MDSActionScript getActionScript(int i) { return actionScriptsSpec.getActionScript(i); }

	public MSQLExpr.Condition getClause()
	{
		MStringTagValue clauseValue = clause.getStringValue();
		// An undefined clause gives the TRUE condition, so callers always get a usable condition
		// object.
		if (clauseValue.isUndefined()) { return MSQLExpr.Condition.TRUE; }

		// Leading and trailing whitespace is trimmed before the text is wrapped unparsed as a raw
		// condition.
		String clauseString = clauseValue.get().trim();
		return MSQLExpr.createRawCondition(clauseString);
	}

	public final MEnumFieldTypeTagValue checkMandatoryEnum()
	{
		int n = getPaneSpecCount();
		for (int i = 0; i < n; i++) {
			MDSPaneSpec pspec = getPaneSpec(i);

			// Each pane is asked in list order, and the first non-null answer is returned; the
			// result is null when no pane returns one.
			MEnumFieldTypeTagValue mandatoryEnum = pspec.checkMandatoryEnum(layoutNameTypeEnum);

			if (mandatoryEnum != null) { return mandatoryEnum; }
		}

		return null;
	}

	// Constructor
	MDSDialog(MEnumTypeList keywords, MEnumFieldTypeTagValue layoutNameTypeEnum, Version version)
	{
		// The same enum is handed to the superclass as its name type and is also kept here for
		// getLayoutNameTypeEnum.
		super(keywords, layoutNameTypeEnum);
		this.layoutNameTypeEnum = layoutNameTypeEnum;
		setNamelessAttr(name);
		setNamelessAttr(title);
		this.version = version;
	}

// Kernel version in the format x.y

	static class Version {
		/**
		 * A version of the form x.y is stored as major x and frac y; for example 2.0 is major 2,
		 * frac 0.
		 */
		int major;
		int frac;

		Version(int major)
		{
			this.major = major;
			this.frac = 0;
		}

		Version(int major, int frac)
		{
			this.major = major;
			this.frac = frac;
		}

		public boolean equals(Object obj)
		{
			if (obj instanceof Version) {
				Version ver = (Version)obj;
				// Two versions are equal only when both major and frac match.
				return (major == ver.major) && (frac == ver.frac);
			} else {
				return false;
			}
		}

		boolean greaterThan(Version v) {
			// Major is compared first and frac only breaks ties: 3.0 is greater than 2.5, 2.1 is
			// greater than 2.0, and 2.0 is not greater than 2.0.
			return (major > v.major) || ((major == v.major) && (frac > v.frac));
		}

		@Override
		public String toString()
		{
			// Prints as major.frac, for example "4.0".
			return major + "." + frac;
		}
	}

	/**
	 * The kernel version that the threshold checks compare against; it is null for MDSDummyDialog.
	 */
	private final Version version;

	// Fields
	//
	private final MIdTagAttribute     name            = addIdAttr(true, "name");
	/**
	 * These initializers run before the constructor body, which is why setNamelessAttr there finds
	 * name and title already created.
	 */
	private final MStringTagAttribute title           = addStringAttr("title", "");
	private final MDialogTypeTagAttribute type        = addDialogTypeAttr(true, "type");
	private final MBooleanTagAttribute highlevellocking = addBooleanAttr("highlevellocking", false);
	private final MIdTagAttribute     printname       = addIdAttr(false, "printname");
	private final MBooleanTagAttribute printthis      = addBooleanAttr("printthis", false);
	private final MStringTagAttribute printlayout     = addStringAttr(false, "printlayout");
	private final MStringTagAttribute clause          = addStringAttr(false, "clause");
	private final MBooleanTagAttribute jumptolast     = addBooleanAttr("jumptolast", false);
	private final MStringTagAttribute fileName        = addStringAttr(false, "fileName");
	private final MBooleanTagAttribute isreport       = addBooleanAttr("isreport", false);

	private final MEnumFieldTypeTagValue layoutNameTypeEnum;

	/**
	 * Untyped until setPaneSpecs is called; elements are cast to MDSPaneSpec only when read.
	 */
	private List<?> paneSpecs = null;
	private MDSActionScriptsSpec actionScriptsSpec = null;

	@Override
	public String toString()
	{
		// Only the first card pane and the first table pane are shown; any other pane specs are
		// left out.
		return 	    super.toString() + "\n" +
				((isCardPaneSpecSet()  ? (" card pane: " + getCardPaneSpec().toString()  + "\n") : "") +
				 (isTablePaneSpecSet() ? ("table pane: " + getTablePaneSpec().toString() + "\n") : ""));
	}

	public void bindLinkReferenceToFieldOrVariables() {
		for (int i = 0, n = getPaneSpecCount(); i < n; i++) {
			MDSPaneSpec mdsPaneSpec = getPaneSpec(i);
			// Asserts that no list entry is null before forwarding the binding to each pane in
			// turn.
			MDebugUtils.rt_assert(mdsPaneSpec != null);
			mdsPaneSpec.bindLinkReferenceToFieldOrVariables();
		}
	}
}
