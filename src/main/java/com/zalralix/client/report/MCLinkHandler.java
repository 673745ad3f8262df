/*
 * Handles a link clicked in a rendered report: it parses the link's query-style parameters, then
 * either runs the named report as a drilldown or opens the named dialog. Bookkeeping parameters
 * are dropped and the rest are passed on.
 */
package com.zalralix.client.report;

import com.zalralix.api.MCDialogAppletKey;
import com.zalralix.api.MCParameterList;
import com.zalralix.api.MParameterList;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.ws.mswsr.ReportType;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.ReportgroupelementtypeType;

import java.awt.Component;
import java.net.URLDecoder;
import java.util.StringTokenizer;

public class MCLinkHandler implements MReportRenderer.MLinkHandler {
	private final MCReportComponentModel reportComponentModel;
	MCLinkHandler(MCReportComponentModel reportComponentModel) {
		this.reportComponentModel = reportComponentModel;
	}
	@Override
	public void handleLink(Component caller, String decodedLink) {
		// The link is decoded again here. Then every "?" is removed, including any inside values,
		// and "&amp;" becomes "&". Example: "?report=R&amp;x=1" yields tokens report=R and x=1.
		String link = URLDecoder.decode(decodedLink);
		link = link.replaceAll("\\?", "").replaceAll("&amp;", "&");
		MCParameterList parameters = new MCParameterList();
		// Each &-separated token becomes one parameter, kept in link order.
		StringTokenizer tokenizer = new StringTokenizer(link, "&");
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			parameters.add(token);
		}
		// Remove the cid parameter
		parameters.remove("cid");

		// Parameters removed here are kept out of those passed on to the report or dialog.
		MParameterList.MParameter report = parameters.remove("report");
		MParameterList.MParameter dialog = parameters.remove("dialog");
		// Remove the target parameter
		parameters.remove("target");
		// Remove the report name parameter
		parameters.remove("report$name");
		MParameterList.MParameter reportTitle = parameters.remove("report$title");
		// Remove the nameofuser parameter
		parameters.remove("report$nameofuser");
		// Remove the rpAction parameter
		parameters.remove("rpAction");

		// A report parameter takes precedence, so a link carrying both report and dialog runs the
		// report; a report parameter with a null value falls through to the dialog check.
		if (report != null && report.getValue() != null) {
			ReportgroupelementType element = new ReportgroupelementType();
			// Only the report identifier is set on the report; the title comes from report$title
			// when given.
			element.setReport(new ReportType(null, report.getValue(), null));
			element.setElementtype(ReportgroupelementtypeType.report);
			if (reportTitle != null) {
				element.setTitle(reportTitle.getValue());
			}
			reportComponentModel.runReport(element, parameters, MNavigationModel.DRILLDOWN);
		} else if (dialog != null && dialog.getValue() != null) {
			MCDialogAppletKey parameterList = MCDialogAppletKey.create(parameters);
			try {
				// Login and external errors raised while opening the dialog go to the global
				// handler instead of propagating.
				reportComponentModel.getReports().openDialog(dialog.getValue(), parameterList);
			} catch (NotLoggedInException e) {
				MClientGlobals.caughtException(e);
			} catch (MExternalError e) {
				MClientGlobals.caughtException(e);
			}
		} else {
			// When the link names neither a report nor a dialog, the user sees the link as it
			// stands after the decoding and replacements above.
			reportComponentModel.getAlertHandler().showNotification("Link not supported:\n" + link);
		}
	}
}
