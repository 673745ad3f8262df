/*
 * Assembles fixed, hand-built response objects for the report web service: info, list, export,
 * import and page-setup replies. The info reply draws on private builders that share two static
 * tables, _columnFields and _projectManagerColumnGroupFields. Column, row-selection and field
 * definitions therefore all address one index space of 149 positions: the 136 column names
 * followed by the 13 group names. Every factory builds fresh objects on each call, except the
 * static protocol version and report, which are shared by reference across replies. The
 * report-tree builders compose createReportElement and createReportGroupElement into template,
 * personal, related and last-used lists.
 */
package com.zalralix.api.report;

import com.zalralix.ws.mswsr.AccessType;
import com.zalralix.ws.mswsr.BlameType;
import com.zalralix.ws.mswsr.ColumnselectionType;
import com.zalralix.ws.mswsr.ColumnselectiondataType;
import com.zalralix.ws.mswsr.ColumnselectiondatafieldType;
import com.zalralix.ws.mswsr.ColumnselectionsetupType;
import com.zalralix.ws.mswsr.DefinitionsType;
import com.zalralix.ws.mswsr.DynamicfieldgroupdefType;
import com.zalralix.ws.mswsr.EntrydefType;
import com.zalralix.ws.mswsr.EntrydeftypeType;
import com.zalralix.ws.mswsr.EntrygroupdefType;
import com.zalralix.ws.mswsr.ExportresponseType;
import com.zalralix.ws.mswsr.ExportselectionType;
import com.zalralix.ws.mswsr.FielddefType;
import com.zalralix.ws.mswsr.FielddefsType;
import com.zalralix.ws.mswsr.FieldgroupelementType;
import com.zalralix.ws.mswsr.FieldgroupelementtypeType;
import com.zalralix.ws.mswsr.FiledefType;
import com.zalralix.ws.mswsr.FunctiondefType;
import com.zalralix.ws.mswsr.FunctiongroupdefType;
import com.zalralix.ws.mswsr.FunctiongroupdefsType;
import com.zalralix.ws.mswsr.GetinforesponseType;
import com.zalralix.ws.mswsr.GetlistresponseType;
import com.zalralix.ws.mswsr.GetpagesetupresponseType;
import com.zalralix.ws.mswsr.HandlingType;
import com.zalralix.ws.mswsr.HelpType;
import com.zalralix.ws.mswsr.ImportresponseType;
import com.zalralix.ws.mswsr.LayoutselectionType;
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
import com.zalralix.ws.mswsr.RowselectionType;
import com.zalralix.ws.mswsr.RowselectiondataType;
import com.zalralix.ws.mswsr.RowselectionsetupType;
import com.zalralix.ws.mswsr.RunselectionType;
import com.zalralix.ws.mswsr.RunselectionsetupType;
import com.zalralix.ws.mswsr.SetpagesetupresponseType;
import com.zalralix.ws.mswsr.ShowbyselectionType;
import com.zalralix.ws.mswsr.UsertimestampType;
import com.zalralix.ws.mswsr.ValuetypeType;

import org.apache.axis.types.NonNegativeInteger;

public class TestData {
  /**
   * Shared by the info, list, export and import replies, which all hold this same object.
   */
  private static ProtocolversionType _protocolVersion = new ProtocolversionType(1, 0);
  /**
   * Single report object placed in both the info and the list reply.
   */
  private static ReportType _report = new ReportType("", "", "");

  /**
   * Fills the info reply from the private builders in constructor order; the show-by, layout,
   * export and print parts come back null, so only help, properties, columns, rows, run and
   * definitions carry content. The column and row selections each call createGroupElements, so
   * they hold separate but equal trees.
   */
  public static GetinforesponseType createAnalyzerGetInfoTestData() {
    return new GetinforesponseType(_protocolVersion, _report, new AccessType(Boolean.TRUE), createHelp(), createProperties(), createColumnSelection(), createRowSelection(), createShowBySelection(), createLayoutSelection(), createExportSelection(), createRunSelection(), createPrintSelection(), createDefinitions(), "Debug string");
  }

  private static HelpType createHelp() {
    return new HelpType();
  }

