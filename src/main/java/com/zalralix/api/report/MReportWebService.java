/*
 * Client side of a reporting SOAP service, built on Apache Axis, covering report lists, report
 * info, runs, saves, folder saves, search restrictions, session close, cache maintenance, export,
 * import and page setup. Each public method only builds a typed request, with the shared protocol
 * version and a debug flag taken from isLogging, and passes it to addRequest together with an
 * integer action code and the caller's receiver. The overridden handleRequest takes such a request
 * back, switches on the action code, casts the argument, re-encodes it, calls the matching stub
 * operation, re-encodes the response and reports to the receiver. The stub is built by createStub,
 * which also checks that the server speaks the same protocol version; every operation in
 * handleRequest goes through that stub field.
 */
package com.zalralix.api.report;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.axis.MWebServiceCall;
import com.zalralix.api.axis.MWebServiceCallReceiver;
import com.zalralix.api.axis.MWebServiceRequest;
import com.zalralix.client.MClientGlobals;
import com.zalralix.util.MLogger;
import com.zalralix.util.MThisPlatform;
import com.zalralix.ws.mswsr.CachesetupType;
import com.zalralix.ws.mswsr.ClosesessionfaultType;
import com.zalralix.ws.mswsr.ClosesessionoptionsType;
import com.zalralix.ws.mswsr.ClosesessionrequestType;
import com.zalralix.ws.mswsr.ClosesessionresponseType;
import com.zalralix.ws.mswsr.ColumnselectiondataType;
import com.zalralix.ws.mswsr.DatasourceType;
import com.zalralix.ws.mswsr.ExportfaultType;
import com.zalralix.ws.mswsr.ExportoptionsType;
import com.zalralix.ws.mswsr.ExportrequestType;
import com.zalralix.ws.mswsr.ExportresponseType;
import com.zalralix.ws.mswsr.FiledefType;
import com.zalralix.ws.mswsr.FiletypeType;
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
import com.zalralix.ws.mswsr.ImportfaultType;
import com.zalralix.ws.mswsr.ImportoptionsType;
import com.zalralix.ws.mswsr.ImportrequestType;
import com.zalralix.ws.mswsr.ImportresponseType;
import com.zalralix.ws.mswsr.LayoutselectiondataType;
import com.zalralix.ws.mswsr.MaintenancefaultType;
import com.zalralix.ws.mswsr.MaintenanceoptionsType;
import com.zalralix.ws.mswsr.MaintenancerequestType;
import com.zalralix.ws.mswsr.MaintenanceresponseType;
import com.zalralix.ws.mswsr.OutputformatType;
import com.zalralix.ws.mswsr.PrintselectiondataType;
import com.zalralix.ws.mswsr.ProtocolversionType;
import com.zalralix.ws.mswsr.ReportType;
import com.zalralix.ws.mswsr.Report_BindingStub;
import com.zalralix.ws.mswsr.ReportgroupelementstartType;
import com.zalralix.ws.mswsr.RowselectiondataType;
import com.zalralix.ws.mswsr.RunfaultType;
import com.zalralix.ws.mswsr.RunoptionsType;
import com.zalralix.ws.mswsr.RunrequestType;
import com.zalralix.ws.mswsr.RunresponseType;
import com.zalralix.ws.mswsr.SavefaultType;
import com.zalralix.ws.mswsr.SavefoldersfaultType;
import com.zalralix.ws.mswsr.SavefoldersoptionsType;
import com.zalralix.ws.mswsr.SavefoldersrequestType;
import com.zalralix.ws.mswsr.SavefoldersresponseType;
import com.zalralix.ws.mswsr.SaveoptionsType;
import com.zalralix.ws.mswsr.SaverequestType;
import com.zalralix.ws.mswsr.SaveresponseType;
import com.zalralix.ws.mswsr.SearchType;
import com.zalralix.ws.mswsr.SearchgetrestrictionfaultType;
import com.zalralix.ws.mswsr.SearchgetrestrictionoptionsType;
import com.zalralix.ws.mswsr.SearchgetrestrictionrequestType;
import com.zalralix.ws.mswsr.SearchgetrestrictionresponseType;
import com.zalralix.ws.mswsr.SearchtargetfieldvaluesType;
import com.zalralix.ws.mswsr.SetpagesetupfaultType;
import com.zalralix.ws.mswsr.SetpagesetupoptionsType;
import com.zalralix.ws.mswsr.SetpagesetuprequestType;
import com.zalralix.ws.mswsr.SetpagesetupresponseType;
import com.zalralix.ws.mswsr.ShowbyselectiondataType;

import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

