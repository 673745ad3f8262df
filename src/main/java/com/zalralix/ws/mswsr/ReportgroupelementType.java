package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. ReportgroupelementType_Helper maps it to
 * XML by these property names.
 */
public class ReportgroupelementType implements Serializable {
	private ReportgroupelementType[] reportgroupelement;

	private ReportType report;

	private RglreportType rglreport;

	private ReportgroupelementtypeType elementtype;

	private java.lang.String title;

	private java.lang.String description;

	public ReportgroupelementType() {
	}

	public ReportgroupelementType(ReportgroupelementType[] reportgroupelement, ReportType report, RglreportType rglreport, ReportgroupelementtypeType elementtype, java.lang.String title, java.lang.String description) {
		this.reportgroupelement = reportgroupelement;
		this.report = report;
		this.rglreport = rglreport;
		this.elementtype = elementtype;
		this.title = title;
		this.description = description;
	}

	/**
	 * Gets the reportgroupelement value for this ReportgroupelementType.
	 * 
	 * @return reportgroupelement
	 */
	public ReportgroupelementType[] getReportgroupelement() {
		return reportgroupelement;
	}

	/**
	 * Sets the reportgroupelement value for this ReportgroupelementType.
	 * 
	 * @param reportgroupelement
	 */
	public void setReportgroupelement(ReportgroupelementType[] reportgroupelement) {
		this.reportgroupelement = reportgroupelement;
	}

	public ReportgroupelementType getReportgroupelement(int i) {
		return reportgroupelement[i];
	}

	public void setReportgroupelement(int i, ReportgroupelementType _value) {
		reportgroupelement[i] = _value;
	}

	/**
	 * Gets the report value for this ReportgroupelementType.
	 * 
	 * @return report
	 */
	public ReportType getReport() {
		return report;
	}

	/**
	 * Sets the report value for this ReportgroupelementType.
	 * 
	 * @param report
	 */
	public void setReport(ReportType report) {
		this.report = report;
	}

	/**
	 * Gets the rglreport value for this ReportgroupelementType.
	 * 
	 * @return rglreport
	 */
	public RglreportType getRglreport() {
		return rglreport;
	}

	/**
	 * Sets the rglreport value for this ReportgroupelementType.
	 * 
	 * @param rglreport
	 */
	public void setRglreport(RglreportType rglreport) {
		this.rglreport = rglreport;
	}

	/**
	 * Gets the elementtype value for this ReportgroupelementType.
	 * 
	 * @return elementtype
	 */
	public ReportgroupelementtypeType getElementtype() {
		return elementtype;
	}

	/**
	 * Sets the elementtype value for this ReportgroupelementType.
	 * 
	 * @param elementtype
	 */
	public void setElementtype(ReportgroupelementtypeType elementtype) {
		this.elementtype = elementtype;
	}

	/**
	 * Gets the title value for this ReportgroupelementType.
	 * 
	 * @return title
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets the title value for this ReportgroupelementType.
	 * 
	 * @param title
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	/**
	 * Gets the description value for this ReportgroupelementType.
	 * 
	 * @return description
	 */
	public java.lang.String getDescription() {
		return description;
	}

	/**
	 * Sets the description value for this ReportgroupelementType.
	 * 
	 * @param description
	 */
	public void setDescription(java.lang.String description) {
		this.description = description;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ReportgroupelementType)) {
			return false;
		}
		final ReportgroupelementType other = (ReportgroupelementType) obj;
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
		_equals = ((this.reportgroupelement == null && other.getReportgroupelement() == null) || (this.reportgroupelement != null && Arrays.equals(this.reportgroupelement, other.getReportgroupelement())))
				&& ((this.report == null && other.getReport() == null) || (this.report != null && this.report.equals(other.getReport())))
				&& ((this.rglreport == null && other.getRglreport() == null) || (this.rglreport != null && this.rglreport.equals(other.getRglreport())))
				&& ((this.elementtype == null && other.getElementtype() == null) || (this.elementtype != null && this.elementtype.equals(other.getElementtype())))
				&& ((this.title == null && other.getTitle() == null) || (this.title != null && this.title.equals(other.getTitle())))
				&& ((this.description == null && other.getDescription() == null) || (this.description != null && this.description.equals(other.getDescription())));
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
		if (this.getReportgroupelement() != null) {
			for (int i = 0; i < Array.getLength(this.getReportgroupelement()); i++) {
				final java.lang.Object obj = Array.get(this.getReportgroupelement(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		if (this.getReport() != null) {
			_hashCode += this.getReport().hashCode();
		}
		if (this.getRglreport() != null) {
			_hashCode += this.getRglreport().hashCode();
		}
		if (this.getElementtype() != null) {
			_hashCode += this.getElementtype().hashCode();
		}
		if (this.getTitle() != null) {
			_hashCode += this.getTitle().hashCode();
		}
		if (this.getDescription() != null) {
			_hashCode += this.getDescription().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