  /**
   * Only the blame part has values; handling and the three timestamps are default-constructed.
   */
  private static PropertiesType createProperties() {
    BlameType blame = new BlameType("Author", "Organization", true, true, "stampversion");
    HandlingType handling = new HandlingType();
    UsertimestampType created = new UsertimestampType();
    UsertimestampType modified = new UsertimestampType();
    UsertimestampType datagenerated = new UsertimestampType();
    return new PropertiesType(blame, handling, created, modified, datagenerated);
  }

  /**
   * Combines the single function group with the 149 field definitions; every field definition
   * points at function group 0, the only entry that createFunctionDefinitions builds.
   */
  private static DefinitionsType createDefinitions() {
    DefinitionsType return_ = new DefinitionsType();
    return_.setFunctiongroupdefs(createFunctionDefinitions());
    return_.setFielddefs(createFieldDefs());
    return return_;
  }

  /**
   * Column names whose array index is the field index used by the group elements, the selection
   * data and createFieldDefs; the 136 entries run from index 0 to 135. Entries equal to "divider"
   * become separator elements in createGroupElements but still receive a field definition.
   * Inserting or removing an entry shifts every later index, including those in
   * _columnSelectedFields and the row-selection entries, and moves the key/value boundary in
   * createFieldDefs.
   */
  private static String[] _columnFields = new String[] { "Sagsnr.",
                                                         "Sagsnavn",
                                                         "Sagsgruppe",
                                                         "Status",
                                                         "Konverteret af",
                                                         "Konverteringsdato",
                                                         "divider",
                                                         "Kundenr.",
                                                         "Kundenavn",
                                                         "Kundegruppe",
                                                         "Betalingskundenr.",
                                                         "divider",
                                                         "Valuta",
                                                         "Basisvaluta",
                                                         "divider",
                                                         "Land",
                                                         "Sprog",
                                                         "Koncern",
                                                         "Segment",
                                                         "Område",
                                                         "divider",
                                                         "Opr.dato",
                                                         "Opr.md.",
                                                         "Opr.kvt.",
                                                         "Opr.år",
                                                         "Startdato",
                                                         "Startmd.",
                                                         "Startkvt.",
                                                         "Startår",
                                                         "Forv. afsl.",
                                                         "Forv. afsl.md.",
                                                         "Forv. afsl.kvt.",
                                                         "Forv. afsl.år",
                                                         "Fakt. afsl.",
                                                         "Fakt. afsl.md.",
                                                         "Fakt. afsl.kvt.",
                                                         "Fakt. afsl.år",
                                                         "divider",
                                                         "Afdeling",
                                                         "Sælgernr.",
                                                         "Sælger",
                                                         "Ansvarlig",
                                                         "Projektledernr.",
                                                         "Projektledernavn",
                                                         "divider",
                                                         "Øverste sagsnr.",
                                                         "Hovedsagsnr.",
                                                         "Hovedsagsnavn",
                                                         "Antal undersager",
                                                         "divider",
                                                         "Aktuel budgettype",
                                                         "Afsluttet",
                                                         "Slutfakt.",
                                                         "divider",
                                                         "Indtægtsført",
                                                         "Indtægtsføringsdato",
                                                         "Indtægtsfør pr. FGG",
                                                         "Procent indtægtsført",
                                                         "divider",
                                                         "Tekst 1{Sagstekst}",
                                                         "Tekst 2{Sagstekst}",
                                                         "Tekst 3{Sagstekst}",
                                                         "Tekst 4{Sagstekst}",
                                                         "Tekst 5{Sagstekst}",
                                                         "Tekst 6{Sagstekst}",
                                                         "Tekst 7{Sagstekst}",
                                                         "Tekst 8{Sagstekst}",
                                                         "Tekst 9{Sagstekst}",
                                                         "Tekst 10{Sagstekst}",
                                                         "Tekst 11{Sagstekst}",
                                                         "Tekst 12{Sagstekst}",
                                                         "Tekst 13{Sagstekst}",
                                                         "Tekst 14{Sagstekst}",
                                                         "Tekst 15{Sagstekst}",
                                                         "Tekst 16{Sagstekst}",
                                                         "Tekst 17{Sagstekst}",
                                                         "Tekst 18{Sagstekst}",
                                                         "Tekst 19{Sagstekst}",
                                                         "Tekst 20{Sagstekst}",
                                                         "divider",
                                                         "Dato 1",
                                                         "Dato 2",
                                                         "Dato 3",
                                                         "Dato 4",
                                                         "Dato 5",
                                                         "divider",
                                                         "Popup 1{Sagspopup}",
                                                         "Popup 2{Sagspopup}",
                                                         "Popup 3{Sagspopup}",
                                                         "Popup 4{Sagspopup}",
                                                         "Popup 5{Sagspopup}",
                                                         "divider",
                                                         "Medarbejder 1",
                                                         "Medarbejder 2",
                                                         "Medarbejder 3",
                                                         "Medarbejder 4",
                                                         "Medarbejder 5",
                                                         "Medarbejder 6",
                                                         "Medarbejder 7",
                                                         "Medarbejder 8",
                                                         "Medarbejder 9",
                                                         "Medarbejder 10",
                                                         "divider",
                                                         "Firmanr.",
                                                         "Firmanavn",
                                                         "Opgaveliste",
                                                         "divider",
                                                         "Sted",
                                                         "Bærer",
                                                         "Projekt",
                                                         "Formål",
                                                         "Spec. 1",
                                                         "Spec. 2",
                                                         "Spec. 3",
                                                         "Lokal spec. 1",
                                                         "Lokal spec. 1 liste",
                                                         "Lokal spec. 2",
                                                         "Lokal spec. 2 liste",
                                                         "Lokal spec. 3",
                                                         "Lokal spec. 3 liste",
                                                         "Ramme antal timer",
                                                         "Ramme KP",
                                                         "Ramme SP",
                                                         "TP",
                                                         "Ramme KPB",
                                                         "Ramme SPV",
                                                         "TPV",
                                                         "divider",
                                                         "Aconto netto",
                                                         "Aconto moms",
                                                         "Aconto netto, basis",
                                                         "Aconto moms, basis",
                                                         "divider",
                                                         "Indtægtsført beløb",
                                                         "Indtægtsført, basis",
                                                         "Indtægtsført, valuta"
  };