/**
 * Holds one piece of mutable state, the stub, and relies on the base class for queuing, logging
 * switches, the exception handler and the server message prefix used in error texts.
 */
public class MReportWebService extends MWebServiceCall implements MImportExportReports {

	/**
	 * Sent as version 1.0 in every request built here, and compared field by field with the
	 * server's version in createStub, so changing it changes both what is sent and what server is
	 * accepted.
	 */
	static final ProtocolversionType protocolVersion = new ProtocolversionType(1, 0);

	/**
	 * Receives the debug text that each response carries, keyed by the same strings that turn
	 * server-side debugging on through isLogging.
	 */
	private static final MLogger.SubLogger logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), "api:reporting");

	/**
	 * Each key is used twice for one operation: passed to isLogging to set the request's debug
	 * option, and passed to logger.debug with the response's debug text.
	 */
	public static final String debugGetInfo = "api:reporting:getInfo";
	public static final String debugGetList = "api:reporting:getList";
	public static final String debugRun = "api:reporting:run";
	public static final String debugSave = "api:reporting:save";
	public static final String debugSaveFolders = "api:reporting:saveFolders";
	public static final String debugGetSearchRestriction = "api:reporting:getSearchRestriction";
	public static final String debugCloseSession = "api:reporting:closeSession";
	public static final String debugExport = "api:reporting:export";
	public static final String debugImport = "api:reporting:import";
	public static final String debugGetPageSetup = "api:reporting:getPageSetup";
	public static final String debugSetPageSetup = "api:reporting:setPageSetup";

	/**
	 * Action codes stored in MWebServiceRequest and matched in handleRequest's switch; they must
	 * stay distinct, and a code with no case there is silently dropped without the receiver being
	 * called.
	 */
	private static final int GET_LIST = 0;
	private static final int GET_INFO = 1;
	private static final int RUN = 2;
	private static final int SAVE_FOLDERS = 3;
	private static final int SAVE = 4;
	private static final int GET_SEARCH_RESTRICTION = 5;
	private static final int CLOSE_SESSION = 6;
	private static final int MAINTENANCE = 7;
	private static final int EXPORT = 8;
	private static final int IMPORT = 9;
	private static final int GET_PAGE_SETUP = 10;
	private static final int SET_PAGE_SETUP = 11;

	/**
	 * Null until createStub succeeds in constructing it; a null stub makes each stub call in
	 * handleRequest throw inside its inner try, so the receiver gets an error message rather than
	 * a result.
	 */
	private Report_BindingStub stub;

	/**
	 * Only forwards to the base class; the stub is not built here but in createStub, which the
	 * base class is expected to call with the same app call.
	 */
	public MReportWebService(MAppCall appCall, MWebServiceCall.ExceptionHandler exceptionHandler) {
		super(appCall, exceptionHandler);
	}

	//
	//	Get reports data from server
	//
	public void getAllReports(MWebServiceCallReceiver receiver) {
		// Get all reports:
		GetlistoptionsType options = new GetlistoptionsType(Boolean.TRUE, Boolean.TRUE, Boolean.FALSE, Boolean.TRUE, isLogging(debugGetList));

		// The report argument is null in all four list methods, so a failing list call reports
		// "for report null" through getReportId.
		GetlistrequestType request = new GetlistrequestType(protocolVersion, options, null);
		addRequest(new MWebServiceRequest(GET_LIST, request, receiver));
	}

	//	Get only Users own reports (not templates and not last used)
	public void getMyReports(MWebServiceCallReceiver receiver) {

		// Same option layout as getAllReports, but only the second flag is set; getAllReports sets
		// the first, second and fourth together, and each of the other list methods sets just one
		// of them.
		GetlistoptionsType options = new GetlistoptionsType(Boolean.FALSE, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, isLogging(debugGetList));

		GetlistrequestType request = new GetlistrequestType(protocolVersion, options, null);
		addRequest(new MWebServiceRequest(GET_LIST, request, receiver));
	}

	//	Get only report templates
	public void getReportTemplates(MWebServiceCallReceiver receiver) {

		// Only the first flag is true, which the comment above ties to templates.
		GetlistoptionsType options = new GetlistoptionsType(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, isLogging(debugGetList));

		GetlistrequestType request = new GetlistrequestType(protocolVersion, options, null);
		addRequest(new MWebServiceRequest(GET_LIST, request, receiver));
	}

	//	Get only "last used" reports (do no include templates or own reports)
	public void getLastUsedReports(MWebServiceCallReceiver receiver) {

		// Only the fourth flag is true; the third flag is false in every list request built in
		// this class.
		GetlistoptionsType options = new GetlistoptionsType(Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.TRUE, isLogging(debugGetList));

		GetlistrequestType request = new GetlistrequestType(protocolVersion, options, null);
		addRequest(new MWebServiceRequest(GET_LIST, request, receiver));
	}

	//		This maintenance function is used to clear the rgl cache
	public void clearReportCache(MWebServiceCallReceiver receiver) {
		// The first two maintenance flags are false in all three maintenance methods; each method
		// turns on exactly one of the three commented flags, and all pass an empty CachesetupType.
		MaintenanceoptionsType options = new MaintenanceoptionsType(Boolean.FALSE,
				Boolean.FALSE,
				Boolean.TRUE, // clear report cache
				Boolean.FALSE, // clear last used reports
				Boolean.FALSE); // rebuild my reports

		// The maintenance request is queued like the others, but its response is never written to
		// the debug logger in handleRequest.
		MaintenancerequestType request = new MaintenancerequestType(protocolVersion, options, new CachesetupType());
		addRequest(new MWebServiceRequest(MAINTENANCE, request, receiver));
	}

	//This maintenance function is used to clear last used reports
	public void clearLastUsedReports(MWebServiceCallReceiver receiver) {
		// Differs from clearReportCache only in which of the three commented flags is true.
		MaintenanceoptionsType options = new MaintenanceoptionsType(Boolean.FALSE,
				Boolean.FALSE,
				Boolean.FALSE, // clear report cache
				Boolean.TRUE, // clear last used reports
				Boolean.FALSE); // rebuild my reports

		MaintenancerequestType request = new MaintenancerequestType(protocolVersion, options, new CachesetupType());
		addRequest(new MWebServiceRequest(MAINTENANCE, request, receiver));
	}

	//This maintenance function is used to refresh my reports
	public void rebuildMyReports(MWebServiceCallReceiver receiver) {
		// Differs from the other two maintenance methods only in setting the last flag.
		MaintenanceoptionsType options = new MaintenanceoptionsType(Boolean.FALSE,
				Boolean.FALSE,
				Boolean.FALSE, // clear report cache
				Boolean.FALSE, // clear last used reports
				Boolean.TRUE); // rebuild my reports

		MaintenancerequestType request = new MaintenancerequestType(protocolVersion, options, new CachesetupType());
		addRequest(new MWebServiceRequest(MAINTENANCE, request, receiver));
	}

	//
	//	Requests details on the given report, including its search definitions.
	//	The response is passed to the receiver asynchronously.
	//
	public void getReportInfo(ReportType report, MWebServiceCallReceiver receiver) {
		// Built with the no-argument constructor and setters so that only debug and searchdefs are
		// set; other options keep their defaults.
		GetinfooptionsType options = new GetinfooptionsType();
		options.setDebug(isLogging(debugGetInfo));
		options.setSearchdefs(Boolean.TRUE);

		GetinforequestType request = new GetinforequestType(protocolVersion, report, options);
		addRequest(new MWebServiceRequest(GET_INFO, request, receiver));
	}

	public void runReport(ReportType report
			, OutputformatType outputFormat
			, ColumnselectiondataType columnSelectionData
			, RowselectiondataType rowSelectionData
			, ShowbyselectiondataType showBySelectionData
			, LayoutselectiondataType layoutSelectionData
			, PrintselectiondataType printSelectionData
			, DatasourceType datasource
			, boolean getInfo
			, MWebServiceCallReceiver receiver) {

		// Data source and getInfo go into the options object, while the selection data and output
		// format go directly on the request.
		RunoptionsType options = new RunoptionsType();
		options.setDebug(isLogging(debugRun));
		options.setDatasource(datasource);
		options.setGetinfo(getInfo);
		// The international format string is read from the app call's current preferences each
		// time a run is queued, not cached.
		options.setIntlformat(getAppCall().getPreferences().getINTLString());

		// Any selection-data argument may be passed as null; it is stored as given and nothing
		// here checks it.
		RunrequestType request = new RunrequestType();
		request.setProtocolversion(protocolVersion);
		request.setReport(report);
		request.setOutputformat(outputFormat);
		request.setColumnselectiondata(columnSelectionData);
		request.setRowselectiondata(rowSelectionData);
		request.setShowbyselectiondata(showBySelectionData);
		request.setLayoutselectiondata(layoutSelectionData);
		request.setPrintselectiondata(printSelectionData);
		request.setOptions(options);

		addRequest(new MWebServiceRequest(RUN, request, receiver));
	}

	/**
	 * Sends the whole folder tree given as its start element; the server's reply is handed to the
	 * receiver unchanged.
	 */
	public void saveReportFolders(ReportgroupelementstartType folders, MWebServiceCallReceiver receiver) {
		SavefoldersoptionsType options = new SavefoldersoptionsType(isLogging(debugSaveFolders));
		SavefoldersrequestType request = new SavefoldersrequestType(protocolVersion, folders, options);
		addRequest(new MWebServiceRequest(SAVE_FOLDERS, request, receiver));
	}

	public void saveReport(ReportType report
			, ColumnselectiondataType columnSelectionData
			, RowselectiondataType rowSelectionData
			, ShowbyselectiondataType showBySelectionData
			, LayoutselectiondataType layoutSelectionData
			, PrintselectiondataType printSelectionData
			, String[] saveAsFolder
			, String reportTitle
			, MWebServiceCallReceiver receiver) {

		// Without the save-as branch below, only the debug option is set, so the request saves the
		// report under its existing identity.
		SaveoptionsType options = new SaveoptionsType();
		options.setDebug(isLogging(debugSave));

		// Both folder path and title must be non-null to switch to save-as; if only one is given,
		// both are ignored and saveas stays unset.
		if (saveAsFolder != null && reportTitle != null) {
			options.setSaveas(Boolean.TRUE);
			options.setSaveasfolder(saveAsFolder);
			options.setReporttitle(reportTitle);
		}

		SaverequestType request = new SaverequestType();
		request.setProtocolversion(protocolVersion);
		request.setReport(report);
		request.setColumnselectiondata(columnSelectionData);
		request.setRowselectiondata(rowSelectionData);
		request.setShowbyselectiondata(showBySelectionData);
		request.setLayoutselectiondata(layoutSelectionData);
		request.setPrintselectiondata(printSelectionData);
		request.setOptions(options);

		addRequest(new MWebServiceRequest(SAVE, request, receiver));
	}

	/**
	 * Only the report identity and the debug option are sent; the exported content comes back in
	 * the response passed to the receiver.
	 */
	public void exportReport(ReportType report, MWebServiceCallReceiver receiver) {
		ExportoptionsType options = new ExportoptionsType();
		options.setDebug(isLogging(debugExport));

		ExportrequestType request = new ExportrequestType();
		request.setProtocolversion(protocolVersion);
		request.setReport(report);
		request.setOptions(options);
		
		addRequest(new MWebServiceRequest(EXPORT, request, receiver));
	}

	/**
	 * The file bytes are sent as given under the supplied title and folder path; an import
	 * failure's message names the report by this title.
	 */
	public void importReport(String reportTitle, byte[] fileData, String[] saveAsFolder, MWebServiceCallReceiver receiver) {
		ImportoptionsType options = new ImportoptionsType();
		options.setDebug(isLogging(debugImport));
		// Whether the server validates the imported report is read from the client's global
		// environment at the moment of queuing, not chosen by the caller.
		options.setValidate(MClientGlobals.getClientGlobals().getGlobalDataModel().getEnvironment().getValidateAnalyzerReportsDuringImport());
		FiledefType fileDef = new FiledefType();
		fileDef.setFiledata(fileData);
		// The file type is fixed to the bin constant for every import.
		fileDef.setFiletype(FiletypeType.bin);

		ImportrequestType request = new ImportrequestType();
		request.setProtocolversion(protocolVersion);
		request.setReporttitle(reportTitle);
		request.setXrofile(fileDef);
		request.setSaveasfolder(saveAsFolder);
		request.setOptions(options);

		addRequest(new MWebServiceRequest(IMPORT, request, receiver));
	}

	/**
	 * The report and target id are wrapped in a SearchType, which is why the error path in
	 * handleRequest reads the report back through getSearch().
	 */
	public void getSearchRestriction(ReportType report, String targetQualifiedId, SearchtargetfieldvaluesType targetFieldValues, MWebServiceCallReceiver receiver) {
		SearchgetrestrictionoptionsType options = new SearchgetrestrictionoptionsType();
		options.setDebug(isLogging(debugGetSearchRestriction));

		// The field values stay outside the SearchType and are attached to the request itself.
		SearchType search = new SearchType();
		search.setReport(report);
		search.setTargetqualifiedid(targetQualifiedId);

		SearchgetrestrictionrequestType request = new SearchgetrestrictionrequestType();
		request.setOptions(options);
		request.setProtocolversion(protocolVersion);
		request.setSearchtargetfieldvalues(targetFieldValues);
		request.setSearch(search);

		addRequest(new MWebServiceRequest(GET_SEARCH_RESTRICTION, request, receiver));
	}

	/**
	 * Carries only the report and debug option; the response passes to the receiver like any
	 * other.
	 */
	public void closeSession(ReportType report, MWebServiceCallReceiver receiver) {
		ClosesessionoptionsType options = new ClosesessionoptionsType();
		options.setDebug(isLogging(debugCloseSession));

		ClosesessionrequestType request = new ClosesessionrequestType();
		request.setOptions(options);
		request.setProtocolversion(protocolVersion);
		request.setReport(report);

		addRequest(new MWebServiceRequest(CLOSE_SESSION, request, receiver));
	}

	/**
	 * Takes no report; the page setup is requested without any report context.
	 */
	public void getRGLPageSetup(MWebServiceCallReceiver receiver) {
		GetpagesetupoptionsType options = new GetpagesetupoptionsType();
		options.setDebug(isLogging(debugGetPageSetup));

		GetpagesetuprequestType request = new GetpagesetuprequestType();
		request.setOptions(options);
		request.setProtocolversion(protocolVersion);

		addRequest(new MWebServiceRequest(GET_PAGE_SETUP, request, receiver));
	}

	/**
	 * The given print selection data is the only payload besides protocol version and options.
	 */
	public void setRGLPageSetup(PrintselectiondataType printSelectionData, MWebServiceCallReceiver receiver) {
		SetpagesetupoptionsType options = new SetpagesetupoptionsType();
		options.setDebug(isLogging(debugSetPageSetup));

		SetpagesetuprequestType request = new SetpagesetuprequestType();
		request.setOptions(options);
		request.setProtocolversion(protocolVersion);
		request.setPrintselectiondata(printSelectionData);

		addRequest(new MWebServiceRequest(SET_PAGE_SETUP, request, receiver));
	}

	/**
	 * Runs one queued request: the receiver normally gets handleResult with the response, or with
	 * null after handleException when the call fails; only RUN returns after its error handlers
	 * without calling handleResult.
	 */
	@Override
	protected void handleRequest(MWebServiceRequest webServiceRequest) {
		// The receiver, argument and action all come from the request built by one of the public
		// methods, so each cast below holds only while codes and request types are paired as they
		// are there.
		MWebServiceCallReceiver returnTo = webServiceRequest.getReceiver();
		Object argument = webServiceRequest.getArgument();

		try {
			GetlistrequestType glr;
			GetlistresponseType glrs;

			GetinforequestType gir;
			GetinforesponseType girs;

			RunrequestType rr;
			RunresponseType rrs;

			SavefoldersrequestType sfr;
			SavefoldersresponseType sfrs;

			SaverequestType sr;
			SaveresponseType srs;

			SearchgetrestrictionrequestType sgr;
			SearchgetrestrictionresponseType sgrs;

			ClosesessionrequestType csr;
			ClosesessionresponseType csrs;

			MaintenancerequestType mr;
			MaintenanceresponseType mrs;

			ExportrequestType exportRequest;
			ExportresponseType exportResponse;

			ImportrequestType importRequest;
			ImportresponseType importResponse;

			GetpagesetuprequestType getPageSetupRequest;
			GetpagesetupresponseType getPageSetupResponse;

			SetpagesetuprequestType setPageSetupRequest;
			SetpagesetupresponseType setPageSetupResponse;

			// There is no default case, so an unknown action code does nothing and leaves the
			// receiver uncalled.
			switch (webServiceRequest.getAction()) {
				case GET_LIST:
					glr = (GetlistrequestType)argument;
					// Preset to null so that after a failure the receiver still gets
					// handleResult(null) following handleException.
					glrs = null;

					try {
						// Each case re-encodes the request before the stub call and the response
						// after it, in that order; a failure in either step is handled like a
						// failed call.
						new MSOAPReencoder.SOAPRequestReencoder().reencode(glr);

						glrs = stub.getlist(glr);

						new MSOAPReencoder.SOAPResponseReencoder().reencode(glrs);

					} catch (Exception e) {
						// The options are read back from the request so that the error text shows
						// which lists were asked for, for example templates=true, reports=false
						// and last used=false for getReportTemplates.
						GetlistoptionsType opts = glr.getOptions();
						String message = "Error getting report lists from server: " + "\nreport templates=" + opts.getReporttemplates() + "\nreports=" + opts.getReports() + "\nlast used reports=" + opts.getLastusedreports()
								+ "\nrelated reports=" + opts.getRelatedreports() + "\nfor report " + getReportId(glr.getReport());

						// A typed service fault contributes its error message and a general Axis
						// fault its fault string; any other exception adds nothing after the base
						// text.
						if (e instanceof GetlistfaultType) {
							message += messageFromServerString + ((GetlistfaultType)e).getErrormessage();
						} else if (e instanceof AxisFault) {
							message += messageFromServerString + ((AxisFault)e).getFaultString();
						}

						// No break follows, so control continues to the logging and handleResult
						// below with glrs still null.
						returnTo.handleException(message, e);
					}

					//Set debug information here
					if (glrs != null) {
						// Logged only on success, because glrs stays null when anything in the try
						// fails.
						logger.debug(debugGetList, glrs.getDebug());
					}

					returnTo.handleResult(glrs);
					break;

				case GET_INFO:
					gir = (GetinforequestType)argument;

					girs = null;

					try {
						new MSOAPReencoder.SOAPRequestReencoder().reencode(gir);

						girs = stub.getinfo(gir);

						new MSOAPReencoder.SOAPResponseReencoder().reencode(girs);

					} catch (Exception e) {
						String message = "Error getting info on report " + getReportId(gir.getReport());

						if (e instanceof GetinfofaultType) {
							message += messageFromServerString + ((GetinfofaultType)e).getErrormessage();
						} else if (e instanceof AxisFault) {
							message += messageFromServerString + ((AxisFault)e).getFaultString();
						}

						returnTo.handleException(message, e);
					}

					//Set debug information here
					if (girs != null) {
						logger.debug(debugGetInfo, girs.getDebug());
					}

					returnTo.handleResult(girs);
					break;

				case RUN:
					rr = (RunrequestType)argument;

					rrs = null;

					try {
						new MSOAPReencoder.SOAPRequestReencoder().reencode(rr);

						rrs = stub.run(rr);

						new MSOAPReencoder.SOAPResponseReencoder().reencode(rrs);

					} catch (OutOfMemoryError oome) {
						// OutOfMemoryError is an Error, not an Exception, so it needs its own
						// catch; it goes to a separate receiver handler, and the break skips
						// handleResult.
						returnTo.handleOutOfMemoryError("Error running report " + getReportId(rr.getReport()), oome);
						break;
					} catch (Exception e) {
						String message = "Error running report " + getReportId(rr.getReport());

						if (e instanceof RunfaultType) {
							message += messageFromServerString + ((RunfaultType)e).getErrormessage();
						} else if (e instanceof AxisFault) {
							message += messageFromServerString + ((AxisFault)e).getFaultString();
						}

						returnTo.handleException(message, e);
						// Unlike the other cases, a failed run returns here, so the receiver gets
						// handleException only and never handleResult(null).
						break;
					}

					//Set debug information here
					if (rrs != null) {
						logger.debug(debugRun, rrs.getDebug());
					}

					returnTo.handleResult(rrs);

					break;
				case SAVE_FOLDERS:
					sfr = (SavefoldersrequestType)argument;
					sfrs = null;

					try {
						new MSOAPReencoder.SOAPRequestReencoder().reencode(sfr);

						sfrs = stub.savefolders(sfr);

						new MSOAPReencoder.SOAPResponseReencoder().reencode(sfrs);

					} catch (Exception e) {

						String message = "Error saving report folders ";

						if (e instanceof SavefoldersfaultType) {
							message += messageFromServerString + ((SavefoldersfaultType)e).getErrormessage();
						} else if (e instanceof AxisFault) {
							message += messageFromServerString + ((AxisFault)e).getFaultString();
						}

						returnTo.handleException(message, e);
					}

					// Here handleResult comes before the debug log, so the receiver sees the
					// result before the response's debug text is written.
					returnTo.handleResult(sfrs);

					//Set debug information here
					if (sfrs != null) {
						logger.debug(debugSaveFolders, sfrs.getDebug());
					}

					break;

				case SAVE:
					sr = (SaverequestType)argument;

					srs = null;

					try {
						new MSOAPReencoder.SOAPRequestReencoder().reencode(sr);

						srs = stub.save(sr);

						new MSOAPReencoder.SOAPResponseReencoder().reencode(srs);

					} catch (Exception e) {
						String message = "Error saving report " + getReportId(sr.getReport());

						if (e instanceof SavefaultType) {
							message += messageFromServerString + ((SavefaultType)e).getErrormessage();
						} else if (e instanceof AxisFault) {
							message += messageFromServerString + ((AxisFault)e).getFaultString();
						}

						returnTo.handleException(message, e);
					}

					//Set debug information here
					if (srs != null) {
						logger.debug(debugSave, srs.getDebug());
					}

					returnTo.handleResult(srs);

					break;
				case GET_SEARCH_RESTRICTION:
					sgr = (SearchgetrestrictionrequestType)argument;

					sgrs = null;

					try {
						new MSOAPReencoder.SOAPRequestReencoder().reencode(sgr);

						sgrs = stub.searchgetrestriction(sgr);

						new MSOAPReencoder.SOAPResponseReencoder().reencode(sgrs);

					} catch (Exception e) {
						// The report is reached through the search wrapper built in
						// getSearchRestriction; a null search would throw here, inside the catch,
						// and end up in the outer catch.
						String message = "Error getting search restriction for " + getReportId(sgr.getSearch().getReport());

						if (e instanceof SearchgetrestrictionfaultType) {
							message += messageFromServerString + ((SearchgetrestrictionfaultType)e).getErrormessage();
						} else if (e instanceof AxisFault) {
							message += messageFromServerString + ((AxisFault)e).getFaultString();
						}

						returnTo.handleException(message, e);
					}

					//Set debug information here
					if (sgrs != null) {
						logger.debug(debugGetSearchRestriction, sgrs.getDebug());
					}

					returnTo.handleResult(sgrs);

					break;
				case CLOSE_SESSION:
					csr = (ClosesessionrequestType)argument;

					csrs = null;

					try {
						new MSOAPReencoder.SOAPRequestReencoder().reencode(csr);

						csrs = stub.closesession(csr);

						new MSOAPReencoder.SOAPResponseReencoder().reencode(csrs);

					} catch (Exception e) {
						String message = "Error closing session for " + getReportId(csr.getReport());

						if (e instanceof ClosesessionfaultType) {
							message += messageFromServerString + ((ClosesessionfaultType)e).getErrormessage();
						} else if (e instanceof AxisFault) {
							message += messageFromServerString + ((AxisFault)e).getFaultString();
						}

						returnTo.handleException(message, e);
					}

					//Set debug information here
					if (csrs != null) {
						logger.debug(debugCloseSession, csrs.getDebug());
					}

					returnTo.handleResult(csrs);

					break;

				case MAINTENANCE:
					mr = (MaintenancerequestType)argument;
					mrs = null;

					try {
						new MSOAPReencoder.SOAPRequestReencoder().reencode(mr);

						mrs = stub.maintenance(mr);

						new MSOAPReencoder.SOAPResponseReencoder().reencode(mrs);

					} catch (Exception e) {
						String message = "Error in maintenance request";

						if (e instanceof MaintenancefaultType) {
							message += messageFromServerString + ((MaintenancefaultType)e).getErrormessage();
						} else if (e instanceof AxisFault) {
							message += messageFromServerString + ((AxisFault)e).getFaultString();
						}

						returnTo.handleException(message, e);
					}

					// Maintenance responses are handed on without logging their debug text.
					returnTo.handleResult(mrs);
					break;

				case EXPORT:
					exportRequest = (ExportrequestType)argument;
					exportResponse = null;

					try {
						new MSOAPReencoder.SOAPRequestReencoder().reencode(exportRequest);

						exportResponse = stub.export(exportRequest);

						new MSOAPReencoder.SOAPResponseReencoder().reencode(exportResponse);
						
					} catch (Exception e) {
						// Same text as the other cases, built in one assignment per branch; the
						// else keeps the base text when the exception is neither fault type.
						final String message;
						String error = "Error exporting report " + getReportId(exportRequest.getReport());

						if (e instanceof ExportfaultType) {
							message = error + messageFromServerString + ((ExportfaultType)e).getErrormessage();
						} else if (e instanceof AxisFault) {
							message = error + messageFromServerString + ((AxisFault)e).getFaultString();
						} else {
							message = error;
						}

						returnTo.handleException(message, e);
					}

					//Set debug information here
					if (exportResponse != null) {
						logger.debug(debugExport, exportResponse.getDebug());
					}

					returnTo.handleResult(exportResponse);
					break;

				case IMPORT:
					importRequest = (ImportrequestType)argument;
					importResponse = null;

					try {
						new MSOAPReencoder.SOAPRequestReencoder().reencode(importRequest);

						// The stub names this operation with a leading underscore because import
						// is a Java keyword.
						importResponse = stub._import(importRequest);

						new MSOAPReencoder.SOAPResponseReencoder().reencode(importResponse);

					} catch (Exception e) {
						// The title comes from the request, so a null title appears as "null" in
						// the message.
						String message = "Error importing report " + importRequest.getReporttitle();

						if (e instanceof ImportfaultType) {
							message += messageFromServerString + ((ImportfaultType)e).getErrormessage();
						} else if (e instanceof AxisFault) {
							message += messageFromServerString + ((AxisFault)e).getFaultString();
						}

						returnTo.handleException(message, e);
					}

					//Set debug information here
					if (importResponse != null) {
						logger.debug(debugImport, importResponse.getDebug());
					}

					returnTo.handleResult(importResponse);
					break;

				case GET_PAGE_SETUP:
					getPageSetupRequest = (GetpagesetuprequestType)argument;
					getPageSetupResponse = null;

					try {
						new MSOAPReencoder.SOAPRequestReencoder().reencode(getPageSetupRequest);

						getPageSetupResponse = stub.getpagesetup(getPageSetupRequest);

						new MSOAPReencoder.SOAPResponseReencoder().reencode(getPageSetupResponse);

					} catch (Exception e) {
						String message = "Error getting page setup";

						if (e instanceof GetpagesetupfaultType) {
							message += messageFromServerString + ((GetpagesetupfaultType)e).getErrormessage();
						} else if (e instanceof AxisFault) {
							message += messageFromServerString + ((AxisFault)e).getFaultString();
						}

						returnTo.handleException(message, e);
					}

					//Set debug information here
					if (getPageSetupResponse != null) {
						logger.debug(debugGetPageSetup, getPageSetupResponse.getDebug());
					}

					returnTo.handleResult(getPageSetupResponse);
					break;

				case SET_PAGE_SETUP:
					setPageSetupRequest = (SetpagesetuprequestType)argument;
					setPageSetupResponse = null;

					try {
						new MSOAPReencoder.SOAPRequestReencoder().reencode(setPageSetupRequest);

						setPageSetupResponse = stub.setpagesetup(setPageSetupRequest);

						new MSOAPReencoder.SOAPResponseReencoder().reencode(setPageSetupResponse);

					} catch (Exception e) {
						String message = "Error setting page setup";

						if (e instanceof SetpagesetupfaultType) {
							message += messageFromServerString + ((SetpagesetupfaultType)e).getErrormessage();
						} else if (e instanceof AxisFault) {
							message += messageFromServerString + ((AxisFault)e).getFaultString();
						}

						returnTo.handleException(message, e);
					}

					//Set debug information here
					if (setPageSetupResponse != null) {
						logger.debug(debugSetPageSetup, setPageSetupResponse.getDebug());
					}

					returnTo.handleResult(setPageSetupResponse);
					break;
			}
		} catch (Exception e) {
			// Catches what escapes the per-case handling, such as a failed cast or an exception
			// thrown by the receiver's own handlers; it is only printed, and the receiver is not
			// told.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the report name used in error texts: null report gives "null", otherwise the report
	 * id, or the template id when the report id is null or empty; for report id "" and template id
	 * "T1" it returns "T1".
	 */
	private String getReportId(ReportType report) {
		if (report == null) {
			return "null";
		}

		String reportid = report.getReportid();

		// No fallback follows the template id, so it can return null, which string concatenation
		// prints as "null".
		if (reportid == null || reportid.equals("")) {
			reportid = report.getTemplateid();
		}

		return reportid;
	}

	/**
	 * Builds the stub from the WSDL bundled on the classpath, then asks the server for its
	 * protocol version and rejects a mismatch, reporting every failure through the exception
	 * handler.
	 */
	@Override
	protected void createStub(MAppCall appCall) {
		try {
			// Loaded as a classpath resource; if it is missing the URL is null and the failure
			// surfaces through the catch below.
			URL wsdl = getClass().getResource("/MSWSR/mswsreport.wsdl");

			QName qname = new QName("http://zalralix.com/ws/mswsr", "mswsreport");

			// The Axis Service is built from the WSDL and service name, and its engine gets the
			// base class's standard options before the stub is created on it.
			Service service = new Service(wsdl, qname);

			setStandardOptions(service.getEngine());

			// The stub is assigned before the version check, so a version mismatch leaves this
			// field set even though createStubFailed is reported.
			stub = new Report_BindingStub(new URL("http://mswsr.zalralix.com"), service);

			// A round trip to the server made during stub creation; any transport failure here is
			// handled by the same catch as a version mismatch.
			ProtocolversionType protocolversionType = stub.getprotocolversion().getProtocolversion();

			// Main and sub numbers must both match; a server reporting 1.1 against the client's
			// 1.0 fails, and the message shows both versions.
			if ((protocolversionType.getMain() != protocolVersion.getMain()) || (protocolversionType.getSub() != protocolVersion.getSub())) {
				throw new Exception("Report client protocol version (" + protocolVersion.getMain() + "." + protocolVersion.getSub() + ")" + " does not match report server protocol version ("
						+ protocolversionType.getMain() + "." + protocolversionType.getSub() + ")");
			}

		} catch (Exception e) {
			//Do not complain if we cannot create a client while logging out and are an applet
			if (isLogout() && MThisPlatform.getThisPlatform().isApplet()) { return; }

			// Reached for any failure above unless the logout-on-applet case returned first, which
			// suppresses the report entirely.
			getExceptionHandler().createStubFailed(e);
		}
	}
}
