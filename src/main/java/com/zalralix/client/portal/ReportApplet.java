/*
 * Embeds a single report, chosen by the `ReportId` applet parameter, into an applet once the
 * portal client has logged in. `initApplet` checks that the shared data model and the report web
 * service exist, then builds an `MCReports` adapter whose navigation calls either reuse this
 * applet's report component or open a browser window. It adds a list filter that hides report
 * elements with a different template id from the starting element. The callback passed in runs
 * only when setup succeeds, and `destroyImplementation` disposes the component.
 */
package com.zalralix.client.portal;

import com.zalralix.api.MDialogKey;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.report.MCReports;
import com.zalralix.client.report.MCServerReportListData;
import com.zalralix.client.report.MJReportComponent;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.ws.mswsr.ReportType;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.ReportgroupelementtypeType;

import java.net.URL;

import org.apache.commons.lang.StringUtils;

public class ReportApplet extends BasicApplet {

	private String reportId;
	private MJReportComponent reportComponent;

	@Override
	protected void initApplet(final Runnable allOkCB) {
		// Every early return and every exception clears allOk, and the finally block runs the
		// callback only when nothing failed.
		boolean allOk = true;
		try {
			MAppletMain main = MAppletMain.getAppletMain();
			if (main.getGlobalDataModel() == null) {
				allOk = false;
				showMessage("The global data model has not been initialized");
				return;
			}
			if (getReportWebService() == null) {
				allOk = false;
				showMessage("The server communication for the report component has not been initialized");
				return;
			}

			reportId = getParameter("ReportId");
			if (reportId == null || reportId.equals("")) {
				allOk = false;
				showMessage("ReportId not defined or is empty in applet tag");
				return;
			}
			MGlobalDataModel data = MAppletMain.getAppletMain().getGlobalDataModel();
			
			// Opening another report swaps the element in this one component rather than creating
			// a new one. URLs open in a new browser window, and dialog requests do nothing.
			MCReports reports = new MCReports(new MJAlerts(data.getAlertPreferences(), (MINonNullComponentReference) MJDialogUtil.createAppletReference(this)),
					data, getReportWebService(), getMain().getVersionInfo(), (MINonNullComponentReference) MJDialogUtil.createAppletReference(this),
					(MINonNullComponentReference) MJDialogUtil.createAppletReference(this)) {

				@Override
				public void openNewReportComponent(ReportgroupelementType element, MCReports reports) {
					reportComponent.getModel().setReportElement(element);
				}

				@Override
				public void openUrl(URL url) {
					showURL(url, "_blank");
				}
				@Override
				public void openDialog(String dialog, MDialogKey filter) {
				}
				@Override
				public void openStandaloneDialog(String dialog) {
				}
			};
			// The starting element is built from reportId alone, with the other `ReportType`
			// fields empty.
			ReportgroupelementType reportElement = new ReportgroupelementType();
			reportElement.setReport(new ReportType("", reportId, ""));
			reportComponent = new MJReportComponent(reportElement, reports, false, null);
			reportComponent.getModel().setFilter(new MCServerReportListData.Filter() {
				@Override
				public boolean available(ReportgroupelementType element) {
					if (element != null && element.getElementtype() == ReportgroupelementtypeType.report
							&& !element.getReport().getTemplateid().equals(reportElement.getReport().getTemplateid())) {
						return false;
					}
					return true;
				}
			});
			StringUtils.equals("true", getParameter("MenuBarTitle"));
			// The report component's menu bar replaces the applet's own.
			setJMenuBar(reportComponent.getMenuBar());
			getContentPane().add(reportComponent);
			MJComponentUtil.revalidateTree(this);
			MJGuiUtils.validateAndPaintAllComponents(this, true);
		} catch (Exception e) {
			// Any exception is shown to the user as its message, and the callback is suppressed.
			allOk = false;
			showMessage(e.getMessage());
		} finally {
			if (allOk && allOkCB != null) {
				allOkCB.run();
			}
		}
	}

	@Override
	protected String getAppletName() {
		// Null until `initApplet` has read the parameter.
		return reportId;
	}

	@Override
	protected void destroyImplementation() {
		// Disposes only once, because the field is nulled afterwards, and skips disposal when the
		// destroy workaround has already run.
		if (!isDestroyWorkaroundCalled() && reportComponent != null) {
			reportComponent.dispose();
			reportComponent = null;
		}
		super.destroyImplementation();
	}

}
