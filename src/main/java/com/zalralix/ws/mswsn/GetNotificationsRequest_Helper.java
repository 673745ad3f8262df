/*
 * Apache Axis type metadata for GetNotificationsRequest. A static TypeDesc names the XML type and
 * maps both bean fields to unqualified, non-nillable elements. The serializer and deserializer
 * factories bind Axis bean serializers and deserializers to this shared TypeDesc, so any change to
 * the field mapping belongs in the static block.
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
public class GetNotificationsRequest_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(GetNotificationsRequest.class, true);

	static {
		GetNotificationsRequest_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsn", "GetNotificationsRequest"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		// The field name must match the bean property so that Axis finds getProtocolVersion and
		// setProtocolVersion; the element's XML type comes from the shared types namespace.
		elemField.setFieldName("protocolVersion");
		elemField.setXmlName(new QName("", "protocolVersion"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/types", "ProtocolVersion"));
		elemField.setNillable(false);
		GetNotificationsRequest_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("options");
		elemField.setXmlName(new QName("", "options"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsn", "NotificationOptions"));
		elemField.setNillable(false);
		GetNotificationsRequest_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return GetNotificationsRequest_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType is ignored; every call returns a new BeanSerializer for the given Java and XML
		// types, sharing only the descriptor.
		return new BeanSerializer(_javaType, _xmlType, GetNotificationsRequest_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, GetNotificationsRequest_Helper.typeDesc);
	}
}