  /**
   * Fields of the nested project-manager group; entry i takes field index 136 + i, so 136 to 148,
   * after all column fields.
   */
  private static String[] _projectManagerColumnGroupFields = new String[] { "Medarbejdernummer",
                                                                            "Navn1",
                                                                            "Navn2",
                                                                            "Navn3",
                                                                            "Navn4",
                                                                            "Navn5",
                                                                            "Telefon",
                                                                            "CPRNummer",
                                                                            "Land",
                                                                            "Spærret",
                                                                            "OverordnetMedarbejder",
                                                                            "Kostpris",
                                                                            "Salgspris"
  };

  /**
   * Positions in _columnFields chosen as data columns: the first four names plus 129 to 131 near
   * the end of the list. Each must stay below 136, or createColumnSelection throws
   * ArrayIndexOutOfBoundsException.
   */
  private static int[] _columnSelectedFields = new int[] { 0, 1, 2, 3, 129, 130, 131 };

  /**
   * Pairs the full selectable group tree with the chosen columns; each chosen column is identified
   * in the data by its name string, not by its index.
   */
  private static ColumnselectionType createColumnSelection() {
    FieldgroupelementType[] columnSelectionComplexGroup = createGroupElements();
    ColumnselectionsetupType setup = new ColumnselectionsetupType(columnSelectionComplexGroup);
    // One data entry per selected index, seven in total.
    ColumnselectiondatafieldType[] datafield = new ColumnselectiondatafieldType[_columnSelectedFields.length];
    for (int i = 0; i < _columnSelectedFields.length; i++) {
      // Looks the name up through the index table, so data entry i is the column at
      // _columnSelectedFields[i]; for example, entry 4 resolves index 129. The first constructor
      // argument is null and the last is false for every column.
      datafield[i] = new ColumnselectiondatafieldType(null, ("" + _columnFields[_columnSelectedFields[i]]), false);
    }
    // Data positions 1 and 2 get subtotals; because the selection starts 0, 1, 2, these are column
    // fields 1 and 2. Both lines assume the selection keeps at least three entries.
    datafield[1].setSubtotal(true);
    datafield[2].setSubtotal(true);
    ColumnselectiondataType data = new ColumnselectiondataType(datafield, null);
    return new ColumnselectionType(setup, data);
  }

