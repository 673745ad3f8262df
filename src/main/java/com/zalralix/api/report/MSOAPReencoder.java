/*
 * Rewrites, in place, every string carried by a tree of SOAP message objects for a report service
 * by passing it through one MStringReencoder and storing the returned string back with the
 * matching setter. The top-level request, response and fault overloads each check for null, then
 * call the overloads for their child objects, which descend the same way until they reach
 * overloads with empty bodies. Each array helper applies the element overload to every slot in
 * turn. The one piece of shared state is the final reencoder field, so a single instance converts
 * whole messages consistently. An UnsupportedEncodingException from the string reencoder stops the
 * walk, and fields already rewritten before it keep their new values.
 */
package com.zalralix.api.report;

import com.zalralix.ws.mswsr.AccessType;
import com.zalralix.ws.mswsr.AlignmenttypeType;
import com.zalralix.ws.mswsr.BlameType;
import com.zalralix.ws.mswsr.CachesetupType;
import com.zalralix.ws.mswsr.ClosesessionfaultType;
import com.zalralix.ws.mswsr.ClosesessionoptionsType;
import com.zalralix.ws.mswsr.ClosesessionrequestType;
import com.zalralix.ws.mswsr.ClosesessionresponseType;
import com.zalralix.ws.mswsr.ColumnlayoutType;
import com.zalralix.ws.mswsr.ColumnselectionType;
import com.zalralix.ws.mswsr.ColumnselectiondataType;
import com.zalralix.ws.mswsr.ColumnselectiondatafieldType;
import com.zalralix.ws.mswsr.ColumnselectionsetupType;
import com.zalralix.ws.mswsr.CriteriaType;
import com.zalralix.ws.mswsr.DatasourceType;
import com.zalralix.ws.mswsr.DefinitionsType;
import com.zalralix.ws.mswsr.DynamicfieldgroupdefType;
import com.zalralix.ws.mswsr.EntryType;
import com.zalralix.ws.mswsr.EntrydefType;
import com.zalralix.ws.mswsr.EntrydeftypeType;
import com.zalralix.ws.mswsr.EntrygroupType;
import com.zalralix.ws.mswsr.EntrygroupdefType;
import com.zalralix.ws.mswsr.ExportdefType;
import com.zalralix.ws.mswsr.ExportfaultType;
import com.zalralix.ws.mswsr.ExportoptionsType;
import com.zalralix.ws.mswsr.ExportrequestType;
import com.zalralix.ws.mswsr.ExportresponseType;
import com.zalralix.ws.mswsr.ExportselectionType;
import com.zalralix.ws.mswsr.ExportselectiondataType;
import com.zalralix.ws.mswsr.ExportselectionsetupType;
import com.zalralix.ws.mswsr.FielddefType;
import com.zalralix.ws.mswsr.FielddefsType;
import com.zalralix.ws.mswsr.FieldentryType;
import com.zalralix.ws.mswsr.FieldgroupelementType;
import com.zalralix.ws.mswsr.FieldgroupelementtypeType;
import com.zalralix.ws.mswsr.FiledefType;
import com.zalralix.ws.mswsr.FiletypeType;
import com.zalralix.ws.mswsr.FunctiondefType;
import com.zalralix.ws.mswsr.FunctiongroupdefType;
import com.zalralix.ws.mswsr.FunctiongroupdefsType;
import com.zalralix.ws.mswsr.GetinfofaultType;
import com.zalralix.ws.mswsr.GetinfooptionsType;
import com.zalralix.ws.mswsr.GetinforequestType;
import com.zalralix.ws.mswsr.GetinforesponseType;
import com.zalralix.ws.mswsr.GetlistfaultType;
import com.zalralix.ws.mswsr.GetlistoptionsType;
import com.zalralix.ws.mswsr.GetlistrequestType;
import com.zalralix.ws.mswsr.GetlistresponseType;
import com.zalralix.ws.mswsr.GetpagesetupfaultType;
import com.zalralix.ws.mswsr.GetpagesetupoptionsType;
import com.zalralix.ws.mswsr.GetpagesetuprequestType;
import com.zalralix.ws.mswsr.GetpagesetupresponseType;
import com.zalralix.ws.mswsr.GetprotocolversionresponseType;
import com.zalralix.ws.mswsr.HandlingType;
import com.zalralix.ws.mswsr.HelpType;
import com.zalralix.ws.mswsr.ImportfaultType;
import com.zalralix.ws.mswsr.ImportfaulttypeType;
import com.zalralix.ws.mswsr.ImportoptionsType;
import com.zalralix.ws.mswsr.ImportrequestType;
import com.zalralix.ws.mswsr.ImportresponseType;
import com.zalralix.ws.mswsr.LayoutdefType;
import com.zalralix.ws.mswsr.LayoutselectionType;
import com.zalralix.ws.mswsr.LayoutselectiondataType;
import com.zalralix.ws.mswsr.LayoutselectionsetupType;
import com.zalralix.ws.mswsr.MaintenancefaultType;
import com.zalralix.ws.mswsr.MaintenanceoptionsType;
import com.zalralix.ws.mswsr.MaintenancerequestType;
import com.zalralix.ws.mswsr.MaintenanceresponseType;
import com.zalralix.ws.mswsr.OutputType;
import com.zalralix.ws.mswsr.OutputformatType;
import com.zalralix.ws.mswsr.PaperformatdefType;
import com.zalralix.ws.mswsr.PaperorientationdefType;
import com.zalralix.ws.mswsr.PrintselectionType;
import com.zalralix.ws.mswsr.PrintselectiondataType;
import com.zalralix.ws.mswsr.PrintselectionsetupType;
import com.zalralix.ws.mswsr.PropertiesType;
import com.zalralix.ws.mswsr.ProtocolversionType;
import com.zalralix.ws.mswsr.ReportType;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.ReportgroupelementstartType;
import com.zalralix.ws.mswsr.ReportgroupelementtypeType;
import com.zalralix.ws.mswsr.ReportlayoutType;
import com.zalralix.ws.mswsr.RglreportType;
import com.zalralix.ws.mswsr.RowselectionType;
import com.zalralix.ws.mswsr.RowselectiondataType;
import com.zalralix.ws.mswsr.RowselectionsetupType;
import com.zalralix.ws.mswsr.RunfaultType;
import com.zalralix.ws.mswsr.RunfaulttypeType;
import com.zalralix.ws.mswsr.RunoptionsType;
import com.zalralix.ws.mswsr.RunrequestType;
import com.zalralix.ws.mswsr.RunresponseType;
import com.zalralix.ws.mswsr.RunselectionType;
import com.zalralix.ws.mswsr.RunselectionsetupType;
import com.zalralix.ws.mswsr.SavefaultType;
import com.zalralix.ws.mswsr.SavefaulttypeType;
import com.zalralix.ws.mswsr.SavefoldersfaultType;
import com.zalralix.ws.mswsr.SavefoldersoptionsType;
import com.zalralix.ws.mswsr.SavefoldersrequestType;
import com.zalralix.ws.mswsr.SavefoldersresponseType;
import com.zalralix.ws.mswsr.SaveoptionsType;
import com.zalralix.ws.mswsr.SaverequestType;
import com.zalralix.ws.mswsr.SaveresponseType;
import com.zalralix.ws.mswsr.SearchType;
import com.zalralix.ws.mswsr.SearchdefType;
import com.zalralix.ws.mswsr.SearchdefsType;
import com.zalralix.ws.mswsr.SearchfieldmapType;
import com.zalralix.ws.mswsr.SearchgetrestrictionfaultType;
import com.zalralix.ws.mswsr.SearchgetrestrictionoptionsType;
import com.zalralix.ws.mswsr.SearchgetrestrictionrequestType;
import com.zalralix.ws.mswsr.SearchgetrestrictionresponseType;
import com.zalralix.ws.mswsr.SearchtargetfieldvalueType;
import com.zalralix.ws.mswsr.SearchtargetfieldvaluesType;
import com.zalralix.ws.mswsr.SetpagesetupfaultType;
import com.zalralix.ws.mswsr.SetpagesetupoptionsType;
import com.zalralix.ws.mswsr.SetpagesetuprequestType;
import com.zalralix.ws.mswsr.SetpagesetupresponseType;
import com.zalralix.ws.mswsr.ShowbydefType;
import com.zalralix.ws.mswsr.ShowbyselectionType;
import com.zalralix.ws.mswsr.ShowbyselectiondataType;
import com.zalralix.ws.mswsr.ShowbyselectionsetupType;
import com.zalralix.ws.mswsr.UsertimestampType;
import com.zalralix.ws.mswsr.ValueType;
import com.zalralix.ws.mswsr.ValuetypeType;
import com.zalralix.ws.mswsr.WidthtypeType;

