package com.zalralix.api.report;

import com.zalralix.api.axis.MWebServiceCallReceiver;
import com.zalralix.ws.mswsr.ReportType;

/**
 * Imports and exports xro report files. Neither call returns a result: the outcome reaches the
 * receiver as an event once the server has answered.
 */
public interface MImportExportReports {
  /**
   * This method imports a report into Mconomy.
   *
   * @param reportTitle
   *            - The title of the imported report.
   * @param xrodata
   *            - Contains the specified xro data.
   * @param suggestedPath
   *            - Defines the suggested path. If the title from the one report element already exist within a path in the
   *            real report root in the database. The import will be terminated and instead an error is returned.
   * @param receiver
   *            an asynchronous event handler that receives an ImportresponseType event as soon as the server has
   *            evaluated the request and returned its result.
   */

  public void importReport(String reportTitle, byte[] xrodata, String[] suggestedPath, MWebServiceCallReceiver receiver);

  /**
   * This method exports a report from MWSR to a xro file.
   *
   * @param xroreport
   *            - Defines the specified report for exporting.
   * @param receiver
   *            an asynchronous event handler that receives an ExportreponseType event as soon as the server has
   *            evaluated the request and returned its result.
   */

  public void exportReport(ReportType xroreport, MWebServiceCallReceiver receiver);

}
