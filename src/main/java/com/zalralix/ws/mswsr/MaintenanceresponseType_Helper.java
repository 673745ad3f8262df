/*
 * Describes MaintenanceresponseType for Axis. debug is carried as an XML attribute of the response
 * element, while protocolversion is a child element. The descriptor is built once in the static
 * initializer. Both factory methods hand the same descriptor to new bean serializers, so attribute
 * and element handling follow from the two kinds of field descriptor registered here.
 */
package com.zalralix.ws.mswsr;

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
public class MaintenanceresponseType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(MaintenanceresponseType.class, true);

	static {
		MaintenanceresponseType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "maintenanceresponseType"));
		AttributeDesc attrField = null;
		ElementDesc elemField = null;
		// AttributeDesc rather than ElementDesc puts debug on an attribute of the response
		// element, so it can only hold a simple value such as this string.
		attrField = new AttributeDesc();
		attrField.setFieldName("debug");
		// The empty namespace makes the attribute unqualified.
		attrField.setXmlName(new QName("", "debug"));
		attrField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		// Attribute fields and element fields are kept apart by their descriptor class, so
		// registering debug first has no effect on element order.
		MaintenanceresponseType_Helper.typeDesc.addFieldDesc(attrField);
		elemField = new ElementDesc();
		elemField.setFieldName("protocolversion");
		elemField.setXmlName(new QName("", "protocolversion"));
		elemField.setXmlType(new QName("http://zalralix.com/ws/mswsr", "protocolversionType"));
		// With no minOccurs set, protocolversion keeps the default minimum of 1 and is required.
		elemField.setNillable(false);
		MaintenanceresponseType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return MaintenanceresponseType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanSerializer(_javaType, _xmlType, MaintenanceresponseType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType is unused; the deserializer reads debug from the attribute and protocolversion
		// from the child element.
		return new BeanDeserializer(_javaType, _xmlType, MaintenanceresponseType_Helper.typeDesc);
	}
}