  /**
   * Builds the selectable tree: one element per column field at the same index, then a trailing
   * group element holding the project-manager fields.
   */
  private static FieldgroupelementType[] createGroupElements() {
    // One slot more than there are column names, 136 + 1 = 137, with the last slot reserved for
    // the nested group.
    FieldgroupelementType[] fggt = new FieldgroupelementType[_columnFields.length + 1];

    for (int i = 0; i < _columnFields.length; i++) {
      // Separator elements keep their field index too, so position i always matches
      // _columnFields[i] whether or not it is a divider; for example, index 6 becomes a separator
      // with field index 6.
      if (_columnFields[i].equals("divider")) {
        fggt[i] = createSeperatorGroupElement(new Integer(i));
      } else {
        fggt[i] = createGroupElement(new Integer(i));
      }
    }

    FieldgroupelementType[] fggt2 = new FieldgroupelementType[_projectManagerColumnGroupFields.length];
    for (int i = 0; i < _projectManagerColumnGroupFields.length; i++) {
      // Offsets by the column count so the group's fields take indices 136 to 148, the same
      // positions that createFieldDefs gives the project-manager names.
      fggt2[i] = createGroupElement(new Integer(i + _columnFields.length));
    }
    // The group itself carries field index -1 instead of a real position, and its id is the string
    // "Projekt leder", while field and separator elements all use "groupid".
    fggt[fggt.length - 1] = new FieldgroupelementType(fggt2, FieldgroupelementtypeType.group, "Projekt leder", "grouptitle", "grouptooltip", new Integer(-1));

    return fggt;
  }

  /**
   * Same shape as createGroupElement, with an empty child array, differing only in the separator
   * element type.
   */
  private static FieldgroupelementType createSeperatorGroupElement(Integer fieldindex) {
    return new FieldgroupelementType(new FieldgroupelementType[0], FieldgroupelementtypeType.seperator, "groupid", "grouptitle", "grouptooltip", fieldindex);
  }

  /**
   * Every field element shares the same placeholder id, title and tooltip strings; only the field
   * index tells them apart.
   */
  private static FieldgroupelementType createGroupElement(Integer fieldindex) {
    return new FieldgroupelementType(new FieldgroupelementType[0], FieldgroupelementtypeType.field, "groupid", "grouptitle", "grouptooltip", fieldindex);
  }

  /**
   * Builds the one comparison group referenced by every field definition: six single-symbol
   * comparisons and a between entry, each with false as its last argument.
   */
  private static FunctiongroupdefType createFunctionGroupId() {
    FunctiondefType[] functiondef = new FunctiondefType[7];
    functiondef[0] = new FunctiondefType("equal", "=", new NonNegativeInteger("1"), false);
    functiondef[1] = new FunctiondefType("not equal", "<>", new NonNegativeInteger("1"), false);
    functiondef[2] = new FunctiondefType("greater than", ">", new NonNegativeInteger("1"), false);
    functiondef[3] = new FunctiondefType("greater than equal", ">=", new NonNegativeInteger("1"), false);
    functiondef[4] = new FunctiondefType("less than", "<", new NonNegativeInteger("1"), false);
    functiondef[5] = new FunctiondefType("less than equal", "<=", new NonNegativeInteger("1"), false);
    // Between is the only entry whose third argument is 2 rather than 1.
    functiondef[6] = new FunctiondefType("Between", "between", new NonNegativeInteger("2"), false);
    return new FunctiongroupdefType(functiondef, 0);
  }

