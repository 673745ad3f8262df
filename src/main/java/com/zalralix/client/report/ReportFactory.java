/*
 * Builds report objects on a standalone test connection and blocks the calling thread until data
 * that arrives asynchronously is ready. createTestStandAlone and createMCReports each cache one
 * instance in a static field, so the credentials are used only on the first successful call. The
 * report-list getters register a change listener that calls notifyAll once elements exist, and
 * they wait on the list object until then. createReportComponent waits on the frame in the same
 * way until its report info has been updated. The random picker flattens folders down to report
 * entries and chooses one uniformly.
 */
package com.zalralix.client.report;

import com.zalralix.api.MDialogKey;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.report.MReportWebService;
import com.zalralix.client.Jaconomy;
import com.zalralix.client.MClientProperties;
import com.zalralix.client.MTestStandalone;
import com.zalralix.util.MClassUtil;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.ReportgroupelementtypeType;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ReportFactory{
       
  /**
   * Lazily filled caches shared by every caller of the static methods.
   */
  static MCReports reports = null;
  static MTestStandalone testStandalone = null;
  
  public static MCServerReportListData getTemplateReports(MCReports reports){
    final MCServerReportListData templateReports = reports.getTemplateReports();    
    templateReports.addListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        // Wakes waiters only once the elements are non-null, because earlier change events may
        // arrive while the list is still empty.
        if(templateReports.getElements(false)!=null) synchronized(templateReports){ templateReports.notifyAll();}
      }});
    // Checking and waiting under the same monitor the listener notifies on means a load that
    // finishes between the check and the wait is not missed. Already loaded data returns at once.
    synchronized(templateReports){  
      while(templateReports.getElements(false)==null)
        try {
          templateReports.wait();
        } catch (InterruptedException e1) {
          // An interrupt is printed, and the loop then waits again while the elements are still
          // null.
          e1.printStackTrace();
        }
    }
    return templateReports;
  }
  

  
  public static MCServerReportListData getMyReportsReports(MCReports reports){
    final MCServerReportListData myReports = reports.getMyReports();
    myReports.addListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        if(myReports.getElements(false)!=null) synchronized(myReports){ myReports.notifyAll();}
      }});
    synchronized(myReports){  
      while(myReports.getElements(false)==null)
        try {
          myReports.wait();
        } catch (InterruptedException e1) {
          e1.printStackTrace();
        }
    }
    return myReports;
  }
  
  
  public static MCReports createMCReports(String usrname, String psd, @Nonnull MINonNullComponentReference<?> reference){
    if(reports==null){
      MTestStandalone standalone = ReportFactory.createTestStandAlone(usrname, psd);
      // If the standalone could not be built, reports stays null, so a later call tries again.
      if(standalone==null) return null;
      MGlobalDataModel globalDataModel = standalone.getGlobalDataModel();
      MReportWebService reportWebService  = standalone.getReportWebService();
      // The overridden open methods have empty bodies, so requests to open URLs, dialogs or new
      // report views do nothing here.
      reports = new MCReports(new AlertHandler(null, reference), globalDataModel, reportWebService, null, reference , reference) {
        public void openUrl(URL url) {}        
        public void openNewReportComponent(ReportgroupelementType reportInfo, MCReports reports) {}
        public void openStandaloneDialog(String dialog){}
        public void openDialog(String dialogID, MDialogKey key) {}
      };
    }

    return reports;
  }
  
  
  public static MTestStandalone createTestStandAlone(String usrname, String psd){
    if( testStandalone==null){
      // Finds server.cfg by searching from the file location of the Jaconomy class. An IOException
      // leaves testStandalone null, so the method returns null.
      File propertiesFile = MClientProperties.findFile(MClassUtil.getFileForClass(Jaconomy.class), "server.cfg");
      try {
        testStandalone = new MTestStandalone(propertiesFile, usrname, psd);
      } catch (IOException e) {
        e.printStackTrace();
      }  
    }
    return testStandalone;
  }
  
  
  public static ReportgroupelementType getRandomTemplateReport(MCReports reports){  
    ArrayList<ReportgroupelementType> reportElements = getReportElements(getTemplateReports(reports).getElements(false));
    if(reportElements.size()>0){
      // Math.random gives [0, 1), so the floored product is an index from 0 to size - 1. For
      // example, size 4 and 0.73 give index 2.
      return reportElements.get( (int)(reportElements.size() * Math.random())  );
    }
    return null;
  }
  
  
  public static ArrayList<ReportgroupelementType> getReportElements(ReportgroupelementType[] elements){
    ArrayList<ReportgroupelementType> result = new ArrayList<ReportgroupelementType>();
    // Reports are collected and folders are searched recursively, while elements of any other type
    // are skipped.
    for (int i = 0; i < elements.length; i++) {
      if(elements[i].getElementtype() == ReportgroupelementtypeType.report){
        result.add(elements[i]);        
      } else if(elements[i].getElementtype() == ReportgroupelementtypeType.folder){
        result.addAll(getReportElements(elements[i].getReportgroupelement()));
      }      
    }    
    return result;
  }
 
  public static MJReportFrame createRandomReportComponent(MCReports reports){
    return createReportComponent(reports,getRandomTemplateReport(reports));
  }
  
  // The returned report may be null
  public static MJReportFrame createReportComponent(MCReports reports, ReportgroupelementType element){
    if(element==null) return null;
    final MJReportFrame reportFrame = new MJReportFrame(element, reports, null, null, null, false, false, null, null, null, null, null);
    // A one-element array lets the anonymous listener set a flag the waiting code can read.
    final boolean[] loaded = new boolean[1];
    reportFrame.getReportComponent().addListener(new MCReportComponentModel.ReportEventListener() {
      public void handleEvent(MCReportComponentModel.ReportEvent event) {
        switch (event.getType()) {
          // Only the report info update wakes the caller waiting on this frame below.
          case MCReportComponentModel.ReportEvent.REPORT_INFO_UPDATED:
            // The flag is set under the frame's monitor so the waiting loop sees it before
            // ReportTestUtil wakes it.
            synchronized(reportFrame){ loaded[0] = true; }
            ReportTestUtil.notifyObject(reportFrame);
            break;
          default:
            break;
        }      
      }});
    synchronized(reportFrame){
      try {
        while(!loaded[0]) reportFrame.wait();
      } catch (InterruptedException e1) {
        e1.printStackTrace();
      }  
    }      
    return reportFrame;
  }

}
