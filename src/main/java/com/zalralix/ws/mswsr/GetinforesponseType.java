package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the response of the getinfo operation. GetinforesponseType_Helper maps it to XML
 * by these property names.
 */
public class GetinforesponseType implements Serializable {
	private ProtocolversionType protocolversion;

	private ReportType report;

	private AccessType access;

	private HelpType help;

	private PropertiesType properties;

	private ColumnselectionType columnselection;

	private RowselectionType rowselection;

	private ShowbyselectionType showbyselection;

	private LayoutselectionType layoutselection;

	private ExportselectionType exportselection;

	private RunselectionType runselection;

	private PrintselectionType printselection;

	private DefinitionsType definitions;

	private java.lang.String debug;

	public GetinforesponseType() {
	}

	public GetinforesponseType(ProtocolversionType protocolversion, ReportType report, AccessType access, HelpType help, PropertiesType properties, ColumnselectionType columnselection, RowselectionType rowselection, ShowbyselectionType showbyselection, LayoutselectionType layoutselection, ExportselectionType exportselection, RunselectionType runselection, PrintselectionType printselection, DefinitionsType definitions, java.lang.String debug) {
		this.protocolversion = protocolversion;
		this.report = report;
		this.access = access;
		this.help = help;
		this.properties = properties;
		this.columnselection = columnselection;
		this.rowselection = rowselection;
		this.showbyselection = showbyselection;
		this.layoutselection = layoutselection;
		this.exportselection = exportselection;
		this.runselection = runselection;
		this.printselection = printselection;
		this.definitions = definitions;
		this.debug = debug;
	}

	/**
	 * Gets the protocolversion value for this GetinforesponseType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this GetinforesponseType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the report value for this GetinforesponseType.
	 * 
	 * @return report
	 */
	public ReportType getReport() {
		return report;
	}

	/**
	 * Sets the report value for this GetinforesponseType.
	 * 
	 * @param report
	 */
	public void setReport(ReportType report) {
		this.report = report;
	}

	/**
	 * Gets the access value for this GetinforesponseType.
	 * 
	 * @return access
	 */
	public AccessType getAccess() {
		return access;
	}

	/**
	 * Sets the access value for this GetinforesponseType.
	 * 
	 * @param access
	 */
	public void setAccess(AccessType access) {
		this.access = access;
	}

	/**
	 * Gets the help value for this GetinforesponseType.
	 * 
	 * @return help
	 */
	public HelpType getHelp() {
		return help;
	}

	/**
	 * Sets the help value for this GetinforesponseType.
	 * 
	 * @param help
	 */
	public void setHelp(HelpType help) {
		this.help = help;
	}

	/**
	 * Gets the properties value for this GetinforesponseType.
	 * 
	 * @return properties
	 */
	public PropertiesType getProperties() {
		return properties;
	}

	/**
	 * Sets the properties value for this GetinforesponseType.
	 * 
	 * @param properties
	 */
	public void setProperties(PropertiesType properties) {
		this.properties = properties;
	}

	/**
	 * Gets the columnselection value for this GetinforesponseType.
	 * 
	 * @return columnselection
	 */
	public ColumnselectionType getColumnselection() {
		return columnselection;
	}

	/**
	 * Sets the columnselection value for this GetinforesponseType.
	 * 
	 * @param columnselection
	 */
	public void setColumnselection(ColumnselectionType columnselection) {
		this.columnselection = columnselection;
	}

	/**
	 * Gets the rowselection value for this GetinforesponseType.
	 * 
	 * @return rowselection
	 */
	public RowselectionType getRowselection() {
		return rowselection;
	}

	/**
	 * Sets the rowselection value for this GetinforesponseType.
	 * 
	 * @param rowselection
	 */
	public void setRowselection(RowselectionType rowselection) {
		this.rowselection = rowselection;
	}

	/**
	 * Gets the showbyselection value for this GetinforesponseType.
	 * 
	 * @return showbyselection
	 */
	public ShowbyselectionType getShowbyselection() {
		return showbyselection;
	}

	/**
	 * Sets the showbyselection value for this GetinforesponseType.
	 * 
	 * @param showbyselection
	 */
	public void setShowbyselection(ShowbyselectionType showbyselection) {
		this.showbyselection = showbyselection;
	}

	/**
	 * Gets the layoutselection value for this GetinforesponseType.
	 * 
	 * @return layoutselection
	 */
	public LayoutselectionType getLayoutselection() {
		return layoutselection;
	}

	/**
	 * Sets the layoutselection value for this GetinforesponseType.
	 * 
	 * @param layoutselection
	 */
	public void setLayoutselection(LayoutselectionType layoutselection) {
		this.layoutselection = layoutselection;
	}

	/**
	 * Gets the exportselection value for this GetinforesponseType.
	 * 
	 * @return exportselection
	 */
	public ExportselectionType getExportselection() {
		return exportselection;
	}

	/**
	 * Sets the exportselection value for this GetinforesponseType.
	 * 
	 * @param exportselection
	 */
	public void setExportselection(ExportselectionType exportselection) {
		this.exportselection = exportselection;
	}

