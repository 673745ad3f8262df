/*
 * Apache Axis type metadata for GetNotificationsResponse. A static TypeDesc names the XML type,
 * maps debug to an XML attribute and maps the other two fields to unqualified elements. The
 * serializer and deserializer factories bind Axis bean serializers and deserializers to this
 * shared TypeDesc.
 */
package com.zalralix.ws.mswsn;

import javax.xml.namespace.QName;

import org.apache.axis.description.AttributeDesc;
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
public class GetNotificationsResponse_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(GetNotificationsResponse.class, true);

	static {
		GetNotificationsResponse_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsn", "GetNotificationsResponse"));
		AttributeDesc attrField = null;
		ElementDesc elemField = null;
		// debug is an attribute of schema type string rather than a child element, so it appears
		// on the response element itself.
		attrField = new AttributeDesc();
		attrField.setFieldName("debug");
		attrField.setXmlName(new QName("", "debug"));
		attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		GetNotificationsResponse_Helper.typeDesc.addFieldDesc(attrField);
		elemField = new ElementDesc();
		// The all-lowercase field name matches the bean's getProtocolversion and
		// setProtocolversion accessors.
		elemField.setFieldName("protocolversion");
		elemField.setXmlName(new QName("", "protocolversion"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/types", "ProtocolVersion"));
		elemField.setNillable(false);
		GetNotificationsResponse_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("notifications");
		elemField.setXmlName(new QName("", "notifications"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsn", "Notification"));
		// Zero or more repeated notification elements, each of type Notification, map onto the
		// notifications array.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		elemField.setMaxOccursUnbounded(true);
		GetNotificationsResponse_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return GetNotificationsResponse_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType is ignored; each call builds a new serializer over the shared descriptor.
		return new BeanSerializer(_javaType, _xmlType, GetNotificationsResponse_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, GetNotificationsResponse_Helper.typeDesc);
	}
}
