package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the options of the getlist operation. GetlistoptionsType_Helper maps it to XML by
 * these property names.
 */
public class GetlistoptionsType implements Serializable {
	private java.lang.Boolean reporttemplates;

	private java.lang.Boolean reports;

	private java.lang.Boolean relatedreports;

	private java.lang.Boolean lastusedreports;

	private boolean debug;

	public GetlistoptionsType() {
	}

	public GetlistoptionsType(java.lang.Boolean reporttemplates, java.lang.Boolean reports, java.lang.Boolean relatedreports, java.lang.Boolean lastusedreports, boolean debug) {
		this.reporttemplates = reporttemplates;
		this.reports = reports;
		this.relatedreports = relatedreports;
		this.lastusedreports = lastusedreports;
		this.debug = debug;
	}

	/**
	 * Gets the reporttemplates value for this GetlistoptionsType.
	 * 
	 * @return reporttemplates
	 */
	public java.lang.Boolean getReporttemplates() {
		return reporttemplates;
	}

	/**
	 * Sets the reporttemplates value for this GetlistoptionsType.
	 * 
	 * @param reporttemplates
	 */
	public void setReporttemplates(java.lang.Boolean reporttemplates) {
		this.reporttemplates = reporttemplates;
	}

	/**
	 * Gets the reports value for this GetlistoptionsType.
	 * 
	 * @return reports
	 */
	public java.lang.Boolean getReports() {
		return reports;
	}

	/**
	 * Sets the reports value for this GetlistoptionsType.
	 * 
	 * @param reports
	 */
	public void setReports(java.lang.Boolean reports) {
		this.reports = reports;
	}

	/**
	 * Gets the relatedreports value for this GetlistoptionsType.
	 * 
	 * @return relatedreports
	 */
	public java.lang.Boolean getRelatedreports() {
		return relatedreports;
	}

	/**
	 * Sets the relatedreports value for this GetlistoptionsType.
	 * 
	 * @param relatedreports
	 */
	public void setRelatedreports(java.lang.Boolean relatedreports) {
		this.relatedreports = relatedreports;
	}

	/**
	 * Gets the lastusedreports value for this GetlistoptionsType.
	 * 
	 * @return lastusedreports
	 */
	public java.lang.Boolean getLastusedreports() {
		return lastusedreports;
	}

	/**
	 * Sets the lastusedreports value for this GetlistoptionsType.
	 * 
	 * @param lastusedreports
	 */
	public void setLastusedreports(java.lang.Boolean lastusedreports) {
		this.lastusedreports = lastusedreports;
	}

	/**
	 * Gets the debug value for this GetlistoptionsType.
	 * 
	 * @return debug
	 */
	public boolean isDebug() {
		return debug;
	}

	/**
	 * Sets the debug value for this GetlistoptionsType.
	 * 
	 * @param debug
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof GetlistoptionsType)) {
			return false;
		}
		final GetlistoptionsType other = (GetlistoptionsType) obj;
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
		_equals = ((this.reporttemplates == null && other.getReporttemplates() == null) || (this.reporttemplates != null && this.reporttemplates.equals(other.getReporttemplates())))
				&& ((this.reports == null && other.getReports() == null) || (this.reports != null && this.reports.equals(other.getReports())))
				&& ((this.relatedreports == null && other.getRelatedreports() == null) || (this.relatedreports != null && this.relatedreports.equals(other.getRelatedreports())))
				&& ((this.lastusedreports == null && other.getLastusedreports() == null) || (this.lastusedreports != null && this.lastusedreports.equals(other.getLastusedreports()))) && this.debug == other.isDebug();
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
		if (this.getReporttemplates() != null) {
			_hashCode += this.getReporttemplates().hashCode();
		}
		if (this.getReports() != null) {
			_hashCode += this.getReports().hashCode();
		}
		if (this.getRelatedreports() != null) {
			_hashCode += this.getRelatedreports().hashCode();
		}
		if (this.getLastusedreports() != null) {
			_hashCode += this.getLastusedreports().hashCode();
		}
		_hashCode += (this.isDebug() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
