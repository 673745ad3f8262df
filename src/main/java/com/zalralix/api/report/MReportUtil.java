/*
 * Static helpers for the generated report types: two lookups that fetch a definition by position
 * in a wrapper's array without failing on null input, and a shallow copy of one report-tree
 * element without its children.
 */
package com.zalralix.api.report;

import com.zalralix.ws.mswsr.FielddefType;
import com.zalralix.ws.mswsr.FielddefsType;
import com.zalralix.ws.mswsr.ReportType;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.SearchdefType;
import com.zalralix.ws.mswsr.SearchdefsType;

public class MReportUtil {
  public static FielddefType getFieldDefinition(FielddefsType fielddefs, Integer fieldindex) {
    if ((fielddefs == null) || (fieldindex == null)) {
      return null;
    }
    FielddefType[] fielddef = fielddefs.getFielddef();

    // Only the upper bound is checked, here and in getSearchDefinition: index 3 of a three-entry
    // array gives null, while a negative index throws ArrayIndexOutOfBoundsException.
    if (fieldindex < fielddef.length) {
      return fielddef[fieldindex];
    }
    return null;
  }

  public static SearchdefType getSearchDefinition(SearchdefsType searchdefs, Integer search) {
    if ((searchdefs == null) || (search == null)) {
      return null;
    }
    SearchdefType[] searchdef = searchdefs.getSearchdef();

    if (search < searchdef.length) {
      return searchdef[search];
    }
    return null;
  }

  public static ReportgroupelementType cloneReportElement(ReportgroupelementType reportgroupelement) {
    ReportType reporttype = null;
    // Copies the three ids into a fresh ReportType; only these ids, the element type, title and
    // description carry over, and the other two constructor arguments are null.
    if (reportgroupelement.getReport() != null) {
      reporttype = new ReportType(reportgroupelement.getReport().getReportid(), reportgroupelement.getReport().getTemplateid(), reportgroupelement.getReport().getSessionid());
    }

    return new ReportgroupelementType(null, reporttype, null, reportgroupelement.getElementtype(), reportgroupelement.getTitle(), reportgroupelement.getDescription());
  }

}
