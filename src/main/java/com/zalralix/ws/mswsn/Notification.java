package com.zalralix.ws.mswsn;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the notification web service. Notification_Helper maps it to XML
 * by these property names.
 */
public class Notification implements Serializable {
	private java.lang.String instanceKey;

	private java.lang.String objectInstanceKey;

	private java.lang.String name;

	private java.lang.String notificationType;

	private java.lang.String notificationCatType;

	private java.lang.String reportReference;

	private java.lang.String dialogReference;

	public Notification() {
	}

	public Notification(java.lang.String instanceKey, java.lang.String objectInstanceKey, java.lang.String name, java.lang.String notificationType, java.lang.String notificationCatType, java.lang.String reportReference, java.lang.String dialogReference) {
		this.instanceKey = instanceKey;
		this.objectInstanceKey = objectInstanceKey;
		this.name = name;
		this.notificationType = notificationType;
		this.notificationCatType = notificationCatType;
		this.reportReference = reportReference;
		this.dialogReference = dialogReference;
	}

	/**
	 * Gets the instanceKey value for this Notification.
	 * 
	 * @return instanceKey
	 */
	public java.lang.String getInstanceKey() {
		return instanceKey;
	}

	/**
	 * Sets the instanceKey value for this Notification.
	 * 
	 * @param instanceKey
	 */
	public void setInstanceKey(java.lang.String instanceKey) {
		this.instanceKey = instanceKey;
	}

	/**
	 * Gets the objectInstanceKey value for this Notification.
	 * 
	 * @return objectInstanceKey
	 */
	public java.lang.String getObjectInstanceKey() {
		return objectInstanceKey;
	}

	/**
	 * Sets the objectInstanceKey value for this Notification.
	 * 
	 * @param objectInstanceKey
	 */
	public void setObjectInstanceKey(java.lang.String objectInstanceKey) {
		this.objectInstanceKey = objectInstanceKey;
	}

	/**
	 * Gets the name value for this Notification.
	 * 
	 * @return name
	 */
	public java.lang.String getName() {
		return name;
	}

	/**
	 * Sets the name value for this Notification.
	 * 
	 * @param name
	 */
	public void setName(java.lang.String name) {
		this.name = name;
	}

	/**
	 * Gets the notificationType value for this Notification.
	 * 
	 * @return notificationType
	 */
	public java.lang.String getNotificationType() {
		return notificationType;
	}

	/**
	 * Sets the notificationType value for this Notification.
	 * 
	 * @param notificationType
	 */
	public void setNotificationType(java.lang.String notificationType) {
		this.notificationType = notificationType;
	}

	/**
	 * Gets the notificationCatType value for this Notification.
	 * 
	 * @return notificationCatType
	 */
	public java.lang.String getNotificationCatType() {
		return notificationCatType;
	}

	/**
	 * Sets the notificationCatType value for this Notification.
	 * 
	 * @param notificationCatType
	 */
	public void setNotificationCatType(java.lang.String notificationCatType) {
		this.notificationCatType = notificationCatType;
	}

	/**
	 * Gets the reportReference value for this Notification.
	 * 
	 * @return reportReference
	 */
	public java.lang.String getReportReference() {
		return reportReference;
	}

	/**
	 * Sets the reportReference value for this Notification.
	 * 
	 * @param reportReference
	 */
	public void setReportReference(java.lang.String reportReference) {
		this.reportReference = reportReference;
	}

	/**
	 * Gets the dialogReference value for this Notification.
	 * 
	 * @return dialogReference
	 */
	public java.lang.String getDialogReference() {
		return dialogReference;
	}

	/**
	 * Sets the dialogReference value for this Notification.
	 * 
	 * @param dialogReference
	 */
	public void setDialogReference(java.lang.String dialogReference) {
		this.dialogReference = dialogReference;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof Notification)) {
			return false;
		}
		final Notification other = (Notification) obj;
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
		_equals = ((this.instanceKey == null && other.getInstanceKey() == null) || (this.instanceKey != null && this.instanceKey.equals(other.getInstanceKey())))
				&& ((this.objectInstanceKey == null && other.getObjectInstanceKey() == null) || (this.objectInstanceKey != null && this.objectInstanceKey.equals(other.getObjectInstanceKey())))
				&& ((this.name == null && other.getName() == null) || (this.name != null && this.name.equals(other.getName())))
				&& ((this.notificationType == null && other.getNotificationType() == null) || (this.notificationType != null && this.notificationType.equals(other.getNotificationType())))
				&& ((this.notificationCatType == null && other.getNotificationCatType() == null) || (this.notificationCatType != null && this.notificationCatType.equals(other.getNotificationCatType())))
				&& ((this.reportReference == null && other.getReportReference() == null) || (this.reportReference != null && this.reportReference.equals(other.getReportReference())))
				&& ((this.dialogReference == null && other.getDialogReference() == null) || (this.dialogReference != null && this.dialogReference.equals(other.getDialogReference())));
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
		if (this.getInstanceKey() != null) {
			_hashCode += this.getInstanceKey().hashCode();
		}
		if (this.getObjectInstanceKey() != null) {
			_hashCode += this.getObjectInstanceKey().hashCode();
		}
		if (this.getName() != null) {
			_hashCode += this.getName().hashCode();
		}
		if (this.getNotificationType() != null) {
			_hashCode += this.getNotificationType().hashCode();
		}
		if (this.getNotificationCatType() != null) {
			_hashCode += this.getNotificationCatType().hashCode();
		}
		if (this.getReportReference() != null) {
			_hashCode += this.getReportReference().hashCode();
		}
		if (this.getDialogReference() != null) {
			_hashCode += this.getDialogReference().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
