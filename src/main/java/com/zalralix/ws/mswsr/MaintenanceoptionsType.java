package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the options of the maintenance operation. MaintenanceoptionsType_Helper maps it to
 * XML by these property names.
 */
public class MaintenanceoptionsType implements Serializable {
	private java.lang.Boolean clearsessions;

	private java.lang.Boolean clearmetadata;

	private java.lang.Boolean clearreportcache;

	private java.lang.Boolean clearlastusedreports;

	private java.lang.Boolean rebuildmyreports;

	public MaintenanceoptionsType() {
	}

	public MaintenanceoptionsType(java.lang.Boolean clearsessions, java.lang.Boolean clearmetadata, java.lang.Boolean clearreportcache, java.lang.Boolean clearlastusedreports, java.lang.Boolean rebuildmyreports) {
		this.clearsessions = clearsessions;
		this.clearmetadata = clearmetadata;
		this.clearreportcache = clearreportcache;
		this.clearlastusedreports = clearlastusedreports;
		this.rebuildmyreports = rebuildmyreports;
	}

	/**
	 * Gets the clearsessions value for this MaintenanceoptionsType.
	 * 
	 * @return clearsessions
	 */
	public java.lang.Boolean getClearsessions() {
		return clearsessions;
	}

	/**
	 * Sets the clearsessions value for this MaintenanceoptionsType.
	 * 
	 * @param clearsessions
	 */
	public void setClearsessions(java.lang.Boolean clearsessions) {
		this.clearsessions = clearsessions;
	}

	/**
	 * Gets the clearmetadata value for this MaintenanceoptionsType.
	 * 
	 * @return clearmetadata
	 */
	public java.lang.Boolean getClearmetadata() {
		return clearmetadata;
	}

	/**
	 * Sets the clearmetadata value for this MaintenanceoptionsType.
	 * 
	 * @param clearmetadata
	 */
	public void setClearmetadata(java.lang.Boolean clearmetadata) {
		this.clearmetadata = clearmetadata;
	}

	/**
	 * Gets the clearreportcache value for this MaintenanceoptionsType.
	 * 
	 * @return clearreportcache
	 */
	public java.lang.Boolean getClearreportcache() {
		return clearreportcache;
	}

	/**
	 * Sets the clearreportcache value for this MaintenanceoptionsType.
	 * 
	 * @param clearreportcache
	 */
	public void setClearreportcache(java.lang.Boolean clearreportcache) {
		this.clearreportcache = clearreportcache;
	}

	/**
	 * Gets the clearlastusedreports value for this MaintenanceoptionsType.
	 * 
	 * @return clearlastusedreports
	 */
	public java.lang.Boolean getClearlastusedreports() {
		return clearlastusedreports;
	}

	/**
	 * Sets the clearlastusedreports value for this MaintenanceoptionsType.
	 * 
	 * @param clearlastusedreports
	 */
	public void setClearlastusedreports(java.lang.Boolean clearlastusedreports) {
		this.clearlastusedreports = clearlastusedreports;
	}

	/**
	 * Gets the rebuildmyreports value for this MaintenanceoptionsType.
	 * 
	 * @return rebuildmyreports
	 */
	public java.lang.Boolean getRebuildmyreports() {
		return rebuildmyreports;
	}

	/**
	 * Sets the rebuildmyreports value for this MaintenanceoptionsType.
	 * 
	 * @param rebuildmyreports
	 */
	public void setRebuildmyreports(java.lang.Boolean rebuildmyreports) {
		this.rebuildmyreports = rebuildmyreports;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof MaintenanceoptionsType)) {
			return false;
		}
		final MaintenanceoptionsType other = (MaintenanceoptionsType) obj;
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
		_equals = ((this.clearsessions == null && other.getClearsessions() == null) || (this.clearsessions != null && this.clearsessions.equals(other.getClearsessions())))
				&& ((this.clearmetadata == null && other.getClearmetadata() == null) || (this.clearmetadata != null && this.clearmetadata.equals(other.getClearmetadata())))
				&& ((this.clearreportcache == null && other.getClearreportcache() == null) || (this.clearreportcache != null && this.clearreportcache.equals(other.getClearreportcache())))
				&& ((this.clearlastusedreports == null && other.getClearlastusedreports() == null) || (this.clearlastusedreports != null && this.clearlastusedreports.equals(other.getClearlastusedreports())))
				&& ((this.rebuildmyreports == null && other.getRebuildmyreports() == null) || (this.rebuildmyreports != null && this.rebuildmyreports.equals(other.getRebuildmyreports())));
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
		if (this.getClearsessions() != null) {
			_hashCode += this.getClearsessions().hashCode();
		}
		if (this.getClearmetadata() != null) {
			_hashCode += this.getClearmetadata().hashCode();
		}
		if (this.getClearreportcache() != null) {
			_hashCode += this.getClearreportcache().hashCode();
		}
		if (this.getClearlastusedreports() != null) {
			_hashCode += this.getClearlastusedreports().hashCode();
		}
		if (this.getRebuildmyreports() != null) {
			_hashCode += this.getRebuildmyreports().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