	/**
	 * Gets the runselection value for this GetinforesponseType.
	 * 
	 * @return runselection
	 */
	public RunselectionType getRunselection() {
		return runselection;
	}

	/**
	 * Sets the runselection value for this GetinforesponseType.
	 * 
	 * @param runselection
	 */
	public void setRunselection(RunselectionType runselection) {
		this.runselection = runselection;
	}

	/**
	 * Gets the printselection value for this GetinforesponseType.
	 * 
	 * @return printselection
	 */
	public PrintselectionType getPrintselection() {
		return printselection;
	}

	/**
	 * Sets the printselection value for this GetinforesponseType.
	 * 
	 * @param printselection
	 */
	public void setPrintselection(PrintselectionType printselection) {
		this.printselection = printselection;
	}

	/**
	 * Gets the definitions value for this GetinforesponseType.
	 * 
	 * @return definitions
	 */
	public DefinitionsType getDefinitions() {
		return definitions;
	}

	/**
	 * Sets the definitions value for this GetinforesponseType.
	 * 
	 * @param definitions
	 */
	public void setDefinitions(DefinitionsType definitions) {
		this.definitions = definitions;
	}

	/**
	 * Gets the debug value for this GetinforesponseType.
	 * 
	 * @return debug
	 */
	public java.lang.String getDebug() {
		return debug;
	}

	/**
	 * Sets the debug value for this GetinforesponseType.
	 * 
	 * @param debug
	 */
	public void setDebug(java.lang.String debug) {
		this.debug = debug;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof GetinforesponseType)) {
			return false;
		}
		final GetinforesponseType other = (GetinforesponseType) obj;
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (this.__equalsCalc != null) {
			return this.__equalsCalc == obj;
		}
		this.__equalsCalc = obj;
		boolean _equals;
		_equals = ((this.protocolversion == null && other.getProtocolversion() == null) || (this.protocolversion != null && this.protocolversion.equals(other.getProtocolversion())))
				&& ((this.report == null && other.getReport() == null) || (this.report != null && this.report.equals(other.getReport())))
				&& ((this.access == null && other.getAccess() == null) || (this.access != null && this.access.equals(other.getAccess())))
				&& ((this.help == null && other.getHelp() == null) || (this.help != null && this.help.equals(other.getHelp())))
				&& ((this.properties == null && other.getProperties() == null) || (this.properties != null && this.properties.equals(other.getProperties())))
				&& ((this.columnselection == null && other.getColumnselection() == null) || (this.columnselection != null && this.columnselection.equals(other.getColumnselection())))
				&& ((this.rowselection == null && other.getRowselection() == null) || (this.rowselection != null && this.rowselection.equals(other.getRowselection())))
				&& ((this.showbyselection == null && other.getShowbyselection() == null) || (this.showbyselection != null && this.showbyselection.equals(other.getShowbyselection())))
				&& ((this.layoutselection == null && other.getLayoutselection() == null) || (this.layoutselection != null && this.layoutselection.equals(other.getLayoutselection())))
				&& ((this.exportselection == null && other.getExportselection() == null) || (this.exportselection != null && this.exportselection.equals(other.getExportselection())))
				&& ((this.runselection == null && other.getRunselection() == null) || (this.runselection != null && this.runselection.equals(other.getRunselection())))
				&& ((this.printselection == null && other.getPrintselection() == null) || (this.printselection != null && this.printselection.equals(other.getPrintselection())))
				&& ((this.definitions == null && other.getDefinitions() == null) || (this.definitions != null && this.definitions.equals(other.getDefinitions())))
				&& ((this.debug == null && other.getDebug() == null) || (this.debug != null && this.debug.equals(other.getDebug())));
		this.__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;

	@Override
	public synchronized int hashCode() {
		if (this.__hashCodeCalc) {
			return 0;
		}
		this.__hashCodeCalc = true;
		int _hashCode = 1;
		if (this.getProtocolversion() != null) {
			_hashCode += this.getProtocolversion().hashCode();
		}
		if (this.getReport() != null) {
			_hashCode += this.getReport().hashCode();
		}
		if (this.getAccess() != null) {
			_hashCode += this.getAccess().hashCode();
		}
		if (this.getHelp() != null) {
			_hashCode += this.getHelp().hashCode();
		}
		if (this.getProperties() != null) {
			_hashCode += this.getProperties().hashCode();
		}
		if (this.getColumnselection() != null) {
			_hashCode += this.getColumnselection().hashCode();
		}
		if (this.getRowselection() != null) {
			_hashCode += this.getRowselection().hashCode();
		}
		if (this.getShowbyselection() != null) {
			_hashCode += this.getShowbyselection().hashCode();
		}
		if (this.getLayoutselection() != null) {
			_hashCode += this.getLayoutselection().hashCode();
		}
		if (this.getExportselection() != null) {
			_hashCode += this.getExportselection().hashCode();
		}
		if (this.getRunselection() != null) {
			_hashCode += this.getRunselection().hashCode();
		}
		if (this.getPrintselection() != null) {
			_hashCode += this.getPrintselection().hashCode();
		}
		if (this.getDefinitions() != null) {
			_hashCode += this.getDefinitions().hashCode();
		}
		if (this.getDebug() != null) {
			_hashCode += this.getDebug().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