  /**
   * Row-selection setup: one dynamic field group over a fresh copy of the selectable tree, and
   * three entry groups that refer to fields by index.
   */
  private static RowselectionType createRowSelection() {
    FieldgroupelementType[] columnSelectionComplexGroup = createGroupElements();
    DynamicfieldgroupdefType[] dynamicfieldgroupdef = new DynamicfieldgroupdefType[1];
    dynamicfieldgroupdef[0] = new DynamicfieldgroupdefType(columnSelectionComplexGroup, 0);

    EntrygroupdefType[] entrygroupdef = new EntrygroupdefType[3];

    EntrydefType[] entrydef = new EntrydefType[2];
    // Field entries 0 and 1 are Sagsnr. and Sagsnavn in _columnFields; every static field entry
    // passes -1 as its third argument.
    entrydef[0] = new EntrydefType(EntrydeftypeType.field, new Integer("0"), new Integer("-1"));
    entrydef[1] = new EntrydefType(EntrydeftypeType.field, new Integer("1"), new Integer("-1"));
    entrygroupdef[0] = new EntrygroupdefType(entrydef, "entrygroupid1", "Sagsinformation", true);

    entrydef = new EntrydefType[2];
    // Indices 7 and 8 skip the divider at 6 and point at Kundenr. and Kundenavn.
    entrydef[0] = new EntrydefType(EntrydeftypeType.field, new Integer("7"), new Integer("-1"));
    entrydef[1] = new EntrydefType(EntrydeftypeType.field, new Integer("8"), new Integer("-1"));
    entrygroupdef[1] = new EntrygroupdefType(entrydef, "entrygroupid2", "Kundeinformation", true);

    entrydef = new EntrydefType[1];
    // The only dynamic entry: field index 9, Kundegruppe, with 0, the position of the single
    // DynamicfieldgroupdefType built above.
    entrydef[0] = new EntrydefType(EntrydeftypeType.dynamicfield, new Integer("9"), new Integer("0"));
    entrygroupdef[2] = new EntrygroupdefType(entrydef, "entrygroupid3", "Generelt", true);

    RowselectionsetupType setup = new RowselectionsetupType(dynamicfieldgroupdef, entrygroupdef);
    RowselectiondataType data = new RowselectiondataType();
    return new RowselectionType(setup, data);
  }

  /**
   * Wraps the single function group at position 0, the index that every FielddefType receives
   * through setFunctiongroupindex.
   */
  private static FunctiongroupdefsType createFunctionDefinitions() {
    FunctiongroupdefType[] functiongroupdef = new FunctiongroupdefType[1];
    functiongroupdef[0] = createFunctionGroupId();
    return new FunctiongroupdefsType(functiongroupdef);
  }

  /**
   * Returns null, as do the layout, export and print builders, so the info reply carries these
   * parts as null.
   */
  private static ShowbyselectionType createShowBySelection() {
    return null;
  }

  private static LayoutselectionType createLayoutSelection() {
    return null;
  }

  private static ExportselectionType createExportSelection() {
    return null;
  }

  private static RunselectionType createRunSelection() {
    // The run selection holds only a setup naming the content type text/html.
    RunselectionsetupType setup = new RunselectionsetupType("text/html");
    return new RunselectionType(setup);
  }

  private static PrintselectionType createPrintSelection() {
    return null;
  }

  /**
   * One definition per position of the combined index space: 136 column names, then 13
   * project-manager names, giving 149 entries whose fieldindex equals their array position.
   */
  private static FielddefsType createFieldDefs() {
    FielddefType[] fielddef = new FielddefType[_projectManagerColumnGroupFields.length + _columnFields.length];
    for (int i = 0; i < fielddef.length; i++) {
      ValuetypeType valtype;
      // Value-type split: indices below 136 - 16 = 120, and those from 136 up to 136 + 13 - 2 =
      // 146, are keys. The last 16 column fields (120 to 135, from Ramme antal timer onward) and
      // the last two group fields (147 Kostpris, 148 Salgspris) are values. Changing the length of
      // either table moves these boundaries.
      if ((i < _columnFields.length - 16) || ((i >= _columnFields.length) && (i < _columnFields.length + _projectManagerColumnGroupFields.length - 2))) {
        valtype = ValuetypeType.key;
      } else {
        valtype = ValuetypeType.value;
      }
      String fieldname;
      // The same name serves as qualified id and title, so divider entries get a definition titled
      // divider.
      if (i < _columnFields.length) {
        fieldname = (_columnFields[i]);
      } else {
        fieldname = (_projectManagerColumnGroupFields[i - _columnFields.length]);
      }
      FielddefType fdt = new FielddefType();
      fdt.setFieldindex(i);
      fdt.setQualifiedfieldid(fieldname);
      // Type, description, mandatory flag, function group 0 and search index -1 are identical for
      // every entry.
      fdt.setType("type");
      fdt.setTitle(fieldname);
      fdt.setDescription("tooltip");
      fdt.setValueType(valtype);
      fdt.setMandatory(true);
      fdt.setFunctiongroupindex(new Integer(0));
      fdt.setSearchindex(new Integer(-1));
      fielddef[i] = fdt;
    }
    return new FielddefsType(fielddef);
  }

