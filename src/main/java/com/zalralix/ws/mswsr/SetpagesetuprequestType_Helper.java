/*
 * Describes to Axis how the setpagesetup request maps to XML as three child elements. Each child
 * is typed by another schema type in the same namespace, so it is written with whatever mapping is
 * registered for that type. The factories wrap the shared TypeDesc in bean serializers and
 * deserializers.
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
public class SetpagesetuprequestType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(SetpagesetuprequestType.class, true);

	static {
		SetpagesetuprequestType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "setpagesetuprequestType"));
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		// Field names match the request bean's property pairs (getProtocolversion,
		// getPrintselectiondata, getOptions); a renamed property would no longer bind.
		elemField.setFieldName("protocolversion");
		elemField.setXmlName(new QName("", "protocolversion"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "protocolversionType"));
		// Unlike the optional fields in the other helpers, these three set no minOccurs, so they
		// keep the ElementDesc default rather than 0.
		elemField.setNillable(false);
		SetpagesetuprequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("printselectiondata");
		elemField.setXmlName(new QName("", "printselectiondata"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "printselectiondataType"));
		elemField.setNillable(false);
		SetpagesetuprequestType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("options");
		elemField.setXmlName(new QName("", "options"));
		// This QName matches the one SetpagesetupoptionsType_Helper registers, so the options
		// child is written with its debug attribute.
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "setpagesetupoptionsType"));
		elemField.setNillable(false);
		SetpagesetuprequestType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return SetpagesetuprequestType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType is ignored. Each call gets a new serializer over the single static TypeDesc,
		// which the static block has filled before any call.
		return new BeanSerializer(_javaType, _xmlType, SetpagesetuprequestType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, SetpagesetuprequestType_Helper.typeDesc);
	}
}
