/*
 * Describes the Notification bean to Axis at class load. Its seven string properties, from
 * instanceKey to dialogReference, each become an optional, non-nillable, unqualified xsd:string
 * element. The addFieldDesc calls give the order of the fields in the description. getSerializer
 * and getDeserializer return bean (de)serializers bound to this one static description.
 */
package com.zalralix.ws.mswsn;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

/**
 * Type metadata
 */
@SuppressWarnings("all")
public class Notification_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(Notification.class, true);

	static {
		// Same namespace and local name the binding stub registers for Notification, so the bean
		// factories can locate this description.
		Notification_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsn", "Notification"));
		// A single ElementDesc variable is reused; each field gets a new instance before it is
		// added, so earlier descriptions are not overwritten.
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("instanceKey");
		elemField.setXmlName(new QName("", "instanceKey"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		// minOccurs 0 with nillable false: a null property has no element at all instead of an
		// xsi:nil one.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		Notification_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		// Unqualified like every field here; the empty namespace in the XML name keeps the element
		// out of the service namespace.
		elemField.setFieldName("objectInstanceKey");
		elemField.setXmlName(new QName("", "objectInstanceKey"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		Notification_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("name");
		elemField.setXmlName(new QName("", "name"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		Notification_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		// notificationType and notificationCatType are plain xsd:string values, so no enumeration
		// check is made on them.
		elemField.setFieldName("notificationType");
		elemField.setXmlName(new QName("", "notificationType"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		Notification_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("notificationCatType");
		elemField.setXmlName(new QName("", "notificationCatType"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		Notification_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("reportReference");
		elemField.setXmlName(new QName("", "reportReference"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		Notification_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		// Last field; any new property needs its own ElementDesc added here, or the bean
		// serializer will not know its XML name and type.
		elemField.setFieldName("dialogReference");
		elemField.setXmlName(new QName("", "dialogReference"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		Notification_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		// Returns the shared static description itself, so changes made through it affect every
		// serializer built from it.
		return Notification_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType is not used; each call returns a new BeanSerializer over the same typeDesc.
		return new BeanSerializer(_javaType, _xmlType, Notification_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// Like getSerializer, each call returns a new deserializer bound to the shared typeDesc.
		return new BeanDeserializer(_javaType, _xmlType, Notification_Helper.typeDesc);
	}
}
