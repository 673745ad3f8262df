package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for the options of the save operation. SaveoptionsType_Helper maps it to XML by these
 * property names.
 */
public class SaveoptionsType implements Serializable {
	private java.lang.Boolean saveas;

	private java.lang.String[] saveasfolder;

	private java.lang.String reporttitle;

	private java.lang.String reportdescription;

	private java.lang.String savewithdata;

	private boolean debug;

	public SaveoptionsType() {
	}

	public SaveoptionsType(java.lang.Boolean saveas, java.lang.String[] saveasfolder, java.lang.String reporttitle, java.lang.String reportdescription, java.lang.String savewithdata, boolean debug) {
		this.saveas = saveas;
		this.saveasfolder = saveasfolder;
		this.reporttitle = reporttitle;
		this.reportdescription = reportdescription;
		this.savewithdata = savewithdata;
		this.debug = debug;
	}

	/**
	 * Gets the saveas value for this SaveoptionsType.
	 * 
	 * @return saveas
	 */
	public java.lang.Boolean getSaveas() {
		return saveas;
	}

	/**
	 * Sets the saveas value for this SaveoptionsType.
	 * 
	 * @param saveas
	 */
	public void setSaveas(java.lang.Boolean saveas) {
		this.saveas = saveas;
	}

	/**
	 * Gets the saveasfolder value for this SaveoptionsType.
	 * 
	 * @return saveasfolder
	 */
	public java.lang.String[] getSaveasfolder() {
		return saveasfolder;
	}

	/**
	 * Sets the saveasfolder value for this SaveoptionsType.
	 * 
	 * @param saveasfolder
	 */
	public void setSaveasfolder(java.lang.String[] saveasfolder) {
		this.saveasfolder = saveasfolder;
	}

	public java.lang.String getSaveasfolder(int i) {
		return saveasfolder[i];
	}

	public void setSaveasfolder(int i, java.lang.String _value) {
		saveasfolder[i] = _value;
	}

	/**
	 * Gets the reporttitle value for this SaveoptionsType.
	 * 
	 * @return reporttitle
	 */
	public java.lang.String getReporttitle() {
		return reporttitle;
	}

	/**
	 * Sets the reporttitle value for this SaveoptionsType.
	 * 
	 * @param reporttitle
	 */
	public void setReporttitle(java.lang.String reporttitle) {
		this.reporttitle = reporttitle;
	}

	/**
	 * Gets the reportdescription value for this SaveoptionsType.
	 * 
	 * @return reportdescription
	 */
	public java.lang.String getReportdescription() {
		return reportdescription;
	}

	/**
	 * Sets the reportdescription value for this SaveoptionsType.
	 * 
	 * @param reportdescription
	 */
	public void setReportdescription(java.lang.String reportdescription) {
		this.reportdescription = reportdescription;
	}

	/**
	 * Gets the savewithdata value for this SaveoptionsType.
	 * 
	 * @return savewithdata
	 */
	public java.lang.String getSavewithdata() {
		return savewithdata;
	}

	/**
	 * Sets the savewithdata value for this SaveoptionsType.
	 * 
	 * @param savewithdata
	 */
	public void setSavewithdata(java.lang.String savewithdata) {
		this.savewithdata = savewithdata;
	}

	/**
	 * Gets the debug value for this SaveoptionsType.
	 * 
	 * @return debug
	 */
	public boolean isDebug() {
		return debug;
	}

	/**
	 * Sets the debug value for this SaveoptionsType.
	 * 
	 * @param debug
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof SaveoptionsType)) {
			return false;
		}
		final SaveoptionsType other = (SaveoptionsType) obj;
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
		_equals = ((this.saveas == null && other.getSaveas() == null) || (this.saveas != null && this.saveas.equals(other.getSaveas())))
				&& ((this.saveasfolder == null && other.getSaveasfolder() == null) || (this.saveasfolder != null && Arrays.equals(this.saveasfolder, other.getSaveasfolder())))
				&& ((this.reporttitle == null && other.getReporttitle() == null) || (this.reporttitle != null && this.reporttitle.equals(other.getReporttitle())))
				&& ((this.reportdescription == null && other.getReportdescription() == null) || (this.reportdescription != null && this.reportdescription.equals(other.getReportdescription())))
				&& ((this.savewithdata == null && other.getSavewithdata() == null) || (this.savewithdata != null && this.savewithdata.equals(other.getSavewithdata()))) && this.debug == other.isDebug();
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
		if (this.getSaveas() != null) {
			_hashCode += this.getSaveas().hashCode();
		}
		if (this.getSaveasfolder() != null) {
			for (int i = 0; i < Array.getLength(this.getSaveasfolder()); i++) {
				final java.lang.Object obj = Array.get(this.getSaveasfolder(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		if (this.getReporttitle() != null) {
			_hashCode += this.getReporttitle().hashCode();
		}
		if (this.getReportdescription() != null) {
			_hashCode += this.getReportdescription().hashCode();
		}
		if (this.getSavewithdata() != null) {
			_hashCode += this.getSavewithdata().hashCode();
		}
		_hashCode += (this.isDebug() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