  /**
   * List reply with four report trees in constructor order: templates, personal reports, related
   * reports and last used.
   */
  public static GetlistresponseType createGetListTestData() {
    return new GetlistresponseType(_protocolVersion, _report,
                                   createTemplateReports(), createMyReports(), createRelatedReports(), createLastUsedReports(), "Debug string");
  }

  /**
   * Four flat report elements titled Last used report no. 1 to 4.
   */
  private static ReportgroupelementstartType createLastUsedReports() {
    ReportgroupelementstartType lastUsedReports = new ReportgroupelementstartType();
    ReportgroupelementType[] listReports = new ReportgroupelementType[4];
    for (int i = 0; i < listReports.length; i++) {
      listReports[i] = TestData.createReportElement("Last used report no. " + (i + 1));
    }
    lastUsedReports.setReportgroupelement(listReports);
    return lastUsedReports;
  }

  /**
   * Builds a six-slot list that mixes plain reports with folders, each folder holding one sub
   * report.
   */
  public static ReportgroupelementstartType createMyReports() {
    ReportgroupelementstartType myReports = new ReportgroupelementstartType();
    ReportgroupelementType[] listReports = new ReportgroupelementType[6];

    for (int i = 0; i < listReports.length - 2; i++) {
      listReports[i] = createReportElement("Report no. " + (i + 1));
    }
    // Starts at 6 - 3 = 3, one slot before the first loop ends, so slot 3 is rebuilt as a folder.
    // The result is Report no. 1 to 3, followed by Group no4, Group no5 and Group no6, each
    // holding a Sub report no. with the same number.
    for (int i = listReports.length - 3; i < listReports.length; i++) {
      listReports[i] = createReportGroupElement("Group no" + (i + 1));
      listReports[i].setReportgroupelement(new ReportgroupelementType[] { createReportElement("Sub report no. " + (i + 1)) });
    }
    myReports.setReportgroupelement(listReports);
    return myReports;
  }

  /**
   * Four flat report elements titled Related report no. 1 to 4.
   */
  private static ReportgroupelementstartType createRelatedReports() {
    ReportgroupelementstartType listReports = new ReportgroupelementstartType();
    ReportgroupelementType[] elements = new ReportgroupelementType[4];
    for (int i = 0; i < elements.length; i++) {
      elements[i] = TestData.createReportElement("Related report no. " + (i + 1));
    }
    listReports.setReportgroupelement(elements);
    return listReports;
  }

  /**
   * Four folders, each filled with four reports.
   */
  private static ReportgroupelementstartType createTemplateReports() {
    ReportgroupelementstartType listReports = new ReportgroupelementstartType();
    ReportgroupelementType[] elements = new ReportgroupelementType[4];
    elements[0] = createReportGroupElement("Bank");
    elements[1] = createReportGroupElement("Finance");
    elements[2] = createReportGroupElement("Job Cost");
    elements[3] = createReportGroupElement("Sales orders");
    for (int i = 0; i < elements.length; i++) {
      ReportgroupelementType[] subElements = new ReportgroupelementType[4];
      for (int j = 0; j < subElements.length; j++) {
        // Child titles reuse the folder title read back from the element, giving Bank 1 to Bank 4,
        // then Finance 1 and so on.
        subElements[j] = createReportElement(elements[i].getTitle() + " " + (j + 1));
      }
      elements[i].setReportgroupelement(subElements);
    }

    listReports.setReportgroupelement(elements);
    return listReports;
  }