import java.io.UnsupportedEncodingException;

/**
 * Visitor-style walker with one reencode overload per message type; the compiler picks the
 * overload from each getter's declared return type.
 */
public class MSOAPReencoder {
	
	/**
	 * String converter applied to every non-null text field; it is set once in the constructor and
	 * is the only state the walker holds.
	 */
	private final MStringReencoder reencoder;
	
	/**
	 * Preset variant built with MStringReencoder.ServerRequestStringReencoder, so package code can
	 * create it with no arguments.
	 */
	static class SOAPRequestReencoder extends MSOAPReencoder {
		public SOAPRequestReencoder() {
			super(new MStringReencoder.ServerRequestStringReencoder());
		}
	}

	/**
	 * Preset variant built with MStringReencoder.ServerResponseStringReencoder; apart from the
	 * string converter, it walks exactly like the base class.
	 */
	static class SOAPResponseReencoder extends MSOAPReencoder {
		public SOAPResponseReencoder() {
			super(new MStringReencoder.ServerResponseStringReencoder());
		}
	}

	/**
	 * The given converter is stored as it is and used for all later calls; a null here fails only
	 * once a non-null string field is reached.
	 */
	public MSOAPReencoder(final MStringReencoder reencoder) {
		this.reencoder = reencoder;
	}
	
