package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the request of the save operation. SaverequestType_Helper maps it to XML by these
 * property names.
 */
public class SaverequestType implements Serializable {
	private ProtocolversionType protocolversion;

	private ReportType report;

	private ColumnselectiondataType columnselectiondata;

	private RowselectiondataType rowselectiondata;

	private ShowbyselectiondataType showbyselectiondata;

	private LayoutselectiondataType layoutselectiondata;

	private PrintselectiondataType printselectiondata;

	private ExportselectiondataType exportselectiondata;

	private SaveoptionsType options;

	public SaverequestType() {
	}

	public SaverequestType(ProtocolversionType protocolversion, ReportType report, ColumnselectiondataType columnselectiondata, RowselectiondataType rowselectiondata, ShowbyselectiondataType showbyselectiondata, LayoutselectiondataType layoutselectiondata, PrintselectiondataType printselectiondata, ExportselectiondataType exportselectiondata, SaveoptionsType options) {
		this.protocolversion = protocolversion;
		this.report = report;
		this.columnselectiondata = columnselectiondata;
		this.rowselectiondata = rowselectiondata;
		this.showbyselectiondata = showbyselectiondata;
		this.layoutselectiondata = layoutselectiondata;
		this.printselectiondata = printselectiondata;
		this.exportselectiondata = exportselectiondata;
		this.options = options;
	}

	/**
	 * Gets the protocolversion value for this SaverequestType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this SaverequestType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the report value for this SaverequestType.
	 * 
	 * @return report
	 */
	public ReportType getReport() {
		return report;
	}

	/**
	 * Sets the report value for this SaverequestType.
	 * 
	 * @param report
	 */
	public void setReport(ReportType report) {
		this.report = report;
	}

	/**
	 * Gets the columnselectiondata value for this SaverequestType.
	 * 
	 * @return columnselectiondata
	 */
	public ColumnselectiondataType getColumnselectiondata() {
		return columnselectiondata;
	}

	/**
	 * Sets the columnselectiondata value for this SaverequestType.
	 * 
	 * @param columnselectiondata
	 */
	public void setColumnselectiondata(ColumnselectiondataType columnselectiondata) {
		this.columnselectiondata = columnselectiondata;
	}

	/**
	 * Gets the rowselectiondata value for this SaverequestType.
	 * 
	 * @return rowselectiondata
	 */
	public RowselectiondataType getRowselectiondata() {
		return rowselectiondata;
	}

	/**
	 * Sets the rowselectiondata value for this SaverequestType.
	 * 
	 * @param rowselectiondata
	 */
	public void setRowselectiondata(RowselectiondataType rowselectiondata) {
		this.rowselectiondata = rowselectiondata;
	}

	/**
	 * Gets the showbyselectiondata value for this SaverequestType.
	 * 
	 * @return showbyselectiondata
	 */
	public ShowbyselectiondataType getShowbyselectiondata() {
		return showbyselectiondata;
	}

	/**
	 * Sets the showbyselectiondata value for this SaverequestType.
	 * 
	 * @param showbyselectiondata
	 */
	public void setShowbyselectiondata(ShowbyselectiondataType showbyselectiondata) {
		this.showbyselectiondata = showbyselectiondata;
	}

	/**
	 * Gets the layoutselectiondata value for this SaverequestType.
	 * 
	 * @return layoutselectiondata
	 */
	public LayoutselectiondataType getLayoutselectiondata() {
		return layoutselectiondata;
	}

	/**
	 * Sets the layoutselectiondata value for this SaverequestType.
	 * 
	 * @param layoutselectiondata
	 */
	public void setLayoutselectiondata(LayoutselectiondataType layoutselectiondata) {
		this.layoutselectiondata = layoutselectiondata;
	}

	/**
	 * Gets the printselectiondata value for this SaverequestType.
	 * 
	 * @return printselectiondata
	 */
	public PrintselectiondataType getPrintselectiondata() {
		return printselectiondata;
	}

	/**
	 * Sets the printselectiondata value for this SaverequestType.
	 * 
	 * @param printselectiondata
	 */
	public void setPrintselectiondata(PrintselectiondataType printselectiondata) {
		this.printselectiondata = printselectiondata;
	}

	/**
	 * Gets the exportselectiondata value for this SaverequestType.
	 * 
	 * @return exportselectiondata
	 */
	public ExportselectiondataType getExportselectiondata() {
		return exportselectiondata;
	}

	/**
	 * Sets the exportselectiondata value for this SaverequestType.
	 * 
	 * @param exportselectiondata
	 */
	public void setExportselectiondata(ExportselectiondataType exportselectiondata) {
		this.exportselectiondata = exportselectiondata;
	}

	/**
	 * Gets the options value for this SaverequestType.
	 * 
	 * @return options
	 */
	public SaveoptionsType getOptions() {
		return options;
	}

	/**
	 * Sets the options value for this SaverequestType.
	 * 
	 * @param options
	 */
	public void setOptions(SaveoptionsType options) {
		this.options = options;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof SaverequestType)) {
			return false;
		}
		final SaverequestType other = (SaverequestType) obj;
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
				&& ((this.columnselectiondata == null && other.getColumnselectiondata() == null) || (this.columnselectiondata != null && this.columnselectiondata.equals(other.getColumnselectiondata())))
				&& ((this.rowselectiondata == null && other.getRowselectiondata() == null) || (this.rowselectiondata != null && this.rowselectiondata.equals(other.getRowselectiondata())))
				&& ((this.showbyselectiondata == null && other.getShowbyselectiondata() == null) || (this.showbyselectiondata != null && this.showbyselectiondata.equals(other.getShowbyselectiondata())))
				&& ((this.layoutselectiondata == null && other.getLayoutselectiondata() == null) || (this.layoutselectiondata != null && this.layoutselectiondata.equals(other.getLayoutselectiondata())))
				&& ((this.printselectiondata == null && other.getPrintselectiondata() == null) || (this.printselectiondata != null && this.printselectiondata.equals(other.getPrintselectiondata())))
				&& ((this.exportselectiondata == null && other.getExportselectiondata() == null) || (this.exportselectiondata != null && this.exportselectiondata.equals(other.getExportselectiondata())))
				&& ((this.options == null && other.getOptions() == null) || (this.options != null && this.options.equals(other.getOptions())));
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
		if (this.getColumnselectiondata() != null) {
			_hashCode += this.getColumnselectiondata().hashCode();
		}
		if (this.getRowselectiondata() != null) {
			_hashCode += this.getRowselectiondata().hashCode();
		}
		if (this.getShowbyselectiondata() != null) {
			_hashCode += this.getShowbyselectiondata().hashCode();
		}
		if (this.getLayoutselectiondata() != null) {
			_hashCode += this.getLayoutselectiondata().hashCode();
		}
		if (this.getPrintselectiondata() != null) {
			_hashCode += this.getPrintselectiondata().hashCode();
		}
		if (this.getExportselectiondata() != null) {
			_hashCode += this.getExportselectiondata().hashCode();
		}
		if (this.getOptions() != null) {
			_hashCode += this.getOptions().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
