/*
 * Describes how BlameType maps to its schema type so Axis bean serialization can read and write
 * it. The static block fills one shared TypeDesc with the XML type name and one element entry per
 * bean property. The serializer and deserializer factories both build their handlers over that
 * same description.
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
public class BlameType_Helper {
	// Type
	private static TypeDesc typeDesc = new TypeDesc(BlameType.class, true);

	static {
		BlameType_Helper.typeDesc.setXmlType(new QName("http://zalralix.com/ws/mswsr", "blameType"));
		// Each entry's field name has to match a BlameType property name, because the bean
		// handlers find the getter and setter by it. The XML names have an empty namespace, so the
		// child elements are unqualified.
		ElementDesc elemField = null;
		elemField = new ElementDesc();
		elemField.setFieldName("author");
		elemField.setXmlName(new QName("", "author"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		// Minimum occurrence zero lets the string elements be left out; the two boolean entries do
		// not set it and keep the ElementDesc default.
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		BlameType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("organization");
		elemField.setXmlName(new QName("", "organization"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		BlameType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("showauthor");
		elemField.setXmlName(new QName("", "showauthor"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
		elemField.setNillable(false);
		BlameType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("showorganization");
		elemField.setXmlName(new QName("", "showorganization"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
		elemField.setNillable(false);
		BlameType_Helper.typeDesc.addFieldDesc(elemField);
		elemField = new ElementDesc();
		elemField.setFieldName("stampversion");
		elemField.setXmlName(new QName("", "stampversion"));
		elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
		elemField.setMinOccurs(0);
		elemField.setNillable(false);
		BlameType_Helper.typeDesc.addFieldDesc(elemField);
	}

	/**
	 * Return type metadata object
	 */
	public static TypeDesc getTypeDesc() {
		return BlameType_Helper.typeDesc;
	}

	/**
	 * Get Custom Serializer
	 */
	@SuppressWarnings("unchecked")
	public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
		// mechType is ignored. Every call returns a new serializer, but all of them share the one
		// static description, so changing that description affects each of them.
		return new BeanSerializer(_javaType, _xmlType, BlameType_Helper.typeDesc);
	}

	/**
	 * Get Custom Deserializer
	 */
	@SuppressWarnings("unchecked")
	public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
		return new BeanDeserializer(_javaType, _xmlType, BlameType_Helper.typeDesc);
	}
}