	/**
	 * Empty overloads like this one leave their object untouched, but they let parent methods call
	 * reencode on every child without checking its type.
	 */
	public void reencode(final ProtocolversionType type) throws UnsupportedEncodingException {}
	
	public void reencode(final ReportType type) throws UnsupportedEncodingException {}
	
	public void reencode(final RglreportType type) throws UnsupportedEncodingException {}
	
	public void reencode(final GetlistoptionsType type) throws UnsupportedEncodingException {}
	
	/**
	 * Walks the protocol version, the options and the report; all three of these overloads have
	 * empty bodies, so a list request's strings stay unchanged.
	 */
	public void reencode(final GetlistrequestType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getOptions());
		reencode(type.getReport());
	}
	
	/**
	 * Applies the single-element overload to each slot; the loop stops at i == length, so an empty
	 * array does nothing and null slots return at once in the element method.
	 */
	private void reencode(final ReportgroupelementType[] types) throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	/**
	 * Delegates to the group elements the start node holds; the start node has no text field of
	 * its own here.
	 */
	public void reencode(final ReportgroupelementstartType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getReportgroupelement());
	}
	
	public void reencode(final ReportgroupelementtypeType type) throws UnsupportedEncodingException {}
	
	/**
	 * Recurses into the nested group elements first, so a whole group tree is converted
	 * depth-first before this node's own title and description.
	 */
	public void reencode(final ReportgroupelementType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getReportgroupelement());
		reencode(type.getReport());
		reencode(type.getRglreport());
		// Each field is replaced only when it holds a value, so null stays null rather than being
		// passed to the converter.
		if (type.getTitle() != null) {
			type.setTitle(reencoder.reencode(type.getTitle()));
		}
		if (type.getDescription() != null) {
			type.setDescription(reencoder.reencode(type.getDescription()));
		}
	}
	
	/**
	 * Converts every report list the response carries (templates, reports, related and last-used)
	 * through the group-element walk, then the debug text.
	 */
	public void reencode(final GetlistresponseType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getReport());
		reencode(type.getReporttemplates());
		reencode(type.getReports());
		reencode(type.getRelatedreports());
		reencode(type.getLastusedreports());
		// A null debug field is skipped; otherwise the converted copy replaces it.
		if (type.getDebug()!= null) {
			type.setDebug(reencoder.reencode(type.getDebug()));
		}
	}
	
	/**
	 * Faults carry only an error message and an error-logger string, and each one is converted on
	 * its own null check.
	 */
	public void reencode(final GetlistfaultType type) throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getErrormessage() != null) {
			type.setErrormessage(reencoder.reencode(type.getErrormessage()));
		}
		if (type.getErrorlogger() != null) {
			type.setErrorlogger(reencoder.reencode(type.getErrorlogger()));
		}
	}
	
	public void reencode(final AccessType type) throws UnsupportedEncodingException {}
	
	/**
	 * Converts up to six text fields; for example, summary "a" with text null yields a converted
	 * summary and a text that stays null.
	 */
	public void reencode(final HelpType type) throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getSummary() != null) {
			type.setSummary(reencoder.reencode(type.getSummary()));
		}
		if (type.getText() != null) {
			type.setText(reencoder.reencode(type.getText()));
		}
		if (type.getTemplatetitle() != null) {
			type.setTemplatetitle(reencoder.reencode(type.getTemplatetitle()));
		}
		if (type.getTemplatedescription() != null) {
			type.setTemplatedescription(reencoder.reencode(type.getTemplatedescription()));
		}
		if (type.getReporttitle() != null) {
			type.setReporttitle(reencoder.reencode(type.getReporttitle()));
		}
		if (type.getReportdescription() != null) {
			type.setReportdescription(reencoder.reencode(type.getReportdescription()));
		}
	}
	
	/**
	 * Converts author, organization and stamp version independently, so any mix of null and
	 * non-null fields is allowed.
	 */
	public void reencode(final BlameType type) throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getAuthor() != null) {
			type.setAuthor(reencoder.reencode(type.getAuthor()));
		}
		if (type.getOrganization() != null) {
			type.setOrganization(reencoder.reencode(type.getOrganization()));
		}
		if (type.getStampversion() != null) {
			type.setStampversion(reencoder.reencode(type.getStampversion()));
		}
	}
	
	public void reencode(final HandlingType type) throws UnsupportedEncodingException {}
	
	public void reencode(final UsertimestampType type) throws UnsupportedEncodingException {}
	
	/**
	 * Only the blame part holds text that is converted; handling and the three timestamp overloads
	 * called after it have empty bodies.
	 */
	public void reencode(final PropertiesType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getBlame());
		reencode(type.getHandling());
		reencode(type.getCreated());
		reencode(type.getModified());
		reencode(type.getDatagenerated());
	}
	
	public void reencode(final FieldgroupelementtypeType type) throws UnsupportedEncodingException {}
	
	/**
	 * Applies the element overload across the array; since that overload recurses into nested
	 * elements, the whole field-group tree gets converted.
	 */
	private void reencode(final FieldgroupelementType[] types) throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	/**
	 * Descends into child field groups before rewriting this node's id, title and description, so
	 * the deepest nodes are converted first.
	 */
	public void reencode(final FieldgroupelementType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getFieldgroupelement());
		reencode(type.getElementtype());
		if (type.getGroupid() != null) {
			type.setGroupid(reencoder.reencode(type.getGroupid()));
		}
		if (type.getGrouptitle() != null) {
			type.setGrouptitle(reencoder.reencode(type.getGrouptitle()));
		}
		if (type.getGroupdescription() != null) {
			type.setGroupdescription(reencoder.reencode(type.getGroupdescription()));
		}
	}
	
	/**
	 * The column setup holds no direct strings; its field group tree is where the text sits.
	 */
	public void reencode(final ColumnselectionsetupType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getFieldgroupelement());
	}
	
	public void reencode(final WidthtypeType type) throws UnsupportedEncodingException {}
	
	public void reencode(final AlignmenttypeType type) throws UnsupportedEncodingException {}
	
	/**
	 * Converts the column title; width type and alignment go to empty overloads.
	 */
	public void reencode(final ColumnlayoutType type) throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getTitle() != null) {
			type.setTitle(reencoder.reencode(type.getTitle()));
		}
		reencode(type.getWidthtype());
		reencode(type.getAlignment());
	}
	
	/**
	 * Title, header and footer are converted separately, each only when non-null.
	 */
	public void reencode(final ReportlayoutType type) throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getTitle() != null) {
			type.setTitle(reencoder.reencode(type.getTitle()));
		}
		if (type.getHeader() != null) {
			type.setHeader(reencoder.reencode(type.getHeader()));
		}
		if (type.getFooter() != null) {
			type.setFooter(reencoder.reencode(type.getFooter()));
		}
	}
	
	/**
	 * Reaches text only through the column layout, whose title is the one string converted.
	 */
	public void reencode(final ColumnselectiondatafieldType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getColumnlayout());
	}
	
	/**
	 * Calls the layout overload directly on each element's layout rather than going through the
	 * single-field overload, so every element must be present when the array is walked.
	 */
	private void reencode(final ColumnselectiondatafieldType[] types) throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i].getColumnlayout());
		}
	}
	
	/**
	 * Walks the per-field column data and then the report layout, covering column titles and the
	 * report's title, header and footer.
	 */
	public void reencode(final ColumnselectiondataType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getField());
		reencode(type.getReportlayout());
	}
	
	/**
	 * Selection nodes follow one pattern: setup first, then the chosen data, each handled by its
	 * own overload.
	 */
	public void reencode(final ColumnselectionType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getSetup());
		reencode(type.getData());
	}
	
	public void reencode(final FunctiondefType type) throws UnsupportedEncodingException {}
	
	/**
	 * Element overload has an empty body, so this loop only checks for null and iterates.
	 */
	private void reencode(final FunctiondefType[] types) throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	/**
	 * Reaches function definitions only; none of their strings are converted.
	 */
	public void reencode(final FunctiongroupdefType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getFunctiondef());
	}
	
	public void reencode(final DynamicfieldgroupdefType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getFieldgroupelement());
	}
	
	public void reencode(final EntrydeftypeType type) throws UnsupportedEncodingException {}
	
	/**
	 * Passes the entry type to an empty overload; entry definitions keep their strings as they
	 * are.
	 */
	public void reencode(final EntrydefType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getEntrytype());
	}
	
	private void reencode(final EntrydefType[] types) throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	public void reencode(final EntrygroupdefType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getEntrydef());
	}
	
	private void reencode(final DynamicfieldgroupdefType[] type) throws UnsupportedEncodingException {
		if (type == null) return;
		for (int i=0; i!=type.length; i++) {
			reencode(type[i]);
		}
	}
	
	private void reencode(final EntrygroupdefType[] type) throws UnsupportedEncodingException {
		if (type == null) return;
		for (int i=0; i!=type.length; i++) {
			reencode(type[i]);
		}
	}
	
	/**
	 * Dynamic field group definitions lead into field group trees, whose ids, titles and
	 * descriptions are converted; entry group definitions end at empty overloads.
	 */
	public void reencode(final RowselectionsetupType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getDynamicfieldgroupdef());
		reencode(type.getEntrygroupdef());
	}
	
	/**
	 * Converts the dve value and the type string of one value.
	 */
	public void reencode(final ValueType type) throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getDve() != null) {
			type.setDve(reencoder.reencode(type.getDve()));
		}
		if (type.getType() != null) {
			type.setType(reencoder.reencode(type.getType()));
		}
	}
	
	private void reencode(final ValueType[] types) throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	/**
	 * A criterion holds values; converting them goes through the value-array helper.
	 */
	public void reencode(final CriteriaType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getValue());
	}
	
	private void reencode(final CriteriaType[] types) throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	/**
	 * Path to text is entry, field entry, criteria, value; only the value strings change.
	 */
	public void reencode(final FieldentryType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getCriteria());
	}
	
	private void reencode(final FieldentryType[] types) throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	/**
	 * Walks both the dynamic and the static entries through the overloads matching their declared
	 * types.
	 */
	public void reencode(final EntryType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getEntrydynamic());
		reencode(type.getEntrystatic());
	}
	
	private void reencode(final EntryType[] types) throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	/**
	 * An entry group passes its entries on; this group node has no string of its own.
	 */
	public void reencode(final EntrygroupType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getEntry());
	}
	
	private void reencode(final EntrygroupType[] types) throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	/**
	 * Row data reaches value strings through entry groups, entries, field entries and criteria.
	 */
	public void reencode(final RowselectiondataType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getEntrygroup());
	}

	/**
	 * Setup is walked before data, though the two subtrees share no fields, so the order does not
	 * change the result.
	 */
	public void reencode(final RowselectionType type) throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getSetup());
		reencode(type.getData());
	}
	
	/**
	 * Converts both the show-by id and its title; the id is text as well, so it gets converted
	 * too.
	 */
	public void reencode(final ShowbydefType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getShowbyid() != null) {
			type.setShowbyid(reencoder.reencode(type.getShowbyid()));
		}
		if (type.getTitle() != null) {
			type.setTitle(reencoder.reencode(type.getTitle()));
		}
	}
	
	private void reencode(final ShowbydefType[] types)  throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	public void reencode(final ShowbyselectionsetupType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getShowbydef());
	}

	/**
	 * The chosen show-by id is converted here, the same way as the ids in the setup's definitions.
	 */
	public void reencode(final ShowbyselectiondataType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getShowbyid() != null) {
			type.setShowbyid(reencoder.reencode(type.getShowbyid()));
		}
	}
	
	public void reencode(final ShowbyselectionType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getSetup());
		reencode(type.getData());
	}
	
	/**
	 * Layout id and title are both converted, each only when non-null.
	 */
	public void reencode(final LayoutdefType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getLayoutid() != null) {
			type.setLayoutid(reencoder.reencode(type.getLayoutid()));
		}
		if (type.getTitle() != null) {
			type.setTitle(reencoder.reencode(type.getTitle()));
		}
	}
	
	private void reencode(final LayoutdefType[] types)  throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	public void reencode(final LayoutselectionsetupType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getLayoutdef());
	}
	
	/**
	 * Layout data has an empty body, so a chosen layout passes through unchanged.
	 */
	public void reencode(final LayoutselectiondataType type)  throws UnsupportedEncodingException {}

	public void reencode(final LayoutselectionType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getSetup());
		reencode(type.getData());
	}
	
	public void reencode(final RunselectionsetupType type)  throws UnsupportedEncodingException {}

	/**
	 * Run selection has no data part, and its setup overload is empty.
	 */
	public void reencode(final RunselectionType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getSetup());
	}
	
	/**
	 * Only the export title is converted.
	 */
	public void reencode(final ExportdefType type) throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getTitle() != null) {
			type.setTitle(reencoder.reencode(type.getTitle()));
		}
	}
	
	/**
	 * Public, unlike most array helpers here, and used by the export setup.
	 */
	public void reencode(final ExportdefType[] type) throws UnsupportedEncodingException {
		if (type == null) return;
		for (int i=0; i!=type.length; i++) {
			reencode(type[i]);
		}
	}
	
	public void reencode(final ExportselectionsetupType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getExportdef());
	}

	public void reencode(final ExportselectiondataType type)  throws UnsupportedEncodingException {}
	
	public void reencode(final ExportselectionType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getSetup());
		reencode(type.getData());
	}
	
	/**
	 * Paper format and orientation definitions each convert just their title.
	 */
	public void reencode(final PaperformatdefType type) throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getTitle() != null) {
			type.setTitle(reencoder.reencode(type.getTitle()));
		}
	}
	
	public void reencode(final PaperorientationdefType type) throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getTitle() != null) {
			type.setTitle(reencoder.reencode(type.getTitle()));
		}
	}
	
	public void reencode(final PrintselectionsetupType type)  throws UnsupportedEncodingException {}

	public void reencode(final PrintselectiondataType type)  throws UnsupportedEncodingException {}
	
	public void reencode(final PrintselectionType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getSetup());
		reencode(type.getData());
	}
	
	public void reencode(final ValuetypeType type)  throws UnsupportedEncodingException {}
	
	/**
	 * Converts title and description; the value type ends at an empty overload.
	 */
	public void reencode(final FielddefType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getTitle() != null) {
			type.setTitle(reencoder.reencode(type.getTitle()));
		}
		if (type.getDescription() != null) {
			type.setDescription(reencoder.reencode(type.getDescription()));
		}
		reencode(type.getValueType());
	}
	
	private void reencode(final FielddefType[] types)  throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	/**
	 * Wraps the field definition array; all conversion happens per definition.
	 */
	public void reencode(final FielddefsType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getFielddef());
	}
	
	private void reencode(final FunctiongroupdefType[] type)  throws UnsupportedEncodingException {
		if (type == null) return;
		for (int i=0; i!=type.length; i++) {
			reencode(type[i]);
		}
	}
	
	public void reencode(final FunctiongroupdefsType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getFunctiongroupdef());
	}
	
	public void reencode(final SearchfieldmapType type)  throws UnsupportedEncodingException {}
	
	private void reencode(final SearchfieldmapType[] type)  throws UnsupportedEncodingException {
		if (type == null) return;
		for (int i=0; i!=type.length; i++) {
			reencode(type[i]);
		}
	}
	
	/**
	 * Search field maps have an empty overload; only the search title is converted.
	 */
	public void reencode(final SearchdefType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getSearchfieldmap());
		if (type.getTitle() != null) {
			type.setTitle(reencoder.reencode(type.getTitle()));
		}
	}
	
	private void reencode(final SearchdefType[] types)  throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	public void reencode(final SearchdefsType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getSearchdef());
	}

	/**
	 * Covers the three definition collections; only field and search definitions hold strings that
	 * change.
	 */
	public void reencode(final DefinitionsType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getFunctiongroupdefs());
		reencode(type.getFielddefs());
		reencode(type.getSearchdefs());
	}
	
	public void reencode(final GetinfooptionsType type)  throws UnsupportedEncodingException {}
	
	/**
	 * Request parts here all end at empty overloads, so a get-info request is walked without any
	 * string being changed.
	 */
	public void reencode(final GetinforequestType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getReport());
		reencode(type.getOptions());
	}
	
	private void reencode(final String s)  throws UnsupportedEncodingException {
		if (s == null) return;
		reencoder.reencode(s);
	}
	
	/**
	 * The largest walk: each selection part, help, properties and definitions are converted in
	 * this order, with the debug text last.
	 */
	public void reencode(final GetinforesponseType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getReport());
		reencode(type.getAccess());
		reencode(type.getHelp());
		reencode(type.getProperties());
		reencode(type.getColumnselection());
		reencode(type.getRowselection());
		reencode(type.getShowbyselection());
		reencode(type.getLayoutselection());
		reencode(type.getExportselection());
		reencode(type.getRunselection());
		reencode(type.getPrintselection());
		reencode(type.getDefinitions());
		if (type.getDebug() != null) {
			type.setDebug(reencoder.reencode(type.getDebug()));
		}
	}
	
	/**
	 * Same two-field fault handling as the other fault types.
	 */
	public void reencode(final GetinfofaultType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getErrormessage() != null) {
			type.setErrormessage(reencoder.reencode(type.getErrormessage()));
		}
		if (type.getErrorlogger() != null) {
			type.setErrorlogger(reencoder.reencode(type.getErrorlogger()));
		}
	}
	
	
	public void reencode(OutputformatType type)  throws UnsupportedEncodingException {}
	
	public void reencode(DatasourceType type)  throws UnsupportedEncodingException {}
	
	/**
	 * Run options reach only the data source, whose overload is empty.
	 */
	public void reencode(RunoptionsType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getDatasource());
	}
	
	public void reencode(FiletypeType type)  throws UnsupportedEncodingException {}
	
	public void reencode(FiledefType type)  throws UnsupportedEncodingException {}
	
	private void reencode(FiledefType[] type)  throws UnsupportedEncodingException {
		if (type == null) return;
		for (int i=0; i!=type.length; i++) {
			reencode(type[i]);
		}
	}
	
	public void reencode(OutputType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getFiledef());
	}
	
	/**
	 * Walks the selection data parts of a run request; text changes only under column, row and
	 * show-by data.
	 */
	public void reencode(RunrequestType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getReport());
		reencode(type.getOutputformat());
		reencode(type.getColumnselectiondata());
		reencode(type.getRowselectiondata());
		reencode(type.getShowbyselectiondata());
		reencode(type.getLayoutselectiondata());
		reencode(type.getPrintselectiondata());
		reencode(type.getExportselectiondata());
		reencode(type.getOptions());
	}
	
	/**
	 * Converts the output tree, the debug text and the nested get-info response, which is walked
	 * in full by its own overload.
	 */
	public void reencode(RunresponseType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getReport());
		reencode(type.getOutput());
		if (type.getDebug() != null) {
			type.setDebug(reencoder.reencode(type.getDebug()));
		}
		reencode(type.getDatagenerated());
		reencode(type.getGetinfo());
	}
	
	public void reencode(RunfaulttypeType type)  throws UnsupportedEncodingException {}
	
	/**
	 * Fault type goes to an empty overload before the message and logger strings are converted.
	 */
	public void reencode(RunfaultType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getFaulttype());
		if (type.getErrormessage() != null) {
			type.setErrormessage(reencoder.reencode(type.getErrormessage()));
		}
		if (type.getErrorlogger() != null) {
			type.setErrorlogger(reencoder.reencode(type.getErrorlogger()));
		}
	}
	
	/**
	 * Replaces each non-null slot in place; {"x", null, "y"} has slots 0 and 2 rewritten, slot 1
	 * stays null, and the length is unchanged.
	 */
	private void reencode(String[] s)  throws UnsupportedEncodingException {
		if (s == null) return;
		for (int i=0; i!=s.length; i++) {
			if (s[i] != null) {
				s[i] = reencoder.reencode(s[i]);
			}
		}
	}
	
	/**
	 * Converts the report title and description, plus the save-as folder and save-with-data parts,
	 * each through the overload matching its declared type.
	 */
	public void reencode(SaveoptionsType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getSaveasfolder());
		if (type.getReporttitle() != null) {
			type.setReporttitle(reencoder.reencode(type.getReporttitle()));
		}
		if (type.getReportdescription() != null) {
			type.setReportdescription(reencoder.reencode(type.getReportdescription()));
		}
		reencode(type.getSavewithdata());
	}
	
	/**
	 * Same selection data walk as the run request, followed by the save options.
	 */
	public void reencode(SaverequestType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getReport());
		reencode(type.getColumnselectiondata());
		reencode(type.getRowselectiondata());
		reencode(type.getShowbyselectiondata());
		reencode(type.getLayoutselectiondata());
		reencode(type.getPrintselectiondata());
		reencode(type.getExportselectiondata());
		reencode(type.getOptions());
	}
	
	/**
	 * Only the debug text changes; protocol version and report go to empty overloads.
	 */
	public void reencode(SaveresponseType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getReport());
		if (type.getDebug() != null) {
			type.setDebug(reencoder.reencode(type.getDebug()));
		}
	}
	
	public void reencode(SavefaulttypeType type)  throws UnsupportedEncodingException {}
	
	public void reencode(SavefaultType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getFaulttype());
		if (type.getErrormessage() != null) {
			type.setErrormessage(reencoder.reencode(type.getErrormessage()));
		}
		if (type.getErrorlogger() != null) {
			type.setErrorlogger(reencoder.reencode(type.getErrorlogger()));
		}
	}

	
	public void reencode(SavefoldersoptionsType type)  throws UnsupportedEncodingException {}
	
	/**
	 * Reports and options go through the overloads matching their declared types; the options
	 * overload is empty.
	 */
	public void reencode(SavefoldersrequestType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getReports());
		reencode(type.getOptions());
	}
	
	public void reencode(SavefoldersresponseType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		if (type.getDebug() != null) {
			type.setDebug(reencoder.reencode(type.getDebug()));
		}
	}
	
	public void reencode(SavefoldersfaultType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getErrormessage() != null) {
			type.setErrormessage(reencoder.reencode(type.getErrormessage()));
		}
		if (type.getErrorlogger() != null) {
			type.setErrorlogger(reencoder.reencode(type.getErrorlogger()));
		}
	}
	
	public void reencode(ClosesessionoptionsType type)  throws UnsupportedEncodingException {}
	
	public void reencode(ClosesessionrequestType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getReport());
		reencode(type.getOptions());
	}
	
	public void reencode(ClosesessionresponseType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		if (type.getDebug() != null) {
			type.setDebug(reencoder.reencode(type.getDebug()));
		}
	}
	
	public void reencode(ClosesessionfaultType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getErrormessage() != null) {
			type.setErrormessage(reencoder.reencode(type.getErrormessage()));
		}
		if (type.getErrorlogger() != null) {
			type.setErrorlogger(reencoder.reencode(type.getErrorlogger()));
		}
	}
	
	public void reencode(MaintenanceoptionsType type)  throws UnsupportedEncodingException {}
	
	public void reencode(CachesetupType type)  throws UnsupportedEncodingException {}
	
	/**
	 * Options and cache setup both have empty overloads, so a maintenance request changes no
	 * strings.
	 */
	public void reencode(MaintenancerequestType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getOptions());
		reencode(type.getCachesetup());
	}
	
	public void reencode(MaintenanceresponseType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		if (type.getDebug() != null) {
			type.setDebug(reencoder.reencode(type.getDebug()));
		}
	}
	
	public void reencode(MaintenancefaultType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getErrormessage() != null) {
			type.setErrormessage(reencoder.reencode(type.getErrormessage()));
		}
		if (type.getErrorlogger() != null) {
			type.setErrorlogger(reencoder.reencode(type.getErrorlogger()));
		}
	}
	
	/**
	 * A search passes its report to an empty overload.
	 */
	public void reencode(SearchType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getReport());
	}
	
	/**
	 * Converts the dve of one search target field value.
	 */
	public void reencode(SearchtargetfieldvalueType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getDve() != null) {
			type.setDve(reencoder.reencode(type.getDve()));
		}
	}
	
	private void reencode(SearchtargetfieldvalueType[] types)  throws UnsupportedEncodingException {
		if (types == null) return;
		for (int i=0; i!=types.length; i++) {
			reencode(types[i]);
		}
	}
	
	public void reencode(SearchtargetfieldvaluesType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getSearchtargetfieldvalue());
	}
	
	public void reencode(SearchgetrestrictionoptionsType type)  throws UnsupportedEncodingException {}
	
	/**
	 * Of the four parts walked, only the target field values contain strings that get converted.
	 */
	public void reencode(SearchgetrestrictionrequestType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getOptions());
		reencode(type.getSearch());
		reencode(type.getSearchtargetfieldvalues());
	}
	
	public void reencode(SearchgetrestrictionresponseType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		if (type.getDebug() != null) {
			type.setDebug(reencoder.reencode(type.getDebug()));
		}
	}
	
	public void reencode(SearchgetrestrictionfaultType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getErrormessage() != null) {
			type.setErrormessage(reencoder.reencode(type.getErrormessage()));
		}
		if (type.getErrorlogger() != null) {
			type.setErrorlogger(reencoder.reencode(type.getErrorlogger()));
		}
	}
	
	public void reencode(GetprotocolversionresponseType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
	}
	
	public void reencode(ExportoptionsType type)  throws UnsupportedEncodingException {}
	
	/**
	 * Options and report both end at empty overloads; the request's strings are left as they are.
	 */
	public void reencode(ExportrequestType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getOptions());
		reencode(type.getReport());
	}
	
	public void reencode(ExportresponseType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getXrofile());
		if (type.getDebug() != null) {
			type.setDebug(reencoder.reencode(type.getDebug()));
		}
	}
	
	public void reencode(ExportfaultType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getErrormessage() != null) {
			type.setErrormessage(reencoder.reencode(type.getErrormessage()));
		}
		if (type.getErrorlogger() != null) {
			type.setErrorlogger(reencoder.reencode(type.getErrorlogger()));
		}
	}
	
	public void reencode(ImportoptionsType type)  throws UnsupportedEncodingException {}
	
	/**
	 * Converts the report title directly; the save-as folder and file parts go through the
	 * overloads matching their declared types.
	 */
	public void reencode(ImportrequestType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getOptions());
		reencode(type.getSaveasfolder());
		reencode(type.getXrofile());
		if (type.getReporttitle() != null) {
			type.setReporttitle(reencoder.reencode(type.getReporttitle()));
		}
	}
	
	/**
	 * Converts the imported report's group element tree, then the debug text.
	 */
	public void reencode(ImportresponseType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getReportgroupelement());
		if (type.getDebug() != null) {
			type.setDebug(reencoder.reencode(type.getDebug()));
		}
	}
	
	public void reencode(ImportfaulttypeType type)  throws UnsupportedEncodingException {}
	
	public void reencode(ImportfaultType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getFaulttype());
		if (type.getErrormessage() != null) {
			type.setErrormessage(reencoder.reencode(type.getErrormessage()));
		}
		if (type.getErrorlogger() != null) {
			type.setErrorlogger(reencoder.reencode(type.getErrorlogger()));
		}
	}
	
	public void reencode(GetpagesetupoptionsType type)  throws UnsupportedEncodingException {}
	
	/**
	 * Both parts end at empty overloads.
	 */
	public void reencode(GetpagesetuprequestType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getOptions());
	}
	
	/**
	 * Converts the print selection and the debug text.
	 */
	public void reencode(GetpagesetupresponseType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		reencode(type.getPrintselection());
		if (type.getDebug() != null) {
			type.setDebug(reencoder.reencode(type.getDebug()));
		}
	}
	
	public void reencode(GetpagesetupfaultType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getErrormessage() != null) {
			type.setErrormessage(reencoder.reencode(type.getErrormessage()));
		}
		if (type.getErrorlogger() != null) {
			type.setErrorlogger(reencoder.reencode(type.getErrorlogger()));
		}
	}
	
	public void reencode(SetpagesetupoptionsType type)  throws UnsupportedEncodingException {}
	
	/**
	 * Print data goes before the protocol version here, unlike the other requests; the three parts
	 * are independent, so the order does not change the result.
	 */
	public void reencode(SetpagesetuprequestType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getPrintselectiondata());
		reencode(type.getProtocolversion());
		reencode(type.getOptions());
	}
	
	public void reencode(SetpagesetupresponseType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		reencode(type.getProtocolversion());
		if (type.getDebug() != null) {
			type.setDebug(reencoder.reencode(type.getDebug()));
		}
	}
	
	/**
	 * Last of the identical fault handlers: message, then logger, each on its own null check.
	 */
	public void reencode(SetpagesetupfaultType type)  throws UnsupportedEncodingException {
		if (type == null) return;
		if (type.getErrormessage() != null) {
			type.setErrormessage(reencoder.reencode(type.getErrormessage()));
		}
		if (type.getErrorlogger() != null) {
			type.setErrorlogger(reencoder.reencode(type.getErrorlogger()));
		}
	}

}
