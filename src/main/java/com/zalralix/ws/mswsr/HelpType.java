package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. HelpType_Helper maps it to XML by these
 * property names.
 */
public class HelpType implements Serializable {
	private java.lang.String summary;

	private java.lang.String text;

	private java.lang.String templatetitle;

	private java.lang.String templatedescription;

	private java.lang.String reporttitle;

	private java.lang.String reportdescription;

	public HelpType() {
	}

	public HelpType(java.lang.String summary, java.lang.String text, java.lang.String templatetitle, java.lang.String templatedescription, java.lang.String reporttitle, java.lang.String reportdescription) {
		this.summary = summary;
		this.text = text;
		this.templatetitle = templatetitle;
		this.templatedescription = templatedescription;
		this.reporttitle = reporttitle;
		this.reportdescription = reportdescription;
	}

	/**
	 * Gets the summary value for this HelpType.
	 * 
	 * @return summary
	 */
	public java.lang.String getSummary() {
		return summary;
	}

	/**
	 * Sets the summary value for this HelpType.
	 * 
	 * @param summary
	 */
	public void setSummary(java.lang.String summary) {
		this.summary = summary;
	}

	/**
	 * Gets the text value for this HelpType.
	 * 
	 * @return text
	 */
	public java.lang.String getText() {
		return text;
	}

	/**
	 * Sets the text value for this HelpType.
	 * 
	 * @param text
	 */
	public void setText(java.lang.String text) {
		this.text = text;
	}

	/**
	 * Gets the templatetitle value for this HelpType.
	 * 
	 * @return templatetitle
	 */
	public java.lang.String getTemplatetitle() {
		return templatetitle;
	}

	/**
	 * Sets the templatetitle value for this HelpType.
	 * 
	 * @param templatetitle
	 */
	public void setTemplatetitle(java.lang.String templatetitle) {
		this.templatetitle = templatetitle;
	}

	/**
	 * Gets the templatedescription value for this HelpType.
	 * 
	 * @return templatedescription
	 */
	public java.lang.String getTemplatedescription() {
		return templatedescription;
	}

	/**
	 * Sets the templatedescription value for this HelpType.
	 * 
	 * @param templatedescription
	 */
	public void setTemplatedescription(java.lang.String templatedescription) {
		this.templatedescription = templatedescription;
	}

	/**
	 * Gets the reporttitle value for this HelpType.
	 * 
	 * @return reporttitle
	 */
	public java.lang.String getReporttitle() {
		return reporttitle;
	}

	/**
	 * Sets the reporttitle value for this HelpType.
	 * 
	 * @param reporttitle
	 */
	public void setReporttitle(java.lang.String reporttitle) {
		this.reporttitle = reporttitle;
	}

	/**
	 * Gets the reportdescription value for this HelpType.
	 * 
	 * @return reportdescription
	 */
	public java.lang.String getReportdescription() {
		return reportdescription;
	}

	/**
	 * Sets the reportdescription value for this HelpType.
	 * 
	 * @param reportdescription
	 */
	public void setReportdescription(java.lang.String reportdescription) {
		this.reportdescription = reportdescription;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof HelpType)) {
			return false;
		}
		final HelpType other = (HelpType) obj;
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
		_equals = ((this.summary == null && other.getSummary() == null) || (this.summary != null && this.summary.equals(other.getSummary())))
				&& ((this.text == null && other.getText() == null) || (this.text != null && this.text.equals(other.getText())))
				&& ((this.templatetitle == null && other.getTemplatetitle() == null) || (this.templatetitle != null && this.templatetitle.equals(other.getTemplatetitle())))
				&& ((this.templatedescription == null && other.getTemplatedescription() == null) || (this.templatedescription != null && this.templatedescription.equals(other.getTemplatedescription())))
				&& ((this.reporttitle == null && other.getReporttitle() == null) || (this.reporttitle != null && this.reporttitle.equals(other.getReporttitle())))
				&& ((this.reportdescription == null && other.getReportdescription() == null) || (this.reportdescription != null && this.reportdescription.equals(other.getReportdescription())));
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
		if (this.getSummary() != null) {
			_hashCode += this.getSummary().hashCode();
		}
		if (this.getText() != null) {
			_hashCode += this.getText().hashCode();
		}
		if (this.getTemplatetitle() != null) {
			_hashCode += this.getTemplatetitle().hashCode();
		}
		if (this.getTemplatedescription() != null) {
			_hashCode += this.getTemplatedescription().hashCode();
		}
		if (this.getReporttitle() != null) {
			_hashCode += this.getReporttitle().hashCode();
		}
		if (this.getReportdescription() != null) {
			_hashCode += this.getReportdescription().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
