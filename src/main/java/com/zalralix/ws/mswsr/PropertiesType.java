package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. PropertiesType_Helper maps it to XML by
 * these property names.
 */
public class PropertiesType implements Serializable {
	private BlameType blame;

	private HandlingType handling;

	private UsertimestampType created;

	private UsertimestampType modified;

	private UsertimestampType datagenerated;

	public PropertiesType() {
	}

	public PropertiesType(BlameType blame, HandlingType handling, UsertimestampType created, UsertimestampType modified, UsertimestampType datagenerated) {
		this.blame = blame;
		this.handling = handling;
		this.created = created;
		this.modified = modified;
		this.datagenerated = datagenerated;
	}

	/**
	 * Gets the blame value for this PropertiesType.
	 * 
	 * @return blame
	 */
	public BlameType getBlame() {
		return blame;
	}

	/**
	 * Sets the blame value for this PropertiesType.
	 * 
	 * @param blame
	 */
	public void setBlame(BlameType blame) {
		this.blame = blame;
	}

	/**
	 * Gets the handling value for this PropertiesType.
	 * 
	 * @return handling
	 */
	public HandlingType getHandling() {
		return handling;
	}

	/**
	 * Sets the handling value for this PropertiesType.
	 * 
	 * @param handling
	 */
	public void setHandling(HandlingType handling) {
		this.handling = handling;
	}

	/**
	 * Gets the created value for this PropertiesType.
	 * 
	 * @return created
	 */
	public UsertimestampType getCreated() {
		return created;
	}

	/**
	 * Sets the created value for this PropertiesType.
	 * 
	 * @param created
	 */
	public void setCreated(UsertimestampType created) {
		this.created = created;
	}

	/**
	 * Gets the modified value for this PropertiesType.
	 * 
	 * @return modified
	 */
	public UsertimestampType getModified() {
		return modified;
	}

	/**
	 * Sets the modified value for this PropertiesType.
	 * 
	 * @param modified
	 */
	public void setModified(UsertimestampType modified) {
		this.modified = modified;
	}

	/**
	 * Gets the datagenerated value for this PropertiesType.
	 * 
	 * @return datagenerated
	 */
	public UsertimestampType getDatagenerated() {
		return datagenerated;
	}

	/**
	 * Sets the datagenerated value for this PropertiesType.
	 * 
	 * @param datagenerated
	 */
	public void setDatagenerated(UsertimestampType datagenerated) {
		this.datagenerated = datagenerated;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof PropertiesType)) {
			return false;
		}
		final PropertiesType other = (PropertiesType) obj;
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
		_equals = ((this.blame == null && other.getBlame() == null) || (this.blame != null && this.blame.equals(other.getBlame())))
				&& ((this.handling == null && other.getHandling() == null) || (this.handling != null && this.handling.equals(other.getHandling())))
				&& ((this.created == null && other.getCreated() == null) || (this.created != null && this.created.equals(other.getCreated())))
				&& ((this.modified == null && other.getModified() == null) || (this.modified != null && this.modified.equals(other.getModified())))
				&& ((this.datagenerated == null && other.getDatagenerated() == null) || (this.datagenerated != null && this.datagenerated.equals(other.getDatagenerated())));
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
		if (this.getBlame() != null) {
			_hashCode += this.getBlame().hashCode();
		}
		if (this.getHandling() != null) {
			_hashCode += this.getHandling().hashCode();
		}
		if (this.getCreated() != null) {
			_hashCode += this.getCreated().hashCode();
		}
		if (this.getModified() != null) {
			_hashCode += this.getModified().hashCode();
		}
		if (this.getDatagenerated() != null) {
			_hashCode += this.getDatagenerated().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