  /**
   * Leaf element: an empty child array, fixed placeholder ids with the odl::jobcost::JobU string
   * in the third id slot, and a description of Open plus the title, for example Open Report no. 1.
   */
  public static ReportgroupelementType createReportElement(String title) {
    ReportgroupelementType return_ = new ReportgroupelementType(new ReportgroupelementType[0],
                                                                new ReportType("sessionId", "reportId", "odl::jobcost::JobU"),
                                                                null,
                                                                ReportgroupelementtypeType.report,
                                                                title,
                                                                "Open " + title);
    return return_;
  }

  /**
   * Folder element built like createReportElement but typed as folder, with templateId as the
   * third id. Callers replace its empty child array through setReportgroupelement, as
   * createMyReports and createTemplateReports do.
   */
  public static ReportgroupelementType createReportGroupElement(String title) {
    ReportgroupelementType return_ = new ReportgroupelementType(new ReportgroupelementType[0],
                                                                new ReportType("sessionId", "reportId", "templateId"),
                                                                null,
                                                                ReportgroupelementtypeType.folder,
                                                                title,
                                                                "Open group " + title);
    return return_;
  }

  /**
   * Export reply whose file part holds a fixed five-byte array and whose protocol version is the
   * shared instance.
   */
  public static ExportresponseType createExportResponse() {
    ExportresponseType response = new ExportresponseType();
    response.setDebug("This is a debug text");
    response.setProtocolversion(_protocolVersion);
    FiledefType fileData = new FiledefType();
    fileData.setFiledata(new byte[] { 1, 2, 3, 4, 5 });
    response.setXrofile(fileData);
    return response;
  }

  /**
   * Import reply describing one report element whose ReportType has only the template id set, the
   * same odl::jobcost::JobU string that createReportElement uses.
   */
  public static ImportresponseType createImportResponse() {
    ImportresponseType _importResponse = new ImportresponseType();
    _importResponse.setDebug("This is a debug text");
    _importResponse.setProtocolversion(_protocolVersion);
    ReportgroupelementType reportType = new ReportgroupelementType();
    reportType.setElementtype(ReportgroupelementtypeType.report);
    reportType.setTitle("Imported report");
    ReportType rt = new ReportType();
    rt.setTemplateid("odl::jobcost::JobU");
    reportType.setReport(rt);
    _importResponse.setReportgroupelement(reportType);
    return _importResponse;
  }

  //
  // Defines the paper format
  //

  public static GetpagesetupresponseType createGetPageSetupData() {
    // The setup lists two formats and two orientations; the data part then selects one of each by
    // id.
    PaperformatdefType paperTypeA4 = new PaperformatdefType("A4", "A4 format");
    PaperformatdefType paperTypeA5 = new PaperformatdefType("A5", "A5 format");

    PaperorientationdefType orientationL = new PaperorientationdefType("l", "landscape");
    PaperorientationdefType orientationP = new PaperorientationdefType("p", "portrait");

    PrintselectionsetupType printselectionSetup = new PrintselectionsetupType();

    PaperformatdefType[] paperType = new PaperformatdefType[] { paperTypeA4, paperTypeA5 };
    PaperorientationdefType[] orientationParameters = new PaperorientationdefType[] { orientationL, orientationP };

    printselectionSetup.setPageformatdef(paperType);
    printselectionSetup.setPageorientationdef(orientationParameters);

    PrintselectiondataType printselectionData = new PrintselectiondataType();

    // A4 and p match ids defined in the setup arrays above, so the selection names entries that
    // exist in the offered lists.
    printselectionData.setPaperformatid("A4");
    printselectionData.setPaperorientationid("p");

    PrintselectionType printSelection = new PrintselectionType();
    printSelection.setSetup(printselectionSetup);
    printSelection.setData(printselectionData);

    GetpagesetupresponseType getPageSetupResponse = new GetpagesetupresponseType();
    getPageSetupResponse.setPrintselection(printSelection);
    return getPageSetupResponse;
  }

  /**
   * The set-page-setup reply carries only a debug string and, unlike the export and import
   * replies, no protocol version.
   */
  public static SetpagesetupresponseType createSetPageSetupResponse() {
    SetpagesetupresponseType _setPageSetupRespone = new SetpagesetupresponseType();
    _setPageSetupRespone.setDebug("debug string");
    return _setPageSetupRespone;
  }

}
