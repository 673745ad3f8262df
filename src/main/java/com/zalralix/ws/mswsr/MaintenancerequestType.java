package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the request of the maintenance operation. MaintenancerequestType_Helper maps it to
 * XML by these property names.
 */
public class MaintenancerequestType implements Serializable {
	private ProtocolversionType protocolversion;

	private MaintenanceoptionsType options;

	private CachesetupType cachesetup;

	public MaintenancerequestType() {
	}

	public MaintenancerequestType(ProtocolversionType protocolversion, MaintenanceoptionsType options, CachesetupType cachesetup) {
		this.protocolversion = protocolversion;
		this.options = options;
		this.cachesetup = cachesetup;
	}

	/**
	 * Gets the protocolversion value for this MaintenancerequestType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this MaintenancerequestType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the options value for this MaintenancerequestType.
	 * 
	 * @return options
	 */
	public MaintenanceoptionsType getOptions() {
		return options;
	}

	/**
	 * Sets the options value for this MaintenancerequestType.
	 * 
	 * @param options
	 */
	public void setOptions(MaintenanceoptionsType options) {
		this.options = options;
	}

	/**
	 * Gets the cachesetup value for this MaintenancerequestType.
	 * 
	 * @return cachesetup
	 */
	public CachesetupType getCachesetup() {
		return cachesetup;
	}

	/**
	 * Sets the cachesetup value for this MaintenancerequestType.
	 * 
	 * @param cachesetup
	 */
	public void setCachesetup(CachesetupType cachesetup) {
		this.cachesetup = cachesetup;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof MaintenancerequestType)) {
			return false;
		}
		final MaintenancerequestType other = (MaintenancerequestType) obj;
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
				&& ((this.options == null && other.getOptions() == null) || (this.options != null && this.options.equals(other.getOptions())))
				&& ((this.cachesetup == null && other.getCachesetup() == null) || (this.cachesetup != null && this.cachesetup.equals(other.getCachesetup())));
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
		if (this.getOptions() != null) {
			_hashCode += this.getOptions().hashCode();
		}
		if (this.getCachesetup() != null) {
			_hashCode += this.getCachesetup().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
