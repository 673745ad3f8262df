/*
 * Describes HandlingType to Axis as the handlingType schema type with no fields at all. Its bean
 * serializer therefore writes only the element itself, and its deserializer builds an empty
 * HandlingType. Both factory methods share the TypeDesc completed in the static block.
 */
package com.zalralix.ws.mswsr;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

/**
 * Type metadata
 */
@SuppressWarnings("all")
public class HandlingType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(HandlingType.class, true);

	static {
		// Only the XML type name is set, and no field descriptors follow, which matches a bean
		// that has no properties.
		HandlingType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "handlingType"));
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return HandlingType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanSerializer(_javaType, _xmlType, HandlingType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, HandlingType_Helper.typeDesc);
	}
}
