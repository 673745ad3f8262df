/*
 * Gives Axis the XML mapping of GetpagesetuprequestType. The static block registers
 * protocolversion and options as child elements, each typed by another schema type in the service
 * namespace. getSerializer and getDeserializer wrap that shared TypeDesc in bean serializers and
 * deserializers. The mechType argument is never read, and every call yields a new instance over
 * the same static description.
 */
package com.zalralix.ws.mswsr;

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
public class GetpagesetuprequestType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(GetpagesetuprequestType.class, true);

	static {
		GetpagesetuprequestType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "getpagesetuprequestType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("protocolversion");
		// An empty namespace URI leaves the child element name unqualified, so it is written as a
		// plain protocolversion.
		elemField.setXmlName(new QName("", "protocolversion"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "protocolversionType"));
		// No setMinOccurs call is made, so both elements keep Axis's default minimum of one, and
		// with nillable false neither can be sent as xsi:nil.
		elemField.setNillable(false);
		GetpagesetuprequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("options");
		elemField.setXmlName(new QName("", "options"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "getpagesetupoptionsType"));
		elemField.setNillable(false);
		GetpagesetuprequestType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return GetpagesetuprequestType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanSerializer(_javaType, _xmlType, GetpagesetuprequestType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, GetpagesetuprequestType_Helper.typeDesc);
	}
}
